/*
 * Static helpers for files and media: resolving content uris, hashing, reading whole files, saving
 * bitmaps as PNG and copying them into the system gallery. The read methods share the private
 * readAll loop, and insertImage2System relies on File2byte to load the bytes before it touches
 * MediaStore. Most failures are logged and become a null result, while getMD5 lets its exceptions
 * reach the caller.
 */
package com.tellazo.alpha.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.tellazo.alpha.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {

    public static boolean isUri(String path) {
        return path != null && path.startsWith("content://");
    }

    /**
     * content:// 地址转文件路径，查不到时返回 null
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        // Asks the content resolver for the DATA column; try-with-resources closes the cursor, and
        // any exception, such as a missing column or denied access, ends in null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 文件的 MD5（大写十六进制）
     */
    public static String getMD5(String path) throws NoSuchAlgorithmException, IOException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(path)) {
            // The file is fed to the digest in 8 KB chunks, so it is never held in memory whole.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) digest.update(buffer, 0, len);
        }
        StringBuilder sb = new StringBuilder();
        // Each of the 16 digest bytes becomes two upper-case hex digits, e.g. 0x0A gives "0A", for
        // a 32-character result.
        for (byte b : digest.digest()) sb.append(String.format("%02X", b));
        return sb.toString();
    }

    /**
     * 读取文本文件，失败返回 null
     */
    public static String readXMLinString(String path, Context context) {
        try (InputStream in = new FileInputStream(path)) {
            // The whole file is loaded before it is decoded as UTF-8, so its size is bounded only
            // by memory.
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] File2byte(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies until read returns -1; an empty stream gives an empty array, not null.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
        return out.toByteArray();
    }

    /**
     * 保存为 png，返回文件路径；失败返回 null
     */
    public static String saveBit(Bitmap bitmap) {
        File dir = MyApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable, so the app's
        // internal files directory is used instead.
        if (dir == null) dir = MyApp.getInstance().getFilesDir();
        File file = new File(dir, System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 把图片文件加入系统相册
     */
    public static void insertImage2System(Context context, String path) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(path).getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The bytes are read before the MediaStore insert, so a missing or unreadable file throws
        // without creating an empty gallery entry.
        byte[] data = File2byte(new File(path));
        if (data == null) throw new IllegalStateException("保存图片失败");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A null uri from insert ends the method quietly, without writing or reporting anything.
        if (uri == null) return;
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
