package com.pritavo.calculation.data.bean.user;

import com.pritavo.calculation.data.bean.RespStatusResultBean;

/**
 * Response of register; status 1013 means the phone is already registered.
 */
public class UserRegisterBean extends RespStatusResultBean {
    /**
     * Has no default, so it is null unless the response sets it.
     */
    public UserDataBean data;
}
