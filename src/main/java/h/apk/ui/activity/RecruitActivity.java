/*
 * Lists recruitment posts in a paged list and reloads it when the user searches, picks a city or
 * switches back to nationwide. Each filter change updates the shared fields mKeyword, spsl,
 * mCityText and page, then calls initData. initData sends these fields and the stored coordinates
 * as query parameters. The response first overwrites the seven tab labels, then replaces or
 * extends the adapter's list. Location permission is requested in initView; once the network
 * provider is registered, coordinates arrive through getLastKnownLocation, and onDestroy
 * unregisters it. Tapping a row opens the detail screen with that row's id.
 */
package h.apk.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.bar.TitleBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.RecruitBean;
import h.apk.ui.adapter.RecruitAdapter;
import h.apk.ui.dialog.AddressDialog;
import h.apk.ui.fragment.PandaFragment;
import h.apk.utils.LocationUtils;
import h.apk.utils.PermissionInterceptor;
import h.apk.utils.UidUtil;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 描述：招聘活动界面
 */

public class RecruitActivity extends AppActivity implements LocationUtils.OnLocationChangeListener {

    private LocationManager mLocationManager;
    /**
     * Both stay 0.0 until getLastKnownLocation fills them, so requests made before a fix, or with
     * the network provider off, send zeros as AA (longitude) and AB (latitude).
     */
    private double mLatitude, mLongitude;
    /**
     * Next page to request; every filter change resets it to 1, and it grows only after a
     * successful batch whose code is not 0.
     */
    private int page = 1;
    /**
     * Sent as AC on every request; "0" is the default until the first search overwrites it.
     */
    private String mKeyword = "0";
    /**
     * Mode code sent as spsl: 32001 is the default and is restored by the nationwide tab, 32003 is
     * set by a search and 32004 by a city pick; whichever handler ran last decides the value.
     */
    private String spsl = "32001";
    /**
     * Sent as AD; "0" while no city is chosen, and the nationwide tab resets it to that.
     */
    private String mCityText = "0";

    private AppCompatTextView mNationwide, mCity, mRecommend, mWork, mHouse, mCar, mLife;
    private RecyclerView mRecycler;
    private AppCompatEditText mEt;
    private RecruitAdapter mRecruitAdapter;

    /**
     * Needs no extras; the screen builds all of its state itself.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, RecruitActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recruit;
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
                        // Location setup runs only when every requested permission was granted; a
                        // partial grant leaves the coordinates at zero.
                        if (all) {
                            mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                            // Registration happens only if the network provider is on; otherwise
                            // no listener is set and onDestroy's unregister has nothing to undo.
                            if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

                                // Returns early only when neither fine nor coarse location is
                                // granted; either one is enough to register.
                                if (ActivityCompat.checkSelfPermission(RecruitActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(RecruitActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                LocationUtils.register(RecruitActivity.this, 1000, 0, RecruitActivity.this);
                            }

                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // The toast shows on any denial; the settings page opens only when the
                        // denial is permanent.
                        ToastUtils.show("请打开定位权限");
                        if (never) {
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(RecruitActivity.this, permissions);
                        }
                    }
                });

        mEt = findViewById(R.id.et);
        mNationwide = findViewById(R.id.nationwide);
        mCity = findViewById(R.id.city);
        mRecommend = findViewById(R.id.recommend);
        mWork = findViewById(R.id.work);
        mHouse = findViewById(R.id.house);
        mCar = findViewById(R.id.car);
        mLife = findViewById(R.id.life);
        mRecycler = findViewById(R.id.recycler);
        //招聘推荐
        mRecommend.setOnClickListener(v -> SignNewActivity.start(getActivity()));
        //外包工作
        mWork.setOnClickListener(v -> HomeActivity.start(getActivity(), PandaFragment.class));
        //房产租售
        mHouse.setOnClickListener(v -> CouponActivity.start(getActivity()));
        //二手车买卖
        mCar.setOnClickListener(v -> PointSplashActivity.start(this));
        //生活服务
        mLife.setOnClickListener(v -> MarryActivity.start(getActivity(), 0));

        //搜索
        mEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; any other action
                // returns false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty query is ignored and the current list stays, but mKeyword is still
                    // overwritten with the empty string and sent on later loads.
                    mKeyword = mEt.getText().toString().trim();
                    if (!TextUtils.isEmpty(mKeyword)) {
                        spsl = "32003";
                        // Resetting to page 1 makes the response replace the list instead of being
                        // appended to it.
                        page = 1;
                        initData();
                    }
                    return true;
                }
                return false;
            }
        });

        //切换到所选城市
        mCity.setOnClickListener(v -> {
            // Emphasis is swapped (bold 16 vs normal 14) as soon as the tab is tapped, before the
            // dialog picks a city.
            mCity.setTypeface(null, Typeface.BOLD);
            mCity.setTextSize(16);
            mNationwide.setTypeface(null, Typeface.NORMAL);
            mNationwide.setTextSize(14);

            new AddressDialog.Builder(RecruitActivity.this)
                    .setTitle("选择地址")
                    .setIgnoreArea()
                    .setListener((dialog, province, city, area) -> {
                        // Picking a city keeps mKeyword, so a prior search term still goes along with
                        // the city filter.
                        mCityText = city;
                        spsl = "32004";
                        page = 1;
                        initData();
                    })
                    .show();

        });
        //切换到全国
        mNationwide.setOnClickListener(v -> {
            mNationwide.setTypeface(null, Typeface.BOLD);
            mNationwide.setTextSize(16);
            mCity.setTypeface(null, Typeface.NORMAL);
            mCity.setTextSize(14);
            // Clears the city filter and restores the default mode but keeps mKeyword, so a
            // previous search term is still sent.
            spsl = "32001";
            mCityText = "0";
            page = 1;
            initData();
        });
        //线性布局
        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(lm);
        mRecruitAdapter = new RecruitAdapter(R.layout.item_recruit);
        mRecycler.setAdapter(mRecruitAdapter);
        //加载更多
        mRecruitAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initData();
            }
        });


        //条目点击
        mRecruitAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // The adapter is typed with wildcards, so its data is cast back; position indexes
                // this list directly, and the item's getS1 value is the id the detail screen
                // requests.
                List<RecruitBean.TbBean> data = (List<RecruitBean.TbBean>) adapter.getData();
                RecruitBean.TbBean tbBean = data.get(position);
                RecruitDetailActivity.start(getActivity(), tbBean.getS1());
            }
        });
    }

    /**
     * Builds one GET request from the current filter fields and the page, and switches the result
     * to the main thread, tied to this activity's lifecycle by RxLife; handles both the first page
     * and load-more.
     */
    @Override
    protected void initData() {
        RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .add("mbid", page)
                .add("spsl", spsl)
                .add("AA", mLongitude)
                .add("AB", mLatitude)
                .add("AC", mKeyword)
                .add("AD", mCityText)
                .asClass(RecruitBean.class)
                .to(RxLife.toMain(this))
                .subscribe(recruitBean -> {
                    // The tab labels come from every response, so each load-more page rewrites
                    // them as well.
                    mNationwide.setText(recruitBean.getS1());
                    mCity.setText(recruitBean.getS2());
                    mRecommend.setText(recruitBean.getS3());
                    mWork.setText(recruitBean.getS4());
                    mHouse.setText(recruitBean.getS5());
                    mCar.setText(recruitBean.getS6());
                    mLife.setText(recruitBean.getS7());

                    // Code 0 marks the final batch: load-more is closed, the list is replaced only
                    // on page 1, and page is not advanced.
                    if (recruitBean.code == 0) {
                        //已加载完所有数据
                        mRecruitAdapter.getLoadMoreModule().loadMoreEnd();
                        if (page == 1) {
                            mRecruitAdapter.setNewInstance(recruitBean.getTb());
                        }
                    } else {
                        // Example: page 1 returns 10 rows, so the list is replaced and page
                        // becomes 2; page 2 returns 4 rows, so they are appended, load-more ends
                        // because 4 < 10, and page becomes 3.
                        List<RecruitBean.TbBean> tb = recruitBean.getTb();
                        mRecruitAdapter.getLoadMoreModule().loadMoreComplete();
                        if (page == 1) {
                            mRecruitAdapter.setNewInstance(tb);
                        } else {
                            mRecruitAdapter.addData(tb);
                        }
                        if (tb.size() < 10) {
                            //已加载完所有数据
                            mRecruitAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                        page++;
                    }
                }, throwable -> {
                    // On failure only the loading indicator is released; the list and page stay
                    // the same, so the next load-more asks for the same page again.
                    mRecruitAdapter.getLoadMoreModule().loadMoreComplete();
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
        // This is the only place the coordinates are set; onLocationChanged is empty, so later
        // location updates are not stored.
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unregister is skipped whenever coarse location permission is not granted at destroy
        // time.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationUtils.unregister();
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }
}
