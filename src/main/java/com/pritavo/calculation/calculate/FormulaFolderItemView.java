/*
 * Wraps one row of a saved-record list: a title, a check icon, an optional divider and a close
 * icon. bindRecord stores the row's index, and clicks on the row body or the close icon report
 * that index through the RecordCallback as a select or a delete.
 */
package com.pritavo.calculation.calculate;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.data.bean.FormulaRecordOperationBean;

public class FormulaFolderItemView implements View.OnClickListener {
    private Activity activity;
    private View rootView;
    private TextView titleView;
    private ImageView checkIcon;
    private ImageView dividerLine;
    private ImageView closeIcon;
    private LinearLayout recordLayout;

    private RecordCallback listener;
    /**
     * The index sent back to the listener. It stays 0 until bindRecord is called.
     */
    private int position = 0;

    public FormulaFolderItemView(Activity activity) {

        this.activity = activity;
        rootView = View.inflate(this.activity, R.layout.view_formula_save_folder_item, null);

        initViews();
    }

    private void initViews() {
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        checkIcon = (ImageView) rootView.findViewById(R.id.iv_check);
        dividerLine = (ImageView) rootView.findViewById(R.id.image_line);
        closeIcon = (ImageView) rootView.findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(this);
        recordLayout = (LinearLayout) rootView.findViewById(R.id.ll_record);
        recordLayout.setOnClickListener(this);
    }

    public View getView() {
        return rootView;
    }

    /**
     * The position is stored even when bean is null, in which case the title, icon and divider
     * keep their earlier state.
     */
    public void bindRecord(int position, FormulaRecordOperationBean bean, boolean showDivider) {
        this.position = position;
        if (bean != null) {
            titleView.setText(bean.title);
            // The check icon only shows the bean's isChecked flag. Toggling it is left to whoever
            // handles onRecordSelected and rebinds.
            if (bean.isChecked) {
                checkIcon.setImageResource(R.drawable.icon_select_yes);
            } else {
                checkIcon.setImageResource(R.drawable.icon_select_no);
            }
            if (showDivider) {
                dividerLine.setVisibility(View.VISIBLE);
            } else {
                dividerLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param listener the listener to set
     */
    public void setListener(RecordCallback listener) {
        this.listener = listener;
    }

    /**
     * Clicks are told apart by view identity. Without a listener, clicks do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == recordLayout) {
            if (listener != null) {
                listener.onRecordSelected(position);
            }
        } else if (v == closeIcon) {
            if (listener != null) {
                listener.onRecordDeleted(position);
            }
        }
    }

}
