/*
 * Shows one computed value as a read-only row: name, unit, description and the number. bindValue
 * fills it from a ValueBean, and setResultText lets the result list overwrite the number
 * afterward. Tapping the description opens either a text dialog or an image viewer for the value's
 * detail.
 */
package com.pritavo.calculation.calculate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.common.view.imageviewer.ImageViewerActivity;
import com.pritavo.calculation.data.bean.ValueBean;
import com.pritavo.calculation.data.bean.ValueUnitBean;

public class ValueResultView implements View.OnClickListener {
    private Activity activity;
    private View rootView;

    private VariateNameView nameView;

    private TextView descView;
    private TextView unitView;
    private TextView numView;
    private ImageView dividerLine;

    /**
     * Set only by a non-null bindValue. A description tap before that reaches onClick with this
     * still null.
     */
    private ValueBean value;


    public ValueResultView(Activity activity) {
        this.activity = activity;
        rootView = View.inflate(this.activity, R.layout.view_formula_value_result_item, null);

        initViews();
    }

    private void initViews() {
        nameView = (VariateNameView) rootView.findViewById(R.id.text_params);
        descView = (TextView) rootView.findViewById(R.id.text_desc);
        descView.setOnClickListener(this);
        unitView = (TextView) rootView.findViewById(R.id.text_unit);

        dividerLine = (ImageView) rootView.findViewById(R.id.image_line);
        numView = (TextView) rootView.findViewById(R.id.text_num);
    }

    /*
     * 取得实例
     */
    public View getView() {
        return rootView;
    }

    /**
     * A null bean changes nothing, so the row keeps earlier contents.
     */
    public void bindValue(ValueBean value) {
        if (value != null) {
            this.value = value;
            nameView.setTexts(value.name, value.sub);
            if (value.unit != null && value.unit.size() > 0) {
                for (int i = 0; i < value.unit.size(); ++i) {
                    ValueUnitBean unit = value.unit.get(i);

                    // With several units marked default, the last one's name is shown; with none,
                    // the label is left as the layout set it.
                    if (unit.is_default == 1) {
                        unitView.setText(unit.name);
                    }
                }
            }

            descView.setText(value.desc);
            // Unlike input rows, result rows always show their divider, including the last one.
            dividerLine.setVisibility(View.VISIBLE);
            // A calculated number takes priority over the default. If both are empty, the number
            // view keeps its previous text.
            if (!TextUtils.isEmpty(value.calculate_num)) {
                numView.setText(value.calculate_num);
            } else if (!TextUtils.isEmpty(value.default_value)) {
                numView.setText(value.default_value);
            }
        }
    }

    /**
     * Writes straight to the number view without changing the bean, so a later bindValue shows the
     * bean's numbers again.
     */
    public void setResultText(String txt) {
        if (null != numView) {
            numView.setText(txt);
        }
    }

    public ValueBean getValue() {
        return value;
    }

    @Override
    public void onClick(View v) {
        if (v == descView) {
            // A detail URL takes priority; text detail opens a dialog only when no URL is present.
            if (!TextUtils.isEmpty(value.detail) && TextUtils.isEmpty(value.detail_url)) {
                DetailDialog detailDialog = new DetailDialog(activity);
                detailDialog.setDetail(value.detail);
                detailDialog.show();
            } else if (
                    !TextUtils.isEmpty(value.detail_url)) {
                ImageViewerActivity.start(activity, value.detail_url);
            }
        }
    }
}
