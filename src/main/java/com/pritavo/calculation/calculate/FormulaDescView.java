/*
 * Builds a panel that shows a formula's description text followed by one row per detail entry,
 * each row holding a caption and a network image. The panel and image container are inflated once,
 * and setFormula rebuilds the rows on every call.
 */
package com.pritavo.calculation.calculate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.common.image.ECNetImageView;
import com.pritavo.calculation.data.bean.FormulaBean;
import com.pritavo.calculation.data.bean.FormulaDetailsBean;

public class FormulaDescView implements View.OnClickListener {
    private Activity activity;
    private final View rootView;

    private TextView titleView;
    private LinearLayout picContainer;

    public FormulaDescView(Activity activity) {
        this.activity = activity;
        rootView = View.inflate(this.activity, R.layout.view_formula_desc, null);

        initViews();
    }

    private void initViews() {
        titleView = (TextView) rootView.findViewById(R.id.text_title);
        picContainer = (LinearLayout) rootView.findViewById(R.id.ll_pic);
    }

    public View getView() {
        return rootView;
    }

    /**
     * A null formula hides the whole panel and leaves the old title and rows in place. Otherwise
     * the panel is shown and the title is replaced.
     */
    public void setFormula(FormulaBean formula) {

        if (formula == null) {
            getView().setVisibility(View.GONE);
            return;
        }
        getView().setVisibility(View.VISIBLE);

        titleView.setText(formula.desc);

        // Rows are removed before the empty check, so a formula with no details shows no leftover
        // images from an earlier call.
        picContainer.removeAllViews();
        if (formula.formula_details == null || formula.formula_details.size() <= 0) {
            picContainer.setVisibility(View.GONE);
            return;
        }

        picContainer.setVisibility(View.VISIBLE);
        for (int i = 0; i < formula.formula_details.size(); ++i) {
            FormulaDetailsBean bean = formula.formula_details.get(i);

            // A detail needs both a description and a picture to get a row. If every entry lacks
            // one, the container stays visible but empty.
            if (TextUtils.isEmpty(bean.desc) || TextUtils.isEmpty(bean.pic)) {
                continue;
            }

            View itemView = View.inflate(activity, R.layout.view_formula_desc_item, null);

            TextView textDesc = (TextView) itemView.findViewById(R.id.text_desc);
            textDesc.setText(bean.desc);
            ECNetImageView imageView = (ECNetImageView) itemView.findViewById(R.id.image_pic);
            // The second argument -1 is passed to loadImageWithPlaceholder as given.
            imageView.loadImageWithPlaceholder(bean.pic, -1);

            picContainer.addView(itemView);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
