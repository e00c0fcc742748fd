/*
 * Acts on the first entry of an image long-press menu by saving the image behind the string it was
 * given.
 */
package com.pritavo.calculation.common.view;

import android.view.View;
import android.widget.AdapterView;

import com.pritavo.calculation.common.CommonUtils;

class SaveImageItemListener implements AdapterView.OnItemClickListener {
    final ImageLongClickListener owner;
    final String url;

    SaveImageItemListener(ImageLongClickListener imageLongClickListener, String content) {
        owner = imageLongClickListener;
        url = content;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only position 0 is handled; any other item does nothing.
        if (position == 0) {
            // A PNG data URI is saved from its inline content, and any other string is downloaded
            // without notice.
            if (url.contains("data:image/png;base64")) {
                CommonUtils.saveDataUriImage(owner.context, url);
            } else {
                CommonUtils.downloadImageSilently(owner.context, url);
            }
        }
    }
}
