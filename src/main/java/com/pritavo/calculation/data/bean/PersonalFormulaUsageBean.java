/*
 * Records how many times a formula set was used and when it was last used.
 */
package com.pritavo.calculation.data.bean;

public class PersonalFormulaUsageBean extends BaseBean {
    public String formula_set_name;
    public int formula_set_id;
    public int usage_count;
    public long last_use_time;
}
