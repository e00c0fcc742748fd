package com.pritavo.calculation.reserved;

/**
 * Empty class with no members; nothing uses it.
 */
public class ReservedMarker {}
