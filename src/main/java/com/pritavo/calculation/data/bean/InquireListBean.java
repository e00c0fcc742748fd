/*
 * Extends the status-and-description response with an item list. Each item carries name,
 * description, cover, data and url strings.
 */
package com.pritavo.calculation.data.bean;

import java.util.ArrayList;

public class InquireListBean extends RespStatusResultBean {
   public ArrayList<InquireItemBean> data = new ArrayList<>();

    public static class InquireItemBean {
        public String name;
        public String desc;
        public String cover;
        public String data;
        public String url;
    }
}
