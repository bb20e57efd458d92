/*
 * Writes one text value per key as a file in the app cache directory.
 */
package com.tellazo.alpha.cache;

import com.tellazo.alpha.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 以 key 为文件名把文本写入应用缓存目录，已有内容被覆盖
 */
public class FileCache {

    /**
     * FileOutputStream truncates first, so no older bytes remain; the stream closes even when
     * write throws, and the IOException goes to the caller.
     */
    public static void saveCache(String key, String value) throws IOException {
        try (OutputStream out = new FileOutputStream(new File(MyApp.getInstance().getCacheDir(), key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        }
    }
}
