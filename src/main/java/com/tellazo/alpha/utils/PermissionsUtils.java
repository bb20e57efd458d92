/*
 * Pairs a refusal record with the permission checks. refusedPermissions sets a flag per permission
 * in the default MMKV store, and checkPermissions with a list fails as soon as it finds a flagged
 * permission. No method here resets a flag.
 */
package com.tellazo.alpha.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions3.RxPermissions;
import com.tencent.mmkv.MMKV;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

/**
 * 权限检查与申请；被拒绝过的权限记在 MMKV（"refused_permission_" + 权限名）
 */
public class PermissionsUtils {

    public static boolean checkPermissions(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 有权限曾被拒绝时发出错误（由调用方引导去设置页），否则发出待申请的权限
     */
    public static void checkPermissions(List<String> permissions, ObservableEmitter<String[]> emitter) {
        for (String permission : permissions) {
            // Flags are read in list order, so the error names the first refused permission.
            if (MMKV.defaultMMKV().decodeBool("refused_permission_" + permission, false)) {
                emitter.onError(new IllegalStateException("refused: " + permission));
                return;
            }
        }
        // Only onNext is called; the emitter is not completed here.
        emitter.onNext(permissions.toArray(new String[0]));
    }

    public static void refusedPermissions(List<String> permissions) {
        for (String permission : permissions) {
            MMKV.defaultMMKV().encode("refused_permission_" + permission, true);
        }
    }

    /**
     * 申请权限，全部授予时发出 true
     */
    public static Observable<Boolean> requestPermissions(FragmentActivity activity, String... permissions) {
        // RxPermissions combines the results into one Boolean.
        return new RxPermissions(activity).request(permissions);
    }
}
