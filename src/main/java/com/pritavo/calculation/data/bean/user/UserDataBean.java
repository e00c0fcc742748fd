package com.pritavo.calculation.data.bean.user;

import com.pritavo.calculation.data.bean.BaseBean;

/**
 * The account fields the server returns. sex, major and jobPosition default to -1, the value
 * UserAccountStore reads as "unset", so a field the JSON omits is not shown as 女 or array[0].
 */
public class UserDataBean extends BaseBean {

    /**
     * Strings default to empty, so any field that is never set reads as "" rather than null.
     */
    public String uid = "";
    public String avatar = "";
    public String nickname = "";
    public String phone = "";
    public String auth_token = "";
    public String email = "";
    //工作单位
    public String workUnit = "";

    public int sex = -1;
    public int vip_status = 0;
    public int vip_level = 0;
    public int major = -1;
    public int jobPosition = -1;
}
