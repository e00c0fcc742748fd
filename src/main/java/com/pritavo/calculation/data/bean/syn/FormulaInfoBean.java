/*
 * Response wrapper whose data list, empty until filled, carries FormulaInfoDataBean entries.
 */
package com.pritavo.calculation.data.bean.syn;

import com.pritavo.calculation.data.bean.RespStatusResultBean;

import java.util.ArrayList;

/**
 * 公式信息同步结果 (formula/common/formula_info)
 */
public class FormulaInfoBean extends RespStatusResultBean {
    public ArrayList<FormulaInfoDataBean> data = new ArrayList<>();
}
