/*
 * Shows a scrollable row of TextView tabs, one per page of a ViewPager, inside a LinearLayout, and
 * onDraw paints an underline, a moving bar and dividers over them. setViewPager must come first:
 * it registers PageListener and builds the tabs, and both notifyDataSetChanged and setCurrentItem
 * use pager. During a swipe PageListener records currentPosition and currentPositionOffset, which
 * place the bar and scroll the row. selectedPosition, which sets the tab text color, changes only
 * when a page is selected. Each pager callback is then passed on to the delegate listener.
 */
package com.pritavo.calculation.common.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager, with a bar under the selected tab that follows the
 * pages as they scroll. A tap on a tab turns the pager to its page.
 */
public class TabPageIndicator extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final PageListener pageListener = new PageListener();
    /**
     * Optional; receives each pager callback after the indicator has updated itself.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;
    private ViewPager pager;

    private int tabCount;
    private int currentPosition;
    private float currentPositionOffset;
    /**
     * The tab whose text is drawn in indicatorColor; unlike currentPosition it does not move
     * mid-swipe.
     */
    private int selectedPosition;
    /**
     * Last value passed to scrollTo, so an unchanged target does not scroll again.
     */
    private int lastScrollX;
    private boolean shouldExpand;

    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int textColor = 0xFF999999;
    private int dividerColor = 0x1A000000;

    private final Paint rectPaint = new Paint();
    private final Paint dividerPaint = new Paint();
    private final int indicatorHeight;
    private final int underlineHeight;
    private final int dividerPadding;
    private final int tabPadding;
    private final int scrollOffset;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the tab container to at least this view's width, which the
        // weighted tabs need to spread out.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this the bar, underline and dividers would
        // not be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        // Sizes are given in dp and converted to pixels; at density 2.0, dp(52) gives 104.
        indicatorHeight = dp(3);
        underlineHeight = dp(1);
        dividerPadding = dp(12);
        tabPadding = dp(16);
        scrollOffset = dp(52);

        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dp(1));
    }

    private int dp(float value) {
        // The cast truncates, e.g. 1 dp at density 1.5 gives 1 pixel, not 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager so it no longer moves this indicator.
        if (pager != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        pager = viewPager;
        pager.addOnPageChangeListener(pageListener);
        selectedPosition = currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        notifyDataSetChanged();
    }

    /** Builds one tab per page again, from the adapter's page titles. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gives no tabs, and onDraw then draws nothing.
        tabCount = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        updateTabStyles();
        invalidate();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured per tab, so each tab turns the pager to its own page.
                pager.setCurrentItem(position);
            }
        });
        LinearLayout.LayoutParams params = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, position, params);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View tab = tabsContainer.getChildAt(i);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(i == selectedPosition ? indicatorColor : textColor);
            }
        }
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // Without a pager the new flag waits for setViewPager, which rebuilds the tabs and reads
        // it then.
        if (pager != null) {
            notifyDataSetChanged();
        }
    }

    /** The bar under the selected tab, and the thin line along the whole bottom. */
    public void setIndicatorColors(int indicatorColor, int underlineColor) {
        this.indicatorColor = indicatorColor;
        this.underlineColor = underlineColor;
        updateTabStyles();
        invalidate();
    }

    /** The text of the tabs that are not selected, and the lines between tabs. */
    public void setTabColors(int textColor, int dividerColor) {
        this.textColor = textColor;
        this.dividerColor = dividerColor;
        updateTabStyles();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        pager.setCurrentItem(item, smoothScroll);
        // State is updated here directly, not left to the pager callbacks alone, and the row
        // scrolls to the tab with no offset.
        selectedPosition = currentPosition = item;
        currentPositionOffset = 0f;
        updateTabStyles();
        scrollToChild(item, 0);
        invalidate();
    }

    private void scrollToChild(int position, int offset) {
        // Out-of-range positions, including every position while there are no tabs, scroll
        // nothing.
        if (tabCount == 0 || position >= tabCount) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // Every target except tab 0 at rest is shifted left by scrollOffset, so the tab sits that
        // far from the left edge; e.g. a tab at left 300 with scrollOffset 104 scrolls to 196,
        // while tab 0 with no offset stays at 0.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        int height = getHeight();

        rectPaint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab != null) {
            float left = currentTab.getLeft();
            float right = currentTab.getRight();
            // between two pages the bar lies between their tabs
            if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
                View nextTab = tabsContainer.getChildAt(currentPosition + 1);
                // The two edges are interpolated separately, so the bar also changes width; e.g. a
                // tab spanning 0..200 and a next tab spanning 200..360, at offset 0.5, give a bar
                // from 100 to 280.
                left = left + (nextTab.getLeft() - left) * currentPositionOffset;
                right = right + (nextTab.getRight() - right) * currentPositionOffset;
            }
            rectPaint.setColor(indicatorColor);
            canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);
        }

        dividerPaint.setColor(dividerColor);
        // One divider at the right edge of each tab except the last, inset by dividerPadding at
        // top and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // The scroll follows the swipe in pixels: offset 0.25 on a 200-pixel tab scrolls
                // to 50 past its left edge.
                scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling stops, the row snaps to the pager's current tab with no offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
