/*
 * Collects a profile form and sends it as query parameters in one GET request. initView asks for
 * location permission, binds the views and wires click handlers. Each selector text view opens an
 * OptionPicker or an address dialog and writes the chosen text back into itself. initData loads
 * the picker options, labels, hints and list contents from the server. State shared between
 * handlers and the submit button lives in fields: the uploaded image URL, the selected oath item
 * and the coordinates from the location callback. A successful submit closes this screen and opens
 * MarryActivity.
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
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.hjq.bar.TitleBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.toast.ToastUtils;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.StringingBean;
import h.apk.core.bean.UpHttpData;
import h.apk.ui.adapter.RadioAdapter;
import h.apk.ui.adapter.TipTwoAdapter;
import h.apk.ui.dialog.AddressDialog;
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

/**
 * Implements the LocationUtils listener so that coordinates delivered through getLastKnownLocation
 * can be stored and sent with the form.
 */
public class StringingTwoActivity extends AppActivity implements LocationUtils.OnLocationChangeListener {

    private AppCompatTextView mInfoInfo;
    private AppCompatTextView mTitle, mBirth, mHeightHeight, mEducation, mOccupation, mIncome,
            mWx, mPhone, mQq, mGender, mLocation;
    /**
     * Free-text inputs whose trimmed contents go straight into the submit request.
     */
    private RegexEditText mTitleEt, mGenderTv, mLocationEt, mQqEt;

    private RelativeLayout mImage;
    private AppCompatImageView mPhoto, mPhotoAdd;


    /**
     * Text views that show the text a picker or the address dialog returns. The submit handler
     * reads them back, so the shown text is the submitted value.
     */
    private AppCompatTextView mBirthEt,
            mHeightEt,
            mEducationEt,
            mOccupationEt,
            mIncomeEt,
            mWxEt,
            mPhoneEt;

    private RecyclerView mOathRecyclerview;

    private AppCompatTextView mOtherAge, mOtherHeight, mOtherEducation, mOtherIncome, mOtherWork,
            mOtherHope,
            mOtherAgeEt,
            mOtherHeightEt,
            mOtherEducationEt,
            mOtherIncomeEt,
            mOtherWorkEt,
            mOtherHopeEt, mOtherOath;

    private ShapeEditText mEdit;

    private AppCompatButton mBtn;

    private LocationManager mLocationManager;
    /**
     * Both default to 0.0 and change only when getLastKnownLocation is called, so a submit without
     * a location fix sends zeros.
     */
    private double mLongitude; // 经度
    private double mLatitude; // 纬度

    /**
     * Each picker is filled in initData from one server list and paired in initView with one
     * target view. The pairing follows the click handlers, not the field names; for example,
     * mSexPicker writes into mHeightEt.
     */
    private OptionPicker mAgePicker;
    private OptionPicker mSexPicker;
    private OptionPicker mHeightPicker;
    private OptionPicker mEduPicker;
    private OptionPicker mWagesPicker;
    private OptionPicker mGzPicker;


    private AppCompatTextView mOtherInfo, mOtherExplain;

    /**
     * imgUrl is set only after a successful upload, and typeTwo only after an oath item is tapped.
     * Both are null until then and are sent as they stand.
     */
    private String imgUrl, typeTwo;
    private RadioAdapter mRadioAdapterTwo;

    private RecyclerView mTipRecycler;
    private TipTwoAdapter mTipTwoAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, StringingTwoActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stringing_two;
    }

    /**
     * Requests location permission, then binds views and attaches every handler. The initData
     * response callback writes into the pickers and adapters created here, so they must exist
     * before it runs.
     */
    @Override
    protected void initView() {

        // 动态申请定位相关权限
        XXPermissions.with(this)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // A partial grant is ignored, so location is tracked only when both coarse
                        // and fine location are granted.
                        if (!allGranted) {
                            return;
                        }
                        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        // Only the network provider is checked. When it is disabled nothing is
                        // registered, and the coordinates stay at 0.0.
                        if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                            // Repeats the permission check through ActivityCompat and returns only
                            // if neither fine nor coarse location is granted.
                            if (ActivityCompat.checkSelfPermission(StringingTwoActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(StringingTwoActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            // Registers this activity as the listener; the matching unregister
                            // happens in onDestroy.
                            LocationUtils.register(StringingTwoActivity.this, 1000, 0, StringingTwoActivity.this);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {

                        ToastUtils.show("请打开定位权限");

                        // When the user chose not to be asked again, opens the permission settings
                        // for the denied permissions instead of requesting them again.
                        if (doNotAskAgain) {
                            XXPermissions.startPermissionActivity(StringingTwoActivity.this, permissions);
                        }
                    }
                });


        mInfoInfo = findViewById(R.id.info_info);

        mTitle = findViewById(R.id.title);
        mTitleEt = findViewById(R.id.title_et);

        mBirth = findViewById(R.id.birth);
        mBirthEt = findViewById(R.id.birth_et);

        mHeightHeight = findViewById(R.id.height_height);
        mHeightEt = findViewById(R.id.height_et);

        mEducation = findViewById(R.id.education);
        mEducationEt = findViewById(R.id.education_et);

        mOccupation = findViewById(R.id.occupation);
        mOccupationEt = findViewById(R.id.occupation_et);

        mIncome = findViewById(R.id.income);
        mIncomeEt = findViewById(R.id.income_et);

        mWx = findViewById(R.id.wx);
        mWxEt = findViewById(R.id.wx_et);

        mPhone = findViewById(R.id.phone);
        mPhoneEt = findViewById(R.id.phone_et);

        mQq = findViewById(R.id.qq);
        mQqEt = findViewById(R.id.qq_et);

        mGender = findViewById(R.id.gender);
        mGenderTv = findViewById(R.id.gender_tv);

        mLocation = findViewById(R.id.Location);
        mLocationEt = findViewById(R.id.Location_et);

        mOtherInfo = findViewById(R.id.other_info);
        mOtherOath = findViewById(R.id.other_oath);
        mOathRecyclerview = findViewById(R.id.oath_recyclerview);

        mOtherExplain = findViewById(R.id.other_explain);
        mEdit = findViewById(R.id.edit);

        mImage = findViewById(R.id.image);
        mPhoto = findViewById(R.id.photo);
        mPhotoAdd = findViewById(R.id.photo_add);

        mBtn = findViewById(R.id.btn);

        mTipRecycler = findViewById(R.id.tip_recycler);


        mAgePicker = new OptionPicker(getActivity());
        mSexPicker = new OptionPicker(getActivity());
        mHeightPicker = new OptionPicker(getActivity());
        mEduPicker = new OptionPicker(getActivity());
        mWagesPicker = new OptionPicker(getActivity());
        mGzPicker = new OptionPicker(getActivity());

        mBirthEt.setOnClickListener(v -> {
            // The listener is set on every click, before show, so the picked item's toString
            // always lands in mBirthEt, which is submitted as AG.
            mAgePicker.setOnOptionPickedListener((position, item) -> mBirthEt.setText(item.toString()));
            mAgePicker.show();
        });

        mHeightEt.setOnClickListener(v -> {
            // mSexPicker, filled from the xb list, writes into mHeightEt, which is submitted as
            // AI.
            mSexPicker.setOnOptionPickedListener((position, item) -> mHeightEt.setText(item.toString()));
            mSexPicker.show();
        });

        mOccupationEt.setOnClickListener(v -> {
            // mHeightPicker, filled from the sg list, writes into mOccupationEt, which is
            // submitted as AH.
            mHeightPicker.setOnOptionPickedListener((position, item) -> mOccupationEt.setText(item.toString()));
            mHeightPicker.show();
        });

        mIncomeEt.setOnClickListener(v -> {
            // mEduPicker, filled from the xl list, writes into mIncomeEt, the first segment of AK.
            mEduPicker.setOnOptionPickedListener((position, item) -> mIncomeEt.setText(item.toString()));
            mEduPicker.show();
        });

        mPhoneEt.setOnClickListener(v -> {
            // mWagesPicker, filled from the yx list, writes into mPhoneEt, the last segment of AK.
            mWagesPicker.setOnOptionPickedListener((position, item) -> mPhoneEt.setText(item.toString()));
            mWagesPicker.show();
        });

        mEducationEt.setOnClickListener(v -> new AddressDialog.Builder(getActivity())
                .setTitle("选择地区")
                .setIgnoreArea()
                .setListener((dialog, province, city, area) -> {

                    // Only the city is kept and the province and area are dropped; the city is
                    // submitted as AJ.
                    mEducationEt.setText(city);
                }).show());

        mWxEt.setOnClickListener(v -> {
            // mGzPicker, filled from the gz list, writes into mWxEt, the middle segment of AK.
            mGzPicker.setOnOptionPickedListener((position, item) -> mWxEt.setText(item.toString()));

            mGzPicker.show();
        });

        // Two-column grid for the oath options, which initData fills from the first jh entry's
        // jhxc list.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mOathRecyclerview.setLayoutManager(manager);

        mRadioAdapterTwo = new RadioAdapter(R.layout.item_radio);
        mOathRecyclerview.setAdapter(mRadioAdapterTwo);

        //重要提示
        LinearLayoutManager manager4 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mTipRecycler.setLayoutManager(manager4);
        // Tip list, which initData fills directly from the jhsm list.
        mTipTwoAdapter = new TipTwoAdapter(R.layout.item_money);
        mTipRecycler.setAdapter(mTipTwoAdapter);

        mImage.setOnClickListener(v -> {
            // Only the first selected path is uploaded. On success, the returned msg becomes both
            // the displayed photo and imgUrl for the submit.
            ImageSelectActivity.start(this, result -> {

                File file = new File(result.get(0));
                // Uploads the file as the multipart field "file", with the user's id appended as
                // AB.
                RxHttp.postForm("https://img.app.example/Upload.ashx?AA=87&AB=" + UidUtil.getUid(this, "id"))
                        .addFile(new UpFile("file", file))
                        .asClass(UpHttpData.class)
                        .to(RxLife.toMain(this))
                        .subscribe(respond -> {
                            // The upload response code is a string here, unlike the integer code
                            // of the submit response. Any value other than "1" shows msg as an
                            // error.
                            if (respond.code.equals("1")) {
                                ImageLoadUtil.setImg(StringingTwoActivity.this, mPhoto, respond.msg);
                                // Hides the add-photo placeholder once a photo is shown.
                                mPhotoAdd.setVisibility(View.GONE);
                                imgUrl = respond.msg;
                            } else {
                                show(respond.msg);
                            }

                        }, throwable -> show(throwable.toString()));


            });

        });


        mRadioAdapterTwo.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // Marks the tapped position as selected in the adapter and remembers its text,
                // which is sent as AC. Tapping another item replaces both.
                mRadioAdapterTwo.setSelectionPosition(position);
                typeTwo = (String) adapter.getItem(position);

            }
        });

        mBtn.setOnClickListener(v -> {
            // Sends every form value as a query parameter, using each view's current trimmed text.
            // AK joins three selectors with hyphens: income "A", wx "B" and phone "C" give
            // "A-B-C", and three empty fields give "--". AM joins qq and gender in the same way.
            RxHttp.get("https://api.app.example/jk/JS2022/x.ashx?id=1&spsl=21410")
                    .add("sb", UidUtil.getUid(this, "id"))
                    .add("mbid", mEdit.getText().toString().trim())
                    .add("AA", imgUrl)
                    .add("AB", mLocationEt.getText().toString().trim())
                    .add("AC", typeTwo)
                    .add("AD", mLongitude)
                    .add("AE", mLatitude)
                    .add("AF", mTitleEt.getText().toString().trim())
                    .add("AG", mBirthEt.getText().toString().trim())
                    .add("AH", mOccupationEt.getText().toString().trim())
                    .add("AI", mHeightEt.getText().toString().trim())
                    .add("AJ", mEducationEt.getText().toString().trim())
                    .add("AK", mIncomeEt.getText().toString().trim() + "-" + mWxEt.getText().toString().trim() + "-" + mPhoneEt.getText().toString().trim())
                    .add("AM", mQqEt.getText().toString().trim() + "-" + mGenderTv.getText().toString().trim())
                    .asClass(HttpData.class)
                    .to(RxLife.toMain(this))
                    .subscribe(respond -> {
                        // The message is shown for success and failure alike. Only code 1 closes
                        // this screen and opens MarryActivity with 0.
                        show(respond.msg);
                        if (respond.code == 1) {
                            finish();
                            MarryActivity.start(getActivity(), 0);
                        }
                    }, throwable -> show(throwable.toString()));
        });

    }

    @Override
    protected void initData() {
        // Fetches the form setup using fixed zero parameters plus the user id. The callback reads
        // only the first jh entry for the button text, hint, section labels and oath options.
        RxHttp.get("https://api.app.example/jk/JS2022/x.ashx?id=1&mbid=1&spsl=21409&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(this, "id"))
                .asClass(StringingBean.class)
                .to(RxLife.toMain(this))
                .subscribe(user -> {
                    // Assumes jh has at least one entry, since every jh access in this callback
                    // uses index 0.
                    mBtn.setText(user.getJh().get(0).getS3());
                    mEdit.setHint(user.getJh().get(0).getS2());
                    List<StringingBean.LlBean> llBeans = user.getLl();
                    List<String> age = new ArrayList<>();
                    // Each block below maps one server list to display strings for one picker; for
                    // example, the getLx values of the ll entries feed mAgePicker.
                    for (StringingBean.LlBean llBean : llBeans) {
                        age.add(llBean.getLx());
                    }
                    mAgePicker.setData(age);

                    List<StringingBean.XbBean> xbBeans = user.getXb();
                    List<String> sex = new ArrayList<>();
                    for (StringingBean.XbBean xbBean : xbBeans) {
                        sex.add(xbBean.getXx());
                    }
                    mSexPicker.setData(sex);

                    List<StringingBean.SgBean> sgBeans = user.getSg();
                    List<String> sg = new ArrayList<>();
                    for (StringingBean.SgBean sgBean : sgBeans) {
                        sg.add(sgBean.getSgx());
                    }
                    mHeightPicker.setData(sg);

                    List<StringingBean.XlBean> xlBeans = user.getXl();
                    List<String> xl = new ArrayList<>();
                    for (StringingBean.XlBean xlBean : xlBeans) {
                        xl.add(xlBean.getXlx());
                    }
                    mEduPicker.setData(xl);

                    List<StringingBean.YxBean> yxBeans = user.getYx();
                    List<String> yx = new ArrayList<>();
                    for (StringingBean.YxBean yxBean : yxBeans) {
                        yx.add(yxBean.getYxx());
                    }
                    mWagesPicker.setData(yx);

                    List<StringingBean.GzBean> gzBeans = user.getGz();
                    List<String> gz = new ArrayList<>();
                    for (StringingBean.GzBean gzBean : gzBeans) {
                        gz.add(gzBean.getGza());
                    }
                    mGzPicker.setData(gz);

                    mInfoInfo.setText(user.getJh().get(0).getS4());
                    mOtherInfo.setText(user.getJh().get(0).getS5());
                    mOtherOath.setText(user.getJh().get(0).getS6());
                    mOtherExplain.setText(user.getJh().get(0).getS7());
                    List<StringingBean.JhBean.JhxcBean> jhxcBean = user.getJh().get(0).getJhxc();
                    List<String> sList = new ArrayList<>();
                    for (StringingBean.JhBean.JhxcBean bean : jhxcBean) {
                        sList.add(bean.getSY1());
                    }
                    // setNewInstance replaces the adapter data, so a repeated load shows only the
                    // latest lists.
                    mRadioAdapterTwo.setNewInstance(sList);
                    mTipTwoAdapter.setNewInstance(user.getJhsm());

                }, throwable -> show(throwable.toString()));

    }

    /**
     * Live updates are ignored; only getLastKnownLocation changes the stored coordinates.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void getLastKnownLocation(Location location) {
        // Stores the fix that the submit handler later sends as AD (longitude) and AE (latitude).
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the location listener registered after the permission grant.
        LocationUtils.unregister(this);
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        // The title bar's back arrow behaves like the system back button.
        onBackPressed();
    }
}
