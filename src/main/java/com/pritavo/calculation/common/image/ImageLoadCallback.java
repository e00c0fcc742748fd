/*
 * Receives the outcome of a load started by ECNetImageView.loadImageWithCallback, with one method
 * for success and one for failure.
 */
package com.pritavo.calculation.common.image;

// 图片加载结果回调
public interface ImageLoadCallback {
    void onLoadSucceeded();
    void onLoadFailed();
}
