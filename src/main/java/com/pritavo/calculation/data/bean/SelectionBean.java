/*
 * Describes an option group for a value: a single-choice flag, a name, the options themselves, and
 * the value, unit and type that a choice brings out.
 */
package com.pritavo.calculation.data.bean;

import java.util.ArrayList;

public class SelectionBean extends BaseBean{

    //选项之间是否是单选
    public int is_single;

    //值的名字
    public String name;

    //选项的值
    public ArrayList<SelectionItemBean> items = new ArrayList<>();

    //选中值带出的数值
    public String value;

    //带出值对应的单位
    public String desc;

    //值的类型
    public String type_str;

    /**
     * An inner, non-static class, so creating an option in code needs an enclosing SelectionBean.
     * Each option's select_count starts at 0 and can be checked against its max_count.
     */
    public class SelectionItemBean {

        //选项的名称
        public String name;

        //选名称对应的名字
        public String desc;

        //被选中的次数
        public int select_count;

        //可以被选中的次数
        public int max_count;

        //被选中后需要带入的值的表达式
        public String base_value;

        public SelectionItemBean() {
            super();
            select_count = 0;
        }
    }
}
