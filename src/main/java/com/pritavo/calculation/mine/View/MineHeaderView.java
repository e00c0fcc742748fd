/*
 * Builds the header of the personal page from view_mine_header and shows either a log-in prompt
 * with the default avatar or the current user's nickname and avatar, depending on whether
 * UserAccountStore holds a non-empty uid. The constructor inflates, fetches the store, finds the
 * views and then calls refresh, an order refresh needs because it writes into those views. Callers
 * run refresh again after the login state changes. Taps on the avatar or the info area use the
 * same uid test to open either the login screen or the user-info screen.
 */
package com.pritavo.calculation.mine.View;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.common.image.ECNetImageView;
import com.pritavo.calculation.common.prefs.UserAccountStore;
import com.pritavo.calculation.user.UserInfoActivity;
import com.pritavo.calculation.user.login.UserLoginActivity;

/**
 * 我的 headerview
 */
public class MineHeaderView implements View.OnClickListener {

    private View view;
    private Activity activity;
    private Context context;

    private UserAccountStore userManager;

    private RelativeLayout avatarLayout;

    private LinearLayout infoLayout;
    private TextView nickNameText;
    private ECNetImageView avatarImage;



    public MineHeaderView(Activity activity) {
        this.activity = activity;
        // The application context is used only for inflation; the activity is kept for starting
        // screens and for the avatar load.
        context = activity.getApplicationContext();

        view = View.inflate(context, R.layout.view_mine_header, null);
        userManager = UserAccountStore.getInstance(activity);

        initViews();

        refresh();
    }

    private void initViews() {

        avatarLayout = (RelativeLayout) view.findViewById(R.id.view_avatar);
        avatarLayout.setOnClickListener(this);

        infoLayout = (LinearLayout) view.findViewById(R.id.ll_info);
        infoLayout.setOnClickListener(this);


        avatarImage = (ECNetImageView) view.findViewById(R.id.iv_avatar);
        nickNameText = (TextView) view.findViewById(R.id.text_nickName);


    }

    public View getView() {
        return view;
    }

    public void refresh() {

        if (TextUtils.isEmpty(userManager.getUid())) {

            nickNameText.setText("请先登录");
            avatarImage.setImageResource(R.drawable.avatar_deault);


        } else {

            nickNameText.setText(userManager.getUserNick());
            // The default avatar resource is passed as the fallback for the image load.
            avatarImage.loadImageForActivity(activity, userManager.getAvatar(), R.drawable.avatar_deault);


        }

    }

    @Override
    public void onClick(View v) {
        if (v == avatarLayout || v == infoLayout) {

            if (TextUtils.isEmpty(userManager.getUid())) {

                Intent it = new Intent(activity, UserLoginActivity.class);
                activity.startActivity(it);

            } else {

                UserInfoActivity.start(activity);
            }
        }

    }
}
