package com.pritavo.calculation.data.bean;

/**
 * 计算特殊表达式，根据某些特殊条件，使用特定的表达式计算
 * 注意：
 * 1.全局范围的最大值最小值，请放在公式的最大最小值属性中，而不是特殊表达。
 * 2.如果程序进入此表达式计算，则代表已获得一个独立的表达值，不能再另外计算最大最小值
 * 3.特殊条件判断，程序会按顺序判断每一个特殊表达式，所以请将这个表达式中的条件与另一个互
 *     为相反的条件，并将反条件放在第一个表达式中，例如：
 *     <100, 1.1
 *     >=100,1.5
 *     注意：不能写  >100,1.1, >=100,1.5
 */
public class SpecialExpressionBean extends BaseBean {

    //表达式ID
    public String cal_key;

    //表达式类型 0 普通表达式 1把某个值带入表达式
    public int cal_type;

    //表达式
    public String expression;

    //相对表达式
    public String opposite_min_exp;

    public String opposite_max_exp;

    //表达式对应的条件
    public ConditionBean condition;

    //值的来源
    public ValueFromBean value_from = new ValueFromBean();
}
