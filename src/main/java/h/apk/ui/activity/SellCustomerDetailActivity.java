/*
 * Shows one customer's details and lets the user record a visit, navigate there, or start an
 * order. start passes the customer id as an extra, and initView reads it into mId. Location is
 * handled as on the list screen: once all permissions are granted and the network provider is on,
 * getLastKnownLocation stores the coordinates. initData sends the id and coordinates, fills the
 * header views and list, and keeps the response in mCustomerBean for the navigation button. A
 * visit report with code 1 calls initData again to refresh the details. The order button requests
 * a new order and opens the order detail with the returned S1.
 */
package h.apk.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import h.apk.core.bean.AddOrderBean;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.SellCustomerDetailBean;
import h.apk.ui.adapter.SellCustomerDetailAdapter;
import h.apk.ui.dialog.BaseDialog;
import h.apk.ui.dialog.InputDialog;
import h.apk.utils.ImageLoadUtil;
import h.apk.utils.LocationUtils;
import h.apk.utils.MapUtil;
import h.apk.utils.PermissionInterceptor;
import h.apk.utils.UidUtil;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class SellCustomerDetailActivity extends AppActivity implements LocationUtils.OnLocationChangeListener {

    /**
     * The customer id is read back in initView under INTENT_KEY_IN_ACTIVITY_CLASS.
     */
    public static void start(Context context, String customerId) {
        Intent intent = new Intent(context, SellCustomerDetailActivity.class);
        intent.putExtra(INTENT_KEY_IN_ACTIVITY_CLASS, customerId);
        context.startActivity(intent);
    }

    private AppCompatImageView mImage;
    private AppCompatTextView mTitle;
    private AppCompatTextView mText;
    private AppCompatTextView mTextTwo;
    private AppCompatEditText mEdit;
    private AppCompatButton mSubmit;

    /**
     * The customer id, sent as AC with both the detail request and the visit report.
     */
    private String mId;
    /**
     * The extra key shared by start and initView. Both sides must use this same constant, or mId
     * arrives empty.
     */
    private static final String INTENT_KEY_IN_ACTIVITY_CLASS = "activityClass";
    private ShapeTextView mBtn;
    private ShapeButton mVisit;
    private ShapeButton mOrder;
    private RecyclerView mRecycler;
    private SellCustomerDetailAdapter mSellCustomerDetailAdapter;

    @Override
    protected void initView() {
        XXPermissions.with(this)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Location registers only when every requested permission is granted and
                        // the network provider is enabled. Otherwise AA/AB are sent as 0.0.
                        if (all) {
                            mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                            if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                                // Re-checks at runtime before registering, and returns only when
                                // both fine and coarse location are missing.
                                if (ActivityCompat.checkSelfPermission(SellCustomerDetailActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(SellCustomerDetailActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                LocationUtils.register(SellCustomerDetailActivity.this, 1000, 0, SellCustomerDetailActivity.this);

                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        ToastUtils.show("请打开定位权限");
                        // After a permanent denial the user is sent to the permission settings
                        // page.
                        if (never) {
                            XXPermissions.startPermissionActivity(SellCustomerDetailActivity.this, permissions);
                        }
                    }
                });
        mId = getString(INTENT_KEY_IN_ACTIVITY_CLASS);

        mImage = findViewById(R.id.image);
        mTitle = findViewById(R.id.title);
        mText = findViewById(R.id.text);
        mTextTwo = findViewById(R.id.text_two);
        mBtn = findViewById(R.id.btn);
        mVisit = findViewById(R.id.visit);
        mOrder = findViewById(R.id.order);
        mRecycler = findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(layoutManager);
        mSellCustomerDetailAdapter = new SellCustomerDetailAdapter(R.layout.item_sell_detail);
        mRecycler.setAdapter(mSellCustomerDetailAdapter);

        // 输入并提交拜访结果
        mVisit.setOnClickListener(view -> {
            new InputDialog.Builder(this)
                    .setTitle("拜访结果")
                    .setHint("不少于4个汉字")
                    .setListener(new InputDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog, String content) {
                            // The typed visit result travels in mbid, with the coordinates current
                            // at confirm time and the customer id in AC. The server's msg is
                            // always shown. Only code 1 refreshes the details, and errors are
                            // ignored.
                            RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&spsl=31003")
                                    .add("sb", UidUtil.getUid(getContext(), "id"))
                                    .add("mbid", content)
                                    .add("AA", mLongitude)
                                    .add("AB", mLatitude)
                                    .add("AC", mId)
                                    .asClass(HttpData.class)
                                    .to(RxLife.toMain(SellCustomerDetailActivity.this))
                                    .subscribe(httpData -> {
                                        show(httpData.msg);

                                        if (httpData.code == 1) {
                                            initData();
                                        }
                                    }, throwable -> {
                                    });
                        }
                    })
                    .show();

        });

        mBtn.setOnClickListener(view -> {
            // Depends on mCustomerBean from initData; before the first detail response arrives it
            // is null and the tap does nothing. S9 and S8 must parse as doubles, or parseDouble
            // throws NumberFormatException.
            if (mCustomerBean == null) return;
            if (MapUtil.isBaiduMapInstalled(getContext())){
            // The fourth and fifth arguments come from S9 and S8, and S4 is passed as the
            // destination name.
            MapUtil.openBaiDuNavi(getActivity(),
                    0,
                    0,
                    null,
                    Double.parseDouble(mCustomerBean.getS9()),
                    Double.parseDouble(mCustomerBean.getS8()),
                    mCustomerBean.getS4());}else {
                ToastUtils.show("尚未安装百度地图");
            }
        });

        // 新建订单接口
        mOrder.setOnClickListener(view -> RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&mbid=2&spsl=31007")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .asClass(AddOrderBean.class)
                .to(RxLife.toMain(this))
                .subscribe(addOrderBean -> {
                    SellOrderDetailActivity.start(getActivity(), addOrderBean.getS1(), 0);
                }, throwable -> {
                }));
    }

    @Override
    protected void initData() {
        // Uses mId from initView and the stored coordinates, which are still 0.0 if no location
        // fix has arrived yet.
        RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&mbid=1&spsl=31002")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .add("AA", mLongitude)
                .add("AB", mLatitude)
                .add("AC", mId)
                .asClass(SellCustomerDetailBean.class)
                .to(RxLife.toMain(this))
                .subscribe(customerBean -> {
                    // Kept so that the navigation button can read S8, S9 and S4 later. It is
                    // replaced on each refresh, for example after a successful visit.
                    mCustomerBean = customerBean;
                    ImageLoadUtil.setImg(getContext(), mImage, customerBean.getS6());
                    mTitle.setText(customerBean.getS1());
                    mText.setText(customerBean.getS5());
                    mTextTwo.setText(customerBean.getS7());
                    // Replaces the list with the current Tb entries, so a refresh does not stack
                    // old entries.
                    mSellCustomerDetailAdapter.setNewInstance(customerBean.getTb());
                }, throwable -> {
                });
    }

    private double mLongitude;
    private double mLatitude;
    private LocationManager mLocationManager;
    /**
     * null until the first detail response succeeds. The navigation click checks for this.
     */
    private SellCustomerDetailBean mCustomerBean;

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void getLastKnownLocation(Location bestLocation) {
        // The only place the coordinates change. They are read by the detail request and the visit
        // report.
        mLatitude = bestLocation.getLatitude();
        mLongitude = bestLocation.getLongitude();
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only while coarse location is still granted.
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
    protected int getLayoutId() {
        return R.layout.activity_sell_customer_detail;
    }

}
