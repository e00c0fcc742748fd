/*
 * Shows one FolderBean per row and turns taps into one of two actions: a tap on the icon toggles
 * the bean's isCheck flag, and a tap elsewhere on the row asks the activity to open it. bind
 * stores the bean, so onClick acts on whatever the holder showed last.
 */
package com.pritavo.calculation.folder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.data.bean.FolderBean;

import java.text.SimpleDateFormat;

/**
 * One saved record: title, formula set name and save time. A tap opens it; the flag icon checks it.
 */
class FolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final FolderAdapter adapter;

    private TextView titleView, nameView, timeView;
    private ImageView flagView;
    private FolderBean folder;

    FolderViewHolder(FolderAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        titleView = (TextView) view.findViewById(R.id.tv_title);
        nameView = (TextView) view.findViewById(R.id.tv_formula_set_name);
        timeView = (TextView) view.findViewById(R.id.tv_time);
        flagView = (ImageView) view.findViewById(R.id.iv_flag);
        // The icon and the whole row report to this one listener; onClick tells them apart by view
        // identity.
        flagView.setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    void bind(FolderBean folder) {
        this.folder = folder;
        titleView.setText(folder.title);
        nameView.setText(folder.formula_set_name);
        // The pattern keeps minute precision, so seconds in folder.time are not shown.
        timeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(folder.time));
        flagView.setImageResource(folder.isCheck ? R.drawable.icon_select_yes : R.drawable.icon_select_no);
    }

    @Override
    public void onClick(View v) {
        if (v == flagView) {
            // The flag lives on the bean, not the holder, so a recycled holder that binds this
            // bean again shows the same icon; only the icon is redrawn here.
            folder.isCheck = !folder.isCheck;
            flagView.setImageResource(folder.isCheck ? R.drawable.icon_select_yes : R.drawable.icon_select_no);
        } else {
            adapter.activity.openFolder(folder);
        }
    }
}
