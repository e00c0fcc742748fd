/*
 * Posted by AvatarUploadThread onto the handler, so submitUserInfo runs there once avatarUrl has
 * been set.
 */
package com.pritavo.calculation.user;

class UpdateProfileRunnable implements Runnable {
    final AvatarUploadThread thread;

    UpdateProfileRunnable(AvatarUploadThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        this.thread.activity.submitUserInfo();
    }
}
