/*
 * Plain holder of public fields for one formula set's heat, heat description and usage count;
 * defaults are zero or an empty string.
 */
package com.pritavo.calculation.data.bean.syn;

import com.pritavo.calculation.data.bean.BaseBean;

/**
 * 公式集的热度和使用次数，也是FormulaInfo表的一行
 */
public class FormulaInfoDataBean extends BaseBean {
    public int dataBase_id;         // 数据库中的id
    public int formula_set_id;
    public int heat;                // 热度
    public String heat_desc = "";
    public int usage_count = 0;
    public long update_time;        // 最后更新时间
}
