/*
 * Copies assets recursively: when assets.list gives children, the target folder is created and
 * each child is copied by a recursive call with both paths extended, while a path with no children
 * is copied as one file. Existing files are overwritten.
 */
package com.tellazo.alpha.toycloud;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies an assets folder, with its sub-folders, into a folder on storage.
 */
public class FileStorageHelper {
    public static void copyFilesFromAssets(Context context, String assetsPath, String savePath) {
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list(assetsPath);
            if (names != null && names.length > 0) {
                new File(savePath).mkdirs();
                for (String name : names) {
                    // Each call catches its own IOException, so a failed child is skipped and its
                    // siblings are still copied.
                    copyFilesFromAssets(context, assetsPath + "/" + name, new File(savePath, name).getPath());
                }
                return;
            }
            try (InputStream in = assets.open(assetsPath); OutputStream out = new FileOutputStream(savePath)) {
                byte[] buf = new byte[8192];
                // read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
