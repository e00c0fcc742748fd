/*
 * Computes one position's span from the grid manager and the earlier lookup.
 */
package com.e.a.a.span;

import android.support.v7.widget.GridLayoutManager;

public abstract interface SpanSizeProvider {
    public abstract int getSpanSize(GridLayoutManager manager, GridLayoutManager.SpanSizeLookup peek, int position);
}
