/*
 * Loads the signed-in member's shop settings from the server, fills the labels and editable fields
 * with them, and lets the user edit shop details, upload a storefront photo, pick a type and
 * submit. initView asks for both location permissions and, once they are granted and the network
 * provider is on, registers this activity with LocationUtils so getLastKnownLocation can store
 * coordinates in mLongitude and mLatitude. initData fetches the settings and fills mJh and the
 * type picker. The commit button checks the fields, then sends them with the stored coordinates
 * and the mJh entry at mSelectIndex. mImgUrl is shared by the server load, the photo upload and
 * the submit check.
 */
package h.apk.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;

import com.hjq.bar.TitleBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopupext.listener.CommonPickerListener;
import com.lxj.xpopupext.popup.CommonPickerPopup;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.ShopSettingBean;
import h.apk.core.bean.UpHttpData;
import h.apk.utils.ImageLoadUtil;
import h.apk.utils.LocationUtils;
import h.apk.utils.PermissionInterceptor;
import h.apk.utils.UidUtil;
import h.apk.widget.RegexEditText;
import h.apk.widget.SubmitButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.entity.UpFile;
import rxhttp.wrapper.param.RxHttp;

/**
 * Implements the LocationUtils listener so location callbacks arrive here; of the callbacks, only
 * getLastKnownLocation changes any state.
 */
public class ShopMemberSettingActivity extends AppActivity implements LocationUtils.OnLocationChangeListener {


    /**
     * The screen takes no extras; its content comes from the settings request and the location
     * callbacks.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ShopMemberSettingActivity.class));
    }


    private AppCompatTextView mLocation;
    private AppCompatTextView mLocationTv;
    private AppCompatTextView mShopFace;
    private AppCompatImageView mShopFaceImage;
    /**
     * Storefront image URL, set either from the server's S32 value or from the upload response's
     * msg; submit refuses to send while it is empty.
     */
    private String mImgUrl;
    private AppCompatTextView mCouponName;
    private RegexEditText mCouponNameEt;
    private AppCompatTextView mShopAddress;
    private RegexEditText mShopAddressEt;
    private AppCompatTextView mShopServe;
    private RegexEditText mShopServeEt;
    private AppCompatTextView mRescue;
    private RegexEditText mRescueEt;
    private AppCompatTextView mYuan;
    private AppCompatTextView mRescueScope;
    private RegexEditText mRescueScopeEt;
    private AppCompatTextView mCouponMoney;
    private RegexEditText mCouponMoneyEt;
    private AppCompatTextView mCouponNumber;
    private RegexEditText mCouponNumberEt;
    private AppCompatTextView mCouponTime;
    private AppCompatTextView mTimeEt;
    private AppCompatImageView mImage;
    private AppCompatTextView mCouponIllustrate;
    private AppCompatTextView mCouponIllustrateEt;
    private AppCompatTextView mMobile;
    private AppCompatTextView mMobileEt;
    private AppCompatTextView mTime;
    private AppCompatImageView mImage2;
    private AppCompatTextView mIdcard2;
    private AppCompatImageView mImage3;
    private AppCompatTextView mIdcard;
    private SubmitButton mBtnCommit;
    private CommonPickerPopup mPopup;
    /**
     * Index of the chosen type in mJh, with -1 meaning none chosen. The picker or the parsed S35
     * value sets it, and submit blocks while it is -1.
     */
    private int mSelectIndex = -1;
    private AppCompatTextView mTypeTv;
    private AppCompatTextView mType;
    /**
     * Type entries from initData. The picker labels come from getJHXXS3 in list order and submit
     * sends getJHXXS2 of the entry at mSelectIndex, so picker positions and list positions must
     * stay aligned.
     */
    private List<ShopSettingBean.JhBean> mJh;
    private AppCompatTextView mTip;
    private LocationManager mLocationManager;
    private String mS35;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_member_setting;
    }

    @Override
    protected void initView() {
        // Coarse and fine location are requested together through PermissionInterceptor; the
        // callback decides whether location tracking starts.
        XXPermissions.with(this)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is true only when every requested permission was granted; on a
                        // partial grant nothing registers and both coordinates keep their 0.0
                        // default.
                        if (all) {

                            mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                            //判断是否为true，如果为true则请求位置更新。

                            if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                                // Explicit re-check before touching location APIs; it returns only
                                // when neither fine nor coarse permission is held.
                                if (ActivityCompat.checkSelfPermission(ShopMemberSettingActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ShopMemberSettingActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                // This activity is passed as the listener, so its
                                // getLastKnownLocation receives the coordinates.
                                LocationUtils.register(ShopMemberSettingActivity.this, 1000, 0, ShopMemberSettingActivity.this);
                            }


                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {

                        // The toast shows on every denial; when never is true the system dialog
                        // will not appear again, so the app settings page is opened instead.
                        ToastUtils.show("请打开定位权限");
                        if (never) {
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(ShopMemberSettingActivity.this, permissions);
                        }
                    }
                });
        mLocation = findViewById(R.id.location);
        mLocationTv = findViewById(R.id.location_tv);
        mShopFace = findViewById(R.id.shop_face);
        mShopFaceImage = findViewById(R.id.shop_face_image);
        mCouponName = findViewById(R.id.coupon_name);
        mCouponNameEt = findViewById(R.id.coupon_name_et);
        mShopAddress = findViewById(R.id.shop_address);
        mShopAddressEt = findViewById(R.id.shop_address_et);
        mShopServe = findViewById(R.id.shop_serve);
        mShopServeEt = findViewById(R.id.shop_serve_et);
        mRescue = findViewById(R.id.rescue);
        mRescueEt = findViewById(R.id.rescue_et);
        mYuan = findViewById(R.id.yuan);
        mRescueScope = findViewById(R.id.rescue_scope);
        mRescueScopeEt = findViewById(R.id.rescue_scope_et);
        mCouponMoney = findViewById(R.id.coupon_money);
        mCouponMoneyEt = findViewById(R.id.coupon_money_et);
        mCouponNumber = findViewById(R.id.coupon_number);
        mCouponNumberEt = findViewById(R.id.coupon_number_et);
        mCouponTime = findViewById(R.id.coupon_time);
        mImage = findViewById(R.id.image);
        mCouponIllustrate = findViewById(R.id.coupon_illustrate);
        mCouponIllustrateEt = findViewById(R.id.coupon_illustrate_et);
        mMobile = findViewById(R.id.mobile);
        mMobileEt = findViewById(R.id.mobile_et);
        mTime = findViewById(R.id.time);
        mTimeEt = findViewById(R.id.time_et);
        mIdcard = findViewById(R.id.idcard);
        mImage2 = findViewById(R.id.image2);
        mIdcard2 = findViewById(R.id.idcard2);
        mImage3 = findViewById(R.id.image3);
        mBtnCommit = findViewById(R.id.btn_commit);
        mType = findViewById(R.id.type);
        mTypeTv = findViewById(R.id.type_tv);
        mTip = findViewById(R.id.tip);
        // Tapping the photo opens the image picker, uploads the first chosen path as the form file
        // "file" with the user id, and on a response code of the string "1" treats msg as the new
        // image URL. Any other code shows msg, and network errors are only logged.
        mShopFaceImage.setOnClickListener(v -> {
            ImageSelectActivity.start(this, list -> {
                File file = new File(list.get(0));
                RxHttp.postForm("http://upload.example/Upload.ashx?AA=99&AB=" + UidUtil.getUid(this, "id"))
                        .addFile(new UpFile("file", file))
                        .asClass(UpHttpData.class)
                        .to(RxLife.toMain(this))
                        .subscribe(data -> {
                            if (data.code.equals("1")) {
                                ImageLoadUtil.setImg(this, mShopFaceImage, data.msg);
                                mImgUrl = data.msg;
                            } else {
                                show(data.msg);
                            }
                        }, throwable -> Logger.e(throwable.toString()));
            });
        });
        // One popup instance is built here and reused on every tap of the type text; initData
        // later fills its items.
        mPopup = new CommonPickerPopup(this);
        mPopup.setCommonPickerListener(new CommonPickerListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onItemSelected(int index, String data) {
                // The picker index is kept so submit can look up the matching mJh entry.
                mSelectIndex = index;
                mTypeTv.setText(data);
            }
        });
        mTypeTv.setOnClickListener(v -> new XPopup.Builder(this).asCustom(mPopup).show());
        // Fields are checked in this order: name, service, fee, range, address, photo, type. Only
        // the first failure shows its message; it sets the button to its error state for 2000 and
        // stops the submit.
        mBtnCommit.setOnClickListener(v -> {
            if (TextUtils.isEmpty(mCouponNameEt.getText().toString().trim())) {
                show("请输入店铺名称");
                mBtnCommit.showError(2000);
                return;
            }
            if (TextUtils.isEmpty(mShopServeEt.getText().toString().trim())) {
                show("请输入店铺服务");
                mBtnCommit.showError(2000);
                return;
            }
            if (TextUtils.isEmpty(mRescueEt.getText().toString().trim())) {
                show("请输入服务费用");
                mBtnCommit.showError(2000);
                return;
            }
            if (TextUtils.isEmpty(mRescueScopeEt.getText().toString().trim())) {
                show("请输入服务范围");
                mBtnCommit.showError(2000);
                return;
            }
            if (TextUtils.isEmpty(mShopAddressEt.getText().toString().trim())) {
                show("请输入店铺地址");
                mBtnCommit.showError(2000);
                return;
            }
            if (TextUtils.isEmpty(mImgUrl)) {
                show("请上传店铺门面");
                mBtnCommit.showError(2000);
                return;
            }
            if (TextUtils.isEmpty(mImgUrl)) {
                show("请上传店铺门面");
                mBtnCommit.showError(2000);
                return;
            }
            if (mSelectIndex == -1) {
                show("请选择类型");
                mBtnCommit.showError(2000);
                return;
            }
            // Trimmed field values go out with the user id, the coordinates as last stored (0.0 if
            // no location callback has run), and the JHXXS2 value of the chosen type.
            RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&spsl=21324&AI=0&AJ=0&AK=0&AL=0&AM=0")
                    .add("sb", UidUtil.getUid(this, "id"))
                    .add("mbid", mCouponNameEt.getText().toString().trim())
                    .add("AA", mShopServeEt.getText().toString().trim())
                    .add("AB", mRescueEt.getText().toString().trim())
                    .add("AC", mRescueScopeEt.getText().toString().trim())
                    .add("AD", mShopAddressEt.getText().toString().trim())
                    .add("AE", mImgUrl)
                    .add("AF", mLongitude)
                    .add("AG", mLatitude)
                    .add("AH", mJh.get(mSelectIndex).getJHXXS2())
                    .asClass(HttpData.class)
                    .to(RxLife.toMain(this))
                    .subscribe(data -> {
                        // HttpData's code is compared as the number 1, unlike the upload's string
                        // "1"; the server message is shown on success and on failure, while a
                        // network error only resets the button.
                        if (data.code == 1) {
                            mBtnCommit.showSucceed();
                        } else {
                            mBtnCommit.showError(2000);
                        }
                        show(data.msg);
                    }, throwable -> {
                        mBtnCommit.showError(2000);
                    });
        });
    }

    @Override
    protected void initData() {
        // Sends the user id and the current coordinates, which keep their 0.0 default unless
        // getLastKnownLocation has already run.
        RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=21323&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(this, "id"))
                .add("AA", mLongitude)
                .add("AB", mLatitude)
                .asClass(ShopSettingBean.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    // Each caption view and each input is filled from its own server field, so the
                    // wording of the labels comes from the server too.
                    mLocation.setText(data.getS19());
                    mLocationTv.setText(data.getS20() + "," + data.getS21());
                    mShopFace.setText(data.getS22());
                    // A server image is copied into mImgUrl as well as shown, so a user who keeps
                    // the existing photo still passes the photo check on submit.
                    if (!TextUtils.isEmpty(data.getS32())) {
                        mImgUrl = data.getS32();
                        ImageLoadUtil.setImg(getActivity(), mShopFaceImage, data.getS32());
                    } else {
                        // An empty value shows the add placeholder, and mImgUrl stays unset until
                        // an upload succeeds.
                        ImageLoadUtil.setLocalImg(getActivity(), mShopFaceImage, getDrawable(R.drawable.icon_add_pz));
                    }
                    mCouponName.setText(data.getS8());
                    mCouponNameEt.setText(data.getS1());
                    mShopAddress.setText(data.getS24());
                    mShopAddressEt.setText(data.getS25());
                    mShopServe.setText(data.getS26());
                    mShopServeEt.setText(data.getS27());
                    mRescue.setText(data.getS28());
                    mRescueEt.setText(data.getS34());
                    mYuan.setText(data.getS29());
                    mRescueScope.setText(data.getS30());
                    mRescueScopeEt.setText(data.getS31());

                    mCouponMoney.setText(data.getS16());
                    mCouponMoneyEt.setText(data.getS2());
                    mCouponNumber.setText(data.getS9());
                    mCouponNumberEt.setText(data.getS3());
                    mCouponTime.setText(data.getS10());
                    mMobileEt.setText(data.getS18());
                    mCouponIllustrateEt.setText(data.getS5());

                    // Each of the other three images shows the server image when one is given,
                    // otherwise the add placeholder.
                    if (!TextUtils.isEmpty(data.getS4())) {
                        ImageLoadUtil.setImg(getActivity(), mImage, data.getS4());
                    } else {
                        ImageLoadUtil.setLocalImg(getActivity(), mImage, getDrawable(R.drawable.icon_add_pz));
                    }
                    if (!TextUtils.isEmpty(data.getS6())) {
                        ImageLoadUtil.setImg(getActivity(), mImage2, data.getS6());
                    } else {
                        ImageLoadUtil.setLocalImg(getActivity(), mImage2, getDrawable(R.drawable.icon_add_pz));
                    }
                    if (!TextUtils.isEmpty(data.getS7())) {
                        ImageLoadUtil.setImg(getActivity(), mImage3, data.getS7());
                    } else {
                        ImageLoadUtil.setLocalImg(getActivity(), mImage3, getDrawable(R.drawable.icon_add_pz));
                    }
                    mType.setText(data.getS37());
                    mTypeTv.setText(data.getS36());
                    mTip.setText(data.getS23());
                    mS35 = data.getS35();
                    // S35 sets the preselected type. For example, "2" makes mSelectIndex 2 and the
                    // picker's current item 2, so submitting without reopening the picker sends
                    // mJh.get(2).
                    mSelectIndex = Integer.parseInt(data.getS35());
                    mJh = data.getJh();
                    // Labels are built in mJh order, so picker position n shows the label of mJh
                    // entry n.
                    List<String> list = new ArrayList<>();
                    for (ShopSettingBean.JhBean jhBean : data.getJh()) {
                        list.add(jhBean.getJHXXS3());
                    }
                    mPopup.setPickerData(list)
                            .setCurrentItem(Integer.parseInt(data.getS35()));

                }, throwable -> Logger.e(throwable.toString()));
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * Both start at 0.0 and are read when initData or the submit request is built.
     */
    private double mLongitude;
    private double mLatitude;

    @Override
    public void getLastKnownLocation(Location location) {
        // Stores the location for the next request; there is no network call here.
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    protected void onDestroy() {

        // The parent teardown runs first; the listener is unregistered only if coarse location is
        // currently granted, and otherwise the method returns early.
        super.onDestroy();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationUtils.unregister();

    }
}
