/*
 * Forwards popup list clicks to the caller's listener and then closes the popup.
 */
package com.pritavo.calculation.common.view;

import android.view.View;
import android.widget.AdapterView;

class PopupMenuItemClickListener implements AdapterView.OnItemClickListener {
    final PopupMenu menu;

    PopupMenuItemClickListener(PopupMenu popupMenu) {
        menu = popupMenu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The caller's listener is called without a null check, so a PopupMenu built with a null
        // listener throws here.
        menu.itemClickListener.onItemClick(parent, view, position, id);
        menu.popupWindow.dismiss();
    }
}
