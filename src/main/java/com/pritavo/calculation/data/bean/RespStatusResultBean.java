/*
 * Serves as the base response: a status that defaults to 0 and a description that defaults to
 * empty.
 */
package com.pritavo.calculation.data.bean;

public class RespStatusResultBean extends BaseBean {

    //状态
    public int status = 0;

    //结果描述
    public String desc = "";
}
