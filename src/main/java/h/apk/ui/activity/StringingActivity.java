/*
 * Form that lets the user submit a text note, an uploaded photo, one chosen option and the device
 * coordinates. initView asks for location permission and registers for location callbacks, then
 * wires the grids, the photo picker and the submit button. initData fills the two-column option
 * grid and the tip list from one request. The uploaded image URL, the chosen option text and the
 * latest coordinates are kept in fields, and the submit button reads them. A response code of 1
 * opens MarryActivity.
 */
package h.apk.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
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
import com.hjq.toast.ToastUtils;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.StringingBean;
import h.apk.core.bean.UpHttpData;
import h.apk.ui.adapter.RadioAdapter;
import h.apk.ui.adapter.TipTwoAdapter;
import h.apk.utils.ImageLoadUtil;
import h.apk.utils.LocationUtils;
import h.apk.utils.PermissionInterceptor;
import h.apk.utils.UidUtil;
import h.apk.widget.RegexEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.entity.UpFile;
import rxhttp.wrapper.param.RxHttp;

public class StringingActivity extends AppActivity implements LocationUtils.OnLocationChangeListener {
    private RecyclerView mRecyclerRadio;
    private RadioAdapter mRadioAdapter;
    private RecyclerView mRecyclerRadioTwo;
    private RadioAdapter mRadioAdapterTwo;
    private RelativeLayout mImage;
    private AppCompatImageView mPhoto;
    private AppCompatImageView mPhotoAdd;
    private AppCompatTextView mType;
    private AppCompatTextView mOath;
    private RecyclerView mTipRecycler;
    private AppCompatButton mBtn;
    private TipTwoAdapter mTipTwoAdapter;
    private LocationManager mLocationManager;
    /**
     * Coordinates start at 0.0, so a submission made before any location arrives sends zeros.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * Text of the tapped option in the second grid; it stays null until the user taps an item and
     * is sent as AC.
     */
    private String typeTwo;
    private String type;
    /**
     * URL returned by the upload; the submit button refuses while it is empty.
     */
    private String imgUrl;
    private RegexEditText mEdit;
    /**
     * Option beans of the first "jh" entry, in the same order as the strings shown in
     * mRadioAdapterTwo.
     */
    private List<StringingBean.JhBean.JhxcBean> mJhxc;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stringing;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, StringingActivity.class));
    }

    @Override
    protected void initView() {
        // The permission request is made before the views are looked up; its callbacks only touch
        // the location manager.
        XXPermissions.with(this)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // Location updates are registered only when both permissions are granted
                        // and the network provider is enabled; otherwise the coordinates stay at
                        // 0.0.
                        if (allGranted) {
                            mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                            if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                                // Returns without registering when neither location permission is
                                // held.
                                if (ActivityCompat.checkSelfPermission(StringingActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(StringingActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                // Registers this activity as the listener; onDestroy unregisters
                                // it.
                                LocationUtils.register(StringingActivity.this, 1000L, 0L, StringingActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        ToastUtils.show("请打开定位权限");
                        if (doNotAskAgain) {
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(StringingActivity.this, permissions);
                        }
                    }
                });
        mImage = findViewById(R.id.image);
        mPhoto = findViewById(R.id.photo);
        mPhotoAdd = findViewById(R.id.photo_add);
        mType = findViewById(R.id.type);
        mRecyclerRadio = findViewById(R.id.recycler_radio);
        mOath = findViewById(R.id.oath);
        mRecyclerRadioTwo = findViewById(R.id.recycler_radio_two);
        mBtn = findViewById(R.id.btn);
        mTipRecycler = findViewById(R.id.tip_recycler);
        mEdit = findViewById(R.id.edit);
        // The first grid has four columns, the second has two, and the tips use a vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerRadio.setLayoutManager(gridLayoutManager);
        mRadioAdapter = new RadioAdapter(R.layout.item_radio);
        mRecyclerRadio.setAdapter(mRadioAdapter);
        GridLayoutManager gridLayoutManagerTwo = new GridLayoutManager(this, 2);
        mRecyclerRadioTwo.setLayoutManager(gridLayoutManagerTwo);
        mRadioAdapterTwo = new RadioAdapter(R.layout.item_radio);
        mRecyclerRadioTwo.setAdapter(mRadioAdapterTwo);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mTipRecycler.setLayoutManager(linearLayoutManager);
        mTipTwoAdapter = new TipTwoAdapter(R.layout.item_money);
        mTipRecycler.setAdapter(mTipTwoAdapter);
        mImage.setOnClickListener(v -> {
            // Only the first selected path is used. The form field is "file" and AB carries the
            // stored id.
            ImageSelectActivity.start(this, data -> {
                File file = new File(data.get(0));
                RxHttp.postForm("https://tu.service.example/Upload.ashx?AA=87&AB=" + UidUtil.getUid(this, "id"))
                        .addFile(new UpFile("file", file))
                        .asClass(UpHttpData.class)
                        .to(RxLife.toMain(this))
                        .subscribe(upload -> {
                            // The code is compared as the string "1". On success msg holds the
                            // image URL, which is shown, hides the add icon and is kept for
                            // submission.
                            if (upload.code.equals("1")) {
                                ImageLoadUtil.setImg(this, mPhoto, upload.msg);
                                mPhotoAdd.setVisibility(View.GONE);
                                imgUrl = upload.msg;
                            } else
                                show(upload.msg);
                        }, throwable -> show(throwable.toString()));
            });
        });
        mRadioAdapterTwo.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Highlights the tapped item and keeps its text for the AC parameter.
                mRadioAdapterTwo.setSelectionPosition(position);
                typeTwo = (String) adapter.getItem(position);
            }
        });
        mBtn.setOnClickListener(v -> {
            // Checks the note first and then the image; the option and the location are not
            // checked.
            if (TextUtils.isEmpty(mEdit.getText().toString().trim())) {
                show("请输入想法");
                return;
            }
            if (TextUtils.isEmpty(imgUrl)) {
                show("请上传图片");
                return;
            }
            // The note is sent as mbid, the image URL as AA, the option as AC, longitude as AD and
            // latitude as AE.
            RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&spsl=21410")
                    .add("sb", UidUtil.getUid(this, "id"))
                    .add("mbid", mEdit.getText().toString().trim())
                    .add("AA", imgUrl)
                    .add("AC", typeTwo)
                    .add("AD", mLongitude)
                    .add("AE", mLatitude)
                    .asClass(HttpData.class)
                    .to(RxLife.toMain(this))
                    .subscribe(data -> {
                        // The server message is shown whatever the code; only code 1 moves on.
                        show(data.msg);
                        if (data.code == 1) {
                            MarryActivity.start(getActivity(), 0);
                        }
                    }, throwable -> show(throwable.toString()));
        });
    }

    @Override
    protected void initData() {
        RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&mbid=1&spsl=21409&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(this, "id"))
                .asClass(StringingBean.class)
                .to(RxLife.toMain(this))
                .subscribe(stringingBean -> {
                    // Reads the first "jh" entry, so the response must contain at least one; its
                    // S3 becomes the button text.
                    mBtn.setText(stringingBean.getJh().get(0).getS3());
                    mJhxc = stringingBean.getJh().get(0).getJhxc();
                    List<StringingBean.JhBean.JhxcBean> jhxc = stringingBean.getJh().get(0).getJhxc();
                    List<String> strings = new ArrayList<>();
                    // Builds the option labels from each bean's SY1, in the same order.
                    for (StringingBean.JhBean.JhxcBean bean : jhxc) {
                        strings.add(bean.getSY1());
                    }
                    mRadioAdapterTwo.setNewInstance(strings);
                    // The tip list is filled directly from the jhsm list.
                    mTipTwoAdapter.setNewInstance(stringingBean.getJhsm());

                }, throwable -> show(throwable.toString()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location callbacks so none arrive after the activity is gone.
        LocationUtils.unregister(this);
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }

    /**
     * Only this callback writes the coordinates; onLocationChanged leaves them unchanged.
     */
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
}
