/*
 * Loads a remote image into an ImageView through Glide, using one placeholder both while loading
 * and on failure.
 */
package com.galmetra.android.defaults.app.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {

    /**
     * 先显示占位图，再加载网络图片；加载失败时保留占位图
     */
    public static void setImageView(ImageView imageView, String url, int placeholderResId, Context context) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(url).placeholder(placeholderResId).error(placeholderResId).into(imageView);
    }
}
