/*
 * Declares three callbacks, each receiving an untyped event object.
 */
package com.pritavo.calculation.common.http.api;

public interface StatusListenerA {
    void onEventA(Object event);
    void onEventB(Object event);
    void onEventC(Object event);
}
