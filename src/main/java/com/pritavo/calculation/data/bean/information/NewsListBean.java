/*
 * A response that carries a list of news items and an incry_count; its hasNext flag defaults to
 * false.
 */
package com.pritavo.calculation.data.bean.information;

import com.pritavo.calculation.data.bean.RespStatusResultBean;

import java.util.ArrayList;

public class NewsListBean extends RespStatusResultBean {
    public DataBean data = new DataBean();
    //客户端添加
    public boolean hasNext = false;

    public static class DataBean {
        public ArrayList<NewsItemBean> list = new ArrayList<>();
        public int incry_count = 0;
    }
}
