/*
 * Stand-in for the item click listener of BaseRecyclerViewAdapterHelper 2.x, which no registry
 * serves. Added to a RecyclerView as a touch listener, it spots a tap on a data row of the
 * BaseQuickAdapter and reports it; taps on header, footer and empty rows, and on views that have
 * their own child click, are left alone. It never takes the touch away from the rows.
 */
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView recyclerView;
    private GestureDetector gestureDetector;

    public OnItemClickListener() {
    }

    /** position is the adapter position of the row, headers included. */
    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new TapListener());
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void onTap(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
        int position = holder.getLayoutPosition();
        if (position == RecyclerView.NO_POSITION || !adapter.isItemPosition(position)) {
            return;
        }
        if (holder instanceof BaseViewHolder) {
            // the point inside the row
            int x = (int) (e.getX() - child.getLeft() - child.getTranslationX());
            int y = (int) (e.getY() - child.getTop() - child.getTranslationY());
            for (int id : ((BaseViewHolder) holder).getChildClickViewIds()) {
                View view = child.findViewById(id);
                if (view != null && view.isShown() && (view == child || contains((ViewGroup) child, view, x, y))) {
                    return;
                }
            }
        }
        onSimpleItemClick(adapter, child, position);
    }

    private static boolean contains(ViewGroup row, View view, int x, int y) {
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        row.offsetDescendantRectToMyCoords(view, rect);
        return rect.contains(x, y);
    }

    private class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            onTap(e);
            return false;
        }
    }
}
