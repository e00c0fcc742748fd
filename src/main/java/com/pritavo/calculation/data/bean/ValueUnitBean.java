/*
 * Describes one unit for a value: its name, a default flag and a conversion expression.
 */
package com.pritavo.calculation.data.bean;

public class ValueUnitBean extends BaseBean{

    //单位名称
    public String name;

    //是否是默认值
    public int is_default;

    //转换表达式 转换到为标准单位需要乘以的系数
    public String transform;
}
