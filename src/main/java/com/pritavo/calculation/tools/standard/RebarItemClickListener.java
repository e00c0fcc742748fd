/*
 * Turns the tapped list position into a bar count of position + 1, passes it to the activity's
 * mass query view and puts it in the title; position 2 gives 3 and the title 钢筋查询 3根.
 */
package com.pritavo.calculation.tools.standard;

import android.view.View;
import android.widget.AdapterView;

/**
 * 钢筋重量点击监听器
 */
class RebarItemClickListener implements AdapterView.OnItemClickListener {

    final StandardQueryActivity activity;

    RebarItemClickListener(StandardQueryActivity act) {
        activity = act;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        activity.massQueryView.setMultiple(position + 1);
        activity.titleText.setText("钢筋查询 " + (position + 1) + "根");

    }
}
