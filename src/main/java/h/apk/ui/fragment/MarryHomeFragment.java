/*
 * Shows a paged list of profiles that are filtered by city, sex and a viewed/all choice, and sends
 * the device's coordinates with each request. During initView the fragment asks for location
 * permission and registers itself with LocationUtils. It also wires the dialogs that write the
 * filter fields. initData reads those fields and the current page into one GET request. Each
 * successful page is appended and advances the page, while submitting the filters or resuming
 * restarts from page 1. Location callbacks only store latitude and longitude, which the next
 * request picks up.
 */
package h.apk.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.toast.ToastUtils;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.app.TitleBarFragment;
import h.apk.core.bean.MarryBean;
import h.apk.ui.activity.MarryDetailActivity;
import h.apk.ui.adapter.MarryAdapter;
import h.apk.ui.dialog.AddressDialog;
import h.apk.ui.dialog.BaseDialog;
import h.apk.ui.dialog.SelectDialog;
import h.apk.utils.LocationUtils;
import h.apk.utils.PermissionInterceptor;
import h.apk.utils.UidUtil;

import java.util.HashMap;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 婚恋首页
 */
public class MarryHomeFragment extends TitleBarFragment<AppActivity> implements LocationUtils.OnLocationChangeListener {
    /**
     * Next page to request, sent as "mbid". It goes up by one after each response with a non-zero
     * code, and is reset to 1 by submit and by later resumes.
     */
    private int page = 1;

    private RecyclerView mRecycler;
    private MarryAdapter mMarryAdapter;
    private List<MarryBean.JhBean> mJh;
    private AppCompatTextView mProvinceSelect;
    private String mProvince = "四川省";
    /**
     * Sent as "AC". It stays "0" until a city is picked in the address dialog.
     */
    private String mCity = "0";
    private AppCompatTextView mCitySelect;
    private AppCompatTextView mSexSelect;
    private AppCompatTextView mAgeSelect;
    private ShapeTextView mSubmitButton;
    /**
     * Sent as "AD". It holds the chosen option's label ("男" or "女"), or "0" before any choice.
     */
    private String mSex = "0";
    /**
     * Sent as "AE". The select dialog sets it to "0" for 全部 and "88" for 未看.
     */
    private String mAgeOne = "0";
    private String mAgeTwo = "0";
    private TextView mAge;
    private LocationManager mLocationManager;
    /**
     * Both are 0.0 until a location arrives. Longitude goes out as "AA" and latitude as "AB".
     */
    private double mLatitude,mLongitude;

    @Override
    protected void onFragmentResume(boolean first) {
        // Only resumes after the first one reload from page 1, so changed data shows up when the
        // user returns to this screen.
        if (!first) {
            page = 1;
            initData();
        }
    }

    public static MarryHomeFragment newInstance() {
        return new MarryHomeFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_marry_home;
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
                        // Registration happens only when every requested permission is granted.
                        // With a partial grant, no updates are registered and the coordinates stay
                        // at 0.0.
                        if (all) {
                            mLocationManager = (LocationManager) getAttachActivity().getSystemService(Context.LOCATION_SERVICE);
                            boolean netProviderEnabled =
                                    mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                            // The network provider must be enabled. Otherwise nothing is
                            // registered and requests carry zero coordinates.
                            if (netProviderEnabled) {
                                // This returns only when both fine and coarse are missing. If
                                // either one is granted, registration goes ahead.
                                if (ActivityCompat.checkSelfPermission(getAttachActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getAttachActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                // The fragment passes itself as the listener, so location data
                                // reaches it through the interface methods at the end of this
                                // class.
                                LocationUtils.register(getAttachActivity(), 1000L, 0L, MarryHomeFragment.this);
                            }

                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        ToastUtils.show("请打开定位权限");
                        // When the user has chosen never to be asked again, the app's permission
                        // settings page opens instead.
                        if (never) {
                            XXPermissions.startPermissionActivity(getAttachActivity(), permissions);
                        }
                    }
                });

        mRecycler = findViewById(R.id.recycler);
        mProvinceSelect = findViewById(R.id.province_select);
        mCitySelect = findViewById(R.id.city_select);
        mSexSelect = findViewById(R.id.sex_select);
        mAgeSelect = findViewById(R.id.age_select);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getAttachActivity(), LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(layoutManager);
        mMarryAdapter = new MarryAdapter(R.layout.item_marry);
        mRecycler.setAdapter(mMarryAdapter);


        // Load more calls initData with the current page value, and the success branch appends
        // that page to the list.
        mMarryAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initData();
            }
        });

        mMarryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Rows are read from the adapter's data rather than mJh, because mJh holds only
                // the last page fetched while the adapter holds every page loaded so far.
                MarryBean.JhBean data = (MarryBean.JhBean) adapter.getData().get(position);
                MarryDetailActivity.start(getActivity(), data.getS1());
            }
        });

        // Both the province and city views open this one builder. Area is ignored, and a pick sets
        // both labels and fields together.
        AddressDialog.Builder addressDialog = new AddressDialog.Builder(getActivity())
                .setIgnoreArea()
                .setListener((dialog, province, city, area) -> {
                    mProvinceSelect.setText(province);
                    mCitySelect.setText(city);
                    mProvince = province;
                    mCity = city;

                });
        mProvinceSelect.setOnClickListener(view -> {
            addressDialog.show();
        });
        mCitySelect.setOnClickListener(view -> {
            addressDialog.show();
        });

        mSexSelect.setOnClickListener(view -> new SelectDialog.Builder(getActivity())
                .setTitle("请选择你的性别")
                .setList("男", "女")
                .setSingleSelect()
                .setSelect(0)
                .setListener(new SelectDialog.OnListener<String>() {

                    @Override
                    public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
                        // The dialog is single-select, so the map has one entry and the loop just
                        // takes it.
                        for (String s : data.values()) {
                            mSexSelect.setText(s);
                            mSex = s;
                        }

                    }
                })
                .show());

        mAgeSelect.setOnClickListener(view -> new SelectDialog.Builder(getActivity())
                .setTitle("选择")
                .setList("全部", "未看")
                .setSingleSelect()
                .setSelect(0)
                .setListener(new SelectDialog.OnListener<String>() {

                    @Override
                    public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
                        for (String s : data.values()) {
                            mAgeSelect.setText(s);
                            if (s.equals("全部")) {
                                mAgeOne = "0";
                            } else if (s.equals("未看")) {
                                mAgeOne = "88";
                            }
                        }
                    }
                })
                .show());


        mAge = findViewById(R.id.age);

        mSubmitButton = findViewById(R.id.submit_button);
        // Filter choices only take effect here. Resetting page to 1 makes the next response
        // replace the list instead of appending to it.
        mSubmitButton.setOnClickListener(view -> {
            page = 1;
            initData();
        });
    }

    @Override
    protected void initData() {


        // The fixed query is extended with the uid, the page, the coordinates and the filter
        // fields before the request is sent.
        RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&spsl=21401&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(getAttachActivity(), "id"))
                .add("mbid", page)
                .add("AA", mLongitude)
                .add("AB", mLatitude)
                .add("AC", mCity)
                .add("AD", mSex)
                .add("AE", mAgeOne)                .asClass(MarryBean.class)
                .to(RxLife.toMain(this))
                .subscribe(bean -> {
                              // A code of 0 stops further load-more requests, and the page is not
                              // advanced. On page 1 the adapter still gets the returned list, so
                              // results from the old filters are replaced.
                              if (bean.code == 0) {
                                  mMarryAdapter.getLoadMoreModule().loadMoreEnd();
                                  if (page == 1) {
                                      mMarryAdapter.setNewInstance(bean.getJh());
                                  }

                                  return;
                              }
                              mJh = bean.getJh();

                              mMarryAdapter.getLoadMoreModule().loadMoreComplete();

                              // Page 1 replaces the adapter contents, and later pages are appended
                              // after the rows already shown.
                              if (page == 1) {
                                  mMarryAdapter.setNewInstance(mJh);
                              } else {
                                  mMarryAdapter.addData(mJh);
                              }
                              // A page shorter than 10 rows counts as the last one. For example, 7
                              // rows shows the end state and stops further load-more calls.
                              if (mJh.size() < 10) {
                                  mMarryAdapter.getLoadMoreModule().loadMoreEnd();
                              }

                              page++;
                          },
                        e -> {

                            // On error the load-more state is released and page is left unchanged,
                            // so the next load-more retries the same page.
                            mMarryAdapter.getLoadMoreModule().loadMoreComplete();

                        });
    }

    /*
     *定位
     * */
    @Override
    public void getLastKnownLocation(Location location) {
        // The stored values do not trigger a reload. They are only sent with the next initData
        // call.
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering is skipped when coarse location permission is not granted at destroy time.
        if (ActivityCompat.checkSelfPermission(getAttachActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationUtils.unregister();
    }

    /**
     * Locations delivered here are not stored. In this class only getLastKnownLocation updates the
     * coordinates.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
