package com.pritavo.calculation.data.bean.mine;

import com.pritavo.calculation.data.bean.BaseBean;

/**
 * Row type of MineAdapter; no field is read.
 */
public class MineBean extends BaseBean {
}
