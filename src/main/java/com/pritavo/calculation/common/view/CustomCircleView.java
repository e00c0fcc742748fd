/*
 * Draws a filled, anti-aliased circle centred in the view, with a radius of half the view's
 * shorter side. Its colour comes from the circleColor attribute, red by default, or from setColor
 * later. When circleShowIcon is true, each draw also decodes a bitmap and places its top-left
 * corner where the circle meets its upper-left 45-degree diagonal.
 */
package com.pritavo.calculation.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.byengineering.calculation.R;

/**
 * 一个自定义控件，canvas画一个圆形。
 */
public class CustomCircleView extends View {
    private Context context;
    // 是否显示图标
    private boolean showIcon = false;
    private Paint paint = new Paint();
    private int color;

    public CustomCircleView(Context context) {
        this(context, null);
        this.context = context;
    }

    public CustomCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public CustomCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomCircleView);
        color = a.getColor(R.styleable.CustomCircleView_circleColor, Color.RED);
        showIcon = a.getBoolean(R.styleable.CustomCircleView_circleShowIcon, false);
        a.recycle();
    }

    // 画图标
    private void drawIcon(Canvas canvas, float cx, float cy) {
        // The bitmap is decoded on every draw and recycled right after drawing, so no bitmap
        // outlives a single onDraw call.
        Bitmap icon = null;
        if (showIcon) {// 目前只有一个图标
            icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.btn_ic_ok_w);
        }
        if (icon != null) {
            canvas.drawBitmap(icon, cx, cy, paint);
            icon.recycle();
        }
    }

    /**
     * 设置颜色，刷新界面
     */
    public void setColor(int color) {
        this.color = color;
        // postInvalidate queues the redraw on the UI thread, so setColor may be called from other
        // threads.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cx = this.getWidth() / 2;
        int cy = this.getHeight() / 2;
        // 用较小的圆形边界大小做圆心半径
        int width = Math.min(cx, cy);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(width);
        paint.setAntiAlias(true);
        canvas.drawCircle(cx, cy, width, paint);
        // Stepping back r/√2 on both axes reaches the circle's upper-left diagonal point. A
        // 200×100 view gives cx=100, cy=50 and r=50, so the icon starts near (64.6, 14.6).
        drawIcon(canvas, (float) (cx - width / Math.sqrt(2)), (float) (cy - width / Math.sqrt(2)));
    }
}
