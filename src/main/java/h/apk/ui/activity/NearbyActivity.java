/*
 * Shows a four-column grid filled by one request, and below it a vertical list of shops fetched
 * page by page with the stored longitude and latitude. At start it asks for both location
 * permissions. When both are granted and the network provider is on, it registers with
 * LocationUtils. Each last-known-location callback then stores the coordinates and, once the list
 * exists, reloads it from page 1. The field page is shared between initData and that callback, and
 * the adapter's load-more module calls initData for each further page.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.bar.TitleBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.toast.ToastUtils;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.NearbyBean;
import h.apk.core.bean.NearbyShopBean;
import h.apk.ui.adapter.NearbyAdapter;
import h.apk.ui.adapter.NearbyShopAdapter;
import h.apk.utils.LocationUtils;
import h.apk.utils.PermissionInterceptor;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 附近商家
 */
public class NearbyActivity extends AppActivity implements LocationUtils.OnLocationChangeListener {

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, NearbyActivity.class));
    }

    private AppCompatTextView mTvHomeAddress;
    private ShapeLinearLayout mSearch;
    private AppCompatTextView mSearchText;
    private RecyclerView mRecycler;
    private RecyclerView mRecyclerTwo;
    private NearbyAdapter mNearbyAdapter;
    private NearbyShopAdapter mNearbyShopAdapter;
    /**
     * Both coordinates start at 0.0 and are sent as AA and AB by initData, so a list load made
     * before any location callback sends zeros.
     */
    private double mLongitude;
    private double mLatitude;
    /**
     * Next page to request, counted from 1. initData sends it as mbid and raises it only after a
     * page with rows arrives, and the location callback resets it to 1.
     */
    private int page = 1;
    private AppCompatTextView mShop;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nearby;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(false).init();
        // Both location permissions are requested together through PermissionInterceptor, and the
        // location listener is registered only when all of them are granted.
        XXPermissions.with(this).permission(Permission.ACCESS_COARSE_LOCATION).permission(Permission.ACCESS_FINE_LOCATION).interceptor(new PermissionInterceptor()).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // all is true only when every requested permission was granted, so a partial grant
                // registers nothing and the coordinates stay at 0.0.
                if (all) {
                    mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    // Only the network provider is checked; when it is off, nothing registers and
                    // no location callback arrives.
                    if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                        // Returns early only when neither fine nor coarse location is held at this
                        // moment.
                        if (ActivityCompat.checkSelfPermission(NearbyActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(NearbyActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        // Registers this activity with the arguments 1000 and 0, so that its
                        // callbacks, including getLastKnownLocation, drive the list reload.
                        LocationUtils.register(NearbyActivity.this, 1000, 0, NearbyActivity.this);
                    }

                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                ToastUtils.show("请打开定位权限");
                // never means repeat prompts are blocked, so the system permission settings page
                // is opened for the denied permissions.
                if (never) {
                    XXPermissions.startPermissionActivity(NearbyActivity.this, permissions);
                }
            }
        });
        mTvHomeAddress = findViewById(R.id.tv_home_address);
        mSearch = findViewById(R.id.search);
        mSearchText = findViewById(R.id.search_text);
        mRecycler = findViewById(R.id.recycler);
        mRecyclerTwo = findViewById(R.id.recycler_two);
        mShop = findViewById(R.id.shop);

        // The upper grid is filled only by the single request below and has no paging.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        mRecycler.setLayoutManager(gridLayoutManager);
        mNearbyAdapter = new NearbyAdapter(R.layout.gride_item);
        mRecycler.setAdapter(mNearbyAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerTwo.setLayoutManager(linearLayoutManager);
        mNearbyShopAdapter = new NearbyShopAdapter(R.layout.item_nearby);
        mRecyclerTwo.setAdapter(mNearbyShopAdapter);
        // Each load-more trigger from the bottom list calls initData, which fetches the page held
        // in page.
        mNearbyShopAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> initData());

        // Runs once when the view is built and does not depend on location. The result arrives on
        // the main thread and is dropped once the activity goes away. Errors are only logged,
        // leaving the header texts and grid untouched.
        RxHttp.get("http://shop-api.example/jk/JS2022/x.ashx?id=1&sb=YOUR_DEVICE_ID&mbid=0&spsl=20207&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .asClass(NearbyBean.class)
                .to(RxLife.toMain(this))
                .subscribe(nearbyBean -> {
                    mTvHomeAddress.setText(nearbyBean.getS1() + "V");
                    mSearchText.setText(nearbyBean.getS2());
                    mShop.setText(nearbyBean.getS3());
                    mNearbyAdapter.setNewInstance(nearbyBean.getBody());
                }, throwable -> Logger.e(throwable.toString()));
        mNearbyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

            }
        });
    }

    @Override
    protected void initData() {
        // Requests the page held in page with the current coordinates, delivering on the main
        // thread and bound to the activity's lifecycle through RxLife.
        RxHttp.get("http://shop-api.example/jk/JS2022/x.ashx?id=1&sb=0&spsl=20208")
                .add("mbid", page)
                .add("AA", mLongitude)
                .add("AB", mLatitude)
                .asClass(NearbyShopBean.class)
                .to(RxLife.toMain(this))
                .subscribe(nearbyShopBean -> {
                    // A code of 0 ends paging. On the first page the list is replaced by whatever
                    // body came back, and on later pages the rows already shown are kept.
                    if (nearbyShopBean.code == 0) {
                        mNearbyShopAdapter.getLoadMoreModule().loadMoreEnd();
                        if (page == 1) {
                            mNearbyShopAdapter.setNewInstance(nearbyShopBean.getBody());
                        }
                        return;
                    }
                    List<NearbyShopBean.BodyBean> body = nearbyShopBean.getBody();
                    if (page == 1) {
                        mNearbyShopAdapter.setNewInstance(body);
                    } else {
                        mNearbyShopAdapter.addData(body);
                    }
                    mNearbyShopAdapter.getLoadMoreModule().loadMoreComplete();
                    // Fewer than 10 rows marks the last page. Example: page 1 brings 10 rows, so
                    // loading stays open and page becomes 2; page 2 brings 4 rows, which are
                    // appended, and loading ends.
                    if (body.size() < 10) {
                        mNearbyShopAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                    // Raised only here, so after a failure the retry asks for the same page again.
                    page++;
                }, error -> mNearbyShopAdapter.getLoadMoreModule().loadMoreFail());
    }

    @Override
    public void onLeftClick(@NonNull TitleBar titleBar) {
        onBackPressed();
    }


    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void getLastKnownLocation(Location bestLocation) {
        // Both values are stored before the reload so that initData sends the new position.
        mLatitude = bestLocation.getLatitude();
        mLongitude = bestLocation.getLongitude();
        // a location stored at the start comes before the list is set up; initData, which follows, asks for page 1
        if (mNearbyShopAdapter != null) {
            page = 1;
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from LocationUtils only while coarse location is still granted; otherwise it
        // returns right after the base cleanup.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationUtils.unregister();
    }

    /**
     * Assigned only in the granted branch of the permission callback and stays null when
     * permission is refused.
     */
    private LocationManager mLocationManager;

}
