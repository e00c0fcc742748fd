/*
 * Describes a formula set: its descriptive text, cover, update time, type, category and formulas,
 * plus collect, usage and heat figures. The multi_calc field is 0 for a single output and 1 for
 * several outputs. The database_id field marks the set during import.
 */
package com.pritavo.calculation.data.bean;

import java.util.ArrayList;

/**
 * 存储公式集数据
 */
public class FormulaSetBean extends BaseBean {
    public int id;
    public String name;
    public String desc;
    public String sub_desc;
    public String cover;
    public long update_time;        // 最后更新时间

    public int type;                // 类型
    public String category;        // 分类

    // 全部公式
    public ArrayList<FormulaBean> data = new ArrayList<>();

    // 数据库中存储的路径
    public String flag;
    public int collect = 0;
    public int usage_count = 0;
    public int heat;    //热度
    public String heat_desc = "";
    public int multi_calc; //单输出和多输出 0 是单个输出，1是多个输出

    public int database_id;          // 用于导入时的id标识

}
