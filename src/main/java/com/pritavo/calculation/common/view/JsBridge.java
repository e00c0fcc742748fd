package com.pritavo.calculation.common.view;

import android.content.Context;

/**
 * The object ECWebView hands to its pages under the name "etouch_client". It has no methods: no
 * page method of the app is known.
 */
public class JsBridge {

    /**
     * The context is accepted but not kept; the bridge holds no state.
     */
    public JsBridge(Context context) {
    }
}
