/*
 * Shows one profile's detail page, identified by the id passed to start. initView requests
 * location permissions and, once both are granted, registers for location, whose last known fix
 * fills mLongitude and mLatitude. It also wires the views, the photo grid and the click handlers.
 * initData fetches the profile, fills the views and stores mPayFlag, mBeanId and the image URLs
 * that the click handlers read later. A contact button either calls check, which reveals the
 * phone, QQ and WeChat texts, or opens a payment choice that runs pay, then paySdk and, on
 * success, check again.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.toast.ToastUtils;
import com.orhanobut.logger.Logger;
import com.pellera.qspay.alipay.AliPayInfo;
import com.pellera.qspay.wxpay.WXPayInfo;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.CheckBean;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.MarryDetailBean;
import h.apk.core.bean.WxBean;
import h.apk.ui.adapter.MarryImageAdapter;
import h.apk.ui.dialog.BaseDialog;
import h.apk.ui.dialog.SelectDialog;
import h.apk.utils.ImageLoadUtil;
import h.apk.utils.LocationUtils;
import h.apk.utils.PermissionInterceptor;
import h.apk.utils.UidUtil;

import java.util.HashMap;
import java.util.List;

import org.pellera.qspay.core.PAY_TYPE;
import org.pellera.qspay.core.PayAPI;
import org.pellera.qspay.core.PayCallback;
import org.pellera.qspay.core.PayInfo;

import rxhttp.wrapper.param.RxHttp;

public class MarryDetailActivity extends AppActivity implements LocationUtils.OnLocationChangeListener {

    private LocationManager mLocationManager;
    /**
     * Coordinates from the last known fix. They stay 0.0 until getLastKnownLocation runs, and
     * initData sends whatever values they hold at that moment.
     */
    private double mLongitude;
    private double mLatitude;

    /**
     * Extra key under which start stores the profile id; initView reads it back into mId.
     */
    private static final String INTENT_KEY_IN_ACTIVITY_CLASS = "activityClass";
    private AppCompatImageView mIcon;
    private AppCompatTextView mName;
    private AppCompatTextView mMember;
    private AppCompatTextView mDistance;
    private ShapeTextView mAge;
    private ShapeTextView mHeight;
    private ShapeTextView mArea;
    private AppCompatTextView mValue;
    private AppCompatTextView mContent;
    private AppCompatTextView mConnect;
    private AppCompatTextView mTitle1;
    private AppCompatTextView mTitle2;
    private AppCompatTextView mTitle3;
    private AppCompatTextView mTitle4;
    private AppCompatTextView mPhone;
    private AppCompatTextView mQq;
    private AppCompatTextView mWx;
    private ShapeButton mPhoneButton;
    private ShapeButton mQqButton;
    private ShapeButton mWxButton;
    private AppCompatTextView mAlbum;
    private RecyclerView mRecycler;
    private MarryImageAdapter mMarryImageAdapter;
    /**
     * Profile id from the launch intent, sent as mbid by the detail and check requests.
     */
    private String mId;
    private AppCompatTextView mTitle;
    private AppCompatTextView mText1;
    private AppCompatTextView mText2;
    private AppCompatTextView mText3;
    private AppCompatTextView mText4;
    private AppCompatTextView mText5;
    private AppCompatTextView mText6;
    private AppCompatTextView mTitleTwo;
    private AppCompatTextView mText7;
    private AppCompatTextView mText8;
    private AppCompatTextView mText9;
    private AppCompatTextView mText10;
    private AppCompatTextView mText11;
    private AppCompatTextView mText12;
    private AppCompatImageView mBottomImage;
    private ShapeButton mComplain;
    /**
     * Set by initData from S9. The image click opens a preview only when this is non-empty.
     */
    private String mBottomImageUrl;
    /**
     * S1 of the loaded profile, sent as mbid by the complaint request instead of mId.
     */
    private String mBeanId;
    private String mTitle1Value;
    private String mIconUrl;
    /**
     * S30 of the loaded profile. "0" makes a contact button call check directly, any other value
     * opens the payment dialog, and pay sends this value as mbid.
     */
    private String mPayFlag;
    /**
     * Becomes true only in paySdk's completion callback. From then on the three contact buttons do
     * nothing when tapped.
     */
    private boolean pay = false;

    /**
     * The id is stored as a String extra and read back with getString in initView.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, MarryDetailActivity.class);
        intent.putExtra(INTENT_KEY_IN_ACTIVITY_CLASS, id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_marry_detail;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(false).init();
        // Coarse and fine location are requested together. Location is registered only when all
        // requested permissions are granted, so a partial grant leaves the coordinates at 0.0.
        XXPermissions.with(this)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
                            // Registration happens only when the network provider is enabled;
                            // otherwise nothing sets the coordinates.
                            if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                                // Platform re-check before registering: it returns without
                                // registering only when neither fine nor coarse location is held.
                                if (ActivityCompat.checkSelfPermission(MarryDetailActivity.this,
                                        android.Manifest.permission.ACCESS_FINE_LOCATION) !=
                                        PackageManager.PERMISSION_GRANTED
                                        && ActivityCompat.checkSelfPermission(MarryDetailActivity.this,
                                        android.Manifest.permission.ACCESS_COARSE_LOCATION) !=
                                        PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                // Registers this activity as the listener. Its
                                // getLastKnownLocation callback is the only place that stores
                                // coordinates.
                                LocationUtils.register(MarryDetailActivity.this, 1000, 0, MarryDetailActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        ToastUtils.show("请打开定位权限");
                        // When the user has refused for good, opens the settings page for these
                        // permissions so they can be granted there.
                        if (never) {
                            XXPermissions.startPermissionActivity(MarryDetailActivity.this, permissions);
                        }
                    }
                });
        // Reads the profile id that start stored in the intent.
        mId = getString(INTENT_KEY_IN_ACTIVITY_CLASS);
        mIcon = findViewById(R.id.icon);
        mName = findViewById(R.id.name);
        mMember = findViewById(R.id.member);
        mDistance = findViewById(R.id.distance);
        mAge = findViewById(R.id.age);
        mHeight = findViewById(R.id.height);
        mArea = findViewById(R.id.area);
        mValue = findViewById(R.id.value);
        mContent = findViewById(R.id.content);
        mConnect = findViewById(R.id.connect);
        mTitle1 = findViewById(R.id.title1);
        mTitle2 = findViewById(R.id.title2);
        mTitle3 = findViewById(R.id.title3);
        mTitle4 = findViewById(R.id.title4);
        mPhone = findViewById(R.id.phone);
        mPhoneButton = findViewById(R.id.phone_button);
        mQq = findViewById(R.id.qq);
        mQqButton = findViewById(R.id.qq_button);
        mWx = findViewById(R.id.wx);
        mWxButton = findViewById(R.id.wx_button);
        mAlbum = findViewById(R.id.album);
        mRecycler = findViewById(R.id.recycler);
        mTitle = findViewById(R.id.title);
        mText1 = findViewById(R.id.text1);
        mText2 = findViewById(R.id.text2);
        mText3 = findViewById(R.id.text3);
        mText4 = findViewById(R.id.text4);
        mText5 = findViewById(R.id.text5);
        mText6 = findViewById(R.id.text6);
        mTitleTwo = findViewById(R.id.title_two);
        mText7 = findViewById(R.id.text7);
        mText8 = findViewById(R.id.text8);
        mText9 = findViewById(R.id.text9);
        mText10 = findViewById(R.id.text10);
        mText11 = findViewById(R.id.text11);
        mText12 = findViewById(R.id.text12);
        mBottomImage = findViewById(R.id.bottom_image);
        mComplain = findViewById(R.id.complain);
        // Album photos appear in a four-column grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecycler.setLayoutManager(gridLayoutManager);
        mMarryImageAdapter = new MarryImageAdapter(R.layout.item_photo);
        mRecycler.setAdapter(mMarryImageAdapter);
        mMarryImageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The adapter data holds JhxcBean items, set from getJhxc in initData. The tapped
                // item's XC1 value is opened in the preview screen.
                MarryDetailBean.JhBean.JhxcBean item =
                        (MarryDetailBean.JhBean.JhxcBean) adapter.getData().get(position);
                ImagePreviewActivity.start(getActivity(), item.getXC1());
            }
        });
        // The three contact buttons share the same logic. Taps are ignored after a completed
        // payment; otherwise contacts are revealed directly when mPayFlag is "0", and the payment
        // dialog opens for any other value.
        mPhoneButton.setOnClickListener(v -> {
            if (!pay) {
                if (mPayFlag.equals("0")) {
                    check();
                } else {
                    payDialog();
                }
            }
        });
        mQqButton.setOnClickListener(v -> {
            if (!pay) {
                if (mPayFlag.equals("0")) {
                    check();
                } else {
                    payDialog();
                }
            }
        });
        mWxButton.setOnClickListener(v -> {
            if (!pay) {
                if (mPayFlag.equals("0")) {
                    check();
                } else {
                    payDialog();
                }
            }
        });
        mIcon.setOnClickListener(v -> {
            // Previews only once initData has stored a non-empty avatar URL.
            if (!TextUtils.isEmpty(mIconUrl)) {
                ImagePreviewActivity.start(getActivity(), mIconUrl);
            }
        });
        mBottomImage.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(mBottomImageUrl)) {
                ImagePreviewActivity.start(getActivity(), mBottomImageUrl);
            }
        });
        // The complaint request identifies the profile by mBeanId from the loaded data, not by the
        // intent id. The user sees the server's message or, on failure, the error text.
        mComplain.setOnClickListener(v -> {
            RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&spsl=21408")
                    .add("sb", UidUtil.getUid(this, "id"))
                    .add("mbid", mBeanId)
                    .asClass(HttpData.class)
                    .to(RxLife.toMain(this))
                    .subscribe(data -> {
                        show(data.msg);
                    }, error -> {
                        show(error.toString());
                    });
        });
    }

    @Override
    protected void initData() {
        // Location goes out as AA (longitude) and AB (latitude), the profile as mbid; the
        // remaining query flags are fixed.
        RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&spsl=21402&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(this, "id"))
                .add("mbid", mId)
                .add("AA", mLongitude)
                .add("AB", mLatitude)
                .asClass(MarryDetailBean.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    // Every field is read from the first element of getJh(), so the reply must
                    // hold at least one entry. Values go into their views unchanged.
                    mIconUrl = data.getJh().get(0).getS3();
                    ImageLoadUtil.setImg(getActivity(), mIcon, data.getJh().get(0).getS3());
                    mName.setText(data.getJh().get(0).getS2());
                    mMember.setText(data.getJh().get(0).getS7());
                    mDistance.setText(data.getJh().get(0).getS10());
                    mAge.setText(data.getJh().get(0).getS5());
                    mHeight.setText(data.getJh().get(0).getS4());
                    mArea.setText(data.getJh().get(0).getS6());
                    mValue.setText(data.getJh().get(0).getS11());
                    mContent.setText(data.getJh().get(0).getS8());
                    mConnect.setText(data.getJh().get(0).getS25());
                    mTitle1.setText(data.getJh().get(0).getS29());
                    mTitle2.setText(data.getJh().get(0).getS31());
                    mTitle3.setText(data.getJh().get(0).getS32());
                    mTitle4.setText(data.getJh().get(0).getS34());
                    mPhone.setText(data.getJh().get(0).getS12());
                    mQq.setText(data.getJh().get(0).getS13());
                    mWx.setText(data.getJh().get(0).getS14());
                    mAlbum.setText(data.getJh().get(0).getS26());
                    // mText1 is cleared rather than filled. In the lines below, S21 fills mText7
                    // and S20 fills mText8.
                    mText1.setText("");
                    mText2.setText(data.getJh().get(0).getS15());
                    mText3.setText(data.getJh().get(0).getS16());
                    mText4.setText(data.getJh().get(0).getS17());
                    mText5.setText(data.getJh().get(0).getS18());
                    mText6.setText(data.getJh().get(0).getS19());
                    mText7.setText(data.getJh().get(0).getS21());
                    mText8.setText(data.getJh().get(0).getS20());
                    mText9.setText(data.getJh().get(0).getS22());
                    mText10.setText(data.getJh().get(0).getS23());
                    mText11.setText(data.getJh().get(0).getS24());
                    // The complaint and phone buttons take their labels from the reply.
                    mComplain.setText(data.getJh().get(0).getS35());
                    mPhoneButton.setText(data.getJh().get(0).getS36());
                    mBottomImageUrl = data.getJh().get(0).getS9();
                    mTitle1Value = data.getJh().get(0).getS29();
                    // Stored for the complaint request.
                    mBeanId = data.getJh().get(0).getS1();
                    ImageLoadUtil.setImg(getActivity(), mBottomImage, data.getJh().get(0).getS9());
                    // Replaces the grid's data with this profile's photo list.
                    mMarryImageAdapter.setNewInstance(data.getJh().get(0).getJhxc());
                    // Read by the contact button handlers and sent by pay as mbid.
                    mPayFlag = data.getJh().get(0).getS30();
                }, error -> {
                    // Failures are only logged, so the views keep their layout defaults.
                    Logger.e(error.toString());
                });
    }

    /**
     * Asks the server whether this profile's contacts can be shown. Code 0 shows the server
     * message. Code 1 replaces the phone, QQ and WeChat texts with the first getJh() entry of the
     * reply and makes them selectable, so the user can copy them. Any other code leaves the screen
     * unchanged.
     */
    private void check() {
        RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&spsl=21403&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(this, "id"))
                .add("mbid", mId)
                .asClass(CheckBean.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    if (data.code == 0) {
                        show(data.msg);
                    }
                    if (data.code == 1) {
                        mPhone.setText(data.getJh().get(0).getS12());
                        mQq.setText(data.getJh().get(0).getS13());
                        mWx.setText(data.getJh().get(0).getS14());
                        mPhone.setTextIsSelectable(true);
                        mQq.setTextIsSelectable(true);
                        mWx.setTextIsSelectable(true);
                    }
                }, error -> {
                    show(error.toString());
                });
    }

    @Override
    public void getLastKnownLocation(Location location) {
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first in every case. Unregistering is skipped when coarse location
        // is not granted.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationUtils.unregister();
    }

    private void payDialog() {
        // Single-choice dialog with the first option preselected. The label the user picks is
        // passed to pay as-is.
        new SelectDialog.Builder(this)
                .setTitle("请选择支付方式")
                .setList(new String[]{"微信", "支付宝"})
                .setSingleSelect()
                .setSelect(0)
                .setListener(new SelectDialog.OnListener<String>() {

                    @Override
                    public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
                        // pay runs once for each entry in the returned map, keyed by list index.
                        for (int key : data.keySet()) {
                            pay(data.get(key));
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        // Cancelling only shows a toast; no request is made.
                        show("取消了");
                    }
                })
                .show();
    }

    /**
     * Requests payment parameters. AA is 4 when the label is "微信" and 3 otherwise, and mbid
     * carries mPayFlag, not the profile id. The reply is taken as a raw string because the two
     * routes use it differently. For "微信" it is parsed as WxBean JSON and copied field by field
     * into a WXPayInfo for the WXPAY route. For any other label the whole string is passed
     * unchanged as the ALIPAY payParam.
     */
    private void pay(String payType) {
        RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=3&spsl=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(this, "id"))
                .add("AA", payType.equals("微信") ? 4 : 3)
                .add("mbid", mPayFlag)
                .asString()
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    if (payType.equals("微信")) {
                        // A reply that is not WxBean JSON makes fromJson throw inside this
                        // handler, so no payment starts.
                        WxBean wxBean = new Gson().fromJson(data, WxBean.class);
                        WXPayInfo wxPayInfo = new WXPayInfo();
                        wxPayInfo.appId = wxBean.getAppid();
                        wxPayInfo.prepayId = wxBean.getPrepayid();
                        wxPayInfo.partnerId = wxBean.getPartnerid();
                        wxPayInfo.nonceStr = wxBean.getNoncestr();
                        wxPayInfo.timeStamp = wxBean.getTimestamp();
                        wxPayInfo.packageValue = wxBean.getPackageX();
                        wxPayInfo.sign = wxBean.getSign();
                        paySdk(wxPayInfo, PAY_TYPE.WXPAY);
                    } else {
                        AliPayInfo aliPayInfo = new AliPayInfo();
                        aliPayInfo.payParam = data;
                        paySdk(aliPayInfo, PAY_TYPE.ALIPAY);
                    }
                }, error -> {
                    show(error.toString());
                });
    }


    /**
     * Hands the parameters to the pay SDK for the chosen type. On completion it shows a success
     * toast, calls check to fetch and reveal the contacts, and sets pay so the contact buttons
     * stop responding. A failure shows a toast and logs the SDK's info string, and a cancel only
     * shows a toast; neither changes any state, so the user can try again.
     */
    public void paySdk(PayInfo payInfo, PAY_TYPE type) {
        PayAPI.get(this, type).pay(payInfo, new PayCallback() {
            @Override
            public void onComplete(PAY_TYPE type, String payInfo) {
                show("支付成功");
                check();
                pay = true;
            }

            @Override
            public void onFail(PAY_TYPE type, String payInfo) {
                show("支付失败");
                Logger.e(payInfo);
            }

            @Override
            public void onCancel(PAY_TYPE type) {
                show("支付取消");
            }
        });
    }
}
