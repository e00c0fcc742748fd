/*
 * Holds a vertical container that is rebuilt from a list of saved records, one
 * FormulaFolderItemView per record, each reporting clicks through the shared RecordCallback.
 */
package com.pritavo.calculation.calculate;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.byengineering.calculation.R;
import com.pritavo.calculation.data.bean.FormulaRecordOperationBean;

import java.util.ArrayList;

public class FormulaFolderView {
    private Activity activity;
    private final View rootView;

    private LinearLayout contentLayout;

    private RecordCallback listener;

    public FormulaFolderView(Activity activity) {
        this.activity = activity;
        rootView = View.inflate(this.activity, R.layout.view_formula_save_folder, null);

        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_content);
    }

    public View getView() {
        return rootView;
    }

    /**
     * A null or empty list leaves the container empty, because removal happens first.
     */
    public void setRecords(ArrayList<FormulaRecordOperationBean> list) {
        contentLayout.removeAllViews();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); ++i) {
                FormulaFolderItemView ve = new FormulaFolderItemView(activity);
                // A divider goes under every row but the last; with three records, rows 0 and 1
                // get one and row 2 does not.
                ve.bindRecord(i, list.get(i), i != list.size() - 1);
                // Each row takes the listener held at this moment, so setListener must be called
                // before setRecords to reach these rows.
                ve.setListener(listener);
                contentLayout.addView(ve.getView());
            }
        }
    }

    /**
     * @param listener the listener to set
     */
    public void setListener(RecordCallback listener) {
        this.listener = listener;
    }

}
