package com.pritavo.calculation.reserved;

/**
 * Empty class with no members; the shown code neither uses it nor relies on it.
 */
public class ReservedPlaceholder {}
