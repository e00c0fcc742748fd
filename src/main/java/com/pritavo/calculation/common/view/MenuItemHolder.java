/*
 * Row cache kept in a list row's tag, holding its title view.
 */
package com.pritavo.calculation.common.view;

import android.widget.TextView;

class MenuItemHolder {
    final PopupMenu menu;
    TextView titleView;

    MenuItemHolder(PopupMenu popupMenu) {
        menu = popupMenu;
    }

}
