/*
 * ImageView that hosts a MaterialProgressDrawable as its only image. Its public image setters are
 * overridden to do nothing, so only this class puts the drawable in place through super. Each
 * onLayout sizes the drawable from the view's shorter side, adds an oval shadow background when
 * there is no background, and starts the animation if the view is visible. setVisibility and the
 * attach and detach callbacks keep the drawable's visibility and running state in line with the
 * view's. Before Lollipop, the shadow is drawn in software and onMeasure grows the view to fit it.
 */
package com.pritavo.calculation.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.byengineering.calculation.R;

public class MaterialProgressView extends ImageView {

    private MaterialProgressDrawable       progressDrawable;
    private ShapeDrawable                  shapeDrawable;
    private Animation.AnimationListener    animationListener;

    private int                            color;
    private int                            defaultColor;
    private int                            colors[] = {Color.BLACK};
    private int                            radius;
    private int                            strokeWidth;
    private int                            arrowWidth  =  -1;
    private int                            arrowHeight =  -1;
    private int                            shadowOffsetX = 0;
    private int                            shadowOffsetY = 0;
    private int                            shadowRadius;
    private int                            diameter;
    private boolean                        useShadow = true;

    public MaterialProgressView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MaterialProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MaterialProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        color = 0xFFFAFAFA;
        defaultColor = 0xFFFAFAFA;
        colors = new int[]{defaultColor};
        radius = -1;
        // 3 dp in pixels, truncated: a density of 2.75 gives 8.
        strokeWidth = (int) (getContext().getResources().getDisplayMetrics().density * 3);
        progressDrawable = new MaterialProgressDrawable(getContext(), this);
        // Replaces the single default colour with the color_icon resource; progressDrawable
        // already exists here, so the colours reach it.
        setColors(getResources().getColor(R.color.color_icon));
        super.setImageDrawable(progressDrawable);
    }

    private boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public void setColors(int ...colors) {
        // The array is also kept in colors so that every onLayout can pass it to the drawable
        // again.
        this.colors = colors;
        if(progressDrawable != null)
            progressDrawable.setColors(colors);
    }

    @Override
    public int getVisibility() {
        return super.getVisibility();
    }

    /**
     * Empty and final, so callers and subclasses cannot swap out the progress drawable this way.
     */
    @Override
    public final void setImageResource(int resId) {

    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        // animationListener receives the view's current animation when it starts and ends.
        if (animationListener != null)
            animationListener.onAnimationEnd(getAnimation());
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (animationListener != null)
            animationListener.onAnimationStart(getAnimation());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(progressDrawable != null) {
            // Only stops the animation and syncs visibility; the restart happens in onLayout when
            // the view is visible.
            progressDrawable.stop();
            progressDrawable.setVisible(getVisibility() == VISIBLE, false);
            requestLayout();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(progressDrawable != null) {
            progressDrawable.stop();
            progressDrawable.setVisible(false, false);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float density = getContext().getResources().getDisplayMetrics().density;
        diameter = Math.min(getMeasuredWidth(),getMeasuredHeight());
        if(diameter <= 0) {
            // With nothing measured yet, the drawable falls back to a 56 dp diameter, for example
            // 168 px at density 3.
            diameter = (int) (density * 56);
        }

        // The shadow background is built only while no background is set, so once
        // setBackgroundDrawable below has run, later layouts skip this block.
        if(getBackground() == null && useShadow) {
            int shadowYOffset = (int) (density * 1.75f);
            int shadowXOffset = (int) (density * shadowOffsetX);
            shadowRadius = (int) (density * 3.5f);
            if(isLollipopOrLater()) {
                shapeDrawable = new ShapeDrawable(new OvalShape());
                // From Lollipop on, the shadow comes from a 4 dp elevation under a plain oval.
                ViewCompat.setElevation(this, 4.0f * density);
            } else {
                ShadowOvalShape oval = new ShadowOvalShape(this, shadowRadius, diameter - shadowRadius * 2);
                shapeDrawable = new ShapeDrawable(oval);
                // Shadow layers on shapes need a software layer here, and padding of shadowRadius
                // keeps the circle within the shadow's room. At density 2 this gives shadowRadius
                // 7, a y offset of 3 and an oval 14 px narrower than diameter.
                ViewCompat.setLayerType(this, LAYER_TYPE_SOFTWARE, shapeDrawable.getPaint());
                shapeDrawable.getPaint().setShadowLayer(shadowRadius, shadowXOffset, shadowYOffset, 0x1E000000);
                int padding = shadowRadius;
                setPadding(padding, padding, padding, padding);
            }
            shapeDrawable.getPaint().setColor(color);
            setBackgroundDrawable(shapeDrawable);
        }

        progressDrawable.setBackgroundColor(color);
        progressDrawable.setColors(colors);
        // Without a set radius, the ring radius is (diameter - 2*strokeWidth)/4 in integer math
        // before the cast: at density 3, 168 and 9 give 150/4 = 37. The arrow defaults to 4 and 2
        // stroke widths, 36 by 18 px.
        progressDrawable.setSizeParameters(diameter, diameter, radius <= 0 ?
                (double) ((diameter - 2 * strokeWidth) / 4) : radius,
                strokeWidth, arrowWidth < 0 ? strokeWidth * 4 : arrowWidth,
                arrowHeight < 0 ? strokeWidth * 2 : arrowHeight);

        // ImageView ignores a repeated call with the same drawable, so clearing it first makes the
        // view take up the new size parameters.
        super.setImageDrawable(null);
        super.setImageDrawable(progressDrawable);
        progressDrawable.setAlpha(0XFF);
        // start runs on every layout pass while the view is visible.
        if(getVisibility() == VISIBLE) {
            progressDrawable.start();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(!isLollipopOrLater())
            setMeasuredDimension(getMeasuredWidth() + shadowRadius * 2, getMeasuredHeight() + shadowRadius * 2);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Recolours only a ShapeDrawable background; without one the call does nothing. The color
        // field that onLayout gives the drawable stays as it was.
        if(getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable)getBackground()).getPaint().setColor(color);
        }
    }

    @Override
    public final void setImageDrawable(Drawable drawable) {
    }

    @Override
    public final void setImageURI(Uri uri) {
        super.setImageURI(uri);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if(progressDrawable != null) {
            progressDrawable.setVisible(visibility == VISIBLE, false);
            if(visibility != VISIBLE) {
                progressDrawable.stop();
            } else {
                // A running animation is stopped first, so each call while visible stops and then
                // starts it again.
                if(progressDrawable.isRunning()) {
                    progressDrawable.stop();
                }
                progressDrawable.start();
            }
        }
    }
}
