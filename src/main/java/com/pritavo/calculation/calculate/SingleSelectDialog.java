/*
 * Dialog that lists SelectionBeans by name, one tappable row each. Each row has its own
 * SingleSelectItemListener, which either reports the choice through callback and closes, or opens
 * a MultiSelectDialog for that bean. The OK button is hidden and its click does nothing; the close
 * button dismisses.
 */
package com.pritavo.calculation.calculate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.common.view.BaseDialog;
import com.pritavo.calculation.data.bean.SelectionBean;

import java.util.ArrayList;

/**
 * @description 单选框
 **/
public class SingleSelectDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Package-visible so SingleSelectItemListener can build a MultiSelectDialog with the same
     * context.
     */
    Context context;
    private View contentView;
    private LinearLayout itemContainer;
    private TextView titleView;
    private ImageView okButton, closeButton;
    /**
     * Read by the row listener at tap time, so setCallback may be called before or after
     * setSelections.
     */
    SelectCallback callback;
    private ArrayList<SelectionBean> selections;

    public SingleSelectDialog(Context context) {
        super(context, R.style.no_background_dialog);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_value_select, null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initViews();
        setContentView(contentView);
    }

    private void initViews() {
        RelativeLayout rlRoot = (RelativeLayout) contentView.findViewById(R.id.rl_root);
        initRootLayout(rlRoot);
        itemContainer = (LinearLayout) contentView.findViewById(R.id.ll_one);
        titleView = (TextView) contentView.findViewById(R.id.text_title);
        closeButton = (ImageView) contentView.findViewById(R.id.image_close);
        closeButton.setOnClickListener(this);
        okButton = (ImageView) contentView.findViewById(R.id.image_ok);
        okButton.setOnClickListener(this);
        // INVISIBLE keeps the button's space in the layout. Choosing works by tapping a row, with
        // no confirm step.
        okButton.setVisibility(View.INVISIBLE);
    }

    public void setCallback(SelectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    /**
     * A null or empty list returns early and keeps the earlier rows; otherwise all rows are
     * rebuilt.
     */
    public void setSelections(ArrayList<SelectionBean> selections) {
        if (selections == null || selections.size() <= 0) {
            return;
        }
        this.selections = selections;
        itemContainer.removeAllViews();
        int size = selections.size();
        for (int i = 0; i < size; i++) {
            SelectionBean selection = selections.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.view_value_select_item, null);
            LinearLayout selectLayout = (LinearLayout) view.findViewById(R.id.ll_select);
            selectLayout.setOnClickListener(new SingleSelectItemListener(this, selection, selectLayout));
            TextView descView = (TextView) view.findViewById(R.id.text_desc);
            descView.setText(selection.name);
            itemContainer.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == okButton) {

        } else if (v == closeButton) {
            dismiss();
        }
    }
}
