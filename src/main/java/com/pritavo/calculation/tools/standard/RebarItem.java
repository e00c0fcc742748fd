/*
 * One row of the rebar table: diameter, area and mass, plus each value's text width in pixels,
 * measured once with the owner's textPaint so drawing can center the text without measuring.
 */
package com.pritavo.calculation.tools.standard;

import com.pritavo.calculation.common.CommonUtils;

class RebarItem {

    public int diameterWidth;
    public int areaWidth;
    public int massWidth;

    public float diameter;
    public float area;
    public float mass;

    final RebarMassQueryView owner;

    RebarItem(RebarMassQueryView owner, float diameter, float area, float mass) {
        this.owner = owner;
        this.diameter = diameter;
        this.area = area;
        this.mass = mass;

        diameterWidth = CommonUtils.measureTextWidth(owner.textPaint, String.valueOf(diameter));
        areaWidth = CommonUtils.measureTextWidth(owner.textPaint, String.valueOf(area));
        massWidth = CommonUtils.measureTextWidth(owner.textPaint, String.valueOf(mass));
    }

    /**
     * Builds a new item from the same values and measures its widths again, so changes to the copy
     * leave the original untouched.
     */
    public RebarItem copy() {
        return new RebarItem(owner, diameter, area, mass);
    }
}
