/*
 * A response that carries one news item alongside the inherited status and description.
 */
package com.pritavo.calculation.data.bean.information;

import com.pritavo.calculation.data.bean.RespStatusResultBean;

public class NewsDetailBean extends RespStatusResultBean {
    public NewsItemBean data = new NewsItemBean();
}
