/*
 * Holds one news item: id, type, layout, title, content, cover list, source and source url, and a
 * timestamp with its display string. It does not extend BaseBean.
 */
package com.pritavo.calculation.data.bean.information;

import java.util.ArrayList;

public class NewsItemBean {

    public int id;
    public String type;
    public String layout_type;   //0 横版,1 3图竖版,2纯文字
    public String title;
    public String content;
    public ArrayList<String> cover;   //合成字符串的格式为：url,width,height;url,width,height;url,width,height
    public String sourceUrl;       //来源url
    public String source;
    public long timestamp;
    public String timeStr;
}
