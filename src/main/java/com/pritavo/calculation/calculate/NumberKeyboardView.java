/*
 * A 16-key number pad inflated from a layout into this vertical LinearLayout. Every key reports
 * clicks to this view. onClick maps the clicked key by its array index to a call on a single
 * KeyboardListener: text for digits and the decimal point, integer codes for the other five keys.
 */
package com.pritavo.calculation.calculate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.byengineering.calculation.R;

/**
 * @description 数字键盘
 **/
public class NumberKeyboardView extends LinearLayout implements View.OnClickListener {
    /**
     * Slot i holds R.id.view_i; onClick decides purely by slot, so slot order is the key meaning.
     */
    private View[] keyViews = new View[16];
    private KeyboardListener listener;
    private Context context;

    public NumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initKeys();
    }


    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * The layout must contain all sixteen ids, since each slot gets a click listener without a
     * null check.
     */
    private void initKeys() {
        View contentView = View.inflate(context, R.layout.view_number_keyboard, null);
        this.setOrientation(LinearLayout.VERTICAL);
        this.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        keyViews[0] = contentView.findViewById(R.id.view_0);
        keyViews[1] = contentView.findViewById(R.id.view_1);
        keyViews[2] = contentView.findViewById(R.id.view_2);
        keyViews[3] = contentView.findViewById(R.id.view_3);
        keyViews[4] = contentView.findViewById(R.id.view_4);
        keyViews[5] = contentView.findViewById(R.id.view_5);
        keyViews[6] = contentView.findViewById(R.id.view_6);
        keyViews[7] = contentView.findViewById(R.id.view_7);
        keyViews[8] = contentView.findViewById(R.id.view_8);
        keyViews[9] = contentView.findViewById(R.id.view_9);
        keyViews[10] = contentView.findViewById(R.id.view_10);
        keyViews[11] = contentView.findViewById(R.id.view_11);
        keyViews[12] = contentView.findViewById(R.id.view_12);
        keyViews[13] = contentView.findViewById(R.id.view_13);
        keyViews[14] = contentView.findViewById(R.id.view_14);
        keyViews[15] = contentView.findViewById(R.id.view_15);
        for (int i = 0; i < keyViews.length; i++) {
            keyViews[i].setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, every key press is dropped.
        if (listener != null) {
            if (v == keyViews[10]) {
                listener.onTextKey(".");
            } else if (v == keyViews[11]) {
                // Codes do not follow slot order: slot 11→1, 12→3, 13→2, 14→0, 15→4.
                listener.onFunctionKey(1);
            } else if (v == keyViews[12]) {
                listener.onFunctionKey(3);
            } else if (v == keyViews[13]) {
                listener.onFunctionKey(2);
            } else if (v == keyViews[14]) {
                listener.onFunctionKey(0);
            } else if (v == keyViews[15]) {
                listener.onFunctionKey(4);
            } else {
                // For slots 0–9 the slot index is the digit sent, so view_7 sends "7".
                for (int i = 0; i < 10; i++) {
                    if (v == keyViews[i]) {
                        listener.onTextKey(i + "");
                    }
                }
            }
        }
    }
}
