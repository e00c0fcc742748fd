/*
 * Holds one formula detail entry: a description and a picture reference.
 */
package com.pritavo.calculation.data.bean;

public class FormulaDetailsBean extends BaseBean {
    public String desc;
    public String pic;
}
