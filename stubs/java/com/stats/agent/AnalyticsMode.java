/*
 * Stand-in for the analytics SDK's scenario mode. Part of the no-op analytics replacement.
 */
package com.stats.agent;

public enum AnalyticsMode {
    E_UM_NORMAL
}
