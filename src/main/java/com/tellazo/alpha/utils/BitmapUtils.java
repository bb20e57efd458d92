/*
 * Writes a bitmap as lossless PNG under the app's private files directory and returns its absolute
 * path; PNG ignores the quality 100. Any IOException, including failure to open the file, is
 * printed and yields an empty string.
 */
package com.tellazo.alpha.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtils {

    /**
     * 存到应用私有目录 files/pictures，文件名为 name + 时间戳 + .png，返回路径；失败返回空串
     */
    public static String saveBitmapToPrivatePictures(Context context, Bitmap bitmap, String name) {
        File dir = new File(context.getFilesDir(), "pictures");
        dir.mkdirs();
        File file = new File(dir, name + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
