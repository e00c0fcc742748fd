/*
 * Wraps a ready-made header or footer view in a ViewHolder, so the adapter returns it without
 * inflating anything or binding data.
 */
package com.e.a.a.header;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views;
    private View view;
    private Context context;

    public HeaderViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.view = itemView;
        views = new SparseArray<View>();
    }

    /**
     * Only calls the constructor; the views map starts empty.
     */
    public static HeaderViewHolder create(Context context, View itemView) {
        HeaderViewHolder holder = new HeaderViewHolder(context, itemView);
        return holder;
    }

}
