/*
 * Shows a dialog with one share button. Tapping it makes sure an image exists at a fixed file
 * under PathConstants.shotDir, then posts a ShareRunnable on a WeakHandler to open the system
 * share chooser 200 ms later. BitmapSaver writes the file asynchronously, so that delay is the
 * only wait between starting the save and sharing.
 */
package com.pritavo.calculation.mine.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.byengineering.calculation.R;
import com.pritavo.calculation.common.BitmapSaver;
import com.pritavo.calculation.common.CommonUtils;
import com.pritavo.calculation.common.PathConstants;
import com.pritavo.calculation.common.file.FileCache;
import com.pritavo.calculation.common.util.DisplayInfo;
import com.pritavo.calculation.common.util.MessageListener;
import com.pritavo.calculation.common.util.WeakHandler;
import com.pritavo.calculation.common.view.BaseDialog;

/**
 * 分享dialog
 */
public class ShareDialog extends BaseDialog implements View.OnClickListener, MessageListener {
    /**
     * Package-private so ShareRunnable can start the chooser from it after the dialog has been
     * dismissed.
     */
    Context context;
    private View contentView;
    private LinearLayout shareLayout;

    private WeakHandler handler = new WeakHandler(this);

    public ShareDialog(Context context) {
        super(context, R.style.no_background_dialog);
        this.context = context;
        // MATCH_PARENT params are set before setContentView so the content view asks for the
        // dialog's full width and height.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_download_link, null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        initViews();
        setContentView(contentView);
    }

    private void initViews() {

        RelativeLayout rlRoot = (RelativeLayout) contentView.findViewById(R.id.rl_root);
        initRootLayout(rlRoot);

        shareLayout = (LinearLayout) contentView.findViewById(R.id.ll_share);
        CommonUtils.setStateBackground(shareLayout, 0, 0, 0, context.getResources().getColor(R.color.color_icon),
                context.getResources().getColor(R.color.color_text), DisplayInfo.dpToPx(4));
        shareLayout.setOnClickListener(this);

    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View view) {
        if (view == shareLayout) {
            String filePath = PathConstants.shotDir + "downloadLink.jpg";

            // The bundled drawable is decoded and saved only when the file is missing, so later
            // taps reuse the same file; if decoding returns null, nothing is saved.
            if (!FileCache.fileExists(filePath)) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_share_pic);
                if (bitmap != null) {
                    BitmapSaver.saveBitmapAsync(bitmap, filePath);
                }
            }

            // Posted before dismiss and run after the dialog closes; the runnable checks for the
            // file again, so a save that has not finished within 200 ms gives no chooser.
            handler.postDelayed(new ShareRunnable(this, filePath), 200);

            dismiss();
        }
    }
}
