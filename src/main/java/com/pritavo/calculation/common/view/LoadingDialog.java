/*
 * Modal progress dialog built from dialog_loading_layout with an optional message. Outside touches
 * never close it, while back-press cancellation follows the constructor flag.
 */
package com.pritavo.calculation.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.byengineering.calculation.R;

public class LoadingDialog extends Dialog {


    private View contentView;
    private LinearLayout loadingLayout;
    private TextView messageView;

    public LoadingDialog(Context context, boolean cancelable) {
        super(context, R.style.loading_dialog);
        setCancelable(cancelable);
        // Set after setCancelable, so a cancelable dialog can still be closed by back but not by
        // tapping outside.
        setCanceledOnTouchOutside(false);
        initView();

    }

    private void initView() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading_layout, null);
        loadingLayout = (LinearLayout) contentView.findViewById(R.id.ll_loading);
        messageView = (TextView) contentView.findViewById(R.id.tv_msg);
        setContentView(contentView);
    }
    public void showLoading() {
        // Makes the loading layout visible before showing, in case the layout declares it hidden.
        loadingLayout.setVisibility(View.VISIBLE);
        show();
    }

    public void setMessage(String content) {
        // Only changes the text view, so it works both before and while the dialog is shown.
        messageView.setText(content);
    }

}
