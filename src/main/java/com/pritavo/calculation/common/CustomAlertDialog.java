/*
 * A two-button prompt dialog. Callers set the title, message and each button's text plus an
 * optional listener. A click runs that button's listener, if any, and then dismisses the dialog.
 */
package com.pritavo.calculation.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.byengineering.calculation.R;

/**
 * 提示对话框：标题、内容、取消和确定按钮；点击按钮先回调监听器(可为null)，再关闭对话框
 */
public class CustomAlertDialog extends Dialog implements View.OnClickListener {
    /**
     * Bound once in the constructor. The setters write into these views, so they can be called
     * before show().
     */
    private TextView titleText;
    private TextView messageText;
    private TextView confirmButton;
    private TextView cancelButton;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public CustomAlertDialog(Context context) {
        super(context, R.style.no_background_dialog);
        setContentView(R.layout.dialog_custom);
        titleText = (TextView) findViewById(R.id.textView1);
        messageText = (TextView) findViewById(R.id.textView2);
        cancelButton = (TextView) findViewById(R.id.button2);
        confirmButton = (TextView) findViewById(R.id.button1);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    public void setConfirmButton(int textRes, View.OnClickListener listener) {
        confirmButton.setText(textRes);
        // Replaces any earlier listener. Null means the button only dismisses.
        confirmListener = listener;
    }

    public void setCancelButton(int textRes, View.OnClickListener listener) {
        cancelButton.setText(textRes);
        cancelListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Any view other than the confirm button counts as cancel. Only the two buttons register
        // this listener.
        View.OnClickListener listener = v == confirmButton ? confirmListener : cancelListener;
        if (listener != null) {
            listener.onClick(v);
        }
        // Dismissal happens after the listener returns, so the listener still runs while the
        // dialog is showing.
        dismiss();
    }
}
