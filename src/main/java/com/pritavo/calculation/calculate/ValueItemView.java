/*
 * Shows one editable formula value: its name, unit, description, an input and a calculate button.
 * bindValue fills the row from a ValueBean, and refreshInput sets the input's text and behavior by
 * value_type. Types 1, 8 and 9 become tap-to-choose fields, types 3, 4 and 7 become read-only, and
 * all other types stay free entry with a delayed range check. Tapping the description opens its
 * detail, and tapping calculate hands this row to the ResultListener.
 */
package com.pritavo.calculation.calculate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.common.CommonUtils;
import com.pritavo.calculation.common.util.DisplayInfo;
import com.pritavo.calculation.common.view.imageviewer.ImageViewerActivity;
import com.pritavo.calculation.data.bean.ValueBean;
import com.pritavo.calculation.data.bean.ValueUnitBean;

public class ValueItemView implements View.OnClickListener {
    Activity activity;
    private View rootView;

    private VariateNameView nameView;

    private TextView descView;
    private TextView unitView;
    EditText input;
    private ImageView dividerLine;
    private ImageView leftBg;
    private ImageView rightBg;
    private TextView calcButton;

    private ValueBean value;

    private ResultListener listener;

    /**
     * Created on the thread that builds the row, normally the UI thread, so the range checks
     * posted by RangeTextWatcher run there.
     */
    Handler handler = new Handler();

    public ValueItemView(Activity activity) {
        this.activity = activity;
        rootView = View.inflate(this.activity, R.layout.view_formula_value_item, null);

        initViews();
    }

    private void initViews() {
        nameView = (VariateNameView) rootView.findViewById(R.id.text_params);
        descView = (TextView) rootView.findViewById(R.id.text_desc);
        descView.setOnClickListener(this);
        unitView = (TextView) rootView.findViewById(R.id.text_unit);
        input = (EditText) rootView.findViewById(R.id.et_num);
        dividerLine = (ImageView) rootView.findViewById(R.id.image_line);
        leftBg = (ImageView) rootView.findViewById(R.id.image_bg_left);
        rightBg = (ImageView) rootView.findViewById(R.id.image_bg_right);
        calcButton = (TextView) rootView.findViewById(R.id.text_calculate);

        // Gives the calculate button a red rounded border 1dp wide on white.
        CommonUtils.setRoundedBackground(calcButton, 1,
                activity.getResources().getColor(R.color.red),
                activity.getResources().getColor(R.color.white),
                DisplayInfo.dpToPx(1));
        calcButton.setOnClickListener(this);
    }

    /*
     * 取得实例
     */
    public View getView() {
        return rootView;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * A null bean changes nothing and leaves any earlier binding in place.
     */
    public void bindValue(ValueBean value) {
        if (value != null) {
            this.value = value;
            nameView.setTexts(value.name, value.sub);
            // The unit label shows the name of the default unit; if several are marked default,
            // the last one wins, and with none the label keeps its old text.
            if (value.unit != null && value.unit.size() > 0) {
                for (int i = 0; i < value.unit.size(); ++i) {
                    ValueUnitBean unit = value.unit.get(i);

                    if (unit.is_default == 1) {
                        unitView.setText(unit.name);
                    }
                }
            }

            // Values with cal_status "NO" cannot be solved for, so their calculate button is
            // hidden.
            if (TextUtils.equals(value.cal_status, "NO")) {
                calcButton.setVisibility(View.GONE);
            } else {
                calcButton.setVisibility(View.VISIBLE);
            }

            descView.setText(value.desc);
            input.setHint(value.hint);
            refreshInput();
        }
    }


    /**
     * The divider is set only after bindValue, and both are skipped for a null bean.
     */
    public void bindValueWithDivider(ValueBean value, boolean showDivider) {
        if (value != null) {
            bindValue(value);
            if (!showDivider) {
                dividerLine.setVisibility(View.GONE);
            } else {
                dividerLine.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setInputText(String txt) {
        if (null != input) {
            input.setText(txt);
        }
    }

    public ValueBean getValue() {
        return value;
    }

    /**
     * Resets the input to a blank state before applying this value's rules. It is called again
     * after each bind and after the calculator changes the beans.
     */
    @SuppressLint("NewApi")
    public void refreshInput() {
        if (value == null || input == null) {
            return;
        }
        input.setText("");
        input.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);

        // A calculated number takes priority over the default. With calculate_num "" and
        // default_value "2.5", the input shows "2.5" with the cursor at index 3.
        if (!TextUtils.isEmpty(value.calculate_num)) {
            input.setText(value.calculate_num);
            input.setSelection(value.calculate_num.length());
        } else if (!TextUtils.isEmpty(value.default_value)) {
            input.setText(value.default_value);
            input.setSelection(value.default_value.length());
        }

        leftBg.setVisibility(View.VISIBLE);
        rightBg.setVisibility(View.VISIBLE);

        // Choice types override the hint and use 16dp when text is present, 12dp when empty; a
        // pick then raises it to 17dp.
        if (value.value_type == 1 || value.value_type == 8
                || value.value_type == 9) { //点击弹出选择
            input.setHint("点击选择");
            if (!TextUtils.isEmpty(input.getText().toString())) {
                input.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            } else {
                input.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            }
            input.setTextColor(activity.getResources().getColor(R.color.gray1));
            input.setClickable(true);
            input.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.icon_arrow_drop_down), null);
            // Removing the key listener stops typing while the field stays clickable, so taps
            // reach ValueClickListener instead of opening a keyboard.
            input.setKeyListener(null);
            input.setOnClickListener(new ValueClickListener(this, value, input));
        } else if (value.value_type == 4 || value.value_type == 7) { //只显示不做处理
            input.setBackgroundColor(activity.getResources().getColor(R.color.color_icon_10));
            input.setTextColor(activity.getResources().getColor(R.color.gray3));
            input.setEnabled(false);

            leftBg.setVisibility(View.INVISIBLE);
            rightBg.setVisibility(View.INVISIBLE);
        } else if (value.value_type == 3) { //只显示
            input.setBackgroundColor(activity.getResources().getColor(R.color.color_icon_10));
            input.setTextColor(activity.getResources().getColor(R.color.gray3));
            input.setEnabled(false);

            leftBg.setVisibility(View.INVISIBLE);
            rightBg.setVisibility(View.INVISIBLE);
        } else {
            // Any other value_type is typed by hand and gets a range watcher that colors the text
            // after edits.
            input.addTextChangedListener(new RangeTextWatcher(this, input, value.value_range));
        }
    }

    public EditText getInput() {
        return input;
    }

    /**
     * Description taps use detail_url first. Text detail opens a dialog only when no URL is
     * present, and if both are empty nothing happens.
     */
    @Override
    public void onClick(View v) {
        if (v == descView) {
            if (!TextUtils.isEmpty(value.detail) && TextUtils.isEmpty(value.detail_url)) {
                DetailDialog detailDialog = new DetailDialog(activity);
                detailDialog.setDetail(value.detail);
                detailDialog.show();
            } else if (
                    !TextUtils.isEmpty(value.detail_url)) {
                ImageViewerActivity.start(activity, value.detail_url);
            }
        } else if (v == calcButton) {
            // The calculate button does nothing until a listener and a value are both set.
            if (listener != null && value != null) {
                listener.onResult(this);
            }
        }
    }

}
