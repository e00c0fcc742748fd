package com.pritavo.calculation.data.bean.user;

import com.pritavo.calculation.data.bean.RespStatusResultBean;

/**
 * Response of login, userInfo and modify.
 */
public class UserLoginBean extends RespStatusResultBean {
    /**
     * Has no default, so it is null unless the response sets it.
     */
    public UserDataBean data;
}
