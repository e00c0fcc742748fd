/*
 * Row holder with up to three cover images in a horizontal strip. The constructor sizes the three
 * image views once from the screen width, and bind shows as many images as the item has covers and
 * hides the rest. The base class handles the texts, colours and click.
 */
package com.pritavo.calculation.information.news;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.byengineering.calculation.R;
import com.pritavo.calculation.common.image.ECNetImageView;
import com.pritavo.calculation.common.util.DisplayInfo;
import com.pritavo.calculation.data.bean.information.NewsItemBean;

class ThreePicViewHolder extends NewsViewHolderBase {

    final NewsListAdapter newsAdapter;
    private LinearLayout picsLayout;
    private ECNetImageView pic0, pic1, pic2;

    public ThreePicViewHolder(NewsListAdapter adapter, ViewGroup parent) {
        super(adapter,
            LayoutInflater.from(adapter.activity).inflate(R.layout.adapter_news_three_pic, parent, false));
        this.newsAdapter = adapter;
        picsLayout = (LinearLayout) itemView.findViewById(R.id.ll_pic);
        pic0 = (ECNetImageView) itemView.findViewById(R.id.iv_pic0);
        pic1 = (ECNetImageView) itemView.findViewById(R.id.iv_pic1);
        pic2 = (ECNetImageView) itemView.findViewById(R.id.iv_pic2);

        // Each image gets a third of the screen width left after 38dp of padding, at a 16:9 ratio.
        // For example, with a width of 1080 and dpToPx(38) = 114, the result is (1080 - 114) / 3 =
        // 322 wide and 322 * 9 / 16 = 181 high, using integer division. It uses whatever
        // DisplayInfo.screenWidth holds when the holder is created.
        int width = DisplayInfo.screenWidth;
        int padding = DisplayInfo.dpToPx(38.0F);
        int imageWidth = (width - padding) / 3;
        int imageHeight = imageWidth * 9 / 16;
        // The casts require each image's parent in the layout to be a LinearLayout; the params
        // objects are edited in place.
        LinearLayout.LayoutParams params0 = (LinearLayout.LayoutParams) pic0.getLayoutParams();
        params0.width = imageWidth;
        params0.height = imageHeight;
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) pic1.getLayoutParams();
        params1.width = imageWidth;
        params1.height = imageHeight;
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) pic2.getLayoutParams();
        params2.width = imageWidth;
        params2.height = imageHeight;
    }

    @Override
    public void bind(NewsItemBean bean) {
        super.bind(bean);

        // Visibility is set on every branch because holders are recycled. One cover shows only
        // pic0, and two covers show pic0 and pic1. Missing slots become INVISIBLE, so they keep
        // their space and the shown images stay at their fixed positions.
        if (bean.cover != null && bean.cover.size() > 0) {
            picsLayout.setVisibility(View.VISIBLE);
            pic0.loadImage(bean.cover.get(0));
            if (bean.cover.size() > 1) {
                pic1.setVisibility(View.VISIBLE);
                pic1.loadImage(bean.cover.get(1));
                if (bean.cover.size() > 2) {
                    pic2.setVisibility(View.VISIBLE);
                    pic2.loadImage(bean.cover.get(2));
                } else {
                    pic2.setVisibility(View.INVISIBLE);
                }
            } else {
                pic1.setVisibility(View.INVISIBLE);
                pic2.setVisibility(View.INVISIBLE);
            }
        } else {
            // With no covers, GONE removes the whole strip's space; the branch above makes it
            // VISIBLE again for a later item that has covers.
            picsLayout.setVisibility(View.GONE);
        }
    }

}
