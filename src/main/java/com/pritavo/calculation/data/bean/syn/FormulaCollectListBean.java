/*
 * Response wrapper whose data field, an empty list until filled, holds integer formula-set ids.
 */
package com.pritavo.calculation.data.bean.syn;

import com.pritavo.calculation.data.bean.RespStatusResultBean;

import java.util.ArrayList;

/**
 * 用户收藏的公式集id列表 (formula/user/collect_list)
 */
public class FormulaCollectListBean extends RespStatusResultBean {
    public ArrayList<Integer> data = new ArrayList<>();
}
