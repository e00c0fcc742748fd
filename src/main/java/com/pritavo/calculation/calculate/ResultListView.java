/*
 * Shows a list of computed values as a vertical layout headed by a red "计算结果" banner, with one
 * ValueResultView row per value. The rows are kept in a list so callers can reach them and set
 * result text later.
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

public class ResultListView extends LinearLayout {
    private Activity activity;

    /**
     * Kept in the same order as the values passed to setValues, matching the child views after the
     * header.
     */
    private ArrayList<ValueResultView> items = new ArrayList<ValueResultView>();

    public ResultListView(Activity context) {
        super(context);
        activity = context;
        this.setOrientation(LinearLayout.VERTICAL);
        this.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public ArrayList<ValueResultView> getItems() {
        return items;
    }

    /**
     * A null or empty list changes nothing, so the earlier rows and items stay visible and
     * reachable.
     */
    public void setValues(ArrayList<ValueBean> values) {
        if (values != null && values.size() > 0) {
            this.removeAllViews();
            items.clear();
            View headView = View.inflate(activity, R.layout.view_formula_type_head, null);
            ImageView mDivider = (ImageView) headView.findViewById(R.id.image_line);
            mDivider.setBackgroundColor(activity.getResources().getColor(R.color.red));
            TextView descView = (TextView) headView.findViewById(R.id.text_desc);
            // The header layout is shared with ValueListView; here it is taller (32dp) and red to
            // set results apart from inputs.
            descView.getLayoutParams().height = DisplayInfo.dpToPx(32);
            descView.setTextColor(activity.getResources().getColor(R.color.red));
            descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            descView.setText("计算结果");
            this.addView(headView);

            int valueCount = values.size();
            for (int i = 0; i < valueCount; i++) {
                ValueBean value = values.get(i);
                ValueResultView mView = new ValueResultView(activity);
                mView.bindValue(value);
                this.addView(mView.getView());
                items.add(mView);
            }
        }
    }

    /**
     * Returns this view itself instead of the top of the window's hierarchy.
     */
    @Override
    public View getRootView() {
        return this;
    }
}
