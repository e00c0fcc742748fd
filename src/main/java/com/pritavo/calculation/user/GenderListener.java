/*
 * Sex picker handler. Position 0 stores code 1 and position 1 stores code 0, matching the item
 * order in showSexDialog, and then submits. Other positions do nothing.
 */
package com.pritavo.calculation.user;

import android.view.View;
import android.widget.AdapterView;

class GenderListener implements AdapterView.OnItemClickListener {
    final UserInfoActivity activity;

    GenderListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(position == 0) {
            this.activity.pendingSex = 1;
            this.activity.submitUserInfo();
        } else if(position == 1) {
            this.activity.pendingSex = 0;
            this.activity.submitUserInfo();
        }

    }
}
