/*
 * Settings screen that ties each row to an action: version check with APK download and install, a
 * toggle stored through MMKVManager, sizing and clearing the app's internal and external cache
 * directories, uploading the files of the xlog folder, and logout. initView fills the labels from
 * stored values. initData creates the two controllers and then, when the launching intent carries
 * downloadApk=true, starts downloading its apkUrl extra at once. Download progress arrives through
 * DownFileLisstener callbacks, and each callback touches the dialog only inside runOnUiThread.
 */
package com.tellazo.alpha.activity.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.login.LoginActivity;
import com.tellazo.alpha.base.BaseActivity;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.PublicControll;
import com.tellazo.alpha.contor.center.AppVersionCheckController;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.ActivitySettingBinding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.dialog.DialogInterface;
import com.tellazo.alpha.em.PaintStateEm;
import com.tellazo.alpha.lister.DownFileLisstener;
import com.tellazo.alpha.model.AppVersionCheckNewModel;
import com.tellazo.alpha.paint.PaintManager;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.AppUtils;
import com.tellazo.alpha.utils.ToastUtils;

import java.io.File;
import java.util.Locale;

import io.reactivex.rxjava3.core.Observable;

/**
 * 设置：检查更新（首页更新弹框带 downloadApk/apkUrl 进来时直接下载）、连接提示开关、清缓存、上传日志、
 * 网络检测、账号与安全、退出登录
 */
public class SettingActivity extends BaseActivity<ActivitySettingBinding> {

    /**
     * Created in initData; used only by checkVersion.
     */
    private AppVersionCheckController appVersionCheckController;
    /**
     * Created in initData before the intent is checked, because both downloadApk and uploadLog
     * call it.
     */
    private PublicControll publicControll;

    @Override
    protected void initView() {
        binding.tvTitle.setText("设置");
        binding.tvVersion.setText("v" + AppUtils.getVersionName(this));
        // The dot shows when MMKVManager.apkUpdateRemind returns true for a key made from the
        // prefix and the current version code; for example, code 12 gives
        // "apk_version_update_settings12".
        binding.viewUpdate.setVisibility(MMKVManager.apkUpdateRemind("apk_version_update_settings" + AppUtils.getVersionCode(this)) ? View.VISIBLE : View.GONE);
        binding.ivSwitch.setSelected(MMKVManager.isDialogConnectHint());
        // Only measures here: cacheSize walks both cache directories with delete=false.
        binding.tvCacheSize.setText(cacheSize());
    }

    @Override
    protected void initData() {
        appVersionCheckController = new AppVersionCheckController();
        publicControll = new PublicControll();
        // Must follow the controller setup above, since downloadApk calls publicControll at once.
        // A missing apkUrl extra is passed on to downloadFile as null.
        if (getIntent().getBooleanExtra("downloadApk", false)) downloadApk(getIntent().getStringExtra("apkUrl"));
    }

    @Override
    protected void onClick() {
        binding.ivBack.setOnClickListener(v -> finish());
        binding.slAccountSafety.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                toActivity(AccountAndSafetyActivity.class, -1);
            }
        });
        binding.slNetworkCheck.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                toActivity(NetworkCheckActivity.class, -1);
            }
        });
        binding.slCheckUpdate.setOnClickListener(new CustomOnClickListener(true) {
            @Override
            public void onClickNext(View v) {
                checkVersion();
            }
        });
        binding.slNotice.setOnClickListener(v -> {
            // Reads the stored flag, writes its inverse, then reads it again so the icon shows
            // what was actually stored.
            MMKVManager.dialogConnectHintChange(!MMKVManager.isDialogConnectHint());
            binding.ivSwitch.setSelected(MMKVManager.isDialogConnectHint());
        });
        binding.slClearCache.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // Empties both cache directories; getExternalCacheDir may return null, which cache
                // treats as an empty directory.
                cache(getCacheDir(), true);
                cache(getExternalCacheDir(), true);
                // Measures the directories again instead of showing zero, so any entry that could
                // not be deleted is still counted.
                binding.tvCacheSize.setText(cacheSize());
                ToastUtils.toastMessage("清除成功");
            }
        });
        binding.slLogUpload.setOnClickListener(new CustomOnClickListener(true) {
            @Override
            public void onClickNext(View v) {
                uploadLog();
            }
        });
        binding.slLogout.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                showExitDialog();
            }
        });
    }

    /**
     * Sends the installed version name; a reply with no data, state 0 or an empty url counts as up
     * to date, otherwise a dialog offers the new version and its log, and confirming downloads
     * that url. Any error shows the throwable's message as a toast.
     */
    private void checkVersion() {
        appVersionCheckController.checkAppVersion(AppUtils.getVersionName(this))
                .compose(bindToLife())
                .doOnNext(model -> {
                    AppVersionCheckNewModel checkModel = model.getData();
                    if (checkModel == null || checkModel.getState() == 0 || TextUtils.isEmpty(checkModel.getUrl())) {
                        ToastUtils.toastMessage("已是最新版本");
                        return;
                    }
                    new CentralMessageDialog(this, DialogBuilder.builder()
                            .layoutId(R.layout.dialog_upgrade_alert)
                            .title("发现新版本v" + checkModel.getVersion())
                            .message(checkModel.getLog())
                            .cancleText("稍后再说")
                            .confirmText("立即更新")
                            .bgResId(R.drawable.shape_white_radio_20)
                            .dialogInterface(new DialogInterface() {
                                @Override
                                public void confirm() {
                                    downloadApk(checkModel.getUrl());
                                }
                            }).build()).show();
                })
                .doOnError(throwable -> ToastUtils.toastMessage(throwable.getMessage()))
                .subscribe(new EmRxJava<>());
    }

    private void downloadApk(String url) {
        // Progress dialog built from dialog_apk_download_alert; its pb_progress and tv_percent
        // views are fed by the download callbacks below.
        CentralMessageDialog dialog = new CentralMessageDialog(this, DialogBuilder.builder()
                .layoutId(R.layout.dialog_apk_download_alert)
                .title("正在下载")
                .message("请勿关闭应用")
                .bgResId(R.drawable.shape_white_radio_20)
                .build(), false);
        dialog.show();
        ProgressBar progressBar = dialog.findViewById(R.id.pb_progress);
        TextView tvPercent = dialog.findViewById(R.id.tv_percent);
        publicControll.downloadFile(this, url, new DownFileLisstener() {
            @Override
            public void onProgress(int progress) {
                runOnUiThread(() -> {
                    // For example, progress 42 sets the bar to 42 and the label to "42%".
                    progressBar.setProgress(progress);
                    tvPercent.setText(progress + "%");
                });
            }

            @Override
            public void onFinish(String path) {
                runOnUiThread(() -> {
                    // The dialog is dismissed first, then the downloaded file at path is handed to
                    // the installer.
                    dialog.dismiss();
                    installApk(new File(path));
                });
            }

            @Override
            public void onFail(String msg) {
                runOnUiThread(() -> {
                    // On failure only a generic toast shows; msg is not displayed.
                    dialog.dismiss();
                    ToastUtils.toastMessage("下载失败");
                });
            }
        });
    }

    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * 上传 XLog 日志目录下的文件
     */
    private void uploadLog() {
        // listFiles returns null when the folder is missing or cannot be read; that case and an
        // empty folder both end in the "no logs" toast without any request.
        File[] files = new File(getExternalFilesDir(null), "xlog").listFiles();
        if (files == null || files.length == 0) {
            ToastUtils.toastMessage("暂无日志");
            return;
        }
        showLoadingDialog();
        // concatMap uploads one file at a time in array order, starting each only after the
        // previous one completes. The success toast needs every upload to complete, and the first
        // error ends the chain with the failure toast.
        Observable.fromArray(files)
                .concatMap(file -> publicControll.uploadLog(file.getPath()))
                .compose(bindToLife())
                .doOnComplete(() -> {
                    dismmisLoadingDialog();
                    ToastUtils.toastMessage("上传成功");
                })
                .doOnError(throwable -> {
                    dismmisLoadingDialog();
                    ToastUtils.toastMessage("上传失败");
                })
                .subscribe(new EmRxJava<>());
    }

    /**
     * 目录大小（字节），delete 为 true 时同时删掉其中的文件
     */
    private long cache(File dir, boolean delete) {
        // Sums file lengths recursively. With delete set, each entry is removed after it is
        // measured, and a subdirectory is removed after the recursive call has emptied it, because
        // File.delete fails on a non-empty directory. The returned size is the size before
        // deletion; a null or unlistable directory gives 0.
        long size = 0;
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return 0;
        for (File file : files) {
            size += file.isDirectory() ? cache(file, delete) : file.length();
            if (delete) file.delete();
        }
        return size;
    }

    private String cacheSize() {
        long size = cache(getCacheDir(), false) + cache(getExternalCacheDir(), false);
        // Bytes to megabytes with two decimals, e.g. 3670016 / 1024 / 1024 = 3.5, shown as
        // "3.50M"; the default locale may use a comma as the decimal separator.
        return String.format(Locale.getDefault(), "%.2fM", size / 1024f / 1024f);
    }

    private void showExitDialog() {
        new CentralMessageDialog(this, DialogBuilder.builder()
                .layoutId(R.layout.layout_dialog_message)
                .message("确定要退出当前账号吗？")
                .cancleText("取消")
                .confirmText("确定")
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        // Clears the login flag and the stored user first, then disconnects
                        // getPaint(2) only when its state is CONNECT, and finally opens
                        // LoginActivity and closes this screen.
                        MMKVManager.changeLogin(false);
                        MMKVManager.saveUser(null);
                        if (PaintManager.getPaintManager().getPaint(2).getPaintState() == PaintStateEm.CONNECT) {
                            PaintManager.getPaintManager().getPaint(2).discon();
                        }
                        toActivityAndClose(LoginActivity.class);
                    }
                }).bgResId(R.drawable.shape_white_radio_22).build()).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }
}
