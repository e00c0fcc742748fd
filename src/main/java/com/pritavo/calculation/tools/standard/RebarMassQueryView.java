/*
 * Draws a three-column table of rebar diameter, area and mass with one row per entry loaded at
 * construction. standardItems keeps the base values and displayItems holds copies whose area
 * setMultiple rescales; onDraw reads only displayItems and the current multiple. onMeasure sets
 * the height from the row count, and text widths cached on each item let onDraw center text with
 * plain arithmetic.
 */
package com.pritavo.calculation.tools.standard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.byengineering.calculation.R;
import com.pritavo.calculation.common.CommonUtils;
import com.pritavo.calculation.common.util.DisplayInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 钢筋重量查询view
 */
public class RebarMassQueryView extends View {

    /**
     * Base values that are not changed after loading; setMultiple always scales from these, so
     * repeated calls do not compound.
     */
    private ArrayList<RebarItem> standardItems = new ArrayList<>();
    private ArrayList<RebarItem> displayItems = new ArrayList<>();

    /**
     * Package-private because each RebarItem measures its text with this paint in its constructor.
     */
    Paint textPaint;

    private Paint linePaint;

    /**
     * Bar count applied to the area column; at 1, areas are shown as plain float text.
     */
    private int multiple = 1;

    private int lineWidth;
    private int textHeight;
    private int rowHeight;

    private int textY;
    private int lineY;
    private int columnWidth;

    private DecimalFormat decimalFormat;


    public RebarMassQueryView(Context context) {
        super(context);
        initPaints();
    }

    public RebarMassQueryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {

        lineWidth = DisplayInfo.dpToPx(1);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getResources().getColor(R.color.gray1));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(DisplayInfo.dpToPx(15));

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(getResources().getColor(R.color.light_grey_line));


        // The text size in pixels serves as the text height when each row's baseline is placed.
        textHeight = (int) textPaint.getTextSize();

        rowHeight = DisplayInfo.dpToPx(30);

        decimalFormat = new DecimalFormat("#");

        // Has to come after the textPaint setup above, since every RebarItem measures its text
        // when it is built.
        loadItems();
    }

    /**
     * Each entry goes into standardItems and a copy into displayItems, so both lists keep the same
     * length and order and index i names the same row in each.
     */
    private void loadItems() {
        RebarItem item6 = new RebarItem(this, 6, 28.3f, 0.222f);
        standardItems.add(item6);
        displayItems.add(item6.copy());

        RebarItem item6P5 = new RebarItem(this, 6.5f, 33.2f, 0.261f);
        standardItems.add(item6P5);
        displayItems.add(item6P5.copy());

        RebarItem item8 = new RebarItem(this, 8, 50.3f, 0.395f);
        standardItems.add(item8);
        displayItems.add(item8.copy());

        RebarItem item8P2 = new RebarItem(this, 8.2f, 52.8f, 0.415f);
        standardItems.add(item8P2);
        displayItems.add(item8P2.copy());

        RebarItem item10 = new RebarItem(this, 10, 78.5f, 0.617f);
        standardItems.add(item10);
        displayItems.add(item10.copy());

        RebarItem item12 = new RebarItem(this, 12, 113.1f, 0.888f);
        standardItems.add(item12);
        displayItems.add(item12.copy());

        RebarItem item14 = new RebarItem(this, 14, 153.9f, 1.209f);
        standardItems.add(item14);
        displayItems.add(item14.copy());

        RebarItem item16 = new RebarItem(this, 16, 201.1f, 1.580f);
        standardItems.add(item16);
        displayItems.add(item16.copy());

        RebarItem item18 = new RebarItem(this, 18, 254.5f, 1.999f);
        standardItems.add(item18);
        displayItems.add(item18.copy());

        RebarItem item20 = new RebarItem(this, 20, 314.2f, 2.468f);
        standardItems.add(item20);
        displayItems.add(item20.copy());

        RebarItem item22 = new RebarItem(this, 22, 380.1f, 2.986f);
        standardItems.add(item22);
        displayItems.add(item22.copy());

        RebarItem item25 = new RebarItem(this, 25, 490.9f, 3.856f);
        standardItems.add(item25);
        displayItems.add(item25.copy());

        RebarItem item28 = new RebarItem(this, 28, 615.8f, 4.837f);
        standardItems.add(item28);
        displayItems.add(item28.copy());

        RebarItem item32 = new RebarItem(this, 32, 804.2f, 6.318f);
        standardItems.add(item32);
        displayItems.add(item32.copy());

        RebarItem item36 = new RebarItem(this, 36, 1017.9f, 7.996f);
        standardItems.add(item36);
        displayItems.add(item36.copy());

        RebarItem item40 = new RebarItem(this, 40, 1256.6f, 9.872f);
        standardItems.add(item40);
        displayItems.add(item40.copy());
    }

    public void setMultiple(int multiple) {
        // An unchanged count returns early with no redraw.
        if (this.multiple != multiple) {

            this.multiple = multiple;
            for (int i = 0; i < displayItems.size(); i++) {
                RebarItem item = displayItems.get(i);

                if (multiple == 1) {
                    item.area = standardItems.get(i).area;
                } else {
                    // With multiple 3, the first row's 28.3 becomes about 84.9, which the #
                    // pattern shows as 85.
                    item.area = standardItems.get(i).area * multiple;
                }

                // 重新计算面积的字体宽度
                if (multiple == 1) {
                    // The width is measured again with the same formatting onDraw uses for this
                    // multiple; otherwise the centered text would be off center.
                    item.areaWidth = CommonUtils.measureTextWidth(textPaint, String.valueOf(item.area));
                } else {

                    item.areaWidth = CommonUtils.measureTextWidth(textPaint, decimalFormat.format(item.area));
                }
            }
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Three equal columns after subtracting five line widths; width 1080 with lineWidth 3
        // gives (1080 - 15) / 3 = 355.
        columnWidth = (getWidth() - lineWidth * 5) / 3;

        for (int i = 0; i < displayItems.size(); i++) {
            // Row i's bottom rule sits below i earlier rules and i + 1 row heights; with rowHeight
            // 90 and lineWidth 3, row 0's rule is at 90 and row 1's at 183.
            lineY = lineWidth * i + (i + 1) * rowHeight;
            canvas.drawLine(0, lineY, getWidth(), lineY, linePaint);

            // The baseline goes half a text height below the row's middle so the digits sit
            // roughly centered.
            textY = lineY - rowHeight / 2 + textHeight / 2;

            String text1 = String.valueOf(displayItems.get(i).diameter);
            // Each value is centered by subtracting half its cached width from its column's center
            // x.
            canvas.drawText(text1, lineWidth + columnWidth / 2 - displayItems.get(i).diameterWidth / 2, textY, textPaint);

            if (multiple == 1) {
                String text2 = String.valueOf(displayItems.get(i).area);
                canvas.drawText(text2, getWidth() / 2 - displayItems.get(i).areaWidth / 2, textY, textPaint);
            } else {

                String text2 = decimalFormat.format(displayItems.get(i).area);
                canvas.drawText(text2, getWidth() / 2 - displayItems.get(i).areaWidth / 2, textY, textPaint);
            }

            String text3 = String.valueOf(displayItems.get(i).mass);
            canvas.drawText(text3, getWidth() - columnWidth / 2 - lineWidth - displayItems.get(i).massWidth / 2, textY, textPaint);
        }

        // Vertical rules run from the top to the last row's rule, using the lineY left by the
        // loop; the outer two are moved in by half a line width so they stay inside the view.
        canvas.drawLine(lineWidth / 2, 0, lineWidth / 2, lineY, linePaint);
        canvas.drawLine(lineWidth * 2 + columnWidth, 0, lineWidth * 2 + columnWidth, lineY, linePaint);
        canvas.drawLine(lineWidth * 3 + columnWidth * 2, 0, lineWidth * 3 + columnWidth * 2, lineY, linePaint);
        canvas.drawLine(getWidth() - lineWidth / 2, 0, getWidth() - lineWidth / 2, lineY, linePaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured size from super is replaced: the width comes from the spec, and the height
        // is row height plus one rule per entry plus 30dp, so 16 entries at 90 and 3 pixels give
        // 16 × 93 pixels plus 30dp.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 用我们自定义的尺寸来给view设置长度和宽度
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                (rowHeight + lineWidth) * standardItems.size() + DisplayInfo.dpToPx(30));

    }
}
