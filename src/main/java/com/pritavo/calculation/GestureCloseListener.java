/*
 * Forwards each gesture scroll event to the activity's optional listener. When the event is
 * VIEWCLOSED, it closes the activity through exit(), so the onBeforeExit hook still runs.
 */
package com.pritavo.calculation;

import com.pritavo.calculation.common.view.ScrollEvent;
import com.pritavo.calculation.common.view.ScrollEventListener;

class GestureCloseListener implements ScrollEventListener {

    final BaseActivity activity;

    GestureCloseListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollEvent(ScrollEvent event) {
        if (activity.gestureListener != null) {
            activity.gestureListener.onScrollEvent(event);
        }

        if (event == ScrollEvent.VIEWCLOSED) {
            activity.exit();
        }
    }
}
