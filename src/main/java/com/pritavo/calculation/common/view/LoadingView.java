/*
 * Overlay that shows one of four states, stored in state: loading (0), empty (1), failed (2) or
 * hidden (3). Construction reads the tip texts and flags from XML attributes, inflates
 * loading_view into a full-size child and picks out its parts. Each show method sets which parts
 * are visible and makes the whole view visible, while hide makes it gone. The loading state uses
 * either the MaterialProgressView or the plain loading group, chosen by loadingUseProgress. Taps
 * on the inflated child go to retryListener.
 */
package com.pritavo.calculation.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.byengineering.calculation.R;

public class LoadingView extends RelativeLayout {
    private RelativeLayout  dialogView;
    private TextView        loadingTipView;
    private View            loadingView;
    private MaterialProgressView loadingProgress;
    private RelativeLayout  emptyExtraLayout;
    private View            emptyView;
    private ImageView       emptyImage;
    private TextView        emptyTextView;
    private String          loadingTip;
    private String          emptyTip;
    private boolean         transparent = false;
    private boolean         useProgressView = false;

    /**
     * Last state shown, set only by the show and hide methods.
     */
    int state = 0;

    private int                 emptyImageRes = R.drawable.img_network_broken;
    private int                 failedImageRes = R.drawable.img_network_broken;
    View.OnClickListener        clickListener;
    /**
     * Created in the field initializer, so it already exists when the constructor calls initView.
     */
    private View.OnClickListener retryListener  = new LoadingViewClickListener(this);
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LoadingView);
        loadingTip  = a.getString(R.styleable.LoadingView_loadingTip);
        transparent = a.getBoolean(R.styleable.LoadingView_loadingTransparent, false);
        useProgressView = a.getBoolean(R.styleable.LoadingView_loadingUseProgress, false);
        emptyTip    = a.getString(R.styleable.LoadingView_loadingTipEmpty);
        a.recycle();
        View view = LayoutInflater.from(context).inflate(R.layout.loading_view, null);
        if(transparent)
            view.setBackgroundColor(getResources().getColor(R.color.trans));
        dialogView = (RelativeLayout) view.findViewById(R.id.dialog_view);
        loadingTipView = (TextView) view.findViewById(R.id.loadingTip);
        loadingView = view.findViewById(R.id.vg_loading);
        emptyExtraLayout = (RelativeLayout) view.findViewById(R.id.rl_empty_extra);
        loadingProgress = (MaterialProgressView) view.findViewById(R.id.loading_top);
        // Both loading indicators start hidden, so nothing shows loading until showLoading or
        // setState(0) runs.
        loadingView.setVisibility(GONE);
        loadingProgress.setVisibility(GONE);
        emptyView     = view.findViewById(R.id.vg_empty);
        emptyTextView = (TextView)view.findViewById(R.id.tv_empty);
        emptyImage    = (ImageView)view.findViewById(R.id.iv_empty);
        if(!TextUtils.isEmpty(loadingTip))
            loadingTipView.setText(loadingTip);
        // A missing or empty loadingTipEmpty falls back to the load_empty string; showEmpty
        // repeats the same choice.
        if(!TextUtils.isEmpty(emptyTip))
            emptyTextView.setText(emptyTip);
        else
            emptyTextView.setText(R.string.load_empty);
        view.setOnClickListener(retryListener);
        addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // This class's own setOnClickListener only clears clickListener here; the retry listener
        // on the child is untouched.
        setOnClickListener(null);
    }

    public void showEmpty() {
        emptyImage.setImageResource(emptyImageRes);
        emptyView.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        loadingProgress.setVisibility(GONE);
        if(!TextUtils.isEmpty(emptyTip))
            emptyTextView.setText(emptyTip);
        else
            emptyTextView.setText(R.string.load_empty);
        // The extra empty-state layout shows only in the empty state; showFailed hides it.
        emptyExtraLayout.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        state = 1;
    }

    public void setState(int state) {
        // Values outside 0 to 3 fall through the switch and change nothing.
        switch (state) {
            case 0:
                showLoading();
                break;
            case 1:
                showEmpty();
                break;
            case 2:
                showFailed();
                break;
            case 3:
                hide();
                break;
        }
    }

    public void showFailed() {
        emptyImage.setImageResource(failedImageRes);
        emptyView.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        loadingProgress.setVisibility(GONE);
        // The failed text is always load_failed, whatever loadingTipEmpty holds.
        emptyTextView.setText(R.string.load_failed);
        emptyExtraLayout.setVisibility(GONE);
        setVisibility(VISIBLE);
        state = 2;
    }

    public void showLoading() {
        emptyView.setVisibility(GONE);
        if (useProgressView) {
            loadingProgress.setVisibility(VISIBLE);
            loadingView.setVisibility(GONE);
        } else {
            loadingView.setVisibility(VISIBLE);
            loadingProgress.setVisibility(GONE);
        }
        setVisibility(VISIBLE);
        state = 0;
    }

    public void hide() {
        emptyView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        loadingProgress.setVisibility(GONE);
        setVisibility(GONE);
        state = 3;
    }

    public void setBackgroundColor(int color) {
        // Colours the inner dialog_view rather than this layout.
        dialogView.setBackgroundColor(color);
    }

    public void setOnClickListener(OnClickListener listener) {
        // Stored only and not attached to any view.
        this.clickListener = listener;
    }
}
