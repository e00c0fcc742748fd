/*
 * Gives every bean JSON conversion through Gson: a static parser into a chosen subclass, and an
 * instance serializer.
 */
package com.pritavo.calculation.data.bean;

import com.google.gson.Gson;

public class BaseBean {
    public static <T extends BaseBean> T gsonToBean(String gsonString, Class<T> cls) {
        return new Gson().fromJson(gsonString, cls);
    }

    public String beanToGson() {
        String json = new Gson().toJson(this);
        // A serialized result of "null" is returned as an empty string rather than as that text.
        if (json == null || json.equals("null")) {
            return "";
        } else {
            return json;
        }
    }
}
