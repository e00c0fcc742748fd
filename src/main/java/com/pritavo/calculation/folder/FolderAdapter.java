/*
 * Feeds a RecyclerView from the activity's folders list, reading its size and items at call time,
 * so rows match the list only after the adapter is notified of a change. Each row view is inflated
 * here and wrapped in a FolderViewHolder that keeps this adapter to reach the activity.
 */
package com.pritavo.calculation.folder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.byengineering.calculation.R;

/**
 * One row per entry in the activity's folders list; it reads the live list.
 */
class FolderAdapter extends RecyclerView.Adapter {
    final FolderActivity activity;

    FolderAdapter(FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return activity.folders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FolderViewHolder) holder).bind(activity.folders.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout's params are resolved against it.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.view_folder_item, parent, false);
        return new FolderViewHolder(this, itemView);
    }
}
