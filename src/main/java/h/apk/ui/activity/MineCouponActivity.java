/*
 * Shows the user's coupons in a vertical list loaded page by page from a remote endpoint, and lets
 * the user scan a QR code whose text is posted to a second endpoint. initView asks for both
 * location permissions. When both are granted and network location is on, it registers the
 * activity with LocationUtils, and getLastKnownLocation then stores the coordinates that initData
 * sends as AA and AB. Tapping a coupon row opens a code dialog, a toast or a menu dialog. The
 * right title button starts the scanner, whose result returns to onActivityResult under
 * REQUEST_CODE_SCAN, and onDestroy unregisters the location listener.
 */
package h.apk.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.bar.TitleBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.king.zxing.CameraScan;
import com.king.zxing.CaptureActivity;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.MineCouponBean;
import h.apk.ui.adapter.MineCouponAdapter;
import h.apk.ui.dialog.CodeDialog;
import h.apk.ui.dialog.MenuDialog;
import h.apk.utils.LocationUtils;
import h.apk.utils.PermissionInterceptor;
import h.apk.utils.UidUtil;

import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 我的
 */
public class MineCouponActivity extends AppActivity implements LocationUtils.OnLocationChangeListener {
    public static void start(Context c) {
        c.startActivity(new Intent(c,MineCouponActivity.class));
    }
    
    private RecyclerView mRecycler;
    private MineCouponAdapter mMineCouponAdapter;
    private String[] mTitles={"未使用","回收优惠券"};
    /**
     * Page number sent as mbid. It starts at 1 and goes up by one after each response that is not
     * dropped for a code of 0.
     */
    private int page=1;
    private Map<Integer, String> mUrls;
    private List<MineCouponBean.PandaBean> mPanda;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_coupon;
    }
    @Override
    protected void initView() {


        //动态申请定位权限
        XXPermissions.with(this)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The all flag is false when only some of the requested permissions were
                        // granted, for example coarse without fine. In that case no listener is
                        // registered and both coordinates stay at 0.0.
                        if (!all) {
                            return;
                        }
                        //初始化定位管理器
                        mLocationManager = (LocationManager) getSystemService(Service.LOCATION_SERVICE);
                        //如果网络定位开关开着的
                        if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                            //定位权限检测
                            if (ActivityCompat.checkSelfPermission(MineCouponActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MineCouponActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                // Returns only when neither fine nor coarse location is granted,
                                // so holding either one is enough to register.
                                return;
                            }
                            //注册定位监听器
                            LocationUtils.register(MineCouponActivity.this, 1000L, 0L, MineCouponActivity.this);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        ToastUtils.show("请打开定位权限");
                        // never is true when the user has chosen not to be asked again. The
                        // request can then no longer show, so the user is sent to the system
                        // settings page to grant it.
                        if (never) {
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(MineCouponActivity.this, permissions);
                        }
                    }
                });

        mRecycler = findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mRecycler.setLayoutManager(layoutManager);
        // Each row uses item_coupon, and the list is filled later by initData through
        // setNewInstance or addData.
        mMineCouponAdapter = new MineCouponAdapter(R.layout.item_coupon);
        mRecycler.setAdapter(mMineCouponAdapter);

        // Child clicks are reported only for view ids registered here, so the handler below sees
        // only top and btn.
        mMineCouponAdapter.addChildClickViewIds(R.id.top,R.id.btn);
        mMineCouponAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The adapter holds the PandaBean items that initData supplies, which is why this
                // cast matches.
                MineCouponBean.PandaBean pandaBean = (MineCouponBean.PandaBean) adapter.getData().get(position);
                if (view.getId()==R.id.top){
                    // s7 is compared with the unused label. An unused coupon shows s1 in a
                    // CodeDialog, and any other s7 value is shown as a toast.
                    if ("未使用".equals(pandaBean.getS7())){
                        new CodeDialog.Builder(getActivity())
                                .setData(pandaBean.getS1())
                                .show();
                    }else {
                        show(pandaBean.getS7());
                    }
                }
                // A view has one id, so at most one of the two branches runs per click. The button
                // opens a MenuDialog built from s11 and s10, in that order.
                if (view.getId()==R.id.btn){
                    new MenuDialog.Builder(getActivity())
                            .setList(pandaBean.getS11(),pandaBean.getS10())
                            .show();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Fixed parameters sit in the URL, while the device id, page, longitude (AA) and latitude
        // (AB) are added. If no location has arrived yet, both coordinates are sent as 0.0.
        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // activity.
        RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&spsl=20314&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(this,"id"))
                .add("mbid",page)
                .add("AA",mLongitude)
                .add("AB",mLatitude)
                .asClass(MineCouponBean.class)
                .to(RxLife.toMain(this))
                .subscribe(mineCouponBean -> {
                    // A code of 0 drops the response, leaving the list, the load-more state and
                    // page unchanged.
                    if (mineCouponBean.code==0) return;
                    //数据返回成功
                    mPanda = mineCouponBean.getPanda();
                    //结束加载更多
                    mMineCouponAdapter.getLoadMoreModule().loadMoreComplete();
                    mMineCouponAdapter.setNewInstance(mPanda);
                    // The first page replaces the list and later pages append to it. For example,
                    // after the first success page is 2, so the next accepted response is added
                    // below the existing rows.
                    if (page==1){
                        mMineCouponAdapter.setNewInstance(mPanda);
                    }else {
                        mMineCouponAdapter.addData(mPanda);
                    }
                    //判断是否全部加载完毕
                    if (mPanda.size()<10){
                        // A page with fewer than 10 items is taken as the last one, so the
                        // load-more footer switches to its end state. A page of exactly 10 leaves
                        // loading open.
                        mMineCouponAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                    // Raised after every accepted response, including a short last page.
                    page++;
                },throwable -> {
                    // On failure the load-more state is completed so the footer stops loading.
                    // page is not changed, so a later request asks for the same page again.
                    mMineCouponAdapter.getLoadMoreModule().loadMoreComplete();
                    //请求失败
                });
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }

    /**
     * 请求的 Code 值
     */
    public final static int REQUEST_CODE_SCAN = 1;

    /**
     * Intent 传递的参数，标题文字
     */
    public final static String KEY_TITLE = "key_title";

    public final static String KEY_IS_QR_CODE = "key_code";

    /**
     * 是否循环扫码
     */
    public final static String KEY_IS_CONTINUOUS = "key_continuous_scan";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 处理二维码扫描结果
         */
        if (requestCode ==REQUEST_CODE_SCAN) {
            // Only a successful result with an Intent carries scan data. Cancelling the scanner
            // comes back here without making any request.
            if (resultCode == Activity.RESULT_OK && data!=null){
                //处理扫描结果（在界面上显示）
                String result = CameraScan.parseScanResult(data);
                // The decoded text is sent as mbid to a second endpoint, with all coordinate
                // parameters fixed at 0. The reply's msg is shown as a toast, and errors are only
                // logged.
                RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&spsl=20315&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                        .add("sb", UidUtil.getUid(this,"id"))
                        .add("mbid",result)
                        .asClass(HttpData.class)
                        .subscribe(httpData -> {
                            show(httpData.msg);
                        }, throwable -> Logger.e(throwable.toString()));
            }
        }
    }
    @Override
    public void onRightClick(TitleBar titleBar) {
        // Opens CaptureActivity with the title 扫码, and its result comes back through
        // onActivityResult.
        startScan(CaptureActivity.class,"扫码");
    }
    private void startScan(Class<?> cls, String title) {
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeCustomAnimation(this, R.anim.in, R.anim.out);
        Intent intent = new Intent(this, cls);

        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_IS_CONTINUOUS, false);

        // Started for result with REQUEST_CODE_SCAN so onActivityResult can recognise this reply,
        // and the in and out animations are used as the transition.
        ActivityCompat.startActivityForResult(this, intent, REQUEST_CODE_SCAN, optionsCompat.toBundle());
    }
    /**
     * Both fields default to 0.0 and are written only by getLastKnownLocation, because
     * onLocationChanged ignores updates.
     */
    private double mLatitude;
    private double mLongitude;

    @Override
    public void onLocationChanged(@Nullable Location location) {

    }
    @Override
    public void getLastKnownLocation(@NonNull Location location) {
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
    }
    @SuppressLint("MissingPermission")
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
    private LocationManager mLocationManager;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //检测定位权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        //取消定位监听
        LocationUtils.unregister();
    }
}
