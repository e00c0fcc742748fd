/*
 * Holds a condition expression together with its type string and range text.
 */
package com.pritavo.calculation.data.bean;

public class ConditionBean extends BaseBean {
    public String condition_exp;
    public String type_str;
    public String range;
}
