/*
 * Holds a numeric range whose two bounds each have a contain flag defaulting to true.
 */
package com.pritavo.calculation.data.bean;

public class RangeValueBean extends BaseBean {

    //最小值
    public double minValue;

    //最小值是否被约束
    public boolean minContain = true;

    //最大值
    public double maxValue;

    //最大值是否被约束
    public boolean maxContain = true;
}
