/*
 * Adapts EasyPhotos' ImageEngine to Glide through one lazily created, synchronized singleton;
 * loadPhoto ties each request to the given context's lifecycle and draws the uri into the view.
 */
package com.tellazo.alpha.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * EasyPhotos image engine that loads through Glide.
 */
public class MyImageEngine implements ImageEngine {
    private static MyImageEngine myImageEngine;

    public static synchronized MyImageEngine getMyImageEngine() {
        if (myImageEngine == null) myImageEngine = new MyImageEngine();
        return myImageEngine;
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri).into(imageView);
    }
}
