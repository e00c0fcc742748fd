/*
 * RelativeLayout that attaches a KeyboardVisibilityListener to its own global-layout events when
 * it is built. In onDraw it paints a white filled band across the full screen width, from the
 * bottom edge up to keyboardHeight plus 40dp. The band uses screen sizes from DisplayInfo, not
 * this view's own bounds.
 */
package com.pritavo.calculation.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.byengineering.calculation.R;
import com.pritavo.calculation.common.util.DisplayInfo;

public class CustomKeyboardRelativeLayout extends RelativeLayout {
    private Paint paint;
    KeyboardHeightListener listener;
    int keyboardHeight;
    boolean keyboardEnabled = true;
    public CustomKeyboardRelativeLayout(Context context) {
        super(context);
        init();
    }

    public CustomKeyboardRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        listenLayout(this);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(getResources().getColor(R.color.white));
        paint.setStyle(Paint.Style.FILL);
        // Default band height until changed; it sets where the white band's top edge falls in
        // onDraw.
        keyboardHeight = DisplayInfo.dpToPx(270.0F);
    }

    private void listenLayout(View view) {
        KeyboardVisibilityListener l = new KeyboardVisibilityListener(
                this, view);
        // The listener fires on every layout pass of the whole view tree, not only on passes that
        // lay out this layout.
        view.getViewTreeObserver().addOnGlobalLayoutListener(l);
    }


    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: if dpToPx yields 810 for keyboardHeight and 120 for 40dp on a 1920-pixel-high
        // screen, the band runs from y=990 to 1920.
        canvas.drawRect(new Rect(0, DisplayInfo.screenHeight - keyboardHeight -
                        DisplayInfo.dpToPx(40.0F),
                DisplayInfo.screenWidth, DisplayInfo.screenHeight), paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
