/*
 * Describes one formula through its id, name and description, its detail entries, its expressions
 * and its values; all three lists start empty.
 */
package com.pritavo.calculation.data.bean;

import java.util.ArrayList;

public class FormulaBean extends BaseBean {

    //公式ID
    public int id;

    //公式名字
    public String name;

    //公式描述
    public String desc;

    //公式详情
    public ArrayList<FormulaDetailsBean> formula_details = new ArrayList<>();

    //公式表达式
    public ArrayList<ExpressionBean> expressions = new ArrayList<>();

    //公式的值
    public ArrayList<ValueBean> values =  new ArrayList<>();
}
