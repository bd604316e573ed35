/*
 * Paged coupon list that asks for location permission, records the last known coordinates through
 * LocationUtils, and sends them with each page request. initData serves as both the first load and
 * the load-more callback. The page field starts at 1, decides whether a response replaces or
 * appends rows, and advances only after a response with a nonzero code. A response with code 0, or
 * a page with fewer than 10 items, ends paging. Each row's button sends a claim request carrying
 * that row's S15 value, and the mine_coupon text opens MineCouponActivity.
 */
package h.apk.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.bar.TitleBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.CouponBean;
import h.apk.core.bean.HttpData;
import h.apk.ui.adapter.CouponAdapter;
import h.apk.utils.LocationUtils;
import h.apk.utils.PermissionInterceptor;
import h.apk.utils.UidUtil;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 类的描述：优惠券
 */
public class CouponActivity extends AppActivity implements LocationUtils.OnLocationChangeListener {

    private RecyclerView mRecycler;
    private CouponAdapter mCouponAdapter;
    /**
     * Next page to request; starts at 1 and is incremented only inside the success branch of
     * initData.
     */
    private int page = 1;
    // 位置管理类
    private LocationManager mLocationManager;
    //经纬度
    private double mLongitude;
    /**
     * Both coordinates stay 0.0 until getLastKnownLocation is called, and initData sends whatever
     * values they hold when it runs.
     */
    private double mLatitude;
    private AppCompatTextView mMineCoupon;
    /**
     * Rows from the latest page, kept so its size can be checked after the rows are added.
     */
    private List<CouponBean.PandaBean> mPanda;

    public static void start(Context context) {
        Intent intent = new Intent(context, CouponActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initView() {
        XXPermissions.with(this)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // If only one of the two location permissions is granted, nothing is
                        // registered and the coordinates stay at 0.0.
                        if (!all) {
                            return;
                        }
                        mLocationManager =
                                (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        // 判断网络定位是否可用
                        if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                            // 未授予定位权限则不注册定位监听
                            if (ActivityCompat.checkSelfPermission(CouponActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(CouponActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                // The explicit self-check makes the location registration below
                                // run only while at least one location permission is held.
                                return;
                            }
                            // Registration happens only when the network provider is enabled;
                            // otherwise no location callback ever arrives.
                            LocationUtils.register(CouponActivity.this, 1000, 0, CouponActivity.this);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Denial only shows a toast; it does not stop the list from loading, and
                        // pages are then sent without real coordinates.
                        ToastUtils.show("请手动打开定位权限");
                    }
                });
        mRecycler = findViewById(R.id.recycler);
        mMineCoupon = findViewById(R.id.mine_coupon);
        LinearLayoutManager lm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecycler.setLayoutManager(lm);
        mRecycler.setHasFixedSize(true);
        mCouponAdapter = new CouponAdapter(R.layout.item_home_coupon);
        mRecycler.setAdapter(mCouponAdapter);
        // Reaching the end of the list calls initData again, which reads page, so each trigger
        // fetches the next page.
        mCouponAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initData();
            }
        });
        // Only views registered here raise onItemChildClick, and the id check below filters the
        // clicks once more.
        mCouponAdapter.addChildClickViewIds(R.id.btn);
        mCouponAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.btn) {
                    // position indexes adapter.getData(), which holds the rows of every loaded
                    // page, so a row on a later page still maps to its own S15 value.
                    RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&spsl=20313&AA=3&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0 ")
                            .add("sb", UidUtil.getUid(getActivity(), "id"))
                            .add("mbid", ((CouponBean.PandaBean) adapter.getData().get(position)).getS15())
                            .asClass(HttpData.class)
                            .to(RxLife.toMain(CouponActivity.this))
                            .subscribe(t -> {
                                // The response code is not inspected; the server's message is
                                // shown as it comes.
                                show(t.msg);
                            }, throwable -> Logger.e(throwable.toString()));
                }
            }
        });
        mMineCoupon.setOnClickListener(v -> {
            MineCouponActivity.start(this);
        });
    }

    @Override
    protected void initData() {
        // The fixed query string is extended with sb, the page number as mbid, and longitude and
        // latitude as AA and AB.
        RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&spsl=20312&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(this, "id"))
                .add("mbid", page)
                .add("AA", mLongitude)
                .add("AB", mLatitude)
                .asClass(CouponBean.class)
                .to(RxLife.toMain(this))
                .subscribe(t -> {
                    // Code 0 is treated as no more data: paging stops while the list and page stay
                    // unchanged.
                    if (t.code == 0) {
                        mCouponAdapter.getLoadMoreModule().loadMoreEnd();
                        return;
                    }
                    mPanda = t.getPanda();
                    // Example: the first response has 10 items, so it replaces the list and page
                    // becomes 2; a later response has 4 items, so they are appended, paging ends,
                    // and page becomes 3.
                    if (page == 1) {
                        mCouponAdapter.setNewInstance(mPanda);
                    } else {
                        mCouponAdapter.addData(mPanda);
                    }
                    // loadMoreComplete clears the loading state first; for a short page,
                    // loadMoreEnd then overrides it with the end state, while a full page of 10
                    // leaves loading enabled.
                    mCouponAdapter.getLoadMoreModule().loadMoreComplete();
                    if (mPanda.size() < 10) {
                        mCouponAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                    page++;
                }, throwable -> {
                    // On failure page is not advanced, so the next load-more request asks for the
                    // same page again.
                    mCouponAdapter.getLoadMoreModule().loadMoreComplete();
                });

    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }

    /**
     * Continuous updates are ignored; only getLastKnownLocation changes the stored coordinates.
     */
    @Override
    public void onLocationChanged(@NonNull Location location) {
    }

    /**
     * The coordinates are stored for the next initData call; rows that are already loaded are not
     * refetched.
     */
    @Override
    public void getLastKnownLocation(Location location) {
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // LocationUtils.unregister runs only while coarse location permission is held at destroy
        // time.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationUtils.unregister();
    }
}
