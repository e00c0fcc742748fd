/*
 * Declares a public class whose body is empty, adding no members.
 */
package com.pritavo.calculation.common.util;

public class ReservedMarker {
}
