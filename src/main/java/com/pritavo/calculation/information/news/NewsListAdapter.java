/*
 * Feeds a RecyclerView from a NewsListBean given to setNewsList, choosing one of three holder
 * types per row from the item's layout_type and leaving binding to the holder. getItemViewType
 * maps the string to an int and onCreateViewHolder maps that int back to a holder class, so the
 * two must change together. The activity field is package-visible because holders and the click
 * listener use it for inflation, resources and navigation.
 */
package com.pritavo.calculation.information.news;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pritavo.calculation.data.bean.information.NewsListBean;

public class NewsListAdapter extends RecyclerView.Adapter {

    Activity activity;
    private NewsListBean newsList;

    /**
     * The view types getItemViewType returns.
     */
    private final int TYPE_NO_PIC = 0;
    private final int TYPE_ONE_PIC = 1;
    private final int TYPE_THREE_PIC = 2;

    public NewsListAdapter(Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * This only swaps the reference and signals no change, so the list redraws only after one of
     * the adapter's notify methods is called.
     */
    public void setNewsList(NewsListBean mainListBean) {
        this.newsList = mainListBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 1 or 2 falls through to the no-picture holder.
        if (viewType == TYPE_THREE_PIC) {
            return new ThreePicViewHolder(this, parent);
        } else if (viewType == TYPE_ONE_PIC) {
            return new OnePicViewHolder(this, parent);
        } else {
            return new NoPicViewHolder(this, parent);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Matching ignores case, so "one_pic" gives TYPE_ONE_PIC; a null or unknown layout_type
        // gives TYPE_NO_PIC. newsList is read without a null check; this is reached only for
        // positions below getItemCount, which is 0 while newsList is null.
        if ("ONE_PIC".equalsIgnoreCase(newsList.data.list.get(position).layout_type)) {
            return TYPE_ONE_PIC;
        } else if ("THREE_PIC".equalsIgnoreCase(newsList.data.list.get(position).layout_type)) {
            return TYPE_THREE_PIC;
        } else {
            return TYPE_NO_PIC;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each holder this adapter creates extends NewsViewHolderBase, so the check passes for all
        // of them.
        if (holder instanceof NewsViewHolderBase) {
            ((NewsViewHolderBase) holder).bind(newsList.data.list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Returning 0 before a list is set keeps the RecyclerView from calling getItemViewType and
        // onBindViewHolder, which both read newsList unguarded.
        if (newsList == null) {
            return 0;
        }
        return newsList.data.list.size();
    }
}
