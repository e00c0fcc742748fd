/*
 * Helpers that make chosen rows span the full width, either by wrapping a GridLayoutManager's span
 * lookup or by flagging staggered-grid layout params.
 */
package com.e.a.a.span;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

public class SpanUtils {

    public static void attachSpanSizeLookup(RecyclerView.Adapter adapter, RecyclerView recyclerView, final SpanSizeProvider spanSizeProvider) {
        // The inner adapter gets its own attach callback before the current lookup is read, so any
        // lookup it installs becomes the delegate.
        adapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Other layout managers get no lookup at all; staggered grids are handled per holder
        // through setFullSpan.
        if ((manager instanceof GridLayoutManager)) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager)manager;
            final GridLayoutManager.SpanSizeLookup sizeLookup = gridLayoutManager.getSpanSizeLookup();

            gridLayoutManager.setSpanSizeLookup(new DelegatingSpanSizeLookup(spanSizeProvider, gridLayoutManager, sizeLookup));

            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    public static void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only staggered-grid params have a full-span flag, so other layout params and null params
        // are left untouched.
        if ((lp != null) && ((lp instanceof StaggeredGridLayoutManager.LayoutParams))) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams)lp;
            p.setFullSpan(true);
        }
    }
}
