/*
 * Shows a paged, searchable customer list that is tied to the device's location. initView requests
 * location permissions. Once they are granted it registers with LocationUtils, whose
 * getLastKnownLocation callback stores the coordinates. initData then sends those coordinates, the
 * current page and the search keyword with each list request. Four events call initData: the
 * adapter's load-more module asks for the next page, while the search action, text edits and a
 * return to the screen after the first load all reset page to 1. Tapping a row opens the customer
 * detail by its S4. The row's button starts a driving route in Baidu Map.
 */
package h.apk.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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
import h.apk.core.bean.SellCustomerBean;
import h.apk.ui.adapter.SellCustomerAdapter;
import h.apk.utils.AppUtils;
import h.apk.utils.LocationUtils;
import h.apk.utils.PermissionInterceptor;
import h.apk.utils.UidUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.net.URISyntaxException;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class SellCustomerActivity extends AppActivity implements LocationUtils.OnLocationChangeListener {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SellCustomerActivity.class));
    }

    private RecyclerView mRecycler;
    private SellCustomerAdapter mSellCustomerAdapter;
    /**
     * The 1-based number of the next page to request. It only moves forward after a successful
     * response with a non-zero code, and every fresh search or reload puts it back to 1.
     */
    private int page = 1;
    /**
     * Stays false until the first response arrives. Because of that, onResume reloads the list
     * only after a list has been shown once, for example when returning from the detail or
     * create-customer screen.
     */
    private boolean loaded = false;
    private AppCompatEditText search;

    @Override
    protected void onResume() {
        super.onResume();
        if (loaded) {
            // Resets to the first page so that setNewInstance replaces the stale list instead of
            // appending to it.
            page = 1;
            initData();
        }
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
                        // all is true only when every requested permission was granted. With
                        // partial consent no location is registered, and AA/AB stay 0.0.
                        if (all) {
                            mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                            // Only the network provider is checked. If it is off, nothing is
                            // registered and the coordinates stay at their default 0.0.
                            if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                                // A runtime re-check before the LocationManager-based
                                // registration. It returns only when both fine and coarse location
                                // are missing.
                                if (ActivityCompat.checkSelfPermission(SellCustomerActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(SellCustomerActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                LocationUtils.register(SellCustomerActivity.this, 1000, 0, SellCustomerActivity.this);

                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        ToastUtils.show("请打开定位权限");
                        // never means the user blocked the prompt permanently, so the system
                        // settings page for these permissions is opened instead of asking again.
                        if (never) {
                            XXPermissions.startPermissionActivity(SellCustomerActivity.this, permissions);
                        }
                    }
                });

        mRecycler = findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(layoutManager);
        mSellCustomerAdapter = new SellCustomerAdapter(R.layout.item_sell_customer);
        mRecycler.setAdapter(mSellCustomerAdapter);

        // The current page already points at the next page to fetch, because page++ ran after the
        // last success.
        mSellCustomerAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initData();
            }
        });

        mSellCustomerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // S4 serves as the customer id handed to the detail screen.
                SellCustomerBean.TbBean tbBean = (SellCustomerBean.TbBean) adapter.getData().get(position);
                SellCustomerDetailActivity.start(getActivity(),tbBean.getS4());
            }
        });
        // Registering R.id.btn routes taps on that view to the child-click listener below instead
        // of the row click.
        mSellCustomerAdapter.addChildClickViewIds(R.id.btn);
        mSellCustomerAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                SellCustomerBean.TbBean tbBean = (SellCustomerBean.TbBean) adapter.getData().get(position);
                // The route intent is started only when the map app's package is installed.
                // Otherwise a toast is shown.
                if (AppUtils.isAppInstalled(getContext(), "com.baidu.BaiduMap")) {
                    try {
                        // Builds a Baidu Map driving-route intent to S6,S7 named S1; getIntent
                        // throws URISyntaxException on a malformed URI, which is only logged.
                        Intent intent = Intent.getIntent("intent://map/direction?destination=latlng:" + tbBean.getS6() + ","
                                + tbBean.getS7() + "|name:" + tbBean.getS1() + "&mode=driving&&src=appname#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                        startActivity(intent);
                    } catch (URISyntaxException e) {
                        Logger.e(e.getMessage());
                    }
                } else {
                    ToastUtils.show("您还没有安装百度地图");
                }
            }
        });

        mSearch = findViewById(R.id.search);
        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled. An empty or whitespace-only
                // keyword triggers no request, but the action is still consumed by returning true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mKeyword = mSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(mKeyword)){
                        page = 1;
                        initData();
                    }
                    return true;
                }

                // Other editor actions fall through to the default handling.
                return false;
            }
        });
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ToastUtils.show(charSequence.toString());
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every non-empty edit reloads page 1 with the raw text; clearing the field leaves
                // mKeyword and the list unchanged.
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    mKeyword = charSequence.toString();
                    page = 1;
                    initData();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {



            }
        });
    }

    private AppCompatEditText mSearch;
    private String mKeyword;
    /**
     * Holds the request that is in flight, so the next initData can cancel it.
     */
    private Disposable mDisposable;

    @Override
    protected void initData() {
        // Cancelling the previous request keeps a slow, older response from landing after a newer
        // one. For example, if typing "a" then "ab" fires two requests, the "a" result is dropped,
        // so it cannot overwrite or append to the "ab" list.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // mbid carries the page number, AA the longitude, AB the latitude and AC the keyword. The
        // coordinates are whatever getLastKnownLocation last stored, or 0.0 before any fix.
        mDisposable = RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&spsl=31004")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .add("mbid", page)
                .add("AA", mLongitude)
                .add("AB", mLatitude)
                .add("AC", mKeyword)
                .asClass(SellCustomerBean.class)
                .to(RxLife.toMain(this))
                .subscribe(sellCustomerBean -> {
                    // Set on any successful response, even an empty one, so that later onResume
                    // calls reload.
                    loaded = true;
                    // Code 0 ends paging; on page 1 it replaces the list with whatever Tb holds.
                    if (sellCustomerBean.code == 0) {
                        mSellCustomerAdapter.getLoadMoreModule().loadMoreEnd();
                        if (page == 1) {
                            mSellCustomerAdapter.setNewInstance(sellCustomerBean.getTb());
                        }
                    } else {
                        // A non-zero code means a page of rows. Page 1 replaces the list and later
                        // pages append to it. Fewer than 10 rows marks the end. For example, page
                        // 3 with 7 rows is appended, loading ends, and page becomes 4, which
                        // nothing requests until a reset.
                        List<SellCustomerBean.TbBean> tb = sellCustomerBean.getTb();
                        if (page == 1) {
                            mSellCustomerAdapter.setNewInstance(tb);
                        } else {
                            mSellCustomerAdapter.addData(tb);
                        }
                        mSellCustomerAdapter.getLoadMoreModule().loadMoreComplete();
                        if (tb.size() < 10) {
                            mSellCustomerAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                        // Advancing only here means an error or a code 0 response leaves page
                        // unchanged.
                        page++;
                    }
                }, throwable -> {
                    // Completing the load-more state on failure lets the user trigger the same
                    // page again, since page was not advanced.
                    mSellCustomerAdapter.getLoadMoreModule().loadMoreComplete();
                });
    }

    /**
     * Both stay 0.0 until getLastKnownLocation runs.
     */
    private double mLongitude;
    private double mLatitude;
    private LocationManager mLocationManager;

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void getLastKnownLocation(Location bestLocation) {
        // Only this callback updates the coordinates. onLocationChanged ignores updates, so
        // requests use the last fix delivered here.
        mLatitude = bestLocation.getLatitude();
        mLongitude = bestLocation.getLongitude();
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only while coarse location is still granted. Registration itself required
        // every requested location permission.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationUtils.unregister();
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }


    @Override
    public void onRightClick(TitleBar titleBar) {
        // The right title button opens customer creation. Coming back then triggers onResume,
        // which reloads page 1.
        CreateCustomerActivity.start(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sell_customer;
    }

}
