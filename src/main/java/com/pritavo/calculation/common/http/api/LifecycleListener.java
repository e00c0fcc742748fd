package com.pritavo.calculation.common.http.api;

public interface LifecycleListener {
    /**
     * Each event hook takes an untyped object, so callers must check its type.
     */
    public void onEventA(Object event);
    public void onEventB(Object event);
    public void onEventC(Object event);
    public void onEventD(Object event);
    public void onEventE(Object event);
    public void onEventF(Object event);
    public void onEventG(Object event);
}
