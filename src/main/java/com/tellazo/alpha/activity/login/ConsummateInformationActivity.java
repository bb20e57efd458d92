/*
 * Collects and saves a user's profile: avatar, nickname, gender, age and grade, plus an activation
 * code for a user whose activation flag is 0. The form is pre-filled from the user stored by
 * MMKVManager, and ConsummateController supplies the age and grade choice lists, uploads avatar
 * images and posts the profile. The age, grade and photo pickers each write into a field (age,
 * grade, avatar) that post() reads later. checkSubmitBtnStatus() re-evaluates the submit button
 * after each change. After a successful post the user info is fetched again, then the screen
 * either finishes or, when opened with fromSp, moves on to HomeActivity.
 */
package com.tellazo.alpha.activity.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.home.HomeActivity;
import com.tellazo.alpha.activity.personal.PictureSelectActivity;
import com.tellazo.alpha.adapter.StudioGradeAdapter;
import com.tellazo.alpha.base.BaseActivity;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.login.ConsummateController;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.ActivityConsummateInformationBinding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.dialog.DialogInterface;
import com.tellazo.alpha.model.GradeListModel;
import com.tellazo.alpha.model.UserModel;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.ImageLoad;
import com.tellazo.alpha.utils.MyImageEngine;
import com.tellazo.alpha.utils.PermissionsUtils;
import com.tellazo.alpha.utils.ToastUtils;
import com.tellazo.alpha.view.WheelView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ConsummateInformationActivity extends BaseActivity<ActivityConsummateInformationBinding> {

    private ConsummateController consummateController;
    /**
     * Wheel labels built by loadAgeList(), e.g. "7周岁" for value 7 and "18周岁及以上" for value 18; the
     * age dialog shows this list as it stands when the dialog opens.
     */
    private List<String> ageList = new ArrayList<>();
    /**
     * Grade options from the server; loadGradeList() replaces this reference rather than filling
     * it, so readers must fetch the field again after a reload.
     */
    private List<GradeListModel> listModels = new ArrayList<>();
    /**
     * grade holds the chosen option's value (not its label) and avatar holds the value returned by
     * the last upload; both are sent unchanged by post().
     */
    private String grade, avatar;
    /**
     * type 1 puts the screen in edit-profile mode, number picks one of the eight bundled pictures
     * in onResume(), and age stays 0 until a stored user or the wheel sets it.
     */
    private int type, number = 0, age = 0;
    private String titleStr;
    /**
     * Read from the extras only when type is not 1; it switches the back handling, the
     * submit-button rule and where a successful post navigates.
     */
    private boolean fromSp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consummate_information;
    }

    @Override
    protected void initView() {
        // Intent extras are read before the stored user is applied, but the layout switches below
        // run after the pre-fill, so both paths see the same filled fields.
        type = getIntent().getIntExtra("type", 0);
        titleStr = getIntent().getStringExtra("title");
        UserModel.User user = MMKVManager.getUser();
        if (null != user) {
            // Pre-filling happens only for a user whose info is already complete; otherwise the
            // form starts empty and age stays 0.
            if (user.getIs_complete_info() == 1) {
                avatar = user.getAvatar();
                ImageLoad.loadLocalImage(user.getAvatar(), binding.ivIcon, R.mipmap.ic_head);
                binding.edName.setText(user.getNickname());
                if (user.getSex() == 1) {
                    binding.rbMan.setChecked(true);
                } else {
                    binding.rbGirl.setChecked(true);
                }
                // Age 18 is shown with the same "and above" label that loadAgeList() builds, so
                // the wheel dialog can match it later.
                binding.edAge.setText(user.getAge() == 18 ? "18周岁及以上" : user.getAge() + "周岁");
                binding.edState.setText(user.getGrade_name());
                grade = user.getGrade();
                age = Integer.valueOf(user.getAge());
                checkSubmitBtnStatus();
            }
        }

        // Edit mode shows the avatar row and relabels the submit button; the other mode changes
        // the layout only when the intent carries extras.
        if (type == 1) {
            binding.llAvatar.setVisibility(View.VISIBLE);
            binding.tvTip.setVisibility(View.GONE);
            binding.tvBackLabel.setVisibility(View.VISIBLE);
            binding.tvPost.setText("保存");
            binding.tvBackLabel.setText("编辑资料");
        } else {
            if (getIntent().getExtras() != null) {
                fromSp = getIntent().getExtras().getBoolean("fromSp");
                binding.tvTip.setVisibility(View.VISIBLE);
                binding.ivBack.setVisibility(View.VISIBLE);
                binding.tvBackLabel.setVisibility(View.VISIBLE);
                Log.d("user--", null != user ? user.getIs_activation() + "" : "null");
                // An inactive user gets the activation-code row instead of the age row, which also
                // makes post() take the unlock path.
                if (null != user && user.getIs_activation() == 0) {
                    binding.lvNum.setVisibility(View.VISIBLE);
                    binding.lvAge.setVisibility(View.GONE);
                }
            }
        }

        binding.edName.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        binding.edName.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Caps the nickname by the byte budget of Utf8ByteLengthFilter, so at most 32 characters
        // fit because every character counts at least 2.
        binding.edName.setFilters(new InputFilter[]{new Utf8ByteLengthFilter(64)});

        // Runs after the type branch so a supplied title always overrides the label set there.
        if (!TextUtils.isEmpty(titleStr)) {
            binding.tvBackLabel.setText(titleStr);
            binding.tvBackLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        // The controller must exist before either list load, and before any click handler that
        // posts or uploads.
        consummateController = new ConsummateController();
        loadAgeList();
        // Subscribed here only to prefetch the grades into listModels; showSelectGradeLevel()
        // reloads if this produced nothing.
        loadGradeList().subscribe(new EmRxJava());
    }

    /**
     * Shows a loading dialog, flattens the server's age list into single items and appends one
     * display label per item to ageList.
     */
    private void loadAgeList() {
        showLoadingDialog();
        consummateController.ageList()
                .compose(bindToLife())
                .flatMap(Observable::fromIterable)
                .doOnNext(item -> {
                    if (item.getValue() == 18) {
                        ageList.add("18周岁及以上");
                    } else {
                        ageList.add(item.getValue() + "周岁");
                    }
                })
                .subscribe(new EmRxJava() {
                    @Override
                    public void onNext(Object ageModel) {
                        super.onNext(ageModel);
                        // onNext fires once per flattened item, so the first item already
                        // dismisses the loading dialog and later items repeat the call.
                        dismmisLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismmisLoadingDialog();
                    }
                });
    }


    /**
     * Returns a cold Observable; nothing loads until a caller subscribes, and each subscription
     * fetches again and replaces listModels.
     */
    private Observable<List<GradeListModel>> loadGradeList() {
        return consummateController.gradeList()
                .compose(bindToLife())
                .doOnNext(list -> listModels = list);
    }

    /**
     * Matches the grade label currently shown in edState against the loaded options; no match, an
     * empty field or an empty list all return 0, so the first option is highlighted.
     */
    private int findGradePosition() {
        for (int i = 0; i < listModels.size(); i++) {
            if (TextUtils.equals(listModels.get(i).getLabel(), binding.edState.getText().toString())) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onBackPressed() {
        // When opened with fromSp, back leads to LoginActivity instead of the previous screen.
        if (fromSp) {
            toActivityAndClose(LoginActivity.class);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onClick() {
        binding.tvPost.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(@NonNull View v) {
                post();
            }
        });


        binding.ivBack.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(@NonNull View v) {
                // With fromSp, leaving clears the login flag, stored user and token before
                // returning to LoginActivity, so the user is logged out; otherwise the screen just
                // closes.
                if (fromSp) {
                    MMKVManager.changeLogin(false);
                    MMKVManager.saveUser(new UserModel.User());
                    MMKVManager.changeToken("");
                    toActivityAndClose(LoginActivity.class);
                } else {
                    finish();
                }
            }
        });
        binding.llAvatar.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(@NonNull View v) {
                // A stored user whose sale channel id equals 12 picks a photo here through the
                // bottom sheet; every other user goes to PictureSelectActivity and this screen
                // closes.
                if (MMKVManager.getUser().getSaleChannel().getId() == 12) {
                    startCamera();
                } else {
                    toActivityAndClose(PictureSelectActivity.class);
                }


            }
        });
        binding.lvAge.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(@NonNull View v) {
                showSelectAgeDialog();
            }
        });

        binding.lvState.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(@NonNull View v) {
                showSelectGradeLevel();
            }
        });

        // Only afterTextChanged is used, re-evaluating the submit button after each nickname edit.
        binding.edName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSubmitBtnStatus();
            }
        });
        binding.rbGirl.setOnCheckedChangeListener((buttonView, isChecked) -> checkSubmitBtnStatus());
        binding.rbMan.setOnCheckedChangeListener((buttonView, isChecked) -> checkSubmitBtnStatus());
    }

    /**
     * 设置确定按钮状态
     */
    private void checkSubmitBtnStatus() {
        if (fromSp) {
            binding.tvPost.setSelected(!TextUtils.isEmpty(binding.edName.getText().toString())
                    && !TextUtils.isEmpty(binding.edNum.getText().toString())
                    && ((binding.rbMan.isChecked() || binding.rbGirl.isChecked())));
        } else {
            binding.tvPost.setSelected(!TextUtils.isEmpty(binding.edName.getText().toString())
                    && !TextUtils.isEmpty(binding.edAge.getText().toString())
                    && ((binding.rbMan.isChecked() || binding.rbGirl.isChecked())));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume; values 1 to 8 show the matching bundled picture and upload a cache
        // copy of the same-named asset, and any other value changes nothing.
        number = getIntent().getIntExtra("number", 0);
        if (number != 0) {
            switch (number) {
                case 1:
                    binding.ivIcon.setImageResource(R.mipmap.picture_one);
                    uploadImage(getAssetsCacheFile(getApplicationContext(), "picture_one.png"));
                    break;
                case 2:
                    binding.ivIcon.setImageResource(R.mipmap.picture_two);
                    uploadImage(getAssetsCacheFile(getApplicationContext(), "picture_two.png"));
                    break;
                case 3:
                    binding.ivIcon.setImageResource(R.mipmap.picture_three);
                    uploadImage(getAssetsCacheFile(getApplicationContext(), "picture_three.png"));
                    break;
                case 4:
                    binding.ivIcon.setImageResource(R.mipmap.picture_four);
                    uploadImage(getAssetsCacheFile(getApplicationContext(), "picture_four.png"));
                    break;
                case 5:
                    binding.ivIcon.setImageResource(R.mipmap.picture_five);
                    uploadImage(getAssetsCacheFile(getApplicationContext(), "picture_five.png"));
                    break;
                case 6:
                    binding.ivIcon.setImageResource(R.mipmap.picture_six);
                    uploadImage(getAssetsCacheFile(getApplicationContext(), "picture_six.png"));
                    break;
                case 7:
                    binding.ivIcon.setImageResource(R.mipmap.picture_seven);
                    uploadImage(getAssetsCacheFile(getApplicationContext(), "picture_seven.png"));
                    break;
                case 8:
                    binding.ivIcon.setImageResource(R.mipmap.picture_eight);
                    uploadImage(getAssetsCacheFile(getApplicationContext(), "picture_eight.png"));
                    break;
            }
        }

    }

    /**
     * Copies an asset into the cache directory under the same name, overwriting any earlier copy,
     * in 1024-byte chunks. The nested finally blocks close the output stream and then the input
     * stream even if a read or write throws. An IOException is only printed, and the cache path is
     * returned whether or not the copy worked.
     */
    public String getAssetsCacheFile(Context context, String fileName) {
        File cacheFile = new File(context.getCacheDir(), fileName);
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            try {
                FileOutputStream outputStream = new FileOutputStream(cacheFile);
                try {
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = inputStream.read(buf)) > 0) {
                        outputStream.write(buf, 0, len);
                    }
                } finally {
                    outputStream.close();
                }
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cacheFile.getAbsolutePath();
    }


    /**
     * Gathers only the permissions not yet granted; if none are missing it opens the photo sheet
     * at once, otherwise it checks and requests them first.
     */
    private void requestPermissions() {
        List<String> permissionList = new ArrayList<>();
        RxPermissions rxPermissions = new RxPermissions(this);
        if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            permissionList.add(Manifest.permission.CAMERA);
        }
        if (!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
            permissionList.add(Manifest.permission.RECORD_AUDIO);
        }
        if (permissionList.isEmpty()) {
            startCamera();
        } else {
            // PermissionsUtils.checkPermissions emits the array to request on an io thread;
            // results are handled on the main thread, and an error shows the dialog that leads to
            // the settings screen.
            Observable.create((ObservableOnSubscribe<String[]>) emitter -> PermissionsUtils.checkPermissions(permissionList, emitter))
                    .doOnNext(permissions -> onStartPermisson(permissions, permissionList))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> showPermessDialog())
                    .subscribe(new EmRxJava());
        }

    }

    /**
     * RxPermissions.request emits a single Boolean that is true only when all listed permissions
     * were granted.
     */
    private void onStartPermisson(String[] permissions, List<String> permissionList) {
        new RxPermissions(this)
                .request(permissions)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aBoolean -> {
                    if (aBoolean) {
                        startCamera();
                    } else {
                        ToastUtils.toastMessage("您拒绝了上传照片所需对应的权限");
                        // On refusal the requested list is handed to
                        // PermissionsUtils.refusedPermissions after the toast.
                        PermissionsUtils.refusedPermissions(permissionList);
                    }
                }).subscribe(new EmRxJava());
    }

    private void goToSetting() {
        // Opens this app's details page in system settings, built from a package URI of the app's
        // own package name, with request code 111.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 111);
    }

    private void showPermessDialog() {
        DialogBuilder dialogBuilder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_message_hint)
                .confirmText("去授权")
                .title("权限提醒")
                .message("您未授予该应用相关权限，请进入手机应用设置界面，赋予相关权限")
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        goToSetting();
                    }
                })
                .build();
        CentralMessageDialog hintDialog = new CentralMessageDialog(this, dialogBuilder);
        hintDialog.show();
    }


    /**
     * Bottom sheet with cancel, gallery and camera choices; gallery passes 0 and camera passes 1
     * to showPermessTipDialog(), and each choice dismisses the sheet.
     */
    private void startCamera() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ConsummateInformationActivity.this);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.setCancelable(true);
        View bottomSheetDialogView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_take_photo_selector, null);
        bottomSheetDialogView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });
        bottomSheetDialogView.findViewById(R.id.tv_gallery).setOnClickListener(v -> {
            showPermessTipDialog(0);
            bottomSheetDialog.dismiss();
        });
        bottomSheetDialogView.findViewById(R.id.tv_camera).setOnClickListener(v -> {
            showPermessTipDialog(1);
            bottomSheetDialog.dismiss();
        });
        bottomSheetDialog.setContentView(bottomSheetDialogView);
        bottomSheetDialog.show();
        // The design_bottom_sheet container is looked up only after setContentView and show, then
        // made transparent so the layout's own background shows.
        bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet)
                .setBackgroundResource(android.R.color.transparent);

        final BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(bottomSheetDialog.findViewById(R.id.design_bottom_sheet));
        behavior.setPeekHeight(getResources().getDimensionPixelSize(R.dimen.sw_256dp));
        behavior.setHideable(false);
        behavior.setFitToContents(true);
        // Any drag is turned back into the expanded state, so together with setHideable(false) the
        // sheet cannot be dragged down or hidden.
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    /**
     * Shows an explanation dialog; only its confirm button launches the camera (type 1) or a
     * single-photo album (any other type).
     */
    private void showPermessTipDialog(int type) {
        String message = type == 1 ?
                "“AI智能练字”想使用您的相机功能，为您提供拍摄头像功能。如果拒绝，将无法拍摄照片设置头像。" :
                "“AI智能练字”想使用您的照片功能，为您提供拍选择照片设置头像。如果拒绝，将无法选择照片设置头像。";
        DialogBuilder dialogBuilder = DialogBuilder.builder()
                .width(ViewGroup.LayoutParams.WRAP_CONTENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .layoutId(R.layout.dialog_message_one_button)
                .confirmText("确定")
                .title("权限说明")
                .message(message)
                .bgResId(R.drawable.shape_connect_dialog_bg)
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        if (type == 1) {
                            EasyPhotos.createCamera(ConsummateInformationActivity.this, false)
                                    .setFileProviderAuthority("com.wzjx.zuimei.fileprovider")
                                    .start(new SelectCallback() {
                                        @Override
                                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                            // An empty result is ignored; otherwise the first
                                            // photo is shown at once and uploaded, and avatar
                                            // changes only when the upload answers.
                                            if (!photos.isEmpty()) {
                                                ImageLoad.loadLocalImage(photos.get(0).path, binding.ivIcon);
                                                uploadImage(photos.get(0).path);
                                            }
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        } else {
                            EasyPhotos.createAlbum(ConsummateInformationActivity.this, false
                                    , false, MyImageEngine.getMyImageEngine())
                                    .setFileProviderAuthority("com.wzjx.zuimei.fileprovider")
                                    .setCount(1)
                                    .setPuzzleMenu(false)
                                    .start(new SelectCallback() {
                                        @Override
                                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                            if (!photos.isEmpty()) {
                                                ImageLoad.loadLocalImage(photos.get(0).path, binding.ivIcon);
                                                uploadImage(photos.get(0).path);
                                            }
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                    }
                })
                .build();
        CentralMessageDialog hintDialog = new CentralMessageDialog(this, dialogBuilder);
        hintDialog.show();
    }

    /**
     * Until the upload answers, avatar keeps its previous value, so a post sent meanwhile carries
     * the old avatar. The loading dialog closes on success or on error.
     */
    private void uploadImage(String filePath) {
        showLoadingDialog();
        consummateController.uploadFile(filePath)
                .doOnNext(uploadFileModel -> {
                    dismmisLoadingDialog();
                    avatar = uploadFileModel.getData();
                }).subscribe(new EmRxJava() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismmisLoadingDialog();
            }
        });
    }

    /**
     * Checks run in order: age (skipped with fromSp), then nickname, then gender. An empty
     * nickname or no gender checked returns without any message.
     */
    private void post() {
        String ageStr = binding.edAge.getText().toString();
        if (TextUtils.isEmpty(ageStr) && !fromSp) {
            ToastUtils.toastMessage("请填写年龄");
            return;
        }
        String name = binding.edName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (binding.rbMan.isChecked() || binding.rbGirl.isChecked()) {
            // The code row is visible only for an inactive user, so that user must unlock before
            // the profile is posted.
            if (binding.lvNum.getVisibility() == View.VISIBLE) {
                String num = binding.edNum.getText().toString();
                if (TextUtils.isEmpty(num)) {
                    ToastUtils.toastMessage("请填写激活码");
                    return;
                }
                // The post is nested in the unlock result: only a successful unlock leads to post,
                // the user-info refresh and navigation; a failure shows the server's message.
                consummateController.unlock(num).doOnNext(activateCode -> {
                    if (activateCode.getSuccess()) {
                        // On this path the age argument is the fixed string "1", not the wheel
                        // value.
                        consummateController.post(avatar
                                , binding.rbMan.isChecked() ? "1" : "2"
                                        , "1"
                                        , name
                                        , grade)
                                .doOnNext(data -> ToastUtils.toastMessage(type == 1 ? "保存成功" : ""))
                                .flatMap(data -> consummateController.getUserInfo())
                                .doOnNext(data -> {
                                    if (fromSp) {
                                        toActivityAndClose(HomeActivity.class);
                                    } else {
                                        finish();
                                    }
                                }).subscribe(new EmRxJava());
                    } else {
                        ToastUtils.toastMessage(activateCode.getMsg());
                    }
                }).subscribe(new EmRxJava());
            } else {
                // This is the non-activation path. It uses the same post, refresh and navigation
                // steps, with the age chosen on the wheel (the field shows it as a label).
                consummateController.post(avatar
                        , binding.rbMan.isChecked() ? "1" : "2"
                                , String.valueOf(age)
                                , name
                                , grade)
                        .doOnNext(data -> ToastUtils.toastMessage(type == 1 ? "保存成功" : ""))
                        .flatMap(data -> consummateController.getUserInfo())
                        .doOnNext(data -> {
                            if (fromSp) {
                                toActivityAndClose(HomeActivity.class);
                            } else {
                                finish();
                            }
                        }).subscribe(new EmRxJava());
            }
        }
    }


    /**
     * Set only after the age dialog is shown; confirm reads it later, when the dialog's view has
     * already been found.
     */
    WheelView<String> ddwheelView = null;

    private void showSelectAgeDialog() {
        DialogBuilder dialogBuilder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_select_age)
                .cancleText("取消")
                .confirmText("确定")
                .bgResId(R.drawable.shape_white_radio_20)

                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        // Any label containing "18" maps to 18; other labels lose the "周岁" suffix
                        // and are parsed, e.g. "7周岁" gives 7.
                        if (ddwheelView.getSelectedItemData().contains("18")) {
                            age = 18;
                        } else {
                            age = Integer.valueOf(ddwheelView.getSelectedItemData().replace("周岁", ""));
                        }
                        binding.edAge.setText(ddwheelView.getSelectedItemData());
                        checkSubmitBtnStatus();
                    }
                }).build();
        CentralMessageDialog ageDialog = new CentralMessageDialog(this, dialogBuilder);
        ageDialog.show();
        ddwheelView = ageDialog.findViewById(R.id.wheelView);
        ddwheelView.setData(ageList);
        ddwheelView.setDividerColor(0);
        ddwheelView.setShowDivider(true);
        ddwheelView.setCurved(false);
        ddwheelView.setTextSize(16, true);
        ddwheelView.setSelectTextSize(21, true);
        ddwheelView.setVisibleItems(4);
        ddwheelView.setLabel(false);
        ddwheelView.setDrawSelectedRect(true);
        ddwheelView.setTextAlign(1);
        ddwheelView.setLineSpacing(12, true);
        ddwheelView.setSelectedItemTextColor(0xFF333333);
        ddwheelView.setNormalItemTextColor(0x38333333);
        ddwheelView.setSelectedRectColor(Color.parseColor("#FAF1D7"));
        ddwheelView.setDividerType(0);
        // Starts the wheel at position age - 1, e.g. age 7 gives position 6; with no age yet (0)
        // it starts at position 4.
        ddwheelView.setSelectedItemPosition(age != 0 ? age - 1 : 4);
    }

    /**
     * Kept as a field so a second tap while the grade dialog is showing does not open another one.
     */
    CentralMessageDialog studioDialog;

    private void showSelectGradeLevel() {
        if (null != studioDialog && studioDialog.isShowing()) {
            return;
        }
        DialogBuilder dialogBuilder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_select_studio_state)
                .bgResId(R.drawable.shape_white_radio_20)
                .build();
        studioDialog = new CentralMessageDialog(this, dialogBuilder);
        studioDialog.show();
        RecyclerView recyclerView = studioDialog.findViewById(R.id.rv_studio_level);
        // Grade options are laid out four per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        StudioGradeAdapter studioGradeAdapter = new StudioGradeAdapter();
        studioGradeAdapter.setItemClickListener(new StudioGradeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(GradeListModel listModel) {
                binding.edState.setText(listModel.getLabel());
                grade = listModel.getValue();
                studioDialog.dismiss();
                checkSubmitBtnStatus();
            }
        });
        recyclerView.setAdapter(studioGradeAdapter);
        // With no grades loaded, a reload is started; since loadGradeList() replaces listModels
        // before this doOnNext runs, the adapter then receives the new list.
        if (listModels.isEmpty()) {
            loadGradeList()
                    .doOnNext(models -> studioGradeAdapter.update(listModels)).subscribe(new EmRxJava());
        }
        // Fills the adapter at once with the current, possibly empty, list and highlights the
        // option matching the shown label, or the first one.
        studioGradeAdapter.update(listModels);
        studioGradeAdapter.setSelect(findGradePosition());

        studioDialog.findViewById(R.id.iv_close).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(@NonNull View v) {
                studioDialog.dismiss();
            }
        });
    }

    /**
     * Limits input by a byte budget: characters below 0x800 count as 2, all others as 4.
     */
    class Utf8ByteLengthFilter implements InputFilter {

        /**
         * Byte budget; the nickname field uses 64.
         */
        private final int mMaxBytes;

        public Utf8ByteLengthFilter(int maxBytes) {
            mMaxBytes = maxBytes;
        }

        /**
         * Counts the bytes of the text kept outside the replaced range, dstart to dend, to find
         * the room left. No room drops the whole insert; enough room returns null, which keeps the
         * input unchanged.
         */
        @Override
        public CharSequence filter(CharSequence charSequence, int start, int end,
                                   Spanned spanned, int dstart, int dend) {

            int sourceLength = getByteLength(charSequence, start, end);
            // bytes of the existing text outside the replaced range
            int destLength = getByteLength(spanned, 0, dstart)
                    + getByteLength(spanned, dend, spanned.length());
            int keep = mMaxBytes - destLength;
            if (keep <= 0) {
                return "";
            } else if (keep >= sourceLength) {
                return null; // keep original
            } else {
                // Keeps the longest prefix that fits. Example: 30 existing characters below 0x800
                // use 60 of 64 bytes, leaving 4; pasting 5 such characters drops keep to 2, 0,
                // then -2 at the third, so only the first two are inserted.
                for (int i = start; i < end; i++) {
                    keep -= getByteLength(charSequence, i, i + 1);
                    if (keep < 0) {
                        return charSequence.subSequence(start, i);
                    }
                }
                return null;
            }
        }

        private int getByteLength(CharSequence charSequence, int start, int end) {
            int length = 0;
            for (int i = start; i < end; i++) {
                char ch = charSequence.charAt(i);
                // Both tests reduce to ch < 0x800. Each half of a surrogate pair is at least
                // 0x800, so one emoji counts as 8.
                length = (ch < 0x80 || ch < 0x800) ? length += 2 : (length += 4);
            }
            return length;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties both choice lists when the screen is destroyed.
        listModels.clear();
        ageList.clear();
    }
}
