/*
 * Shows a titled single-field input dialog with cancel and OK buttons from the dialog_input
 * layout. Callers set the title, prefilled text and hint through setDialogContent, optionally
 * choose a validation mode with setInputType, and register an InputConfirmListener. On OK the text
 * is checked according to that mode. When the checks pass, the keyboard is hidden, the listener
 * gets the text and the dialog closes. show() also queues InputDialogShowTask to focus the field
 * and raise the keyboard.
 */
package com.pritavo.calculation.common.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.common.CommonUtils;
import com.pritavo.calculation.common.message.ToastUtils;

public class InputDialog extends Dialog implements View.OnClickListener {

    EditText inputView;
    private TextView titleView;

    private InputConfirmListener listener;
    private Context context;
    /**
     * Validation mode. 0 (the default) accepts anything, 2 requires non-empty text, and 1 requires
     * non-empty text that passes CommonUtils.isValidEmail.
     */
    private int inputType = 0;

    public InputDialog(Context context) {
        super(context, R.style.no_background_dialog);
        this.context = context;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);

        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.btn_ok).setOnClickListener(this);
        inputView = (EditText) contentView.findViewById(R.id.et_content);
        titleView = (TextView) contentView.findViewById(R.id.text_title);

        setContentView(contentView);
    }

    public EditText getInputView() {
        return inputView;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public void setOnConfirmListener(InputConfirmListener confirmListener) {
        listener = confirmListener;
    }

    public void setDialogContent(String title, String content, String hintText) {
        titleView.setText(title);
        inputView.setText(content);
        inputView.setHint(hintText);
        // Selects the whole prefilled text so typing replaces it. content must not be null, since
        // its length is read here.
        inputView.setSelection(0, content.length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                CommonUtils.hideKeyboard(inputView);
                dismiss();
                break;
            case R.id.btn_ok:
                String inputResult = inputView.getText().toString();
                // A failed check shows a toast and returns early. The dialog then stays open, and
                // neither the listener nor the keyboard is touched.
                if (inputType == 2) {
                    if (TextUtils.isEmpty(inputResult)) {
                        ToastUtils.showToast(context, "内容不能为空！");
                        return;
                    }
                } else if (inputType == 1) {
                    if (TextUtils.isEmpty(inputResult)) {
                        ToastUtils.showToast(context, "邮箱不能为空！");
                        return;
                    }
                    if (!CommonUtils.isValidEmail(inputResult)) {
                        ToastUtils.showToast(context, "您输入的邮箱格式不正确！");
                        return;
                    }
                }
                // Reached only after the mode's checks pass. The listener is optional; the dialog
                // is dismissed either way.
                CommonUtils.hideKeyboard(inputView);
                if (listener != null) {
                    listener.onConfirm(inputResult);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // Focusing waits 200 ms after super.show(), so it happens once the dialog is on screen.
        inputView.postDelayed(new InputDialogShowTask(this), 200);
    }

}
