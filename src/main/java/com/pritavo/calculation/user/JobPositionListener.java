/*
 * Stores the tapped position directly as the job position code and submits, so codes are indexes
 * into the job_position array.
 */
package com.pritavo.calculation.user;

import android.view.View;
import android.widget.AdapterView;

class JobPositionListener implements AdapterView.OnItemClickListener {
    final UserInfoActivity activity;

    JobPositionListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.pendingJobPosition = position;
        this.activity.submitUserInfo();
    }
}
