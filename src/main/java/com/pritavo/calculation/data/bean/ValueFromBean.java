/*
 * Points a value at a table by key, using horizontal, vertical and third expressions; each starts
 * as an empty string.
 */
package com.pritavo.calculation.data.bean;

public class ValueFromBean extends BaseBean {

    //对应的表名或关键字  一般填入表名
    public String table_key = "";

    //横向表达式
    public String horizontal_expression = "";

    //纵向表达式
    public String vertical_expression = "";
    public String third_expression = "";
}
