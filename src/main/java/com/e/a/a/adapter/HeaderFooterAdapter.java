/*
 * Wraps an inner RecyclerView adapter so that header views come before its items and footer views
 * come after them, all in one flat position range. Positions below the header count map to
 * headers. Positions at or past headers plus inner items map to footers. All other positions are
 * shifted down by the header count before they reach the inner adapter. Header and footer view
 * types are their keys in the two sparse arrays, and onCreateViewHolder uses those keys to tell
 * them apart from inner types. Full width comes from a span lookup on grid layouts, and from a
 * flag set on each holder as it attaches on staggered grids.
 */
package com.e.a.a.adapter;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.e.a.a.header.HeaderViewHolder;
import com.e.a.a.span.SpanUtils;

public class HeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 存放Header view的集合
    SparseArrayCompat<View> headers = new SparseArrayCompat<View>();
    // 存放 footer view的集合
    SparseArrayCompat<View> footers = new SparseArrayCompat<View>();
    // 正真的列表适配器
    private RecyclerView.Adapter innerAdapter;

    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
    }

    /** 判断是否是header view 的position*/
    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    /** 判断是否是footer view 的position*/
    private boolean isFooterPosition(int position) {
        return position >= getHeaderCount() + getInnerItemCount();
    }

    /** 返回内部正真的 list entity 的长度*/
    private int getInnerItemCount() {
        return innerAdapter.getItemCount();
    }

    /** 返回 Header View 的长度*/
    public int getHeaderCount() {
        return headers.size();
    }

    /**
     * 加入 Footer view，key 从 200000 开始
     */
    public void addFooterView(View view) {
        // Keys run 200000, 200001, … in the order footers are added, and they double as view
        // types. An inner view type equal to one of these keys would be created as that footer
        // instead.
        footers.put(200000 + footers.size(), view);
    }

    /** 返回 Footer View 的长度*/
    public int getFooterCount() {
        return footers.size();
    }

    /**
     * 返回整个列表的长度，包括内部 实体列表 + header view + footer view
     */
    @Override
    public int getItemCount() {
        return getHeaderCount() + getFooterCount() + getInnerItemCount();
    }

    /**
     * 返回每列的类型，可以是 header view , footer view , inner list viewHolder
     *
     * 这里返回对应的key，onCreateViewHolder用的到
     */
    @Override
    public int getItemViewType(int position) {
        // With 2 headers and 5 inner items, position 0 returns headers.keyAt(0), position 7
        // returns footers.keyAt(0), and position 3 asks the inner adapter for its position 1.
        return isHeaderPosition(position) ? headers.keyAt(position) :
                isFooterPosition(position) ? footers.keyAt(position - getHeaderCount() - getInnerItemCount()) :
                        innerAdapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Passes the attach on to the inner adapter, then installs a lookup that gives header and
        // footer rows the full grid width.
        SpanUtils.attachSpanSizeLookup(innerAdapter, recyclerView ,new AdapterSpanSizeProvider(this));
    }

    /** 根据不同的类型渲染不同的Holder*/
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders already hold finished views, so nothing is bound for them.
        if (isHeaderPosition(position) || isFooterPosition(position)) return ;
        // 正真的实体 list的position 需要减去前面Header的position
        innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    /**
     * 根据 key 判断是 Header View、Footer View 还是内部列表的 Holder
     * */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header keys are checked before footer keys, and any type found in neither goes to the
        // inner adapter.
        return headers.get(viewType) != null ? HeaderViewHolder.create(parent.getContext(), headers.get(viewType)) :
                footers.get(viewType) != null ? HeaderViewHolder.create(parent.getContext(), footers.get(viewType)) : innerAdapter.onCreateViewHolder(parent, viewType);
    }





    /**
     * 处理StaggeredGridLayoutManager
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        innerAdapter.onViewAttachedToWindow(holder);
        // Staggered grids have no span lookup, so full width is set per holder here, based on its
        // layout position.
        int position = holder.getLayoutPosition();
        if ((isHeaderPosition(position)) || (isFooterPosition(position)))
            SpanUtils.setFullSpan(holder);
    }
}
