/*
 * Timer that, after a delay, posts a message with arg1 81 to the service handler so the
 * notifications are refreshed.
 */
package com.pritavo.calculation.common.download;

import android.os.Handler;
import android.os.Message;

class DelayedHandler extends Handler {
   final DownloadMarketService service;

   DelayedHandler(DownloadMarketService service) {
      this.service = service;
   }

   @Override
   public void handleMessage(Message message) {
      Message msg = new Message();
      msg.arg1 = 81;
      this.service.handler.sendMessage(msg);
   }

   public void scheduleDelayed(long millis) {
      // Removing any queued what-0 message first keeps at most one tick pending, so a repeated
      // call restarts the delay instead of adding a second tick.
      this.removeMessages(0);
      Message msg = this.obtainMessage(0);
      this.sendMessageDelayed(msg, millis);
   }
}
