/*
 * Custom view that draws two strings on one baseline: the left one in namePaint and the right one
 * directly after it in valuePaint. Colors and sizes come from styleable attributes, with fallback
 * defaults. setTexts stores both strings and requests a redraw. onDraw measures the left string to
 * know where the right one starts.
 */
package com.pritavo.calculation.calculate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.byengineering.calculation.R;
import com.pritavo.calculation.common.util.DisplayInfo;

/**
 * @description 变量取值view
 **/
public class VariateNameView extends View {
    private String leftText;
    private String rightText;
    private int leftTextColor;
    private int rightTextColor;
    private float leftTextSize;
    private float rightTextSize;
    private int textPadding;
    private Context context;
    private Paint namePaint;
    private Paint valuePaint;

    /**
     * The three-argument constructor does all the setup.
     */
    public VariateNameView(Context context) {
        this(context, null);
        this.context = context;
    }

    public VariateNameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public VariateNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // 获取自定义控件属性值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ad);
        leftTextColor = typedArray.getColor(R.styleable.ad_vnColorLeft, getResources().getColor(R.color.color_text));
        rightTextColor = typedArray.getColor(R.styleable.ad_vnColorRight, getResources().getColor(R.color.color_text));
        // getDimension fallbacks are raw pixels, so the defaults are 16 px and 10 px, not sp.
        leftTextSize = typedArray.getDimension(R.styleable.ad_vnSizeLeft, 16f);
        rightTextSize = typedArray.getDimension(R.styleable.ad_vnSizeRight, 10f);
        typedArray.recycle();

        //实例化画笔
        initPaints();
    }

    private void initPaints() {
        // Both strings are drawn 2 dp above the computed baseline.
        textPadding = DisplayInfo.dpToPx(2f);
        //左侧字体画笔
        namePaint = new Paint();
        namePaint.setColor(leftTextColor);
        namePaint.setAntiAlias(true);
        namePaint.setTextSize(leftTextSize);

        //右侧字体画笔
        valuePaint = new Paint();
        valuePaint.setColor(rightTextColor);
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(rightTextSize);
    }

    /**
     * Returns {width, text size}. The width is the sum of each character's width rounded up, so
     * three characters of 7.2, 7.2 and 4.1 give 8+8+5=21. Null text gives a width of 0.
     */
    private int[] measureText(Paint paint, String text) {
        int[] results = new int[2];
        int fontSpacing = (int) paint.getTextSize();
        int totalWidth = 0;
        int size = text == null ? 0 : text.length();
        for (int i = 0; i < size; i++) {
            float[] widths = new float[1];
            String str = String.valueOf(text.charAt(i));
            paint.getTextWidths(str, widths);
            int letterWidth = (int) Math.ceil(widths[0]);
            totalWidth = totalWidth + letterWidth;
        }
        results[0] = totalWidth;
        results[1] = fontSpacing;
        return results;
    }

    public void setTexts(String leftText, String rightText) {
        this.leftText = leftText;
        this.rightText = rightText;
        postInvalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] results = measureText(namePaint, leftText);
        // Baseline = half the view height plus half the left text size. With a height of 60 and
        // size 16 that is 30+8=38, before the 2 dp padding is subtracted.
        int yPoint = (getHeight() / 2) + (results[1] / 2);
        if (!TextUtils.isEmpty(leftText)) {
            canvas.drawText(leftText, 0, yPoint - textPadding, namePaint);
        }
        if (!TextUtils.isEmpty(rightText)) {
            // The right text starts at the measured left width, which uses namePaint. With an
            // empty left text it starts at x=0.
            canvas.drawText(rightText, results[0], yPoint - textPadding, valuePaint);
        }
    }
}
