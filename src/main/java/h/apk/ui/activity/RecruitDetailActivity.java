/*
 * Shows one recruitment post's details, identified by the id that start puts into the launching
 * intent. initView requests location permission the same way the list screen does, reads the id
 * back and binds the views. initData sends the id and the stored coordinates and copies the
 * response's numbered text fields into those views. Coordinates are set only by
 * getLastKnownLocation, and onDestroy unregisters the location listener.
 */
package h.apk.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;

import com.hjq.bar.TitleBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.toast.ToastUtils;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.RecruitDetailBean;
import h.apk.ui.adapter.RecruitAdapter;
import h.apk.utils.LocationUtils;
import h.apk.utils.PermissionInterceptor;
import h.apk.utils.UidUtil;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 描述：招聘详情界面
 */

public class RecruitDetailActivity extends AppActivity implements LocationUtils.OnLocationChangeListener {
    private RecruitAdapter mRecruitAdapter;
    /**
     * Extra key that start writes the post id under and initView reads it back from.
     */
    private static final String INTENT_KEY_IN_ACTIVITY_CLASS= "activityClass";
    private LocationManager mLocationManager;
    /**
     * Both stay 0.0 until getLastKnownLocation runs, so a request made before that sends zeros as
     * AA and AB.
     */
    private double mLatitude, mLongitude;
    private int page = 1;
    private AppCompatTextView mTitle,mPrice,mOne,mTwo,mThree,mJob,mText,mJobAddress;
    private ShapeTextView mAddress,mJobOne,mJobTwo,mJobThree,mJobFour,mJobFive,mJobSix;
    private LinearLayoutCompat mLl,mLlTwo;
    private ShapeTextView mComplaint;
    private AppCompatTextView mJobDetail,mAddressText,mPhone,mCompany,mCompanyName;
    private AppCompatTextView mNumber;
    private ShapeTextView mSenior,mSeniorTwo;
    private AppCompatImageView mImage;
    private AppCompatTextView mTip,mTipDetail,mSafeTip;
    private ShapeButton mBtn;

    private String mId;


    /**
     * The id is the list row's getS1 value, passed from the list screen's item click.
     */
    public static void start(Context context,String id) {
        Intent intent = new Intent(context, RecruitDetailActivity.class);
        intent.putExtra(INTENT_KEY_IN_ACTIVITY_CLASS, id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recruit_detail;
    }

    @Override
    protected void initView() {
        //权限申请
        XXPermissions.with(this)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Location is registered only when all requested permissions are granted
                        // and the network provider is enabled.
                        if (all) {
                            mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                            if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

                                // Returns only when neither fine nor coarse location is granted;
                                // either one lets registration proceed.
                                if (ActivityCompat.checkSelfPermission(RecruitDetailActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(RecruitDetailActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                LocationUtils.register(RecruitDetailActivity.this, 1000, 0, RecruitDetailActivity.this);
                            }

                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // The toast appears on any denial; the settings page opens only for a
                        // permanent denial.
                        ToastUtils.show("请打开定位权限");
                        if (never) {
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(RecruitDetailActivity.this, permissions);
                        }
                    }
                });

        // Reads the id stored by start under the same key; initData sends it as mbid.
        mId = getString(INTENT_KEY_IN_ACTIVITY_CLASS);

        mTitle = findViewById(R.id.title);
        mPrice = findViewById(R.id.price);
        mAddress = findViewById(R.id.address);

        mOne = findViewById(R.id.one);
        mTwo = findViewById(R.id.two);
        mThree = findViewById(R.id.three);
        mJob = findViewById(R.id.job);
        mComplaint = findViewById(R.id.complaint);
        mJobDetail = findViewById(R.id.job_detail);
        mJobOne = findViewById(R.id.job_one);
        mJobTwo = findViewById(R.id.job_two);
        mJobThree = findViewById(R.id.job_three);

        mJobFour = findViewById(R.id.job_four);
        mJobFive = findViewById(R.id.job_five);
        mJobSix = findViewById(R.id.job_six);
        mText = findViewById(R.id.text);
        mJobAddress = findViewById(R.id.job_address);
        mAddressText = findViewById(R.id.address_text);
        mPhone = findViewById(R.id.phone);
        mCompany = findViewById(R.id.company);
        mCompanyName = findViewById(R.id.company_name);
        mNumber = findViewById(R.id.number);
        mSenior = findViewById(R.id.senior);

        mSeniorTwo = findViewById(R.id.senior_two);
        mImage = findViewById(R.id.image);
        mTip = findViewById(R.id.tip);
        mTipDetail = findViewById(R.id.tip_detail);
        mSafeTip = findViewById(R.id.safe_tip);
        mBtn = findViewById(R.id.btn);
    }

    @Override
    protected void initData() {
        // The mode code is fixed in the query string, and mbid carries the post id here rather
        // than a page number.
        RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&spsl=32002")
                .add("sb",UidUtil.getUid(getContext(),"id"))
                .add("mbid",mId)
                .add("AA",mLongitude)
                .add("AB",mLatitude)
                .asClass(RecruitDetailBean.class)
                .to(RxLife.toMain(this))
                .subscribe(detailBean -> {
                    // Each view takes one numbered field from the response; the mapping follows
                    // the field numbers, not the order of the views in the layout.
                    mTitle.setText(detailBean.getS1());
                    mAddress.setText(detailBean.getS3());
                    mPrice.setText(detailBean.getS4());

                    mOne.setText(detailBean.getS6());
                    mTwo.setText(detailBean.getS7());
                    mThree.setText(detailBean.getS8());

                    mJobOne.setText(detailBean.getS9());
                    mJobTwo.setText(detailBean.getS10());
                    mJobThree.setText(detailBean.getS11());
                    mJobFour.setText(detailBean.getS12());
                    mJobFive.setText(detailBean.getS13());
                    mJobSix.setText(detailBean.getS14());

                    mText.setText(detailBean.getS15());
                    mJobAddress.setText(detailBean.getS23());
                    mAddressText.setText(detailBean.getS16());
                    // The phone line joins S25 and S26 with six spaces between them, while the
                    // number line puts S18 and S19 together with no separator.
                    mPhone.setText(detailBean.getS25()+"      "+detailBean.getS26());
                    mCompany.setText(detailBean.getS24());
                    mCompanyName.setText(detailBean.getS17());
                    mNumber.setText(detailBean.getS18()+detailBean.getS19());

                    mSenior.setText(detailBean.getS20());
                    mSeniorTwo.setText(detailBean.getS21());

                    mTip.setText(detailBean.getS27());
                    mTipDetail.setText(detailBean.getS28());
                    mSafeTip.setText(detailBean.getS29());
                    mBtn.setText(detailBean.getS30());

                });
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void getLastKnownLocation(Location location) {
        // This is the only callback that stores coordinates; onLocationChanged ignores later
        // updates.
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is unregistered only if coarse location permission is still granted at
        // destroy time.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationUtils.unregister();
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        // The title bar's left button acts like the system back key.
        onBackPressed();
    }
}
