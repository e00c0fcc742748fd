package com.pritavo.calculation.common.view;

import android.content.Context;

/**
 * The object ECWebView hands to its pages under the name "etouch_client". It only keeps the
 * context: no page method of the app is known.
 */
public class JsBridge {

    final Context context;

    public JsBridge(Context context) {
        this.context = context;
    }
}
