/*
 * Static Glide helpers that tie each request to the target view's lifecycle through
 * Glide.with(view). Most push the image straight into an ImageView, some adding rounded or cropped
 * transforms. loadGif hooks a listener to set the loop count, and loadNetTextViewImage uses a
 * custom target to set a TextView background.
 */
package com.tellazo.alpha.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide 图片加载；url 可为网络地址或本地路径
 */
public class ImageLoad {

    public static void loadLocalImage(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    public static void loadLocalImage(String url, ImageView imageView, int placeholder) {
        // The same resource serves as the placeholder while loading and as the image shown on
        // failure.
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadLocalDrawable(int resId, ImageView imageView) {
        Glide.with(imageView).load(resId).into(imageView);
    }

    /**
     * @param radius 圆角，单位 dp；0 为不切圆角
     */
    public static void loadLocalImageRadio(String url, ImageView imageView, int radius) {
        // Zero or negative radii skip the transform and load the image unchanged.
        if (radius <= 0) {
            loadLocalImage(url, imageView);
            return;
        }
        // The dp radius is converted with DPUtils.dip2px, using the view's context, before
        // RoundedCorners receives it.
        Glide.with(imageView).load(url)
                .transform(new RoundedCorners(DPUtils.dip2px(imageView.getContext(), radius))).into(imageView);
    }

    /**
     * 先居中裁剪再切圆角
     */
    public static void loadLocalImageRadio2(String url, ImageView imageView, int radius) {
        // Transforms run in order, so the image is first cropped to the view's shape and the
        // corners are then cut on the cropped result.
        Glide.with(imageView).load(url)
                .transform(new CenterCrop(), new RoundedCorners(DPUtils.dip2px(imageView.getContext(), radius))).into(imageView);
    }

    /**
     * @param loopCount gif 播放次数
     */
    public static void loadGif(String url, ImageView imageView, int loopCount) {
        Glide.with(imageView).asGif().load(url).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<GifDrawable> target, boolean isFirstResource) {
                // Returning false leaves failure handling to Glide's normal error path.
                return false;
            }

            @Override
            public boolean onResourceReady(@NonNull GifDrawable resource, @NonNull Object model, Target<GifDrawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                // The loop count is set on the decoded drawable before it reaches the view;
                // returning false lets Glide go on and display it.
                resource.setLoopCount(loopCount);
                return false;
            }
        }).into(imageView);
    }

    /**
     * 网络图片作为 TextView 背景，失败时用 placeholder
     */
    public static void loadNetTextViewImage(String url, TextView textView, int placeholder) {
        // A CustomTarget built without a size asks for the image at its original size, since there
        // is no view to measure.
        Glide.with(textView).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                textView.setBackground(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // placeholder is used only on failure, never while loading.
                textView.setBackgroundResource(placeholder);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholderDrawable) {
            }
        });
    }
}
