package com.pritavo.calculation.mine;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the picked number of result decimals and updates the label to match.
 */
class SettingItemClickListener implements AdapterView.OnItemClickListener {

        final SettingActivity activity;

        SettingItemClickListener(SettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position p maps to p+2 decimals, matching the "2"–"6" options; for example, position 0
            // means 2 decimals.
            this.activity.preferences.setRetainLong(position+2);
            this.activity.retainLongText.setText(""+(position+2));
        }
    }
