package com.pritavo.calculation.common.http.api;

public interface StatusListenerA {
    /**
     * Same method names as RequestStatusListener; one class can satisfy both.
     */
    void onEventA(Object event);
    void onEventB(Object event);
    void onEventC(Object event);
}
