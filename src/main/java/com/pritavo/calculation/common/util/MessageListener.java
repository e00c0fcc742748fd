/*
 * Declares one callback that receives an Android Message for handling.
 */
package com.pritavo.calculation.common.util;

import android.os.Message;

public interface MessageListener {

    /**
     * 消息回调
     */
    void onMessage(Message msg);
}
