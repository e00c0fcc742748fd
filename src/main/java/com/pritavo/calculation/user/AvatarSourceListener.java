/*
 * Handles taps in the avatar source picker. Position 0 prepares the files, including a camera temp
 * file, and opens the camera. Position 1 prepares the files and opens the gallery. Any other
 * position does nothing.
 */
package com.pritavo.calculation.user;

import android.view.View;
import android.widget.AdapterView;

class AvatarSourceListener implements AdapterView.OnItemClickListener {
    final UserInfoActivity activity;

    AvatarSourceListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(position == 0) {
            this.activity.prepareImageFiles(true);
            this.activity.openCamera();
        } else if(position == 1) {
            this.activity.prepareImageFiles(false);
            this.activity.openGallery();
        }

    }
}
