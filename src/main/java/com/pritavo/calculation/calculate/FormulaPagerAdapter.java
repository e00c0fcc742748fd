/*
 * Pages a list of prebuilt FormulaCalculateView objects in a ViewPager. instantiateItem attaches
 * the root view of the stored item and returns it as the page key, so isViewFromObject can compare
 * by identity. Page titles come from each view's formula name.
 */
package com.pritavo.calculation.calculate;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * @description 计算界面 公式滑动切换适配器
 **/
public class FormulaPagerAdapter extends PagerAdapter {
    private Activity activity;
    private ArrayList<FormulaCalculateView> items;

    public FormulaPagerAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(ArrayList<FormulaCalculateView> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * The page view is left in the container. When the pager instantiates the same position again,
     * addView can fail because the view already has a parent, which the catch in instantiateItem
     * handles.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the list, or a view without a formula, yields an empty title instead of
        // an exception.
        if (items != null && items.size() > position && items.get(position).getFormula() != null) {
            return items.get(position).getFormula().name;
        } else {
            return "";
        }

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = items.get(position).getRootView();
        try {
            container.addView(itemView);
        } catch (Exception e) {
            //添加失败时先移除该view再重新添加
            container.removeView(itemView);
            container.addView(itemView);
        }
        return itemView;
    }

}
