package com.pritavo.calculation.data.bean;

import java.util.ArrayList;

/**
 * Recursive: each item is itself a SelectionNodeBean, so options can nest to any depth.
 */
public class SelectionNodeBean extends BaseBean {
    //选项之间是否是单选
    public int is_single;

    //值的名字
    public String name;

    //选项的值
    public ArrayList<SelectionNodeBean> items = new ArrayList<>();

    //选中值带出的数值
    public String value;

    //带出值对应的单位
    public String desc;

    //值的类型
    public String type_str;
}
