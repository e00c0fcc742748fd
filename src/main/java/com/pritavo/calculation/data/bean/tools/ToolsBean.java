package com.pritavo.calculation.data.bean.tools;

import com.pritavo.calculation.data.bean.BaseBean;

/**
 * One tool entry: a display name and a local drawable for its cover.
 */
public class ToolsBean extends BaseBean {
    public String name;
    /**
     * Drawable resource id of the cover.
     */
    public int pic_id;
}
