/*
 * ListView adapter that renders the owning PopupMenu's string items as single-text rows.
 */
package com.pritavo.calculation.common.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.byengineering.calculation.R;

class MenuAdapter extends BaseAdapter {
    final PopupMenu menu;

    MenuAdapter(PopupMenu popupMenu) {
        menu = popupMenu;
    }

    @Override
    public int getCount() {
        return menu.items.size();
    }

    @Override
    public Object getItem(int position) {
        return menu.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, because items have no ids of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItemHolder holder;
        // Recycled rows keep a MenuItemHolder in their tag, so only freshly inflated rows pay for
        // findViewById.
        if (convertView == null) {
            convertView = View.inflate(menu.context, R.layout.popup_list_menu_item, null);
            holder = new MenuItemHolder(menu);
            holder.titleView = (TextView) convertView.findViewById(R.id.TextView01);
            convertView.setTag(holder);
        } else {
            holder = (MenuItemHolder) convertView.getTag();
        }

        // Reads menu.items at bind time, so the row always shows the current list entry for this
        // position.
        holder.titleView.setText(menu.items.get(position));

        return convertView;
    }
}
