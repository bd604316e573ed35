/*
 * Builds a coupon from user input and the device location, then posts it to the server in one GET
 * request. initView asks for coarse and fine location permission and, when both are granted and
 * the network provider is on, registers this activity with LocationUtils. It then binds the views
 * and sets the radio, picker and submit listeners. initData fetches a PostCouponBean whose texts
 * label the form, fill the list adapter and feed the type picker. getLastKnownLocation stores the
 * coordinates that the submit handler later reads, and onDestroy unregisters the location
 * listener.
 */
package h.apk.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import h.apk.core.bean.PostCouponBean;
import h.apk.ui.adapter.PostCouponAdapter;
import h.apk.utils.LocationUtils;
import h.apk.utils.PermissionInterceptor;
import h.apk.utils.UidUtil;
import h.apk.widget.RegexEditText;
import h.apk.widget.SubmitButton;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * des: 发布优惠劵
 */
public class PostCouponActivity extends AppActivity implements LocationUtils.OnLocationChangeListener {
    private CommonPickerPopup mPopup;
    private AppCompatTextView mTitle;
    private LinearLayout mTimeLl;
    private AppCompatRadioButton mTimeOne;
    private AppCompatRadioButton mTimeTwo;
    private AppCompatTextView mCouponType;
    private AppCompatTextView mDropdownType;
    private AppCompatTextView mCouponIllustrate;
    private RegexEditText mCouponIllustrateEt;
    private AppCompatTextView mGps;
    private AppCompatTextView mTip;
    private AppCompatTextView mAddress;
    private RegexEditText mAddressEt;
    private AppCompatTextView mTipTwo;
    private SubmitButton mBtnCommit;
    private RadioGroup mTimeRadioGroup;
    private RecyclerView mRecycler;
    private AppCompatTextView mCouponName;
    private RegexEditText mCouponNameEt;
    private AppCompatTextView mCouponMoney;
    private RegexEditText mCouponMoneyEt;
    private AppCompatTextView mCouponNumber;
    private RegexEditText mCouponNumberEt;
    private AppCompatTextView mCouponTime;
    /**
     * Sent as AE on submit. Stays "0" until the radio group changes, then becomes "1" or "1000".
     */
    private String time = "0";
    /**
     * Both coordinates stay 0.0 until getLastKnownLocation delivers a fix, so a submit before any
     * fix sends AG=0.0 and AH=0.0.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * Assigned only in the granted branch of the permission callback, so it stays null if
     * permission is denied.
     */
    private LocationManager mLocationManager;
    /**
     * Starts empty and receives the list from bean.getBody() once initData succeeds.
     */
    private PostCouponAdapter mPostCouponAdapter;

    /**
     * Starts the screen with no extras, because all form content is loaded from the server in
     * initData.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PostCouponActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_coupon;
    }

    @Override
    protected void initView() {
        // The request is asynchronous and its callbacks touch no view bound below, so it does not
        // matter whether they run before or after the findViewById calls.
        XXPermissions.with(this)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant (all == false) does nothing here and shows no toast, so
                        // location is never registered in that case.
                        if (all) {
                            mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
                            // Registration depends on the network provider being enabled. If it is
                            // off, no fix arrives and the coordinates submitted stay 0.0.
                            if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                                // Returns without registering only when neither fine nor coarse
                                // location is granted. Granting either one is enough to reach the
                                // register call.
                                if (ActivityCompat.checkSelfPermission(PostCouponActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(PostCouponActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                                    return;
                                }
                                // This activity is passed both as the context and as the listener,
                                // so location events arrive in the overrides at the end of this
                                // class.
                                LocationUtils.register(PostCouponActivity.this, 1000, 0, PostCouponActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // The toast appears on every denial. Only a permanent denial also opens
                        // the system permission screen for the denied permissions.
                        ToastUtils.show("请打开定位权限");
                        if (never) {
                            //权限被永久拒绝
                            //跳转到设置界面让用户打开定位权限
                            XXPermissions.startPermissionActivity(PostCouponActivity.this, permissions);
                        }
                    }
                });
        mRecycler = findViewById(R.id.recycler);
        mCouponName = findViewById(R.id.coupon_name);
        mCouponNameEt = findViewById(R.id.coupon_name_et);
        mCouponMoney = findViewById(R.id.coupon_money);
        mCouponMoneyEt = findViewById(R.id.coupon_money_et);
        mCouponNumber = findViewById(R.id.coupon_number);
        mCouponNumberEt = findViewById(R.id.coupon_number_et);
        mCouponTime = findViewById(R.id.coupon_time);
        mTimeLl = findViewById(R.id.time_ll);
        mTimeRadioGroup = findViewById(R.id.time_radio_group);
        mTimeOne = findViewById(R.id.time_one);
        mTimeTwo = findViewById(R.id.time_two);
        mCouponType = findViewById(R.id.coupon_type);
        mDropdownType = findViewById(R.id.dropdown_type);
        mCouponIllustrate = findViewById(R.id.coupon_illustrate);
        mCouponIllustrateEt = findViewById(R.id.coupon_illustrate_et);
        mGps = findViewById(R.id.gps);
        mTip = findViewById(R.id.tip);
        mAddress = findViewById(R.id.address);
        mAddressEt = findViewById(R.id.address_et);
        mTipTwo = findViewById(R.id.tip_two);
        mBtnCommit = findViewById(R.id.btn_commit);
        mTitle = findViewById(R.id.title);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecycler.setLayoutManager(linearLayoutManager);
        // Each row is inflated from item_money, and the list stays empty until initData supplies
        // data.
        mPostCouponAdapter = new PostCouponAdapter(R.layout.item_money);
        mRecycler.setAdapter(mPostCouponAdapter);
        // The mapping is decided by mTimeOne alone. Checking it gives time "1", and any other
        // checked button, such as mTimeTwo, gives "1000".
        mTimeRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (mTimeOne.isChecked()) {
                time = "1";
            } else {
                time = "1000";
            }
        });


        // A single popup instance is reused on every tap. Its options are only set in initData, so
        // it has no items until that request succeeds.
        mPopup = new CommonPickerPopup(this);
        mPopup.setCommonPickerListener(new CommonPickerListener() {

            @Override
            public void onItemSelected(int position, String s) {
                // The chosen text is shown in mDropdownType and later read back from there as the
                // AF value on submit.
                mDropdownType.setText(s);
            }

            @Override
            public void onCancel() {

            }
        });
        // Each tap builds a new XPopup wrapper around the same popup, so the last selection and
        // the options are kept between openings.
        mDropdownType.setOnClickListener(v -> new XPopup.Builder(this)
                .asCustom(mPopup)
                .show());

        // Nothing is validated before sending, so empty fields go to the server as empty strings.
        mBtnCommit.setOnClickListener(v -> {
            //启动进度动画
            mBtnCommit.showProgress();
            // The fixed query string already carries the constant parameters. The add calls append
            // the device id from UidUtil, the trimmed form texts, the time value and the
            // coordinates.
            RxHttp
                    .get("http://backend.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=20321&AJ=0&AK=0&AL=0&AM=0")
                    .add("sb", UidUtil.getUid(this, "id"))
                    .add("mbid", "0")
                    .add("AA", mCouponNameEt.getText().toString().trim())
                    .add("AB", mCouponMoneyEt.getText().toString().trim())
                    .add("AC", mCouponNumberEt.getText().toString().trim())
                    .add("AD", mCouponIllustrateEt.getText().toString().trim())
                    .add("AE", time)
                    .add("AF", mDropdownType.getText().toString().trim())
                    .add("AG", mLongitude)
                    .add("AH", mLatitude)
                    .add("AI", mAddressEt.getText().toString().trim())
                    .asClass(HttpData.class)
                    .to(RxLife.toMain(this))
                    .subscribe(
                            (result) -> {
                                // Only code 1 counts as success, and that path opens
                                // CouponActivity without finishing this screen. Any other code,
                                // like a network error, shows the error state with 2000 passed to
                                // showError.
                                if (result.code == 1) {
                                    mBtnCommit.showSucceed();
                                    CouponActivity.start(this);
                                } else {
                                    mBtnCommit.showError(2000);
                                }
                            }, e -> mBtnCommit.showError(2000));
        });
    }

    @Override
    protected void initData() {
        // Loads the form texts. On failure the error is only logged, so the labels keep their
        // layout defaults and the type picker stays empty.
        RxHttp.get("http://backend.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=20320&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(this, "id"))
                .asClass(PostCouponBean.class)
                .to(RxLife.toMain(this))
                .subscribe(bean -> {
                    mPostCouponAdapter.setNewInstance(bean.getBody());
                    mTitle.setText(bean.getS2());
                    mCouponName.setText(bean.getS3());
                    mCouponMoney.setText(bean.getS5());
                    mCouponTime.setText(bean.getS7());
                    mTimeOne.setText(bean.getS10());
                    mTimeTwo.setText(bean.getS11());
                    mCouponType.setText(bean.getS12());
                    // The picker options are the JH2 values of bean.getS13() in server order, and
                    // the first entry is preselected with setCurrentItem(0).
                    ArrayList<String> arrayList = new ArrayList<>();
                    for (PostCouponBean.S13Bean s : bean.getS13()) {
                        arrayList.add(s.getJH2());
                    }
                    mPopup.setPickerData(arrayList).setCurrentItem(0);
                    mCouponIllustrate.setText(bean.getS14());
                    mTip.setText(bean.getS19());
                    mAddress.setText(bean.getS20());
                    mTipTwo.setText(bean.getS21());
                }, throwable -> Logger.e(throwable.toString()));
    }

    /**
     * Left empty: ongoing location updates are ignored, and only getLastKnownLocation changes the
     * stored coordinates.
     */
    @Override
    public void onLocationChanged(@NonNull Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void getLastKnownLocation(@NonNull Location location) {
        // The update is posted so the fields and mGps change on the UI thread. The text puts
        // longitude first, for example "店铺地址: 116.4;39.9" for latitude 39.9 and longitude 116.4.
        post(() -> {
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();
            mGps.setText("店铺地址: " + mLongitude + ";" + mLatitude);
        });
    }

    @Override
    public void onLeftClick(@NonNull TitleBar titleBar) {
        // The title bar's left button acts like the system back button.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering is skipped when coarse location is not granted. super.onDestroy() has
        // already run by this point.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationUtils.unregister();
    }
}
