/*
 * Response wrapper that nests the formula-set and coefficient lists in a DataBean; data and both
 * lists start as empty objects rather than null.
 */
package com.pritavo.calculation.data.bean.syn;

import com.pritavo.calculation.data.bean.CoefficientBean;
import com.pritavo.calculation.data.bean.FormulaSetBean;
import com.pritavo.calculation.data.bean.RespStatusResultBean;

import java.util.ArrayList;

/**
 * 公式集同步结果 (formula/list)
 */
public class FormulaSetSynBean extends RespStatusResultBean {
    public DataBean data = new DataBean();

    /**
     * Static, so it can be created without an enclosing response instance.
     */
    public static class DataBean {
        public ArrayList<FormulaSetBean> formulas = new ArrayList<>();
        public ArrayList<CoefficientBean> coefficients = new ArrayList<>();
    }
}
