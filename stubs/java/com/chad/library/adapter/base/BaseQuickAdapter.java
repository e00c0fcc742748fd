/*
 * Stand-in for BaseQuickAdapter of BaseRecyclerViewAdapterHelper 2.x, which no registry serves.
 * It holds only what the app calls: rows bound through convert(), one header row and one footer
 * row holding the views added to them, an empty view shown alone while the data is empty, clicks
 * on child views and a fade-in of the rows.
 */
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** Rows fade in from transparent the first time they show. */
    public static final int ALPHAIN = 1;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = -100;
    private static final int TYPE_FOOTER = -101;
    private static final int TYPE_EMPTY = -102;

    private final int layoutResId;
    private List<T> data;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;
    private OnItemChildClickListener onItemChildClickListener;
    private int animationType;
    private int lastAnimatedPosition = -1;

    public interface OnItemChildClickListener {
        /** position is the adapter position of the row, headers included. */
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    /** The list is kept as given, so later changes to it show after a notify call. */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    /** The item at a data index, or null outside the data. */
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getFooterLayoutCount() {
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }

    /**
     * This stub returns nothing from addHeaderView, unlike the library, which returns the header's
     * index in the header layout.
     */
    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = createRowLayout(header);
        }
        detach(header);
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = createRowLayout(footer);
        }
        detach(footer);
        footerLayout.addView(footer);
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        detach(emptyView);
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public void openLoadAnimation(int animationType) {
        this.animationType = animationType;
    }

    /** True for the rows of the data, false for the header, footer and empty rows. */
    public boolean isItemPosition(int position) {
        return getItemViewType(position) == TYPE_ITEM;
    }

    private boolean isEmptyState() {
        return emptyLayout != null && data.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (isEmptyState()) {
            return 1;
        }
        return getHeaderLayoutCount() + data.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyState()) {
            return TYPE_EMPTY;
        }
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return TYPE_HEADER;
        }
        return position - headers < data.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType) {
            case TYPE_HEADER:
                itemView = headerLayout;
                break;
            case TYPE_FOOTER:
                itemView = footerLayout;
                break;
            case TYPE_EMPTY:
                itemView = emptyLayout;
                break;
            default:
                itemView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
                break;
        }
        if (viewType != TYPE_ITEM) {
            detach(itemView);
        }
        // This stub builds every row holder as a plain BaseViewHolder and casts it to K, unlike
        // the library, which creates the adapter's K class by reflection; a BaseViewHolder
        // subclass named as K is never instantiated here, so none of its own code runs.
        K holder = (K) new BaseViewHolder(itemView);
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            convert(holder, data.get(position - getHeaderLayoutCount()));
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (animationType == ALPHAIN && holder.getItemViewType() == TYPE_ITEM
                && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            ObjectAnimator animator = ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f);
            animator.setDuration(300);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        }
    }

    private static LinearLayout createRowLayout(View child) {
        LinearLayout layout = new LinearLayout(child.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
