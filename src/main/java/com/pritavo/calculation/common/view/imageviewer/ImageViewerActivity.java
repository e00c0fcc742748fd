/*
 * Shows the single image whose URL arrives in the launching intent, loaded into an ECNetImageView,
 * and leaves through exit() when the back icon is tapped.
 */
package com.pritavo.calculation.common.view.imageviewer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.byengineering.calculation.R;
import com.pritavo.calculation.BaseActivity;
import com.pritavo.calculation.common.image.ECNetImageView;

/**
 * Shows one picture full screen, e.g. the detail image of a formula value.
 */
public class ImageViewerActivity extends BaseActivity implements View.OnClickListener {

    private static final String EXTRA_URL = "url";

    /**
     * Puts the URL under EXTRA_URL, the key onCreate reads; an intent without it makes
     * getStringExtra return null.
     */
    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, ImageViewerActivity.class);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        setupRootView((ViewGroup) findViewById(R.id.rl_root));
        findViewById(R.id.iv_back).setOnClickListener(this);
        ECNetImageView imageView = (ECNetImageView) findViewById(R.id.imageView);
        imageView.loadImageForActivity(this, getIntent().getStringExtra(EXTRA_URL),
                R.drawable.default_image_rect);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            exit();
        }
    }
}
