/*
 * Shows one group of input values as a vertical layout: a gray header naming the group type, then
 * one ValueItemView row per value. The type given to bindValues is kept as the mode, and the rows
 * are kept so callers can read their inputs.
 */
package com.pritavo.calculation.calculate;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.common.util.DisplayInfo;
import com.pritavo.calculation.data.bean.ValueBean;

import java.util.ArrayList;

public class ValueListView extends LinearLayout {

    private Activity activity;

    private ArrayList<ValueItemView> items = new ArrayList<ValueItemView>();

    private ResultListener listener;

    /**
     * The type of the last non-empty group bound; it stays 0 until then.
     */
    private int mode = 0;

    public ValueListView(Activity context) {
        super(context);
        activity = context;
        this.setOrientation(LinearLayout.VERTICAL);
        this.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

    }


    public int getMode() {
        return mode;
    }

    /**
     * Rows take the listener at bind time, so it must be set before bindValues to reach them.
     */
    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * @param values 参数列表
     * @param type   0 必填 1 选择 2 推荐值可修改 3 系统默认值
     */
    public void bindValues(ArrayList<ValueBean> values, final int type) {
        // values must not be null. An empty list leaves the earlier rows, items and mode
        // unchanged.
        if (values.size() > 0) {
            this.removeAllViews();
            items.clear();
            mode = type;
            View headView = View.inflate(activity, R.layout.view_formula_type_head, null);
            ImageView mDivider = (ImageView) headView.findViewById(R.id.image_line);
            mDivider.setBackgroundColor(activity.getResources().getColor(R.color.color_icon));
            TextView descView = (TextView) headView.findViewById(R.id.text_desc);
            descView.getLayoutParams().height = DisplayInfo.dpToPx(28);
            descView.setTextColor(activity.getResources().getColor(R.color.gray3));
            descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            // A type outside 0 to 3 leaves the header text at whatever the layout holds.
            if (type == 0) {
                descView.setText("必须填写的参数");
            } else if (type == 1) {
                descView.setText("选择类型的参数");
            } else if (type == 2) {
                descView.setText("推荐值可修改的参数");
            } else if (type == 3) {
                descView.setText("系统默认值不可修改");
            }
            this.addView(headView);

            int valueCount = values.size();
            for (int i = 0; i < valueCount; i++) {
                ValueBean value = values.get(i);
                ValueItemView mView = new ValueItemView(activity);
                mView.setListener(listener);
                // Every row but the last shows a divider; with two values, only row 0 does.
                mView.bindValueWithDivider(value, i != valueCount - 1);

                this.addView(mView.getView());
                items.add(mView);
            }
        }
    }

    public ArrayList<ValueItemView> getItems() {
        return items;
    }

    @Override
    public View getRootView() {
        return this;
    }
}
