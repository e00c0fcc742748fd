/*
 * A dialog that shows one block of explanatory text and closes from its close icon. The
 * constructor inflates the layout, binds the views and then installs the layout as content, so
 * setDetail can be called as soon as the dialog exists.
 */
package com.pritavo.calculation.calculate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.common.view.BaseDialog;

/**
 * @description 参数详情说明框
 **/
public class DetailDialog extends BaseDialog implements View.OnClickListener {

    private View contentView;
    private TextView descView;
    private ImageView closeButton;

    public DetailDialog(Context context) {
        super(context, R.style.no_background_dialog);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_formula_text_desc, null);
        // Inflating with a null parent drops the root's XML layout params, so full-size params are
        // set here before setContentView uses them.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initViews();
        setContentView(contentView);
    }

    private void initViews() {
        RelativeLayout rlRoot = (RelativeLayout) contentView.findViewById(R.id.rl_root);
        initRootLayout(rlRoot);
        descView = (TextView) contentView.findViewById(R.id.tv_desc);
        closeButton = (ImageView) contentView.findViewById(R.id.image_close);
        closeButton.setOnClickListener(this);
    }

    /**
     * Replaces the shown text. The view is bound in the constructor, so this also works before
     * show().
     */
    public void setDetail(String detail) {
        descView.setText(detail);
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is registered with this listener, so no other view reaches this
        // check.
        if (v == closeButton) {
            dismiss();
        }
    }
}
