/*
 * Common row holder for the news list: it finds the title, time and source views once per inflated
 * row, and on each bind colours them by read state, fills in the text and installs a fresh click
 * listener for that item. The picture subclasses call super.bind first and then fill their images.
 * The adapter reference gives access to the activity for resources and for the click listener.
 */
package com.pritavo.calculation.information.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.data.bean.information.NewsItemBean;
import com.pritavo.calculation.information.CacheHelper;

abstract class NewsViewHolderBase extends RecyclerView.ViewHolder {

    final NewsListAdapter adapter;
    TextView titleView;
    TextView timeView;
    TextView sourceView;

    public NewsViewHolderBase(NewsListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = (TextView) itemView.findViewById(R.id.text_name);
        timeView = (TextView) itemView.findViewById(R.id.text_time);
        sourceView = (TextView) itemView.findViewById(R.id.tv_source);
    }

    /**
     * Both branches set all three colours because holders are recycled; without the unread branch,
     * a row reused for an unread item would stay grey from an earlier read item.
     */
    public void bind(NewsItemBean bean) {
        if (CacheHelper.isCacheValid(adapter.activity, "" + bean.id)) {
            titleView.setTextColor(adapter.activity.getResources().getColor(R.color.color_919191));
            sourceView.setTextColor(adapter.activity.getResources().getColor(R.color.color_919191));
            timeView.setTextColor(adapter.activity.getResources().getColor(R.color.color_919191));
        } else {
            titleView.setTextColor(adapter.activity.getResources().getColor(R.color.gray1));
            sourceView.setTextColor(adapter.activity.getResources().getColor(R.color.gray3));
            timeView.setTextColor(adapter.activity.getResources().getColor(R.color.gray3));
        }
        titleView.setText(bean.title);
        timeView.setText(bean.timeStr);
        sourceView.setText(bean.source);
        // A new listener on each bind ties the click to the current bean, since a recycled holder
        // may have shown a different item before.
        itemView.setOnClickListener(new NewsItemClickListener(this, bean));
    }

}
