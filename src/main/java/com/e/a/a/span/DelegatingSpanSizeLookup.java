/*
 * Adapts a SpanSizeProvider to GridLayoutManager's lookup API. It carries the grid manager and the
 * lookup it replaced, so the provider can read the span count and fall back to the earlier lookup.
 */
package com.e.a.a.span;

import android.support.v7.widget.GridLayoutManager;

final class DelegatingSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final SpanSizeProvider spanSizeProvider;
    final GridLayoutManager manager;
    final GridLayoutManager.SpanSizeLookup delegate;


    DelegatingSpanSizeLookup(SpanSizeProvider spanSizeProvider, GridLayoutManager manager, GridLayoutManager.SpanSizeLookup sizeLookup) {
        this.spanSizeProvider = spanSizeProvider;
        this.manager = manager;
        this.delegate = sizeLookup;
    }

    @Override
    public int getSpanSize(int position) {
        return this.spanSizeProvider.getSpanSize(this.manager, this.delegate, position);
    }
}
