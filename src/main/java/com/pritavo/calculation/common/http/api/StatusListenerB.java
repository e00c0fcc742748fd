package com.pritavo.calculation.common.http.api;

public interface StatusListenerB {
    /**
     * Same method names as StatusListenerA; one class can satisfy both.
     */
    void onEventA(Object event);
    void onEventB(Object event);
    void onEventC(Object event);
}
