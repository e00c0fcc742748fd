/*
 * Holds a public mutable text string, initially empty, with the context it was built from.
 */
package com.pritavo.calculation.common.view;

import android.content.Context;

public class TextHolder {

    private Context context;

    public TextHolder(Context context) {
        this.context = context;
    }

    public String text = "";
}
