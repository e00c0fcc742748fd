/*
 * LinearLayout that inflates loading_bottom_progress into a full-size child and keeps its
 * dialog_view container and loadingTip text. show and hide switch this layout and the container
 * together.
 */
package com.pritavo.calculation.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.byengineering.calculation.R;

public class LoadingViewBottom extends LinearLayout {
    public ViewGroup progressContainer;
    TextView tipView;

    public LoadingViewBottom(Context context) {
        // The one-argument constructor passes null attributes to both the super constructor and
        // initView.
        super(context, null);
        initView(context, null);
    }

    public LoadingViewBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.loading_bottom_progress, null);
        progressContainer = (ViewGroup) view.findViewById(R.id.dialog_view);
        tipView = (TextView) view.findViewById(R.id.loadingTip);
        addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        setVisibility(GONE);
        // Hiding the container too keeps it hidden if only this layout is made visible later
        // without show.
        progressContainer.setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
        progressContainer.setVisibility(VISIBLE);
    }
}
