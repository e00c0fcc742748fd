/*
 * Collects a feedback message and an optional contact, then hands them to a FeedBackRequest whose
 * callback shows the loading view and reacts to the result. onCreate builds the views before it
 * creates the request. The commit handler rejects a blank message before anything is sent.
 * onBeforeExit also hides the keyboard that was opened on the message field.
 */
package com.pritavo.calculation.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.byengineering.calculation.R;
import com.pritavo.calculation.BaseActivity;
import com.pritavo.calculation.common.CommonUtils;
import com.pritavo.calculation.common.message.ToastUtils;
import com.pritavo.calculation.common.view.LoadingView;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener{

    private EditText contentEdit,contactEdit;

    /**
     * Created once in onCreate. Its listener is a FeedBackCallback holding this activity.
     */
    private FeedBackRequest request;

    /**
     * Package-visible so FeedBackCallback can show and hide it.
     */
    LoadingView loadingView;

    public static void start(Activity activity){
        activity.startActivity(new Intent(activity, FeedBackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initViews();
        initRequest();
    }

    private void initViews(){
        ViewGroup rootView = (ViewGroup) findViewById(R.id.ll_root);
        setupRootView(rootView);
        findViewById(R.id.iv_back).setOnClickListener(this);
        contentEdit = (EditText) findViewById(R.id.et_feedback);
        contactEdit = (EditText) findViewById(R.id.et_contact);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        loadingView = (LoadingView) findViewById(R.id.loading);
        // Focuses the message field so typing can start at once.
        CommonUtils.focusAndShowKeyboard(contentEdit);
    }

    private void initRequest(){
        request = new FeedBackRequest();
        request.setListener(new FeedBackCallback(this));
    }

    @Override
    protected void onBeforeExit() {
        super.onBeforeExit();
        CommonUtils.hideKeyboard(contentEdit);
    }

    @Override
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.btn_commit:
                // Whitespace-only input counts as empty, so a message of just spaces shows a
                // warning toast and nothing is sent.
                if(TextUtils.isEmpty(contentEdit.getText().toString().trim())){
                    ToastUtils.showToast(activity,"反馈内容不能为空");
                    return;
                }
                // Both fields are trimmed again here. An empty contact is left out by the request.
                request.submitFeedback(activity,contentEdit.getText().toString().trim(),contactEdit.getText().toString().trim());
                break;
            case R.id.iv_back:
                exit();
                break;
            default:
                break;
        }
    }

}
