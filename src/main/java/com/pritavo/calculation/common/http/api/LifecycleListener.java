/*
 * Declares seven callbacks that each take an untyped event: a start hook, plus success, failed and
 * empty hooks for both refresh and load more.
 */
package com.pritavo.calculation.common.http.api;

public interface LifecycleListener {
    public void onStart(Object event);
    public void onRefreshSuccess(Object event);
    public void onRefreshFailed(Object event);
    public void onRefreshEmpty(Object event);
    public void onLoadMoreSuccess(Object event);
    public void onLoadMoreFailed(Object event);
    public void onLoadMoreEmpty(Object event);
}
