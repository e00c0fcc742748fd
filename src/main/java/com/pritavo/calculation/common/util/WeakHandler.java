/*
 * Holds its MessageListener only through a weak reference and passes each handled message to it.
 * Once the listener has been garbage collected, messages are dropped without effect.
 */
package com.pritavo.calculation.common.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用的Handler, 避免内存泄露.
 */
public class WeakHandler extends Handler {
    WeakReference<MessageListener> listenerRef;

    public WeakHandler(MessageListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        if (listenerRef != null && listenerRef.get() != null)
            listenerRef.get().onMessage(msg);
    }
}
