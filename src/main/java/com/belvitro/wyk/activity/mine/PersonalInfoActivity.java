/*
 * Shows the signed-in user's profile from UserManager and lets the user change the avatar and the
 * region, while nickname, phone and detailed address are edited on other screens. An avatar change
 * goes from a permission request to a picker with a 1:1 crop, then an upload, then updateUserInfo.
 * A region change goes through a binding check for role ids 11 and 12, then AddrDialog, then
 * updateUserInfo. updateUserInfo sends the filled UserInfoReq, lets the caller patch the cached
 * UserInfo, saves it and posts UserEvent(3). onUserEvent answers that event by rebinding the views
 * from the cache.
 */
package com.belvitro.wyk.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.dialog.AddrDialog;
import com.belvitro.wyk.dialog.PromptDialog;
import com.belvitro.wyk.event.UserEvent;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.listener.CallbackListener;
import com.belvitro.wyk.manager.AddrManager;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.BindExistInfo;
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.model.account.UserInfoReq;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.utils.StringUtils;
import com.belvitro.wyk.widget.RoundImageView;
import com.belvitro.wyk.widget.picture.GlideEngine;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人信息
 */
public class PersonalInfoActivity extends BaseActivity {

    /**
     * Holds the last picked avatar between the picker callback and uploadImage.
     */
    LocalMedia mLocalMedia;
    private RxPermissions mRxPermissions;
    private RoundImageView mAvatarIv;
    private TextView mNicknameTv;
    private TextView mTypeTv;
    private TextView mPhoneNumberTv;
    private TextView mAddressTv;
    private TextView mDetailAddressTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.activity_personal_info);

        initView();
        // bindData runs once here and again whenever a UserEvent with action 3 or 5 is delivered.
        bindData();
    }

    public void initView() {
        setTitleTv(R.string.personal_info);

        mAvatarIv = findViewById(R.id.avatar_iv);
        mNicknameTv = findViewById(R.id.nickname_tv);
        mTypeTv = findViewById(R.id.type_tv);
        mPhoneNumberTv = findViewById(R.id.phone_number_tv);
        mAddressTv = findViewById(R.id.address_tv);
        mDetailAddressTv = findViewById(R.id.detail_address_tv);
    }

    public void bindData() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // With no cached user, the views keep their layout defaults.
        if (userInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(userInfo.getPath())) {
            mAvatarIv.setImageResource(R.mipmap.buyer_default);
        } else {
            ImageLoader.loadImage(this, userInfo.getPath(), mAvatarIv, R.mipmap.buyer_default);
        }
        mNicknameTv.setText(userInfo.getNickname());
        mTypeTv.setText(userInfo.getApplyroleshow());
        // The account is shown only after passing through StringUtils.replaceStar with positions 3
        // and 7, not as the raw value.
        mPhoneNumberTv.setText(StringUtils.replaceStar(userInfo.getAccount(), 3, 7));
        String areaStr = null;
        if (!TextUtils.isEmpty(userInfo.getProvince())) {
            // Example: province A, city B and area C give "A B C". An empty province leaves
            // areaStr null, which the TextView shows as empty text even when city and area are
            // set.
            areaStr = userInfo.getProvince() + " " + userInfo.getCity() + " " + userInfo.getArea();
        }
        mAddressTv.setText(areaStr);
        mDetailAddressTv.setText(userInfo.getAddress());
    }

    public void onAvatar(View view) {
        // Created on first tap and reused for later requests.
        if (mRxPermissions == null) {
            mRxPermissions = new RxPermissions(this);
        }
        // The single Boolean is true only if both storage and camera are granted; if either is
        // denied, the picker is skipped and a toast is shown instead.
        mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        int width = ScreenUtils.getScreenWidth(PersonalInfoActivity.this) / 2;
                        // The picker allows exactly one image, offers the camera, forces a square
                        // crop and compresses the result.
                        PictureSelector.create(PersonalInfoActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .isCamera(true)
                                .isEnableCrop(true)
                                .withAspectRatio(1, 1)
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .compress(true)
                                .maxSelectNum(1)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .previewImage(true)
                                .selectionMode(1)
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        if (result != null && result.size() > 0) {
                                            mLocalMedia = result.get(0);
                                            if (mLocalMedia != null) {
                                                // The cropped file's path replaces both path fields,
                                                // so the upload sends the cropped image rather than
                                                // the original.
                                                mLocalMedia.setAndroidQToPath(mLocalMedia.getCutPath());
                                                mLocalMedia.setPath(mLocalMedia.getCutPath());
                                            }
                                            // uploadImage returns early on a null mLocalMedia, so
                                            // a null first result ends here without a request.
                                            uploadImage();
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    } else {
                        toast(R.string.please_allow_storage_camera_permissions);
                    }
                });
    }

    public void onNickName(View view) {
        Intent intent = new Intent(this, ModifyNicknameActivity.class);
        startActivity(intent);
    }

    public void onPhoneNumber(View view) {
        MobileAuthActivity.start(this, 0);
    }

    final void uploadImage() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        if (mLocalMedia == null) {
            return;
        }
        // This loading is dismissed in onComplete; updateUserInfo shows its own loading on top of
        // it.
        showLoading();
        HttpHelper.getInstance().uploadImage(3, userInfo.getUserId(), mLocalMedia, new RxSubscriber<String>() {

            @Override
            public void onSucc(String key) {
                UserInfoReq userInfoReq = UserManager.getInstance().getUserInfoReq();
                if (userInfoReq == null) {
                    return;
                }
                // The key returned by the upload becomes the new avatar path in the update
                // request.
                userInfoReq.setPath(key);

                updateUserInfo(userInfoReq, new CallbackListener<UserInfo>() {
                    @Override
                    public void callback(UserInfo info) {
                        if (info != null) {
                            // This patches the cached UserInfo before updateUserInfo saves it, so
                            // both the stored copy and the rebind show the new avatar.
                            info.setPath(key);
                        }
                    }
                });
            }

            @Override
            public void onErr(AppException e) {
                toast(e.getMessage());
            }

            @Override
            public void onComplete() {
                super.onComplete();
                dismissLoading();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent event) {
        if (event == null) {
            return;
        }
        int action = event.getAction();
        // Action 3 is posted by updateUserInfo in this class; both 3 and 5 redraw the views from
        // the cached UserInfo.
        if (action == 3
                || action == 5) {
            bindData();
        }
    }

    protected void updateUserInfo(UserInfoReq userInfoReq, CallbackListener<UserInfo> listener) {
        showLoading();
        HttpHelper.getInstance().updateUser(userInfoReq, new RxSubscriber<Void>() {

            @Override
            public void onSucc(Void v) {
                dismissLoading();
                toast(R.string.modify_success);
                // Order matters: the listener patches the cached object first, UserManager then
                // stores it, and the event then triggers rebinding, so subscribers read the new
                // values.
                UserInfo userInfo = UserManager.getInstance().getUserInfo();
                if (userInfo != null) {
                    if (listener != null) {
                        listener.callback(userInfo);
                    }
                    UserManager.getInstance().updateUserInfo(userInfo);
                }
                // The event is posted even when no cached user exists, so subscribers still
                // refresh.
                new UserEvent(3).post();
            }

            @Override
            public void onErr(AppException e) {
                // On failure the cache and the views stay unchanged and no event is posted.
                dismissLoading();
                toast(e.getMessage());
            }
        });
    }

    /**
     * 地址
     */
    public void onAddress(View view) {
        int roleId = UserManager.getInstance().getRoleId();
        // Only role ids 11 and 12 check for an existing binding first; every other role goes
        // straight to the region picker.
        if (roleId == 11 || roleId == 12) {
            showLoading();
            HttpHelper.getInstance().getBindExist(this, UserManager.getInstance().getUserId(), new RxSubscriber<BindExistInfo>() {
                @Override
                public void onSucc(BindExistInfo info) {
                    dismissLoading();
                    // A bindexist of 1 asks for confirmation with a message chosen by role; a null
                    // info or any other value continues at once.
                    if (info != null && info.getBindexist() == 1) {
                        int resId;
                        if (roleId == 11) {
                            resId = R.string.you_bind_same_city_sampler;
                        } else {
                            resId = R.string.you_bind_same_city_micro_designer;
                        }
                        PromptDialog dialog = new PromptDialog(mActivity, R.string.reminder, resId, R.string.continue_modify, R.string.cancel, (viewId, data) -> {
                            // Only the left button goes on to the region picker; any other view id
                            // does nothing further.
                            if (viewId == R.id.left_tv) {
                                modifyArea();
                            }
                        });
                        dialog.showDialog();
                    } else {
                        modifyArea();
                    }
                }

                @Override
                public void onErr(AppException e) {
                    dismissLoading();
                    // A failed check is logged and the region picker still opens, so the check
                    // never blocks the change.
                    Logs.e(e);
                    modifyArea();
                }
            });
        } else {
            modifyArea();
        }
    }

    public void onDetailAddress(View view) {
        Intent intent = new Intent(this, ModifyAddressActivity.class);
        startActivity(intent);
    }

    /**
     * 更改地区
     */
    private void modifyArea() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        // AddrManager is initialised before the dialog is built, and the dialog starts at the
        // user's current province, city and area.
        AddrManager.getInstance().init();
        AddrDialog addrDialog = new AddrDialog(this, userInfo.getProvince(), userInfo.getCity(), userInfo.getArea());
        addrDialog.setOnAddrSelectListener((province, city, area) -> {
            // A selection missing any of the three levels sends nothing.
            if (province == null || city == null || area == null) {
                return;
            }
            UserInfoReq userInfoReq = UserManager.getInstance().getUserInfoReq();
            if (userInfoReq == null) {
                return;
            }
            // Both the name and the id are set for each level. The callback below copies the same
            // six values into the cached UserInfo, so the screen matches what was sent.
            userInfoReq.setProvinceid(province.getId());
            userInfoReq.setProvince(province.getName());
            userInfoReq.setCityid(city.getId());
            userInfoReq.setCity(city.getName());
            userInfoReq.setAreaid(area.getId());
            userInfoReq.setArea(area.getName());
            updateUserInfo(userInfoReq, new CallbackListener<UserInfo>() {
                @Override
                public void callback(UserInfo info) {
                    info.setProvince(province.getName());
                    info.setProvinceid(province.getId());
                    info.setCity(city.getName());
                    info.setCityid(city.getId());
                    info.setArea(area.getName());
                    info.setAreaid(area.getId());
                }
            });
        });
        addrDialog.show();
    }
}
