package com.pritavo.calculation.mine;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the picked retention days and updates the label to match.
 */
class SettingItemClickListener implements AdapterView.OnItemClickListener {

        final SettingActivity activity;

        SettingItemClickListener(SettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position p maps to p+2 days, matching the "2"–"6" options; for example, position 0
            // means 2 days.
            this.activity.preferences.setRetainDays(position+2);
            this.activity.retainLongText.setText(""+(position+2));
        }
    }
