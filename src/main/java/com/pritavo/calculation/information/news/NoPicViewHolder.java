/*
 * Row holder for items without pictures: it inflates the text-only layout without attaching it to
 * the parent, which RecyclerView does itself, and uses the base bind unchanged.
 */
package com.pritavo.calculation.information.news;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.byengineering.calculation.R;

class NoPicViewHolder extends NewsViewHolderBase {

    final NewsListAdapter newsAdapter;

    public NoPicViewHolder(NewsListAdapter adapter, ViewGroup parent) {
        super(adapter,
            LayoutInflater.from(adapter.activity).inflate(R.layout.adapter_news_no_pic, parent, false));
        this.newsAdapter = adapter;
    }


}
