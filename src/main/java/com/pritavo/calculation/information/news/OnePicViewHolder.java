/*
 * Row holder with a single cover image: the base class fills the texts and colours, then bind
 * loads the first cover URL into the image view or falls back to the icon drawable.
 */
package com.pritavo.calculation.information.news;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.byengineering.calculation.R;
import com.pritavo.calculation.common.image.ECNetImageView;
import com.pritavo.calculation.data.bean.information.NewsItemBean;

class OnePicViewHolder extends NewsViewHolderBase {

    final NewsListAdapter newsAdapter;
    private ECNetImageView picView;

    public OnePicViewHolder(NewsListAdapter adapter, ViewGroup parent) {
        super(adapter,
            LayoutInflater.from(adapter.activity).inflate(R.layout.adapter_news_one_pic, parent, false));
        this.newsAdapter = adapter;
        // Looked up after the super constructor has inflated the layout, because itemView exists
        // only from then on.
        picView = (ECNetImageView) itemView.findViewById(R.id.image_cover);
    }

    @Override
    public void bind(NewsItemBean bean) {
        super.bind(bean);
        // The fallback branch resets the image on recycled holders, so a row with a null or empty
        // cover list does not keep the previous item's picture.
        if (bean.cover != null && bean.cover.size() > 0) {
            picView.loadImage(bean.cover.get(0));
        } else {
            picView.setImageResource(R.drawable.icon);
        }
    }
}
