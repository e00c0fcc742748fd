/*
 * Describes one formula value: its key, name, description and hint, its units, how it is obtained,
 * its preset value, its range, and the option lists that can supply it. Only the unit list starts
 * empty. Both selection lists and value_from start null, so readers must check them before use.
 * The hint and preset value start as empty strings.
 */
package com.pritavo.calculation.data.bean;

import java.util.ArrayList;

public class ValueBean extends BaseBean{

    public String key;

    //计算结构的单位值
    public ArrayList<ValueUnitBean> unit = new ArrayList<>();

    //值的类型  1 表示由上面的表达式算出的结果 ，2表示由下面的表达式算出的结果， 默认由用户输入
    public int value_type;

    //预制的值，如果点击计算的时候，预制值不为空的话就采用预制值， 否则就采用上面的表达式计算值
    public String default_value="";

    //值的取值范围
    public String value_range;

    //值的提示
    public String hint="";

    //值的描述
    public String desc;

    //值对应的选择
    public  ArrayList<SelectionBean> selection;

    //值对应选项的分类  特殊表述
    public ArrayList<SelectionNodeBean> selection_1;

    public String select_type_str="";
    //值的名称
    public String name;

    public String calculate_num="";

    public String sub;

    public String opposite_min_exp;

    public String opposite_max_exp;

    public String temp_cal_status;

    public String cal_status;

    //值的来源
    public ValueFromBean value_from;

    public String detail;
    public String detail_url;
}
