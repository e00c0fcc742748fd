/*
 * Handles a tap on a news row: an item whose type is "post" opens the in-app detail screen by its
 * id, and any other type opens its source URL in a web view. The row's three text views are then
 * greyed, and the id is cached so that later binds keep the read colour. Navigation and resources
 * both come from the holder's adapter activity.
 */
package com.pritavo.calculation.information.news;

import android.view.View;

import com.byengineering.calculation.R;
import com.pritavo.calculation.common.view.WebViewActivity;
import com.pritavo.calculation.data.bean.information.NewsItemBean;
import com.pritavo.calculation.information.CacheHelper;
import com.pritavo.calculation.information.NewsDetailActivity;

class NewsItemClickListener implements View.OnClickListener {

    final NewsViewHolderBase holder;
    final NewsItemBean bean;

    public NewsItemClickListener(NewsViewHolderBase holder, NewsItemBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Calling equalsIgnoreCase on the literal means a null type goes to the web view branch
        // instead of throwing.
        if ("post".equalsIgnoreCase(bean.type)) {
            NewsDetailActivity.start(holder.adapter.activity, bean.id);
        } else {
            WebViewActivity.startPage(holder.adapter.activity, bean.sourceUrl);
        }
        // The row is greyed here directly because the holder is not rebound after a click;
        // NewsViewHolderBase.bind chooses the same colour whenever CacheHelper reports the id as
        // cached.
        holder.titleView.setTextColor(holder.adapter.activity.getResources().getColor(R.color.color_919191));
        holder.sourceView.setTextColor(holder.adapter.activity.getResources().getColor(R.color.color_919191));
        holder.timeView.setTextColor(holder.adapter.activity.getResources().getColor(R.color.color_919191));
        // The key is the id turned into a string, the same form that bind checks.
        CacheHelper.saveCache(holder.adapter.activity, "" + bean.id);
    }
}
