/*
 * Profile screen that shows the cached account fields and lets each one be edited through a dialog
 * or picker. Each listener stores its choice in a pending field and calls submitUserInfo, which
 * sends only the changed values through UserApiClient. ProfileUpdateCallback then copies them into
 * the views and the cache and posts LoginSuccessEvent, and this screen handles it by redrawing.
 * The avatar goes from camera or gallery to crop to AvatarUploadThread, whose URL re-enters
 * submitUserInfo. The worker thread reaches the UI only through handler messages 1, 3 and 4 and a
 * posted runnable.
 */
package com.pritavo.calculation.user;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.BaseActivity;
import com.pritavo.calculation.common.ListPickerDialog;
import com.pritavo.calculation.common.CommonUtils;
import com.pritavo.calculation.common.PathConstants;
import com.pritavo.calculation.common.image.ECNetImageView;
import com.pritavo.calculation.common.message.ToastUtils;
import com.pritavo.calculation.common.prefs.UserAccountStore;
import com.pritavo.calculation.common.util.DisplayInfo;
import com.pritavo.calculation.common.util.MessageListener;
import com.pritavo.calculation.common.util.WeakHandler;
import com.pritavo.calculation.common.view.InputDialog;
import com.pritavo.calculation.common.view.LoadingDialog;
import com.pritavo.calculation.user.event.LoginSuccessEvent;
import com.pritavo.calculation.user.login.api.UserAccount;
import com.pritavo.calculation.user.login.api.UserApiClient;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener,
        MessageListener {
    TextView nickView;
    ECNetImageView avatarView;
    TextView emailView;
    TextView sexView;
    TextView jobPositionView;
    TextView majorView;
    TextView addressView;

    /**
     * 缓存的用户信息
     */
    UserAccountStore userInfo;

    /**
     * Pending edits, where an empty string or -1 means nothing is waiting. Listeners set them,
     * submitUserInfo reads them, and only ProfileUpdateCallback.onSuccess resets them. After a
     * failed request they stay set and are offered again on the next submit.
     */
    String pendingNickname = "";
    String pendingEmail = "";
    String pendingWorkUnit = "";
    int pendingSex = -1;
    int pendingJobPosition = -1;
    int pendingMajor = -1;
    /**
     * Path chosen by prepareImageFiles. The crop writes into this file and AvatarUploadThread
     * uploads from it. avatarUrl then holds the uploaded URL until onSuccess clears it.
     */
    String avatarPath = "";
    String avatarUrl = "";

    File avatarFile;
    /**
     * 头像的uri
     */
    private Uri avatarUri;
    /**
     * 拍照返回的uri
     */
    private Uri tempImageUri;

    /**
     * AvatarUploadThread uses this handler to send messages 1, 3 and 4, which onMessage handles,
     * and to post UpdateProfileRunnable.
     */
    WeakHandler handler = new WeakHandler(this);

    LoadingDialog loadingDialog;

    private UserApiClient userController;

    /**
     * 启动
     * @param context
     */
    public static void start(Context context){
        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }
    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    private void cropImage(Uri uri) {

        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Asks for a square crop scaled to 200 by 200 and saved as JPEG. Because return-data is
        // false, the result is written to avatarUri, the avatar file made by prepareImageFiles,
        // instead of being returned in the intent. That file is what AvatarUploadThread later
        // reads through avatarPath. The result arrives as request code 103.
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra(MediaStore.EXTRA_OUTPUT, avatarUri);
        intent.putExtra("scale", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 103);
    }

    /**
     * Registers for LoginSuccessEvent, loads the cached account, and creates the loading dialog
     * and the API client with its callback. onCreate runs this before showUserInfo, which needs
     * userInfo.
     */
    private void initData(){
        EventBus.getDefault().register(this);
        userInfo = UserAccountStore.getInstance(activity);
        loadingDialog = new LoadingDialog(this, true);
        initUserController();
    }

    private void initViews(){

        RelativeLayout root = (RelativeLayout)findViewById(R.id.rl_root);
        setupRootView(root);

        avatarView = (ECNetImageView)findViewById(R.id.iv_avatar);
        nickView = (TextView) findViewById(R.id.tv_nick);
        emailView = (TextView)findViewById(R.id.tv_email);
        sexView = (TextView) findViewById(R.id.tv_sex);
        jobPositionView = (TextView) findViewById(R.id.tv_job_position);
        addressView = (TextView) findViewById(R.id.tv_job_address);
        majorView = (TextView) findViewById(R.id.tv_major);

        // Every editable row, the back button and logout route to onClick, which switches on the
        // view id.
        findViewById(R.id.rl_avatar).setOnClickListener(this);
        findViewById(R.id.rl_nick).setOnClickListener(this);
        findViewById(R.id.rl_sex).setOnClickListener(this);
        findViewById(R.id.rl_email).setOnClickListener(this);
        findViewById(R.id.rl_job_address).setOnClickListener(this);
        findViewById(R.id.rl_job_position).setOnClickListener(this);
        findViewById(R.id.rl_major).setOnClickListener(this);
        findViewById(R.id.image_back).setOnClickListener(this);

        LinearLayout llLogout = (LinearLayout)findViewById(R.id.ll_logout);
        CommonUtils.setStateBackground(llLogout, 0, 0, 0,
                getResources().getColor(R.color.color_icon), getResources().getColor(R.color.color_text),
                DisplayInfo.dpToPx(4.0F));
        llLogout.setOnClickListener(this);

    }

    /**
     * Fills the views from the cached account. It runs once at creation and again on each
     * LoginSuccessEvent.
     */
    private void showUserInfo(){
        nickView.setText(userInfo.getUserNick());
        avatarView.loadImageForActivity(activity, userInfo.getAvatar(), R.drawable.avatar_deault);
        emailView.setText(userInfo.getEmail());

        // Codes 0 and 1 select the two labels; any other code clears the text.
        if(userInfo.getSex() == 0){
            sexView.setText("女");
        } else if(userInfo.getSex() == 1){
            sexView.setText("男");
        } else{
            sexView.setText("");
        }

        addressView.setText(userInfo.getJobAddress());

        // A value of -1 leaves the view as it is. An index past the end shows the last entry, so 9
        // with a 6-entry array shows array[5]. ProfileUpdateCallback uses the same clamp.
        int jobPosition = userInfo.getJobPosition();
        if(jobPosition != -1){
            String[] array = getResources().getStringArray(R.array.job_position);
            if(jobPosition >= array.length){
                jobPositionView.setText(array[array.length - 1]);
            } else {
                jobPositionView.setText(array[jobPosition]);
            }
        }

        // The same rules as for job position, applied to the major array.
        int major = userInfo.getMajor();
        if(major != -1){
            String[] array = getResources().getStringArray(R.array.major);
            if(major >= array.length){
                majorView.setText(array[array.length - 1]);
            } else {
                majorView.setText(array[major]);
            }
        }
    }

    /**
     * The dialog is prefilled with the email currently shown. Only this dialog sets an explicit
     * text input type. EmailCallback ignores an empty confirm.
     */
    private void showEmailDialog(){
        InputDialog dialog = new InputDialog(this);
        dialog.setInputType(InputType.TYPE_CLASS_TEXT);
        dialog.setDialogContent("输入邮箱", emailView.getText().toString(), "请输入邮箱");
        dialog.setOnConfirmListener(new EmailCallback(this));
        dialog.show();
    }

    /**
     * 显示填充用户昵称
     */
    private void showNicknameDialog(){
        InputDialog dialog = new InputDialog(this);
        dialog.setDialogContent("输入昵称", nickView.getText().toString(), "请输入昵称");
        dialog.setOnConfirmListener(new NicknameCallback(this));
        dialog.show();
    }


    /**
     * The work unit is sent as workUnit and, on success, cached as the account's job address.
     */
    private void showWorkUnitDialog(){
        InputDialog dialog = new InputDialog(this);
        dialog.setDialogContent("输入工作单位", addressView.getText().toString(), "请输入工作单位");
        dialog.setOnConfirmListener(new WorkUnitCallback(this));
        dialog.show();
    }

    /**
     * 显示填充用户头像
     */
    private void showAvatarDialog() {
        // Item order matters: AvatarSourceListener treats position 0 as camera and position 1 as
        // gallery.
        String[] items = {"拍照", "图册"};
        new ListPickerDialog(activity, items, new AvatarSourceListener(this)).show();
    }

    /**
     * 显示填充用户性别
     */
    private void showSexDialog(){
        // GenderListener maps position 0 to code 1 and position 1 to code 0, and these codes
        // produce the same labels in showUserInfo.
        String[] items = {"男", "女"};
        new ListPickerDialog(activity, items, new GenderListener(this)).show();
    }

    private void showJobPositionDialog(){
        // The listener stores the tapped position as the code, so the order of this array defines
        // what each stored code means, here and when displaying.
        String[] items = activity.getResources().getStringArray(R.array.job_position);
        new ListPickerDialog(activity, items, new JobPositionListener(this)).show();
    }

    private void showMajorDialog(){
        String[] items = activity.getResources().getStringArray(R.array.major);
        new ListPickerDialog(activity, items, new MajorListener(this)).show();
    }

    private void uploadAvatar(){
        // The upload runs off the main thread and reports back only through the handler.
        new AvatarUploadThread(this).start();
    }

    private void initUserController(){


        // create user controller object
        userController = new UserApiClient(activity);
        // One callback serves every modifyUserInfo call, so its onSuccess must inspect each
        // pending field to learn what changed.
        userController.setCallback(new ProfileUpdateCallback(this));
    }

    /**
     * 上传用户信息
     */
    final void submitUserInfo() {
        // Only non-empty fields that differ from the cached account are sent. If nothing differs,
        // no request is made and the pending values stay set.
        HashMap<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(pendingNickname) && !userInfo.getUserNick().equals(pendingNickname)) {
            params.put("nickname", pendingNickname);
        }

        if (!TextUtils.isEmpty(avatarUrl) && !userInfo.getAvatar().equals(avatarUrl)) {
            params.put("avatar", avatarUrl);
        }

        if (!TextUtils.isEmpty(pendingEmail) && !userInfo.getEmail().equals(pendingEmail)) {
            params.put("email", pendingEmail);
        }

        if (!TextUtils.isEmpty(pendingWorkUnit) && !userInfo.getJobAddress().equals(pendingWorkUnit)) {
            params.put("workUnit", pendingWorkUnit);
        }

        // Numeric codes are sent as decimal strings, so pendingSex 0 becomes "0". A code equal to
        // the cached one is skipped.
        if (pendingSex != -1 && userInfo.getSex() != pendingSex) {
            params.put("sex", "" + pendingSex);
        }

        if(pendingJobPosition != -1 && userInfo.getJobPosition() != pendingJobPosition){
            params.put("jobPosition", "" + pendingJobPosition);
        }

        if(pendingMajor != -1 && userInfo.getMajor() != pendingMajor){
            params.put("major", "" + pendingMajor);
        }

        if (params.size() > 0) {
            userController.modifyUserInfo(params);
        }
    }

    /**
     * Message codes come from AvatarUploadThread. 1 shows the loading dialog before the upload,
     * with outside touches unable to cancel it. 3 dismisses the dialog. 4 shows msg.obj as a toast
     * after a failure.
     */
    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            // 显示加载框
            case 1:
                loadingDialog.setCanceledOnTouchOutside(false);
                // The isShowing check avoids calling showLoading a second time if the dialog is
                // already up.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.showLoading();
                }
                break;
            // 关闭加载框
            case 3:
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                break;
            // 错误提示
            case 4:
                final String errMsg = msg.obj.toString();
                ToastUtils.showToast(activity, errMsg);
                break;
        }
    }

    /**
     * 头像准备
     *
     * @param byCamera 是否通过相机
     */
    public void prepareImageFiles(boolean byCamera) {
        // Names use the current millisecond time, so each pick gets a new file. The directory and
        // an empty avatar file are created before any intent is launched.
        avatarPath = PathConstants.avatarDir + System.currentTimeMillis() + ".jpg";
        avatarFile = new File(avatarPath);
        File dirFile = new File(avatarPath).getParentFile();

        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        try {
            if (!avatarFile.exists()) {
                avatarFile.createNewFile();
            }

            // Camera only: the photo goes to a separate temp file and is then cropped into the
            // avatar file, so the crop's source and output differ. Gallery picks leave
            // tempImageUri untouched.
            if (byCamera) {
                // 创建临时文件
                final String tempName = System.currentTimeMillis() + "temp.jpg";
                String path = PathConstants.avatarDir + tempName;
                File temp = new File(path);
                if (!temp.exists()) {
                    temp.createNewFile();
                }

                // 将File对象转换成Uri对象
                // 这个Uri对象标识着temp这个文件的地址
                tempImageUri = Uri.fromFile(temp);
            }
        } catch (IOException e) {
            // An IOException is only printed, and avatarUri is still set below.
            e.printStackTrace();
        }

        // 将File对象转换成Uri对象
        // 这个Uri对象标识着avatar这个文件的地址
        avatarUri = Uri.fromFile(avatarFile);
    }

    /**
     * 拍摄照片
     */
    protected void openCamera() {
        // The photo is saved to tempImageUri, which prepareImageFiles(true) must set first, as
        // AvatarSourceListener does. Result 102 then crops that file. If no camera app is found,
        // the exception is caught and nothing else happens.
        try {
            // 启动MediaStore
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 指定拍出照片的保存地址
            intent.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 102);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开相册选取一张照片
     */
    protected void openGallery() {
        // Result 101 crops the image URI returned in the result intent.
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 101);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Non-OK results are ignored, so the chain from camera or gallery to crop to upload stops
        // at whichever step the user backs out of.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                // 打开相机
                case 102:
                    cropImage(tempImageUri);
                    break;

                // 打开相册
                case 101:
                    cropImage(data.getData());
                    break;

                // 裁剪图片
                case 103:
                    // The crop has written the avatar file at avatarPath, so it is ready to
                    // upload.
                    uploadAvatar();
                    break;
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_avatar:
                showAvatarDialog();
                break;
            case R.id.rl_nick:
                showNicknameDialog();
                break;
            case R.id.rl_sex:
                showSexDialog();
                break;
            case R.id.rl_email:
                showEmailDialog();
                break;
            case R.id.rl_job_address:
                showWorkUnitDialog();
                break;
            case R.id.rl_job_position:
                showJobPositionDialog();
                break;
            case R.id.rl_major:
                showMajorDialog();
                break;
            case R.id.image_back:
                exit();
                break;

            // Calls both logout paths and then closes the screen.
            case R.id.ll_logout:
                userController.logout();
                UserAccount.logout(activity);
                exit();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initData sets userInfo and initViews sets the views, and showUserInfo
        // reads both.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        initData();
        initViews();
        showUserInfo();
        UserAccount.login(activity);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so the event bus stops delivering to this
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * EventBus calls this on the main thread for each LoginSuccessEvent, including the one
     * ProfileUpdateCallback posts, and redraws from the updated cache.
     */
    public void onEventMainThread(LoginSuccessEvent event) {

        if(event != null){
            showUserInfo();
        }

    }
}
