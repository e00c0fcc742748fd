/*
 * Stores the tapped position as the major code, which is an index into the major array, and
 * submits the profile update.
 */
package com.pritavo.calculation.user;

import android.view.View;
import android.widget.AdapterView;

class MajorListener implements AdapterView.OnItemClickListener {
    final UserInfoActivity activity;

    MajorListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.pendingMajor = position;
        this.activity.submitUserInfo();
    }
}
