/*
 * Describes one formula expression: its key, type and text, the opposite min and max expressions,
 * a default value and default key, an optional condition, a value source, and a list of special
 * expressions. The value source and the special list start non-null, while condition starts null.
 */
package com.pritavo.calculation.data.bean;

import java.util.ArrayList;

public class ExpressionBean extends BaseBean {

    //表达式ID
    public String cal_key;

    //表达式类型 0 普通表达式 1把某个值带入表达式
    public int cal_type;

    //表达式
    public String expression;

    //反算时求解的值的 key，由选择反算值时设置
    public String opposite_cal_key;

    //相反表达式
    public String opposite_min_exp;
    public String opposite_max_exp;

    //取值不能等于和小于等于的默认值
    public double default_value;

    //不能等于或取值范围的默认表达式
    public String default_cal_key;

    //表达式对应的条件
    public ConditionBean condition;

    //值的来源
    public ValueFromBean value_from = new ValueFromBean();

    public ArrayList<SpecialExpressionBean> special_exps = new ArrayList<>();
}
