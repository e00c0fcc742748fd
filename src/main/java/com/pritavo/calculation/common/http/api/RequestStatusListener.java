/*
 * Callbacks for the start, success and failure of a request, each given an untyped event object.
 */
package com.pritavo.calculation.common.http.api;

public interface RequestStatusListener {
    void onStart(Object event);
    void onSuccess(Object event);
    void onFailure(Object event);
}
