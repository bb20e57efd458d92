/*
 * Shows the signed-in user's profile screen: avatar, nickname, grade, gender icon, star totals, an
 * update dot and a practice count. Taps lead to the profile editor, records, reports, paint list,
 * self-test report, settings and a stars dialog. User data comes from MMKVManager's cached user,
 * which initView paints once and onResume repaints on each return before refreshing from the
 * server through publicControll and PersonalCenterController. A photo flow checks runtime
 * permissions, lets the user take or pick one image, shows it at once, uploads it with
 * ConsummateController and posts the new avatar with the rest of the profile. The exit dialog
 * clears the cached login and user, and two event handlers close the screen on logout or kick-out
 * events.
 */
package com.tellazo.alpha.activity.personal;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.home.HomeActivity;
import com.tellazo.alpha.activity.login.ConsummateInformationActivity;
import com.tellazo.alpha.activity.login.LoginActivity;
import com.tellazo.alpha.activity.practice.PracticeRecordActivity;
import com.tellazo.alpha.base.BaseActivity;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.PublicControll;
import com.tellazo.alpha.contor.center.PersonalCenterController;
import com.tellazo.alpha.contor.home.HomeControl;
import com.tellazo.alpha.contor.login.ConsummateController;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.ActivityPersonalCenterBinding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.dialog.DialogInterface;
import com.tellazo.alpha.em.PaintStateEm;
import com.tellazo.alpha.event.KickOutEvent;
import com.tellazo.alpha.event.WriteOutEvent;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.FontModdel;
import com.tellazo.alpha.model.StudyReportModel;
import com.tellazo.alpha.model.UploadFileModel;
import com.tellazo.alpha.model.UserModel;
import com.tellazo.alpha.paint.PaintManager;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.stage.activity.StageSelfTestReportActivity;
import com.tellazo.alpha.utils.AppUtils;
import com.tellazo.alpha.utils.DateUtils;
import com.tellazo.alpha.utils.ImageLoad;
import com.tellazo.alpha.utils.MyImageEngine;
import com.tellazo.alpha.utils.PermissionsUtils;
import com.tellazo.alpha.utils.ScoreUtil;
import com.tellazo.alpha.utils.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.common.eventbus.Subscribe;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterActivity extends BaseActivity<ActivityPersonalCenterBinding> {


    /**
     * Cached user read in initView. saveAvatarData reuses its sex, age, nickname and grade when
     * posting a new avatar, so those values come from the snapshot taken at creation, not from
     * later refreshes.
     */
    private UserModel.User user;
    private ConsummateController consummateController;
    /**
     * Value returned by uploadFile, set just before saveAvatarData sends it to the server.
     */
    private String avatar;
    /**
     * Starts true. The gallery and camera handlers set it to false so that onResume stops
     * reloading the cached avatar over the photo just picked; nothing in this class sets it back
     * to true.
     */
    private boolean refreshIcon = true;
    /**
     * Created in initData as a HomeControl; onResume calls getUserInfo only once it is non-null.
     */
    protected PublicControll publicControll;
    /**
     * Replaced with a new instance on every getStudyReportData call.
     */
    private PersonalCenterController personalCenterController;

    @Override
    protected void initView() {
        super.initView();
        // Nothing is painted when no user is cached; onResume then sends the user to login.
        user = MMKVManager.getUser();
        if (user != null) {
            ImageLoad.loadLocalImage(user.getAvatar(), binding.ivUser, R.mipmap.ic_head);
            String nickname = user.getNickname();
            if (!TextUtils.isEmpty(nickname) && nickname.length() > 6) {
                nickname = nickname.substring(0, 6);
            } else if (!TextUtils.isEmpty(nickname)) {
                binding.tvUserName.setText(nickname);
            }
            binding.tvAge.setText("" + user.getGrade_name());
            if (user.getSex() == 1) {
                binding.ivSex.setImageResource(R.mipmap.ic_nan);
            } else {
                binding.ivSex.setImageResource(R.mipmap.ic_gender_01);
            }
            binding.tvStar.setText("" + user.getTotalScore());
            // Used stars are total minus surplus: with a total of 50 and a surplus of 20, the
            // screen shows 30.
            int star = user.getTotalScore() - user.getSurplusScore();
            binding.tvStarSur.setText("" + star);
        }
        // The key embeds the current version code, so each app version has its own reminder flag.
        // initView only shows the dot, while onResume both shows and hides it.
        if (MMKVManager.apkUpdateRemind("apk_version_update_user" + AppUtils.getVersionCode(this))) {
            binding.viewUpdateIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取我们的统计数据
     */
    private void getStudyReportData() {
        personalCenterController = new PersonalCenterController();
        int year = DateUtils.getCurrentYear();
        int month = DateUtils.getCurrentMonth();
        int day = DateUtils.getCurrentDay();
        String endMonth = "00";
        if (month < 10) {
            endMonth = "" + endMonth + month;
        } else {
            endMonth = "" + month;
        }
        String endDay = day + "";
        int lastDay = day - 7;
        String lastMonth = "00";
        if (lastDay > 0) {
            if (lastDay < 10) {
                lastMonth = "0" + lastDay;
            } else {
                lastMonth = "" + lastDay;
            }
        } else if (month > 1) {
            lastDay = DateUtils.getDaysByYearMonth(month - 1) - (7 - day);
        } else {
            lastDay = DateUtils.getDaysByYearMonth(12) - (7 - day);
        }
        if (lastDay < 10) {
            lastMonth = "0" + lastDay;
        } else {
            lastMonth = "" + lastDay;
        }

        if (day < 10) {
            endDay = "0" + day;
        } else {
            endDay = "" + day;
        }
        // Requests the report with two empty strings. The doOnNext step writes the practice count
        // into tvTestNumber, so the Observer below does no work of its own, and errors end in its
        // empty onError.
        personalCenterController.studyReport("", "").doOnNext(new Consumer<StudyReportModel>() {
            @Override
            public void accept(StudyReportModel o) {
                Log.e("PersonalCenter", "getStudyReportData: " + o.getPractice_num());
                binding.tvTestNumber.setText("" + o.getPractice_num());

            }
        }).subscribe(new Observer<StudyReportModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(StudyReportModel studyReportModel) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Every tap handler goes through CustomOnClickListener's onClickNext. Navigation passes -1 to
     * toActivity throughout, while the back button uses toActivityAndClose so this screen is
     * closed.
     */
    @Override
    protected void onClick() {
        // iv_back is looked up by id rather than through the binding, and is wired only when the
        // layout contains it.
        View iv_back = findViewById(R.id.iv_back);
        if (iv_back != null) {
            iv_back.setOnClickListener(new CustomOnClickListener() {
                @Override
                public void onClickNext(View view) {
                    toActivityAndClose(HomeActivity.class);
                }
            });
        }
        binding.tvEdit.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                // Passes type 1 and an edit-profile title to ConsummateInformationActivity in the
                // bundle.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("title", "编辑资料");
                toActivity(ConsummateInformationActivity.class, bundle, -1);
            }
        });


        binding.tvExit.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                showExitDialog();
            }
        });

        binding.lvRecord.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                toActivity(PracticeRecordActivity.class, -1);
            }
        });

        binding.lvStudioReport.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                toActivity(StudyReportActivity.class, -1);
            }
        });

        binding.lvPaint.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                toActivity(PaintListActivity.class, -1);
            }
        });

        binding.lvTest.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                toActivity(StageSelfTestReportActivity.class, -1);
            }
        });

        binding.tvSetting.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                toActivity(SettingActivity.class, -1);
            }
        });

        // The star area opens the achievement dialog instead of a new screen.
        binding.llStar.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                showStarsDialog();
            }
        });
    }

    @Override
    protected void initData() {
        // Both controllers must exist before getRecord runs here, before onResume calls
        // getUserInfo, and before any photo upload uses consummateController.
        consummateController = new ConsummateController();
        publicControll = new HomeControl();
        getRecord();
    }

    /**
     * 获取练字记录
     */
    private void getRecord() {
        // Asks for page 1 with an empty second argument. On success checkData gets the returned
        // list, and on failure it gets an empty list, so the section title is set either way.
        // compose(bindToLife()) ties the subscription to this activity's lifecycle as BaseActivity
        // defines it.
        consummateController.getAllRecord(1, "")
                .doOnNext(new Consumer<BaseModel<List<FontModdel>>>() {
                    @Override
                    public void accept(BaseModel<List<FontModdel>> listBaseModel) {
                        checkData(listBaseModel.getData());

                    }
                }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                checkData(new ArrayList<>());
            }
        }).compose(bindToLife()).subscribe(new EmRxJava<BaseModel<List<FontModdel>>>());
    }


    private void checkData(List<FontModdel> getData) {
        binding.mRecordTitle.setText("练字记录");
    }

    /**
     * Repaints the header from the cached user each time the screen comes back, covering changes
     * made while another screen was in front, then starts the server refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The update dot is recomputed on each resume, so it hides again once the reminder flag no
        // longer reports an update.
        if (binding.viewUpdateIcon != null) {
            if (MMKVManager.apkUpdateRemind("apk_version_update_user" + AppUtils.getVersionCode(PersonalCenterActivity.this))) {
                binding.viewUpdateIcon.setVisibility(View.VISIBLE);
            } else {
                binding.viewUpdateIcon.setVisibility(View.GONE);
            }
        }

        if (binding.tvUserName != null) {
            UserModel.User sUser = MMKVManager.getUser();
            // A missing cached user sends the app to login, closes this screen and skips the
            // refresh below.
            if (sUser == null) {
                toActivityAndClose(LoginActivity.class);
                return;
            }
            // After a photo has been picked, refreshIcon is false and the avatar view keeps the
            // local image rather than the cached URL. An empty cached avatar also leaves the view
            // unchanged.
            if (refreshIcon) {
                if (!TextUtils.isEmpty(sUser.getAvatar())) {
                    ImageLoad.loadLocalImage(sUser.getAvatar(), binding.ivUser, R.mipmap.ic_head);
                }
            }
            String nickname = sUser.getNickname();
            // Names longer than six characters are cut and given an ellipsis: abcdefgh becomes
            // abcdef..., while abcdef is shown unchanged.
            if (nickname != null && nickname.length() > 6) {
                nickname = nickname.substring(0, 6) + "...";

            }
            binding.tvUserName.setText(nickname);
            binding.tvAge.setText(sUser.getGrade_name());
            if (sUser.getSex() == 1) {
                binding.ivSex.setImageResource(R.mipmap.ic_nan);
            } else {
                binding.ivSex.setImageResource(R.mipmap.ic_gender_01);
            }
        }

        // Guards against a resume before initData has created the controller.
        if (publicControll != null) {
            getUserInfo();
        }

    }

    private void getUserInfo() {
        // Both server calls run only while logged in. Each emission of checkUserInfo triggers
        // setUser, which rereads the cached user from MMKVManager rather than using the emitted
        // value. The study report request starts right away without waiting for that call.
        if (MMKVManager.isLogin()) {
            publicControll.checkUserInfo().doOnNext(new Consumer() {
                @Override
                public void accept(Object o) {
                    setUser();
                }
            }).subscribe(new EmRxJava());
            getStudyReportData();
        }
    }

    private void setUser() {
        // Login is checked again when the emission arrives. The counts use the same
        // total-minus-surplus rule as initView.
        if (MMKVManager.isLogin()) {
            UserModel.User sUser = MMKVManager.getUser();
            binding.tvStar.setText("" + sUser.getTotalScore());
            int star = sUser.getTotalScore() - sUser.getSurplusScore();
            binding.tvStarSur.setText("" + star);
        }
    }

    private void requestPermissions() {
        // Collects only the permissions not yet granted out of four: read storage, camera, write
        // storage and audio. With all granted the list is empty and the photo sheet opens
        // directly. If only CAMERA is missing, the list is [CAMERA] and just that goes through
        // PermissionsUtils.
        List<String> permissions = new ArrayList<>();
        RxPermissions rxPermissions = new RxPermissions(this);
        if (!(rxPermissions.isGranted(Manifest.permission
                .READ_EXTERNAL_STORAGE))) {
            permissions.add(Manifest.permission
                    .READ_EXTERNAL_STORAGE);
        }
        if (!rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            permissions.add(Manifest.permission
                    .CAMERA);
        }
        if (!rxPermissions.isGranted(Manifest.permission
                .WRITE_EXTERNAL_STORAGE)) {
            permissions.add(Manifest.permission
                    .WRITE_EXTERNAL_STORAGE);
        }
        if (!rxPermissions.isGranted(Manifest.permission
                .RECORD_AUDIO)) {
            permissions.add(Manifest.permission
                    .RECORD_AUDIO);
        }
        if (permissions.isEmpty()) {
            startCamera();
        } else {
            // PermissionsUtils.checkPermissions runs on the io scheduler and emits the array to
            // request. Because doOnNext sits before observeOn, onStartPermisson is called on that
            // io thread and switches to the main thread itself. Any error in this chain shows the
            // settings dialog instead.
            Observable.create(new ObservableOnSubscribe<String[]>() {
                @Override
                public void subscribe(ObservableEmitter<String[]> emitter) {
                    PermissionsUtils.checkPermissions(permissions, emitter);
                }
            }).doOnNext(new Consumer<String[]>() {
                @Override
                public void accept(String[] strings) {
                    onStartPermisson(strings, permissions);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            showPermessDialog();
                        }
                    })
                    .subscribe(new EmRxJava<String[]>());
        }

    }


    /**
     * Opens a bottom sheet with cancel, gallery and camera choices. Both pickers handle results
     * the same way: the first returned photo is shown in ivUser at once and its path is handed to
     * uploadImage, while an empty result or a cancel changes nothing. The sheet is dismissed as
     * soon as a picker is launched, not after its result.
     */
    private void startCamera() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.setCancelable(true);
        View contextView = LayoutInflater.from(this).inflate(R.layout.dialog_take_photo_selector,
                null);

        ((TextView) contextView.findViewById(R.id.tv_cancel)).setOnClickListener(view -> bottomSheetDialog.dismiss());

        ((TextView) contextView.findViewById(R.id.tv_gallery)).setOnClickListener(view -> {
            refreshIcon = false;
            // Album without a camera button or GIFs, limited to one photo, with the puzzle screen
            // turned off.
            EasyPhotos.createAlbum(this,
                    false, false,
                    MyImageEngine.getMyImageEngine())//参数说明：上下文，是否显示相机按钮，是否显示Gif，图片引擎
                    .setFileProviderAuthority("com.toycloud.write.fileprovider")
                    .setCount(1)//参数说明：最大可选数
                    .setPuzzleMenu(false)//去九图界面
                    .start(new SelectCallback() {
                        @Override
                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                            if (!photos.isEmpty()) {
                                ImageLoad.loadLocalImage(photos.get(0).path, binding.ivUser);
                                uploadImage(photos.get(0).path);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
            bottomSheetDialog.dismiss();
        });

        ((TextView) contextView.findViewById(R.id.tv_camera)).setOnClickListener(view -> {
            refreshIcon = false;
            // The camera needs the file provider authority set, just like the album.
            EasyPhotos.createCamera(this,
                    false)
                    .setFileProviderAuthority("com.toycloud.write.fileprovider")//使用相机，必须设置
                    .start(new SelectCallback() {
                        @Override
                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                            if (!photos.isEmpty()) {
                                ImageLoad.loadLocalImage(photos.get(0).path, binding.ivUser);
                                uploadImage(photos.get(0).path);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
            bottomSheetDialog.dismiss();
        });

        bottomSheetDialog.setContentView(contextView);

        bottomSheetDialog.show();

        // Clears the sheet container's background so that only the inflated layout's own
        // background shows.
        bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

        BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet));

        // Peek height comes from sw_256dp, the sheet cannot be hidden by swiping, and
        // fitToContents sizes the expanded state to the layout.
        behavior.setPeekHeight(getResources().getDimensionPixelSize(R.dimen.sw_256dp));

        behavior.setHideable(false);

        behavior.setFitToContents(true);

        // 设置dialog滑动监听，拖动时保持展开状态
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int newState) {
                // Any drag snaps the sheet back to expanded, so the user cannot pull it down to
                // collapse it. Only cancel, a touch outside or the back key close it.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(View view, float v) {

            }
        });
    }

    /**
     * Reads the star and trophy counts from the cached user each time it opens. The rule text
     * depends on the score level setting: level 1 formats the 85 threshold through
     * ScoreUtil.checkScore, and any other value prints 85分 directly.
     */
    private void showStarsDialog() {
        DialogBuilder dialogBuilder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_my_achivement)
                .bgResId(android.R.color.transparent)
                .confirmText("好的").build();
        CentralMessageDialog dialog = new CentralMessageDialog(this, dialogBuilder);
        dialog.show();
        TextView tv_stars_number = dialog.findViewById(R.id.tv_stars_number);
        TextView tv_jb_number = dialog.findViewById(R.id.tv_jb_number);
        TextView tv_des = dialog.findViewById(R.id.tv_des);
        UserModel.User sUser = MMKVManager.getUser();
        tv_stars_number.setText("" + sUser.getStar_num());
        tv_jb_number.setText("" + sUser.getTrophy_num());
        if (MMKVManager.getIsScoreLevel() == 1) {
            tv_des.setText("1.小花：单字" + ScoreUtil.checkScore(85) + "及以上，获得一朵小花。\n2.奖状：整篇练习达到80%字得小红花，获得奖状一张。");
        } else {
            tv_des.setText("1.小花：单字85分及以上，获得一朵小花。\n2.奖状：整篇练习达到80%字得小红花，获得奖状一张。");
        }
    }

    private void showExitDialog() {
        DialogBuilder dialogBuilder = DialogBuilder.builder()
                .layoutId(R.layout.layout_dialog_message)
                .message("确定要退出当前账号吗？")
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        // Clears the login flag and the cached user before navigating, so later
                        // checks of isLogin or getUser see the session as ended. PaintManager's
                        // paint 2 is disconnected only when its state is CONNECT.
                        MMKVManager.changeLogin(false);
                        MMKVManager.saveUser(null);

                        if (PaintManager.getPaintManager().getPaint(2).getPaintState() == PaintStateEm.CONNECT) {
                            PaintManager.getPaintManager().getPaint(2).discon();
                        }
                        toActivityAndClose(LoginActivity.class);
                    }
                }).bgResId(R.drawable.shape_white_radio_22).build();
        CentralMessageDialog dialog = new CentralMessageDialog(this, dialogBuilder);
        dialog.show();
    }

    /**
     * strings is the set PermissionsUtils chose to request, while permissions is the full missing
     * list. RxPermissions.request emits one combined boolean that is true only when every
     * requested permission is granted. On refusal the toast shows and the full list goes to
     * refusedPermissions.
     */
    private void onStartPermisson(String[] strings, List<String> permissions) {
        new RxPermissions(this).request(strings)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            startCamera();
                        } else {
                            ToastUtils.toastMessage("您拒绝了上传照片所需对应的权限");
                            PermissionsUtils.refusedPermissions(permissions);
                        }
                    }
                }).subscribe(new EmRxJava<Boolean>());
    }

    private void goToSetting() {
        // Opens this app's system details page through a package: URI built from getPackageName(),
        // with request code 111.
        Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri mUri = Uri.fromParts("package", getPackageName(), null);
        localIntent.setData(mUri);
        startActivityForResult(localIntent, 111);
    }

    private void showPermessDialog() {
        // Shown when the permission chain errors; its confirm button leads to goToSetting.
        DialogBuilder builder = DialogBuilder.builder()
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
        CentralMessageDialog centralMessageDialog = new CentralMessageDialog(this, builder);
        centralMessageDialog.show();
    }

    private void uploadImage(String photo) {
        // The loading dialog stays up until the upload succeeds or fails. On success the returned
        // value becomes avatar, and saveAvatarData opens its own loading dialog before this one is
        // dismissed.
        showLoadingDialog();
        consummateController.uploadFile(photo).doOnNext(new Consumer<UploadFileModel>() {
            @Override
            public void accept(UploadFileModel uploadFileModel) {
                avatar = uploadFileModel.getData();
                saveAvatarData();
                dismmisLoadingDialog();
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismmisLoadingDialog();
            }
        }).subscribe(new EmRxJava<UploadFileModel>());
    }

    private void saveAvatarData() {
        showLoadingDialog();
        // Sends the new avatar together with the sex, age, nickname and grade from the user field,
        // with the numbers converted to strings. On success it toasts, then flatMaps into
        // getUserInfo so the profile is fetched again. Because doOnError follows the flatMap, the
        // loading dialog closes on that result or on an error from either call.
        consummateController.post(avatar, "" + user.getSex(), "" + user.getAge(), user.getNickname(),
                user.getGrade()).doOnNext(new Consumer<BaseModel>() {
            @Override
            public void accept(BaseModel model) {
                ToastUtils.toastMessage("修改成功");
            }
        }).flatMap(new Function<BaseModel, ObservableSource<UserModel>>() {
            @Override
            public ObservableSource<UserModel> apply(BaseModel userModelBaseModel) {
                return consummateController.getUserInfo();
            }
        }).doOnNext(new Consumer<UserModel>() {
            @Override
            public void accept(UserModel o) {
                dismmisLoadingDialog();
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismmisLoadingDialog();
            }
        }).subscribe(new EmRxJava<UserModel>());
    }

    @Subscribe
    public void onWriteOut(WriteOutEvent event) {
        finish();
    }

    @Subscribe
    public void onKickOutEvent(KickOutEvent event) {
        // A kick-out event closes this screen the same way.
        finish();
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_center;
    }
}
