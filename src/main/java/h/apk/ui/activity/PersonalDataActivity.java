/*
 * Shows and edits the profile of the user identified by UidUtil's id. initData fetches the profile
 * and fills the setting bars, summary texts and avatar. The address, detail address, introduction,
 * receiver and nickname rows open dialogs that change only the on-screen text. The commit button
 * sends the introduction, address text and nickname to the server and shows the result as the
 * SubmitButton's success or error state. Tapping the avatar requests media and camera permissions,
 * picks an image, crops it and uploads it; a successful upload shows the returned image and
 * deletes the cropped file.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.bar.TitleBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.PersonalBean;
import h.apk.core.bean.UpHttpData;
import h.apk.ui.dialog.AddressDialog;
import h.apk.ui.dialog.InputDialog;
import h.apk.utils.ImageLoadUtil;
import h.apk.utils.PermissionInterceptor;
import h.apk.utils.UidUtil;
import h.apk.widget.SettingBar;
import h.apk.widget.SubmitButton;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class PersonalDataActivity extends AppActivity {

    private SettingBar mFlPersonDataAvatar;
    private AppCompatImageView mIvPersonDataAvatar;
    private SettingBar mSbPersonDataAddress;
    private SettingBar mSbPersonDetailAddress;
    private SettingBar mSbPerson;
    private SettingBar mSbPersonDataName;
    private SettingBar mSbPersonDataPhone;
    private SettingBar mSbPersonDataRecommend;
    private SubmitButton mBtnLoginCommit;
    private AppCompatTextView mSbPersonName;
    private AppCompatTextView mSbPersonBalance;
    private AppCompatTextView mTvAddressTitle;
    private AppCompatTextView mTvAddressContent;
    private SettingBar mSbPersonDataIntroduction;
    private AppCompatTextView mSbPersonPoint;
    private SettingBar mSbPersonVerify;

    public static void start(Context context) {
        Intent intent = new Intent(context, PersonalDataActivity.class);
        context.startActivity(intent);
    }

    /**
     * Last province, city and area picked in AddressDialog. Only the dialog listener sets them,
     * never initData, and the first two preselect the dialog the next time it opens.
     */
    private String mProvince = "";
    private String mCity = "";
    private String mArea = "";

    @Override
    protected int getLayoutId() {
        return R.layout.personal_data_activity;
    }

    @Override
    protected void initView() {
        mFlPersonDataAvatar = findViewById(R.id.fl_person_data_avatar);
        mIvPersonDataAvatar = findViewById(R.id.iv_person_data_avatar);
        mSbPersonDataAddress = findViewById(R.id.sb_person_data_address);
        mSbPersonDetailAddress = findViewById(R.id.sb_person_detail_address);
        mSbPerson = findViewById(R.id.sb_person);
        mSbPersonDataName = findViewById(R.id.sb_person_data_name);
        mSbPersonDataPhone = findViewById(R.id.sb_person_data_phone);
        mSbPersonDataRecommend = findViewById(R.id.sb_person_data_recommend);
        mBtnLoginCommit = findViewById(R.id.btn_login_commit);

        mSbPersonName = findViewById(R.id.sb_person_name);
        mSbPersonBalance = findViewById(R.id.sb_person_balance);
        mTvAddressContent = findViewById(R.id.tv_address_content);

        mSbPersonDataIntroduction = findViewById(R.id.sb_person_data_introduction);
        mSbPersonPoint = findViewById(R.id.sb_person_point);
        mSbPersonVerify = findViewById(R.id.sb_person_verify);

        mFlPersonDataAvatar.setOnClickListener(v -> {
            // All four permissions are requested together, with PermissionInterceptor attached to
            // the request.
            XXPermissions.with(this)
                    .permission(Permission.READ_MEDIA_IMAGES)
                    .permission(Permission.READ_MEDIA_VIDEO)
                    .permission(Permission.READ_MEDIA_AUDIO)
                    .permission(Permission.CAMERA)
                    .interceptor(new PermissionInterceptor())
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            // A partial grant returns silently; the picker opens only when every
                            // requested permission was granted.
                            if (!allGranted) {
                                // 不是所有权限都授予了
                                return;
                            }
                            // Only the first selected path is cropped, so the callback expects at
                            // least one entry in data.
                            ImageSelectActivity.start(PersonalDataActivity.this, data -> {
                                // 裁剪头像
                                cropImageFile(new File(data.get(0)));
                            });
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            ToastUtils.show("请打开存储权限和相机权限");
                            // After the message, a permanent denial opens the system settings page
                            // for the denied permissions.
                            if (doNotAskAgain) {
                                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.startPermissionActivity(PersonalDataActivity.this, permissions);
                            }
                        }
                    });
        });
        mSbPersonDataAddress.setOnClickListener(v -> new AddressDialog.Builder(this)
                // 设置显示的省份
                .setProvince(mProvince)
                // 设置显示的城市
                .setCity(mCity)
                .setListener((dialog, province, city, area) -> {
                    // Skips the update when province, city and area joined together equal the
                    // bar's current text, e.g. picking the same region again.
                    if (!mSbPersonDataAddress.getRightText().equals(province + city + area)) {
                        mProvince = province;
                        mCity = city;
                        mArea = area;
                        mSbPersonDataAddress.setRightText(province + city + area);
                        // The address content text is also replaced by the region string, so a
                        // detailed address typed earlier is overwritten and has to be entered
                        // again before committing.
                        mTvAddressContent.setText(province + city + area);
                    }
                }).show());
        mSbPersonDetailAddress.setOnClickListener(v -> new InputDialog.Builder(this)
                .setTitle("设置详细地址")
                .setContent(mTvAddressContent.getText())
                .setListener((dialog, content) -> {
                    // Only the on-screen text changes here and in the dialogs below; nothing
                    // reaches the server until the commit button is pressed.
                    mTvAddressContent.setText(content);

                })
                .show());
        mSbPersonDataIntroduction.setOnClickListener(v -> new InputDialog.Builder(this)
                .setTitle("说说")
                .setContent(mSbPersonDataIntroduction.getRightText())
                .setListener((dialog, content) -> {
                    mSbPersonDataIntroduction.setRightText(content);
                })
                .show());
        mSbPerson.setOnClickListener(v -> new InputDialog.Builder(this)
                .setTitle("设置收货人")
                .setContent(mSbPerson.getRightText())
                .setListener((dialog, content) -> {
                    mSbPerson.setRightText(content);
                })
                .show());
        mSbPersonDataName.setOnClickListener(v -> new InputDialog.Builder(this)
                .setTitle("设置昵称")
                .setContent(mSbPersonDataName.getRightText())
                .setListener((dialog, content) -> {
                    mSbPersonDataName.setRightText(content);
                })
                .show());
        // The soft keyboard is hidden for the focused view, and the button shows its progress
        // state until the response or error arrives.
        mBtnLoginCommit.setOnClickListener(v -> {
            hideKeyboard(getCurrentFocus());
            mBtnLoginCommit.showProgress();
            // AA carries the introduction, AB the address content text and AC the nickname, all
            // read from the views at click time.
            RxHttp.get("https://api.shop.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=20104&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                    .add("sb", UidUtil.getUid(this, "id"))
                    .add("AA", mSbPersonDataIntroduction.getRightText().toString())
                    .add("AB", mTvAddressContent.getText().toString())
                    .add("AC", mSbPersonDataName.getRightText().toString())
                    .asClass(HttpData.class)
                    .to(RxLife.toMain(this))
                    .subscribe(data -> {
                        show(data.msg);
                        // The server message is shown whatever the code, and only code 1 counts as
                        // success; a request error switches the button to its error state without
                        // any message.
                        if (data.code == 1) {
                            mBtnLoginCommit.showSucceed();
                        } else {
                            mBtnLoginCommit.showError();
                        }
                    }, throwable -> mBtnLoginCommit.showError());
        });
    }

    @Override
    protected void initData() {
        RxHttp.get("https://api.shop.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=20102&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(this, "id"))
                .asClass(PersonalBean.class)
                .to(RxLife.toMain(this))
                .subscribe(bean -> {
                    // The nickname fills the header name, the receiver bar and the nickname bar
                    // alike.
                    mSbPersonName.setText(bean.getNickName());
                    mSbPersonBalance.setText(bean.getBalance());
                    mSbPersonPoint.setText(bean.getShareBalance());
                    mTvAddressContent.setText(bean.getReceiving());
                    ImageLoadUtil.setImg(this, mIvPersonDataAvatar, bean.getHeadPortrait());
                    // Province, city and residence are joined without separators, the same form
                    // the address dialog writes back.
                    mSbPersonDataAddress.setRightText(bean.getRRProvince() + bean.getRRCity() + bean.getRResidence());
                    mSbPerson.setRightText(bean.getNickName());
                    mSbPersonDataName.setRightText(bean.getNickName());
                    mSbPersonDataPhone.setRightText(bean.getPhoneNumber());
                    mSbPersonDataRecommend.setRightText(bean.getRecommender());
                    mSbPersonDataIntroduction.setRightText(bean.getSomething());
                    mSbPersonVerify.setRightText(bean.getRealState());

                }, throwable -> Logger.e(throwable.toString()));
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }

    /**
     * 裁剪头像
     */
    private void cropImageFile(File file) {

        // Opens ImageCropActivity on the picked file; only a successful crop leads to an upload,
        // and onError does nothing.
        ImageCropActivity.start(this, file, 1, 1, new ImageCropActivity.OnCropListener() {

            @Override
            public void onSucceed(Uri uri, String fileName) {
                File file;
                // From API level Q the uri path is taken as the file path. Older versions parse
                // the uri string as a java.net.URI and fall back to the raw string if it is
                // malformed. The upload below works from the uri itself.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    file = new File(uri.getPath());
                } else {
                    try {
                        file = new File(new URI(uri.toString()));
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        file = new File(uri.toString());
                    }
                }

                // Passing true makes updateCropImage delete the cropped file once the upload
                // succeeds.
                updateCropImage(uri, true);
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * 上传裁剪后的图片
     */
    private void updateCropImage(Uri uri, boolean delete) {
        // Multipart POST carrying the uri's content in the form part named file; the user id is
        // appended directly to the query string.
        RxHttp.postForm("https://img.shop.example/Upload.ashx?AA=89&AB=" + UidUtil.getUid(this, "id"))
                .addPart(this,"file",uri)
                .asClass(UpHttpData.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    // Unlike HttpData, the code here is compared as the string "1"; on success msg
                    // holds the image address that is loaded into the avatar.
                    if (data.code.equals("1")){
                        ImageLoadUtil.setImg(this,mIvPersonDataAvatar,data.msg);
                        if (delete) {
                            // The file is removed only after a successful upload, so a failed
                            // upload keeps the cropped image. The URI conversion may throw inside
                            // the lambda because RxJava's Consumer declares Exception.
                            new File(new URI(uri.toString())).delete();
                        }
                    }else {
                        show(data.msg);
                    }
                }, throwable -> Logger.e(throwable.toString()));

    }
}
