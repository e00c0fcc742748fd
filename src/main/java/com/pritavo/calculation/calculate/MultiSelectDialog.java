/*
 * Dialog that lists the items of one SelectionBean, each row with a count that
 * ItemIncreaseListener and ItemDecreaseListener change directly in the item's select_count. On OK
 * it sums base_value times select_count over the items and sends the total as text, with the
 * selection's type_str, to the SelectCallback, then closes. setSelection fills the rows and must
 * be called before show. The close button only closes. SingleSelectItemListener opens this dialog
 * for a SelectionBean whose is_single is not 1.
 */
package com.pritavo.calculation.calculate;

import android.content.Context;
import android.text.TextUtils;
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

/**
 * @description 多选框
 **/
public class MultiSelectDialog extends BaseDialog implements View.OnClickListener {

    private Context context;
    private View contentView;
    private LinearLayout itemContainer;
    private TextView titleView;
    private ImageView okButton, closeButton;
    private SelectCallback callback;
    private SelectionBean selection;

    /**
     * The layout is inflated without a parent, so MATCH_PARENT params are set explicitly.
     * initViews looks up views on contentView directly, so it can run before setContentView.
     */
    public MultiSelectDialog(Context context) {
        super(context, R.style.no_background_dialog);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_value_mult_select, null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initViews();
        setContentView(contentView);
    }

    private void initViews() {
        RelativeLayout rlRoot = (RelativeLayout) contentView.findViewById(R.id.rl_root);
        initRootLayout(rlRoot);
        itemContainer = (LinearLayout) contentView.findViewById(R.id.ll_other);
        titleView = (TextView) contentView.findViewById(R.id.text_title);
        closeButton = (ImageView) contentView.findViewById(R.id.image_close);
        closeButton.setOnClickListener(this);
        okButton = (ImageView) contentView.findViewById(R.id.image_ok);
        okButton.setOnClickListener(this);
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
     * A null or empty selection returns early and keeps the earlier rows and stored selection.
     * Otherwise all rows are rebuilt from the new items.
     */
    public void setSelection(SelectionBean selection) {
        if (selection == null || selection.items == null || selection.items.size() <= 0) {
            return;
        }
        this.selection = selection;
        titleView.setText(selection.desc);
        itemContainer.removeAllViews();
        for (int i = 0; i < selection.items.size(); i++) {
            SelectionBean.SelectionItemBean item = selection.items.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.view_value_mult_select_item, null);
            TextView nameView = (TextView) view.findViewById(R.id.text_title);
            TextView valueView = (TextView) view.findViewById(R.id.text_value);
            ImageView subtractButton = (ImageView) view.findViewById(R.id.image_subtract);
            ImageView addButton = (ImageView) view.findViewById(R.id.image_add);
            TextView numView = (TextView) view.findViewById(R.id.text_num);
            // Counts start from the item's current select_count, so reopening the same selection
            // shows the counts left from earlier edits.
            numView.setText(item.select_count + "");
            nameView.setText(item.name);
            // Shows "desc base_value" when a desc exists, and the bare base_value otherwise.
            if (!TextUtils.isEmpty(item.desc)) {
                valueView.setText(item.desc + " " + item.base_value);
            } else {
                valueView.setText(item.base_value);
            }
            subtractButton.setOnClickListener(new ItemDecreaseListener(this, item, subtractButton, numView));
            addButton.setOnClickListener(new ItemIncreaseListener(this, item, addButton, numView));
            itemContainer.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == okButton) {
            if (selection != null && selection.items != null && selection.items.size() > 0) {
                // Example: an item with base_value "2.5" and count 2, plus one with "4" and count
                // 1, gives 9.0, sent as "9.0".
                double totalValue = 0;
                for (int i = 0; i < selection.items.size(); i++) {
                    SelectionBean.SelectionItemBean item = selection.items.get(i);
                    if (item.select_count > 0) {
                        double baseValue = 0;
                        //取值无法解析时按0计算
                        try {
                            baseValue = Double.valueOf(item.base_value);
                        } catch (Exception e) {
                        }
                        totalValue += baseValue * item.select_count;
                    }
                }
                // With no stored selection, OK only dismisses and no callback fires. A null
                // callback also just dismisses.
                if (callback != null) {
                    // The total is formatted with Double's string form, so whole numbers carry
                    // ".0", and values of 10^7 or more come out in exponent form such as "1.0E7".
                    callback.onSelected(selection.type_str, totalValue + "");
                }
            }
            dismiss();
        } else if (v == closeButton) {
            dismiss();
        }
    }
}
