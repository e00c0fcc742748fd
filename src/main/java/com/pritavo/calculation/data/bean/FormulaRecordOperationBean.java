/*
 * Wraps a formula with a title, which starts empty, and a checked flag.
 */
package com.pritavo.calculation.data.bean;

public class FormulaRecordOperationBean extends BaseBean{
      public FormulaBean formulaBean;
      public boolean isChecked = false; //是否选中
    public String title = "";
}
