/*
 * Gzips a string's UTF-8 bytes and Base64-encodes the result without line breaks; null returns
 * null, and an empty string still yields a non-empty gzip header.
 */
package com.tellazo.alpha.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

public class CompressUtil {

    private static CompressUtil compressUtil;

    public static CompressUtil getCompressUtil() {
        if (compressUtil == null) compressUtil = new CompressUtil();
        return compressUtil;
    }

    /**
     * gzip 压缩后 Base64 编码
     */
    public String gzipCompress(String str) {
        if (str == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the gzip stream at the end of this try writes its trailer, so the bytes are read
        // only after it.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(str.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
