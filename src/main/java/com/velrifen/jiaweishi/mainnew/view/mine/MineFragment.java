/*
 * Runs the personal "mine" screen: it shows the logged-in user's name, mobile, email and avatar,
 * and sends taps to profile, family, phone, password, email, avatar and settings actions. The user
 * field starts from the static Constant.LOGIN_USER and is replaced by the user parsed from each
 * successful server reply, which is also saved as JSON under the "user_login" tag. Changing the
 * avatar is a chain of activity results: gallery pick or camera thumbnail, then a crop activity
 * that writes into uritempFile, then decode and save, then upload through UploadFileManger, whose
 * uploadSuccess callback sends the new URL to the server. Logging out calls the server first and
 * only then clears static data and preferences, stops PollService, finishes activities and opens
 * LoginActivity.
 */
package com.velrifen.jiaweishi.mainnew.view.mine;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.activity.login.LoginActivity;
import com.velrifen.jiaweishi.activity.personal.CheckPasswordActivity;
import com.velrifen.jiaweishi.activity.personal.FamilyManageActivity;
import com.velrifen.jiaweishi.activity.personal.PersonalDataActivity;
import com.velrifen.jiaweishi.activity.settings.SystemSettingsActivity;
import com.velrifen.jiaweishi.common.ActivityCustomManager;
import com.velrifen.jiaweishi.common.BaseApplication;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.constant.URLConfig;
import com.velrifen.jiaweishi.mainnew.view.BaseFragment;
import com.velrifen.jiaweishi.model.User;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.member.MemberController;
import com.velrifen.jiaweishi.service.PollService;
import com.velrifen.jiaweishi.utils.ImageUtils;
import com.velrifen.jiaweishi.utils.JsonUtil;
import com.velrifen.jiaweishi.utils.L;
import com.velrifen.jiaweishi.utils.Loger;
import com.velrifen.jiaweishi.utils.Md5Encrypt;
import com.velrifen.jiaweishi.utils.NetUtil;
import com.velrifen.jiaweishi.utils.SharedUtils;
import com.velrifen.jiaweishi.utils.StringUtil;
import com.velrifen.jiaweishi.utils.ToastHelper;
import com.velrifen.jiaweishi.utils.ToastUtils;
import com.velrifen.jiaweishi.utils.UploadFileManger;
import com.velrifen.jiaweishi.utils.sharedPreferences.SharedPreferencesUtils;
import com.velrifen.jiaweishi.view.CircleImageView;
import com.velrifen.jiaweishi.view.popupWindow.BindEmailPopUpWindow;
import com.velrifen.jiaweishi.view.popupWindow.ExitConfirmPopUpWindow;
import com.velrifen.jiaweishi.view.popupWindow.ResetPasswordPopUpWindow;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The fragment is its own click listener for every row and its own listener for avatar uploads, so
 * both kinds of callback work on the same user field.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, UploadFileManger.UploadFileListener{
    /**
     * Request codes given to startActivityForResult and matched in onActivityResult; FAMILY has no
     * case there, so the family screen's result is ignored.
     */
    public static final int PICTURE = 10000;
    public static final int CAMERA = 10001;
    public static final int REQUESTCODE_CUTOUT = 10002;
    public static final int GET_USER = 10003;
    public static final int FAMILY = 10004;
    /**
     * Code for the crop activity; its result is read back from the file behind uritempFile, not
     * from the returned intent.
     */
    private static final int CODE_RESULT_REQUEST = 1021;
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Must equal the FileProvider authority declared in the manifest, or
     * FileProvider.getUriForFile throws IllegalArgumentException.
     */
    private static final String FILE_AUTHORITY = "com.velrifen.jiaweishi.fileprovider";

    /**
     * The avatar-source popup; the dismiss listener sets it back to null, so the next open builds
     * a fresh window.
     */
    private PopupWindow popuWindow;
    public ToastUtils toastUtils;

    /**
     * Null means no logged-in user, and every action except exit is then refused.
     */
    private User user;

    private TextView tvBindMobile;
    private TextView tvEmail;

    private TextView tvSysSet;
    private LinearLayout llUserInfo;    //用户信息
    private LinearLayout llBindEmail;    //绑定邮箱
    private TextView llFamilyManage;    //家庭管理成员
    private LinearLayout llBindPhone;    //绑定手机
    private TextView llResetPassword;    //重设密码
    private TextView tvExitAccount;    //退出账号


    private ExitConfirmPopUpWindow exitPopUpWindow;
    private BindEmailPopUpWindow bindPopUpWindow;    //绑定邮箱
    private ResetPasswordPopUpWindow resetPopUpWindow;    //重设密码
    /**
     * Copied from the reset popup just before resetPassword runs, because resetPassword reads the
     * fields and not the popup.
     */
    private String oldPassword;
    private String newPassword;

    private ImageView ivAvatar;
    private TextView tvUserName;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // Created first because the query callbacks and progress dialogs used below all go through
        // it.
        toastUtils = new ToastUtils(getActivity());

        llResetPassword = (TextView) getMyView().findViewById(R.id.llResetPassword);
        llBindEmail = (LinearLayout) getMyView().findViewById(R.id.llBindEmail);
        llBindPhone = (LinearLayout) getMyView().findViewById(R.id.llBindPhone);
        llFamilyManage = (TextView) getMyView().findViewById(R.id.llFamilyManage);
        llUserInfo = (LinearLayout) getMyView().findViewById(R.id.llUserInfo);
        tvExitAccount = (TextView) getMyView().findViewById(R.id.tvExitAccount);
        ivAvatar = (CircleImageView) getMyView().findViewById(R.id.ivAvatar);
        tvUserName = (TextView) getMyView().findViewById(R.id.tvUserName);
        tvBindMobile = (TextView) getMyView().findViewById(R.id.tvBindMobile);
        tvEmail = (TextView) getMyView().findViewById(R.id.tvEmail);
        tvSysSet = (TextView) getMyView().findViewById(R.id.tvSysSet);


        llUserInfo.setOnClickListener(this);
        llFamilyManage.setOnClickListener(this);
        llBindPhone.setOnClickListener(this);
        llBindEmail.setOnClickListener(this);
        llResetPassword.setOnClickListener(this);
        tvExitAccount.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        tvSysSet.setOnClickListener(this);

        // Cached values are drawn at once with setUserInfo; queryUserInfo then reloads the user
        // from the server and draws again.
        user = Constant.LOGIN_USER;

        setUserInfo();
        queryUserInfo();
    }

    @Override
    public void onClick(View view) {
        // Exit is handled before the user and network checks, so a user can log out even when
        // offline or with no user loaded.
        if (view.getId() == R.id.tvExitAccount) {
            exitPopUpWindow = new ExitConfirmPopUpWindow(getActivity(), new ExitConfirmPopUpWindow.ClickResultListener() {
                @Override
                public void ClickResult(int result) {
                    // Result 1 is the confirm button; any other result leaves the popup to close
                    // itself.
                    if (result == 1) {
                        toastUtils.showProgress(R.string.family_family_exiting);
                        memberLogout();
                        exitPopUpWindow.dismiss();
                    }
                }
            });
            exitPopUpWindow.showAtLocation(getMyView(), Gravity.CENTER, 0, 0);
            return;
        }
        if (user != null) {
            // With no connection every row except system settings shows the "unable to modify"
            // message and stops.
            if (!Constant.IS_INTERNET_CONN && view.getId() != R.id.tvSysSet) {
                toastUtils.showInfoWithStatus(R.string.txt_account_unable_modify);
                return;
            }
            switch (view.getId()) {
                case R.id.llUserInfo:    //用户信息
                    startActivityForResult(new Intent(getActivity(), PersonalDataActivity.class), GET_USER);
                    break;
                case R.id.llFamilyManage: {    //家庭管理成员
                    // Both the device network check and the IS_INTERNET_CONN flag must pass; the
                    // messages tell apart no device network from the flag being off.
                    if (NetUtil.checkNet(getActivity()) && Constant.IS_INTERNET_CONN) {
                        startActivityForResult(new Intent(getActivity(), FamilyManageActivity.class), FAMILY);
                    } else {
                        if (!NetUtil.checkNet(getActivity())) {
                            toastUtils.showErrorWithStatus(getString(R.string.toast_error_net));
                        } else {
                            toastUtils.showInfoWithStatus(R.string.txt_check_no_network);
                        }
                    }

                }
                break;
                case R.id.llBindPhone://绑定手机号
                    startActivity(new Intent(getActivity(), CheckPasswordActivity.class));
                    break;
                case R.id.llResetPassword:    //重设密码
                    resetPopUpWindow = new ResetPasswordPopUpWindow(getActivity(), new ResetPasswordPopUpWindow.ClickResultListener() {
                        @Override
                        public void ClickResult(int result) {
                            // Result 0 means submit; the popup stays open until resetPassword
                            // passes all its checks, so the user can fix the input.
                            if (result == 0) {
                                oldPassword = resetPopUpWindow.getOldPassword();
                                newPassword = resetPopUpWindow.getNewPassword();
                                resetPassword();
                            }
                        }
                    });
                    resetPopUpWindow.showAtLocation(getMyView(), Gravity.CENTER, 0, 0);
                    break;
                case R.id.llBindEmail: {   // 绑定邮箱
                    bindPopUpWindow = new BindEmailPopUpWindow(getActivity(), new BindEmailPopUpWindow.ClickResultListener() {
                        @Override
                        public void ClickResult(int result) {
                            // Result 1 means submit; the email typed in the popup is read before
                            // updateBindEmail runs.
                            if (result == 1) {
                                newEmail = bindPopUpWindow.getNewEmail();
                                updateBindEmail();
                            }
                        }
                    });
                    // Fills the popup with the email already shown and moves the cursor, so the
                    // user edits the current value instead of typing it again.
                    String email = tvEmail.getText().toString();
                    if (!StringUtil.isEmpty(email)) {
                        bindPopUpWindow.setEditText(email);
                        bindPopUpWindow.setEditTextSelection();
                    }

                    bindPopUpWindow.showAtLocation(getMyView(), Gravity.CENTER, 0, 0);
                }
                break;
                case R.id.ivAvatar: {
                    showPhotoViewPopuWindow();
                }
                break;
                case R.id.tvSysSet:
                    startActivity(new Intent(getActivity(), SystemSettingsActivity.class));
                    break;
            }
        } else {
            // Shown when no user is loaded, for every view except the exit button.
            Toast.makeText(getContext(), R.string.txt_account_unable_modify, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks run in a fixed order: old password given and well formed, its MD5 equal to the hash
     * stored under "user_old_password", then new password given and well formed. A missing stored
     * hash becomes "", which no MD5 digest equals, so the reset is refused in that case.
     */
    private void resetPassword() {
        String userOldPassword = SharedUtils.getInstance().getTagSp("user_old_password");
        if (userOldPassword == null) userOldPassword = "";
        String oldMd5 = Md5Encrypt.stringMD5(oldPassword);

        if (StringUtil.isEmpty(oldPassword)) {
            ToastHelper.showShortMsg(R.string.input_old_password);
            return;
        }
        if (!StringUtil.checkPassword(oldPassword)) {
            ToastHelper.showShortMsg(getString(R.string.error_password_form));
            return;
        }
        if (!oldMd5.equals(userOldPassword)) {
            ToastHelper.showShortMsg(R.string.new_password_diffrent_with_old);
            return;
        }
        if (StringUtil.isEmpty(newPassword)) {
            ToastHelper.showShortMsg(R.string.input_new_password);
            return;
        }
        if (!StringUtil.checkPassword(newPassword)) {
            ToastHelper.showShortMsg(getString(R.string.error_password_form));
            return;
        }
        // Dismissed only here, after every check, so a failed check leaves the user's input in
        // place.
        resetPopUpWindow.dismiss();
        // Both passwords are sent as MD5 hashes, matching the form kept in the "user_old_password"
        // tag.
        MemberController.getInstance().resetCloudPassword(getActivity(),
                Md5Encrypt.stringMD5(oldPassword),
                Md5Encrypt.stringMD5(newPassword), new RequestResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        // On ret "0" the new hash is stored so that a later reset is checked
                        // against it, and the user is logged out so they must sign in with the new
                        // password.
                        if ("0".equals(JsonUtil.parseString(result, "ret"))) {
                            ToastHelper.showShortMsg(R.string.edit_success);
                            SharedUtils.getInstance().saveJsonByTag("user_old_password", Md5Encrypt.stringMD5(newPassword));
                            memberLogout();
                        } else
                            toastUtils.showErrorWithStatus(JsonUtil.parseString(result, "msg"));
                    }

                    @Override
                    public void onFailed(String error) {
                        toastUtils.showErrorWithStatus(error);
                    }
                });
    }

    private String newEmail;

    /**
     * Only a non-empty, badly formed address is rejected, so an empty string passes and clears the
     * binding: "" is sent, while "abc" stops at the toast.
     */
    private void updateBindEmail() {
        if (!StringUtil.isEmpty(newEmail) && !StringUtil.isEmail(newEmail)) {
            BaseApplication.showToast(getString(R.string.txt_incorrect_mailbox_format));
            return;
        }
        // editedUser keeps a reference to the object being changed, so the failure path restores
        // the email on that object even if the user field has been replaced by then.
        final User editedUser = user;
        final String oldEmail = user.getEmail();
        // The email is changed on the current user object before the request is sent; only the
        // failure callback puts the old value back.
        user.setEmail(newEmail);
        bindPopUpWindow.dismiss();
        MemberController.getInstance().updateUserInfo(getActivity(), user,
                new RequestResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        if ("0".equals(JsonUtil.parseString(result, "ret"))) {
                            // On success the server's copy replaces the local one and is stored in
                            // the shared tag, the static field and preferences, so other screens
                            // see the new email.
                            user = JsonUtil.parseDataObject(result, User.class, "user");
                            SharedUtils.getInstance().saveJsonByTag("user_login", new Gson()
                                    .toJson(user));
                            Constant.LOGIN_USER = user;
                            SharedPreferencesUtils.saveUserInfoToPreferences(getActivity());
                            // The success toast appears only when the resulting email is not
                            // empty; clearing the email refreshes the view without a toast.
                            if (user.getEmail() != null && !user.getEmail().equals("")) {
                                toastUtils.showSuccessWithStatus(R.string.device_setting_activity_close_success);
                            }
                            setUserInfo();
                        } else
                            toastUtils.showErrorWithStatus(JsonUtil.parseString(result, "msg"));
                    }

                    @Override
                    public void onFailed(String error) {
                        LogUtils.d(error);
                        editedUser.setEmail(oldEmail);
                        toastUtils.showErrorWithStatus(error);
                    }
                });
    }

    /**
     * Sends the request only when the user, its id and its mobile are all present; both callbacks
     * dismiss any progress dialog opened by the GET_USER path.
     */
    private void queryUserInfo() {
        if (user != null && user.getId() != null && user.getMobile() != null) {
            MemberController.getInstance().queryUserInfo(getActivity(), user.getId(), user.getMobile(),
                    new RequestResultListener() {
                        @Override
                        public void onSuccess(String result) {
                            L.d("PersonalCenterActivity queryUserInfo===" + result);
                            String ret = JsonUtil.parseString(result, "ret");
                            toastUtils.dismiss();
                            if ("0".equals(ret)) {
                                // The refreshed user is stored in the field and the "user_login"
                                // tag, but Constant.LOGIN_USER is not updated here.
                                user = JsonUtil.parseDataObject(result, User.class, "user");
                                SharedUtils.getInstance().saveJsonByTag("user_login", new Gson()
                                        .toJson(user));
                                setUserInfo();

                                Log.e("---", "queryUserInfo:\n" + user.toString());
                            } else
                                toastUtils.showErrorWithStatus(JsonUtil.ShowMessage(result));
                        }

                        @Override
                        public void onFailed(String error) {
                            toastUtils.dismiss();

                        }
                    });
        }
    }

    /**
     * A text view is rewritten only when the value is not null and differs from what is shown, so
     * a null field leaves the earlier text.
     */
    private void setUserInfo() {
        L.d("PersonalCenterActivity setUserInfo===" + new Gson().toJson(user));

        if (user != null) {
            if (user.getName() != null && !user.getName().equals(tvUserName.getText().toString())) {
                tvUserName.setText(user.getName());
            }
            if (user.getMobile() != null && !user.getMobile().equals(tvBindMobile.getText().toString())) {
                tvBindMobile.setText(user.getMobile());
            }

            if (user.getEmail() != null && !user.getEmail().equals(tvEmail.getText().toString())) {
                tvEmail.setText(user.getEmail());
            }
            // A URL that already contains URLConfig.HTTP is used as it is; otherwise
            // URLConfig.HTTP is put in front, so "avatar/1.jpg" loads from URLConfig.HTTP +
            // "avatar/1.jpg".
            if (!TextUtils.isEmpty(user.getAvatarUrl())) {
                if (user.getAvatarUrl().contains(URLConfig.HTTP)) {
                    ImageLoader.getInstance().displayImage(user.getAvatarUrl(), ivAvatar, BaseApplication.getInstance().displayImageOptions);
                } else if (user.getAvatarUrl().contains(URLConfig.HTTP)) {
                    ImageLoader.getInstance().displayImage(user.getAvatarUrl(), ivAvatar, BaseApplication.getInstance().displayImageOptions);
                } else {
                    ImageLoader.getInstance().displayImage(URLConfig.HTTP + user.getAvatarUrl(), ivAvatar, BaseApplication.getInstance().displayImageOptions);
                }
            }
        } else {
            // With no user object, only the static login name is shown.
            tvUserName.setText(Constant.LOGIN_USERNNME);
        }
    }

    /**
     * Local state is cleared only after the server accepts the logout; on failure the user stays
     * logged in and only a toast appears.
     */
    private void memberLogout() {
        toastUtils.dismiss();
        MemberController.getInstance().logout(getActivity(), new RequestResultListener() {
            @Override
            public void onSuccess(String result) {
                Log.d("logout", result);
                // logout() finishes every activity tracked by ActivityCustomManager before the
                // login screen starts below.
                logout();
                SharedPreferencesUtils.clearAll(getActivity());

                Intent intent = new Intent(getContext(), LoginActivity.class);
                if (user != null) {
                    // The last mobile number and the source name are passed to LoginActivity, so
                    // it can fill in the phone field.
                    intent.putExtra("latestPhone", user.getMobile());
                }
                intent.putExtra("ActivityName", "PersonalCenterActivity");
                startActivity(intent);
                getActivity().finish();
            }

            @Override
            public void onFailed(String error) {
                Log.d("logout", error);
                ToastHelper.showShortMsg("退出失败");
            }
        });
    }

    /**
     * 打开照片和照相的PopupWindow
     */
    public void showPhotoViewPopuWindow() {
        View contentView = LayoutInflater.from(getContext()).
                inflate(R.layout.view_photo_camera, null);
        if (popuWindow == null) {
            popuWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //使其聚集
            popuWindow.setFocusable(true);
            // 设置允许在外点击消失
            popuWindow.setOutsideTouchable(true);
            // Applies the focus and outside-touch flags set just above to the new window.
            popuWindow.update();
            // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
            popuWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设置监听。主要是为了让popupwindwos dismiss后背景恢复正常
            popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                    attributes.alpha = 1f;
                    getActivity().getWindow().setAttributes(attributes);
                    popuWindow = null;
                }
            });
        }
        contentView.findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoClick();
            }
        });
        contentView.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cameraClick();
            }
        });
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopuWindow();
            }
        });
        // The slide animation of the input-method style makes the sheet rise from the bottom,
        // where it is anchored by Gravity.BOTTOM.
        popuWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popuWindow.showAtLocation(ivAvatar, Gravity.BOTTOM, 0, 0);
        // 设置其背景色
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        attributes.alpha = 0.7f;
        getActivity().getWindow().setAttributes(attributes);
    }

    public void dismissPopuWindow() {
        if (popuWindow != null) {
            popuWindow.dismiss();
        }
    }

    /**
     * The popup is closed first; the picked image's URI comes back under PICTURE and is sent on to
     * cropRawPhoto.
     */
    private void photoClick() {
        dismissPopuWindow();
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media
                .EXTERNAL_CONTENT_URI), PICTURE);
    }

    /**
     * With no output extra, the capture intent returns only a small thumbnail bitmap in the "data"
     * extra, which initCameraData reads.
     */
    private void cameraClick() {
        if (popuWindow.isShowing()) {
            dismissPopuWindow();
        }
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PICTURE:
                    initPictureData(data);
                    break;
                case CAMERA:
                    initCameraData(data);
                    break;
                case REQUESTCODE_CUTOUT:
                    if (data == null) {
                        return;
                    }
                    String path = data.getStringExtra(Constant.KEY_PATH);
                    if (StringUtil.isEmpty(path) || !new File(path).exists()) {
                        Toast.makeText(getContext(), R.string.txt_select_another_portrait, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ImageLoader.getInstance().displayImage("file://" + path, ivAvatar);
                    uploadImage(path);
                    break;
                // The crop output is read from uritempFile by setImageToHeadView; the returned
                // intent is not used.
                case CODE_RESULT_REQUEST:
                    setImageToHeadView(data);
                    break;
                // The profile screen may have changed the static login user, so it is taken again
                // and refreshed from the server behind a progress dialog.
                case GET_USER:
                    user = Constant.LOGIN_USER;
                    toastUtils.showProgress(R.string.txt_update_personal_info);
                    queryUserInfo();
                    break;
                default:
                    break;
            }

        }
    }


    /**
     * Set by cropRawPhoto and read back in setImageToHeadView, so it must keep its value between
     * starting the crop and receiving its result.
     */
    private Uri uritempFile;

    /**
     * Decodes the cropped image from uritempFile, shows it in the avatar view, writes it to a
     * fixed file under Constant.PATH and starts the upload from that path. If the crop output
     * cannot be opened, the "select another portrait" toast is shown and nothing is saved or
     * uploaded.
     */
    private void setImageToHeadView(Intent intent) {
        try {
            InputStream in = getActivity().getContentResolver()
                    .openInputStream(uritempFile);
            Bitmap bmp;
            try {
                bmp = BitmapFactory.decodeStream(in);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            ivAvatar.setImageBitmap(bmp); // 这里对得到的bitmap进行处理，可以选择上传服务器  

            // mkdir creates only the last folder of Constant.PATH; the same file name is
            // overwritten on each change.
            new File(Constant.PATH).mkdir();
            File f = new File(Constant.PATH, "okkk.jpg");
            FileOutputStream fos;

            try {
                fos = new FileOutputStream(f);

                // Bitmap.compress ignores the quality value for PNG, so the 90 has no effect here.
                bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
                uploadImage(f.getAbsolutePath());
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            Toast.makeText(getActivity(), R.string.txt_select_another_portrait, Toast.LENGTH_SHORT).show();
        }
    }

    /* 处理拍摄的照片 */
    private void initCameraData(Intent data) {
        // The thumbnail is written to Constant.PATH + "<millis>.cache" so that the crop app can
        // read it through a FileProvider URI instead of a raw file path.
        if (data != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            if (bitmap != null) {
                String path = Constant.PATH + System.currentTimeMillis() + ".cache";
                ImageUtils.saveImage(bitmap, path);
                cropRawPhoto(FileProvider.getUriForFile(getContext(), FILE_AUTHORITY, new File(path)));
            }
        }
    }

    /**
     * Asks the system crop activity for a 1:1 crop scaled to 300 by 300 pixels, saved as JPEG. The
     * grant flags let the crop app read the input URI and write the output URI, and the output
     * always goes to the same small.jpg under Constant.PATH.
     */
    private void cropRawPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // 设置宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 设置裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        new File(Constant.PATH).mkdirs();
        uritempFile = FileProvider.getUriForFile(getContext(), FILE_AUTHORITY, new File(Constant.PATH, "small.jpg"));
        intent.putExtra("output", uritempFile);
        // 裁剪后输出图片的格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    /**
     * A null intent or a null URI ends the avatar flow without any message.
     */
    private void initPictureData(Intent data) {
        if (data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                cropRawPhoto(uri);
            }

        }
    }

    /**
     * Passes this fragment as the listener, so the result comes back to uploadSuccess or
     * uploadFailed.
     */
    private void uploadImage(String path) {
        UploadFileManger.getInstance().uploadAvatar(getContext(), path, this);
    }

    /**
     * Clears static caches and preferences, stops the polling service, empties the gateway list
     * and finishes all tracked activities, in that order.
     */
    public void logout() {
        clearStaticData();
        SharedPreferencesUtils.clearAll(getActivity());
        getActivity().stopService(new Intent(getActivity(), PollService.class));
        Constant.gatewayInfos.clear();
        ActivityCustomManager.getAppManager().finishAllActivity();
    }

    /**
     * Empties the static MD5 strings, swaps the device-relation and global-mode lists for new
     * empty lists and clears the gateway, so nothing from the old account stays in memory.
     */
    protected void clearStaticData() {
        Constant.DEVICE_MD5_VALUE = "";
        Constant.GATEWAY_MD5_VALUE = "";
        Constant.GLOBALMODE_MD5_VALUE = "";
        Constant.DEVICE_RELATE = new ArrayList<>();
        Constant.GATEWAY = null;
        Constant.GLOBAL_MODE = new ArrayList<>();
    }

    /**
     * The path given back by the upload becomes the user's avatar URL and is sent to the server.
     * On success the server's user replaces the field, the static user and the "user_login" tag,
     * but the view is not redrawn, because the local image is already shown.
     */
    @Override
    public void uploadSuccess(String path) {
        if (!TextUtils.isEmpty(path) && user != null) {
            user.setAvatarUrl(path);
            MemberController.getInstance().updateUserInfo(getContext(), user, new RequestResultListener() {
                @Override
                public void onSuccess(String result) {
                    L.e("PersonalDataActivity updateUserInfo===" + result);
                    if ("0".equals(JsonUtil.parseString(result, "ret"))) {
                        user = JsonUtil
                                .parseDataObject(result, User.class, "user");
                        Constant.LOGIN_USER = user;
                        SharedUtils.getInstance().saveJsonByTag("user_login", new Gson()
                                .toJson(user));
                    } else {
                        BaseApplication.showToastShort(JsonUtil.parseString(result, "msg"));
                    }
                }

                @Override
                public void onFailed(String error) {
                    try {
                        // Any exception thrown while showing the failure toast is logged instead
                        // of passed on to the caller.
                        BaseApplication.showToastShort(error);
                    } catch (Exception e) {
                        Loger.d(e.toString());
                    }
                }
            });
        }
    }

    @Override
    public void uploadFailed(int errorType) {

    }
}
