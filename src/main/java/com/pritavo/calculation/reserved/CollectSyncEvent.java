package com.pritavo.calculation.reserved;

/**
 * Collect flags were reset or synced with the server; the collect list reloads from page 1.
 */
public class CollectSyncEvent {
}
