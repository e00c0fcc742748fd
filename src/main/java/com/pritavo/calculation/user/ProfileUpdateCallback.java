/*
 * Receives the outcome of each profile update request sent by UserInfoActivity.submitUserInfo.
 * onStart shows the loading dialog. onSuccess copies each set pending value into its view and the
 * cached account, resets it to its empty marker, and posts LoginSuccessEvent so the screen
 * redraws. onFailure shows the server's desc or a fixed message, dismisses the dialog, and leaves
 * the pending values set.
 */
package com.pritavo.calculation.user;

import android.text.TextUtils;

import com.byengineering.calculation.R;
import com.pritavo.calculation.common.http.api.RequestStatusListener;
import com.pritavo.calculation.common.message.ToastUtils;
import com.pritavo.calculation.data.bean.RespStatusResultBean;
import com.pritavo.calculation.user.event.LoginSuccessEvent;

import de.greenrobot.event.EventBus;

class ProfileUpdateCallback implements RequestStatusListener {
    final UserInfoActivity activity;

    ProfileUpdateCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object o) {
        activity.loadingDialog.showLoading();
    }

    @Override
    public void onSuccess(Object o) {
        activity.loadingDialog.dismiss();
        String[] items;
        // One callback serves every request, so each pending field is checked in turn. A set field
        // is applied even if submitUserInfo left it out because it already matched the cache.
        if (!TextUtils.isEmpty(activity.pendingNickname)) {
            activity.nickView.setText(activity.pendingNickname);
            activity.userInfo.setUserNick(activity.pendingNickname);
            activity.pendingNickname = "";
        }

        // avatarUrl is filled by AvatarUploadThread rather than by a dialog; clearing it here
        // stops it from being sent again.
        if (!TextUtils.isEmpty(activity.avatarUrl)) {
            activity.avatarView.loadImageWithPlaceholder(activity.avatarUrl, R.drawable.avatar_deault);
            activity.userInfo.setAvatar(activity.avatarUrl);
            activity.avatarUrl = "";
        }

        if (!TextUtils.isEmpty(activity.pendingEmail)) {
            activity.emailView.setText(activity.pendingEmail);
            activity.userInfo.setEmail(activity.pendingEmail);
            activity.pendingEmail = "";
        }

        if (!TextUtils.isEmpty(activity.pendingWorkUnit)) {
            activity.addressView.setText(activity.pendingWorkUnit);
            activity.userInfo.setJobAddress(activity.pendingWorkUnit);
            activity.pendingWorkUnit = "";
        }

        // Codes 0 and 1 get the same two labels that showUserInfo uses. The code is cached even
        // when it is neither, but then the label is left unchanged.
        if(activity.pendingSex != -1){
            if(activity.pendingSex == 0){
                activity.sexView.setText("女");
            } else if(activity.pendingSex == 1){
                activity.sexView.setText("男");
            }
            activity.userInfo.setSex(activity.pendingSex);
            activity.pendingSex = -1;
        }

        if(activity.pendingJobPosition != -1){
            items = activity.getResources().getStringArray(R.array.job_position);
            // An index past the end shows the last entry, while the raw value is still cached. For
            // example, 8 with a 5-entry array shows items[4] and stores 8.
            if(activity.pendingJobPosition >= items.length){
                activity.jobPositionView.setText(items[items.length - 1]);
            } else {
                activity.jobPositionView.setText(items[activity.pendingJobPosition]);
            }
            activity.userInfo.setJobPosition(activity.pendingJobPosition);
            activity.pendingJobPosition = -1;
        }

        if(activity.pendingMajor != -1){
            items = activity.getResources().getStringArray(R.array.major);
            if(activity.pendingMajor >= items.length){
                activity.majorView.setText(items[items.length - 1]);
            } else {
                activity.majorView.setText(items[activity.pendingMajor]);
            }
            activity.userInfo.setMajor(activity.pendingMajor);
            activity.pendingMajor = -1;
        }

        // UserInfoActivity.onEventMainThread receives this event and reruns showUserInfo from the
        // cache just updated.
        EventBus.getDefault().post(new LoginSuccessEvent());
    }


    @Override
    public void onFailure(Object result) {
        // The result is cast to RespStatusResultBean. A null bean or an empty desc falls back to
        // the fixed message.
        RespStatusResultBean resultBean = (RespStatusResultBean) result;
        if(resultBean != null && !TextUtils.isEmpty(resultBean.desc)){
            ToastUtils.showToast(activity.activity, resultBean.desc);
        } else {
            ToastUtils.showToast(activity.activity, "上传失败，请重试");
        }

        activity.loadingDialog.dismiss();
    }
}
