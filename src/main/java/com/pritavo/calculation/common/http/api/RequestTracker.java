/*
 * Holds a public string tag and a request list that is optional. addRequest appends only after
 * setRequests has supplied a list; before that the request is dropped. The caller's list is stored
 * itself, so additions appear in it.
 */
package com.pritavo.calculation.common.http.api;

import com.android.volley.Request;

import java.util.LinkedList;

/**
 * volley http request tracker
 *
 */
public abstract class RequestTracker {
    public String tag = "";
    private LinkedList<Request> requests;

    public void addRequest(Request request) {
        if (requests != null) {
            requests.add(request);
        }
    }

    public void setRequests(LinkedList<Request> keepRefRequests) {
        requests = keepRefRequests;
    }
}
