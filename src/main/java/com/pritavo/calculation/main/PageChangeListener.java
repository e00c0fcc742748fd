/*
 * Keeps MainFragment's currentPage set to the selected tab, so a rebuilt pager can reopen it;
 * scroll callbacks are ignored.
 */
package com.pritavo.calculation.main;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MainFragment owner;

    PageChangeListener(MainFragment main) {
        owner = main;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        owner.currentPage = position;
    }
}
