/*
 * Shows settings and lets the user choose how many decimals results keep. initViews wires the back
 * image and the two rows, and initData shows the stored count from the inherited preferences.
 * Tapping the decimals row opens a list picker. Its SettingItemClickListener writes the chosen
 * value back to preferences and to retainLongText.
 */
package com.pritavo.calculation.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.BaseActivity;
import com.pritavo.calculation.common.ListPickerDialog;
import com.pritavo.calculation.common.util.MessageListener;
import com.pritavo.calculation.common.util.WeakHandler;

/**
 * Settings screen. Only the result-decimals row and back are handled here. The update row takes
 * clicks, but onClick has no branch for it.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener,MessageListener{

    /**
     * Package-visible so SettingItemClickListener can update it after a pick.
     */
    TextView retainLongText;

    private RelativeLayout checkUpdateLayout,retainLongLayout;
    private TextView versionText;

    private WeakHandler handler = new WeakHandler(this);

    public static void start(Context context){
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
        // initViews must run first, because initData writes to retainLongText, which initViews
        // looks up.
        initData();
    }

    private void initViews(){
        RelativeLayout rootView = (RelativeLayout) findViewById(R.id.rl_root);
        setupRootView(rootView);
        findViewById(R.id.image_back).setOnClickListener(this);
        checkUpdateLayout = (RelativeLayout) findViewById(R.id.rl_check_update);
        checkUpdateLayout.setOnClickListener(this);
        versionText = (TextView)findViewById(R.id.text_version);
        retainLongLayout = (RelativeLayout) findViewById(R.id.rl_retain_long);
        retainLongLayout.setOnClickListener(this);
        retainLongText = (TextView) findViewById(R.id.text_retain_long);
    }

    private void initData(){
        // Shows the stored number of result decimals as text. Concatenating with "" avoids setText(int),
        // which would treat the number as a resource id.
        retainLongText.setText(""+preferences.getRetainLong());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onMessage(Message msg){

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_retain_long:
                // SettingItemClickListener relies on this array order. Reordering or adding
                // entries would store a count that differs from the label picked.
                String[] decimals = {"2","3","4","5","6"};
                // activity comes from BaseActivity. The dialog passes the tapped position to the
                // listener.
                new ListPickerDialog(activity,decimals,new SettingItemClickListener(this)).show();
                break;
            case R.id.image_back:
                exit();
                break;
            default:
                break;
        }
    }
}
