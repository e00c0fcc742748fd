/*
 * Shows a string array as a 280dp-wide white list in a dialog. A tap forwards to the caller's
 * listener and then dismisses, and a touch outside cancels.
 */
package com.pritavo.calculation.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.common.util.DisplayInfo;

/**
 * 列表选择对话框：点击一行后回调监听器(id等于position)，然后关闭对话框
 */
public class ListPickerDialog extends Dialog implements AdapterView.OnItemClickListener {
    private AdapterView.OnItemClickListener listener;

    public ListPickerDialog(Context context, String[] items, AdapterView.OnItemClickListener listener) {
        super(context, R.style.no_background_dialog);
        this.listener = listener;
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setDivider(null);
        // Each row inflates dialog_list_item and puts its string into the TextView01 view.
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.dialog_list_item, R.id.TextView01, items));
        listView.setOnItemClickListener(this);
        // The width is converted from dp so the list keeps the same physical width on every screen
        // density. The height wraps the rows.
        setContentView(listView, new ViewGroup.LayoutParams(DisplayInfo.dpToPx(280), ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // The position is passed as the id too, so callers can use either argument as the
            // index into items.
            listener.onItemClick(parent, view, position, position);
        }
        // Dismissal comes after the listener, so the listener still sees the dialog showing.
        dismiss();
    }
}
