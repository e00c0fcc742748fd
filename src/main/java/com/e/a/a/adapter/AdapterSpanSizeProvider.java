/*
 * Gives grid spans for a list wrapped with headers and footers: a row whose view type is a header
 * or footer key fills the whole row, and every other row asks the earlier lookup.
 */
package com.e.a.a.adapter;

import android.support.v7.widget.GridLayoutManager;

import com.e.a.a.span.SpanSizeProvider;

class AdapterSpanSizeProvider
        implements SpanSizeProvider
{
    final HeaderFooterAdapter adapter;

    AdapterSpanSizeProvider(HeaderFooterAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(GridLayoutManager manager, GridLayoutManager.SpanSizeLookup delegate, int position)
    {
        int type = this.adapter.getItemViewType(position);
        // With a span count of 3, a footer row returns 3, and an inner row with no earlier lookup
        // returns 1.
        return this.adapter.headers.get(type) != null ? manager.getSpanCount() : this.adapter.footers.get(type) != null ? manager.getSpanCount() : delegate != null ? delegate.getSpanSize(position) : 1;
    }
}
