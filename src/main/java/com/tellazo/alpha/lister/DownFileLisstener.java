/*
 * Only onFinish must be implemented; start, progress and failure default to doing nothing.
 */
package com.tellazo.alpha.lister;

/**
 * 文件下载回调
 */
public interface DownFileLisstener {
    default void onStart() {
    }

    default void onProgress(int progress) {
    }

    void onFinish(String path);

    default void onFail(String msg) {
    }
}
