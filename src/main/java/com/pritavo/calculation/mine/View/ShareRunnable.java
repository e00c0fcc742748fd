/*
 * Sends the image at the given path through an ACTION_SEND chooser titled Share, started from the
 * dialog's context, and does nothing if the file is missing when it runs.
 */
package com.pritavo.calculation.mine.View;

import android.content.Intent;
import android.net.Uri;

import com.pritavo.calculation.common.file.FileCache;

import java.io.File;

class ShareRunnable implements Runnable {
    final ShareDialog dialog;
    final String path;

    ShareRunnable(ShareDialog dialog, String path) {
        this.dialog = dialog;
        this.path = path;
    }

    @Override
    public void run() {
        if (FileCache.fileExists(path)) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            // With a wildcard type, any app that accepts a send can appear in the chooser.
            shareIntent.setType("*/*");
            dialog.context.startActivity(Intent.createChooser(shareIntent, "Share"));
        }
    }
}
