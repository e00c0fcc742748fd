package com.pritavo.calculation.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Full-screen dialog: the subclass's root layout covers the screen, and a tap on it outside the
 * inner panel closes the dialog.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Subclasses call this with their full-screen root. Any tap on the root that no child view
     * consumes dismisses the dialog.
     */
    protected void initRootLayout(RelativeLayout root) {
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // the content of every subclass is MATCH_PARENT, so the window must be too
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
