/*
 * Lets the signed-in user view and edit their own profile, their wished-for partner conditions, an
 * avatar and four album photos, all backed by HTTP calls keyed by the id from UidUtil. initView
 * asks for location permission and registers for location callbacks that fill mLatitude and
 * mLongitude. It then binds every view and attaches pickers and dialogs that write their choice as
 * text into the value views. initData loads the profile, fills those views, and seeds headImage
 * and image1 to image4 from the loaded data. Image uploads overwrite the same fields, and the
 * partner-conditions button refuses to submit until all five are non-empty.
 */
package h.apk.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;

import com.github.gzuliyujiang.wheelpicker.NumberPicker;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkagePickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnNumberPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.app.TitleBarFragment;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.MarryMineBean;
import h.apk.core.bean.UpHttpData;
import h.apk.ui.activity.BridgingActivity;
import h.apk.ui.activity.ImageCropActivity;
import h.apk.ui.activity.ImageSelectActivity;
import h.apk.ui.activity.PostActivity;
import h.apk.ui.activity.StringingTwoActivity;
import h.apk.ui.dialog.AddressDialog;
import h.apk.ui.dialog.AgeLikePicker;
import h.apk.ui.dialog.BaseDialog;
import h.apk.ui.dialog.SelectDialog;
import h.apk.utils.FileUtils;
import h.apk.utils.ImageLoadUtil;
import h.apk.utils.LocationUtils;
import h.apk.utils.PermissionInterceptor;
import h.apk.utils.UidUtil;
import h.apk.widget.RegexEditText;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * Implements LocationUtils.OnLocationChangeListener so the fragment can be passed to
 * LocationUtils.register and receive its callbacks; only getLastKnownLocation stores anything.
 */
public class MarryMineFragment extends TitleBarFragment<AppActivity> implements LocationUtils.OnLocationChangeListener {

    /**
     * Set only once both location permissions are granted, and used only to check whether the
     * network provider is enabled before registering.
     */
    private LocationManager mLocationManager;
    // 定位的经纬度

    private double mLatitude;
    /**
     * mLatitude and mLongitude start at 0.0 and change only in getLastKnownLocation; initData
     * sends whatever they hold when it runs.
     */
    private double mLongitude;

    /**
     * Most rows come in pairs: a label view, filled from a getter ending in S, and an Et view
     * holding the value, filled from the matching getter without S; the Et views are what the two
     * submit buttons read.
     */
    private AppCompatImageView mIcon;
    private AppCompatTextView mName;
    private AppCompatTextView mAge;
    private AppCompatTextView mHeight;
    private AppCompatTextView mAddress;
    private AppCompatTextView mMember;
    private AppCompatTextView mInfo;
    private AppCompatTextView mStringing;
    private AppCompatTextView mBridging;
    private AppCompatTextView mMatchmaker;
    /**
     * Each of the four album slots has a clickable RelativeLayout, an image view for the uploaded
     * picture and an add marker that is hidden once the slot has a picture.
     */
    private RelativeLayout mImage;
    private AppCompatImageView mPhoto;
    private AppCompatImageView mPhotoAdd;
    private RelativeLayout mImage2;
    private AppCompatImageView mPhoto2;
    private AppCompatImageView mPhotoAdd2;
    private RelativeLayout mImage3;
    private AppCompatImageView mPhoto3;
    private AppCompatImageView mPhotoAdd3;
    private RelativeLayout mImage4;
    private AppCompatImageView mPhoto4;
    private AppCompatImageView mPhotoAdd4;
    private AppCompatTextView mInfoInfo;
    private AppCompatTextView mTitle;
    private RegexEditText mTitleEt;
    private AppCompatTextView mBirth;
    private AppCompatTextView mBirthEt;
    private AppCompatTextView mHeightHeight;
    private AppCompatTextView mHeightEt;
    private AppCompatTextView mEducation;
    private AppCompatTextView mEducationEt;
    private AppCompatTextView mOccupation;
    private RegexEditText mOccupationEt;
    private AppCompatTextView mIncome;
    private RegexEditText mIncomeEt;
    private AppCompatTextView mWx;
    private RegexEditText mWxEt;
    private AppCompatTextView mPhone;
    private RegexEditText mPhoneEt;
    private AppCompatTextView mQq;
    private RegexEditText mQqEt;
    private AppCompatTextView mHope;
    private RegexEditText mHopeEt;
    private AppCompatButton mBtnInfo;
    private AppCompatTextView mOtherInfo;
    private AppCompatTextView mOtherAge;
    private AppCompatTextView mOtherAgeEt;
    private AppCompatTextView mOtherHeight;
    private AppCompatTextView mOtherHeightEt;
    private AppCompatTextView mOtherEducation;
    private AppCompatTextView mOtherEducationEt;
    private AppCompatTextView mOtherIncome;
    private AppCompatTextView mOtherIncomeEt;
    private AppCompatTextView mOtherHope;
    private AppCompatTextView mOtherHopeEt;
    private AppCompatButton mBtnOther;
    private AppCompatTextView mGender;
    private AppCompatTextView mGenderEt;
    private AppCompatTextView mLocation;
    private AppCompatTextView mLocationEt;


    //视图
    private View mLine;


    public static MarryMineFragment newInstance() {
        return new MarryMineFragment();
    }

    @Override
    protected int getLayoutId() {
        // Every findViewById call in initView looks up ids in this layout.
        return R.layout.fragment_marry_mine;
    }

    @Override
    protected void initView() {
        // The permission result arrives later through the callback, so the view binding and
        // listener setup below run without waiting for it.
        XXPermissions.with(this)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant (all false) skips registration entirely, so the
                        // coordinates keep their previous values.
                        if (all) {
                            //获取LocationManager
                            mLocationManager = (LocationManager) getAttachActivity().getSystemService(Context.LOCATION_SERVICE);

                            // Only the network provider is checked; if it is disabled nothing is
                            // registered and no location callback will arrive.
                            if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                                // Returns only when neither fine nor coarse location is granted;
                                // holding either one is enough to register.
                                if (ActivityCompat.checkSelfPermission(getAttachActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getAttachActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                // Registers this fragment with LocationUtils, which is what later
                                // delivers getLastKnownLocation and onLocationChanged to it.
                                LocationUtils.register(getAttachActivity(), 1000, 0, MarryMineFragment.this);
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // The toast is shown on every denial; never means the user denied
                        // permanently, and in that case the app's permission settings page is
                        // opened.
                        ToastUtils.show("请打开定位权限");
                        if (never) {
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getAttachActivity(), permissions);
                        }
                    }
                });



        // All view fields must be bound here before the listeners below run and before initData's
        // callback writes into them.
        mIcon = findViewById(R.id.icon);
        mName = findViewById(R.id.name);
        mAge = findViewById(R.id.age);
        mHeight = findViewById(R.id.height);
        mAddress = findViewById(R.id.address);
        mMember = findViewById(R.id.member);
        mInfo = findViewById(R.id.info);
        mStringing = findViewById(R.id.stringing);
        mBridging = findViewById(R.id.bridging);
        mMatchmaker = findViewById(R.id.matchmaker);
        mImage = findViewById(R.id.image);
        mPhoto = findViewById(R.id.photo);
        mPhotoAdd = findViewById(R.id.photo_add);
        mImage2 = findViewById(R.id.image2);
        mPhoto2 = findViewById(R.id.photo2);
        mPhotoAdd2 = findViewById(R.id.photo_add2);
        mImage3 = findViewById(R.id.image3);
        mPhoto3 = findViewById(R.id.photo3);
        mPhotoAdd3 = findViewById(R.id.photo_add3);
        mImage4 = findViewById(R.id.image4);
        mPhoto4 = findViewById(R.id.photo4);
        mPhotoAdd4 = findViewById(R.id.photo_add4);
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
        mHope = findViewById(R.id.hope);
        mHopeEt = findViewById(R.id.hope_et);
        mBtnInfo = findViewById(R.id.btn_info);
        mOtherInfo = findViewById(R.id.other_info);
        mOtherAge = findViewById(R.id.other_age);
        mOtherAgeEt = findViewById(R.id.other_age_et);
        mOtherHeight = findViewById(R.id.other_height);
        mOtherHeightEt = findViewById(R.id.other_height_et);
        mOtherEducation = findViewById(R.id.other_education);
        mOtherEducationEt = findViewById(R.id.other_education_et);
        mOtherIncome = findViewById(R.id.other_income);
        mOtherIncomeEt = findViewById(R.id.other_income_et);
        mOtherHope = findViewById(R.id.other_hope);
        mOtherHopeEt = findViewById(R.id.other_hope_et);
        mBtnOther = findViewById(R.id.btn_other);
        mGender = findViewById(R.id.gender);
        mGenderEt = findViewById(R.id.gender_tv);
        mLocation = findViewById(R.id.Location);
        mLocationEt = findViewById(R.id.Location_et);


        //出生年月
        mBirthEt.setOnClickListener(view -> new NumberPicker(MarryMineFragment.this.getActivity()) {
            {
                //选择监听
                setOnNumberPickedListener(new OnNumberPickedListener() {
                    @Override
                    public void onNumberPicked(int position, Number item) {
                        // The picked year is written with the same suffix the wheel shows, for
                        // example picking 1995 stores "1995 年", and that full text is what the
                        // info button later submits.
                        mBirthEt.setText(item.toString() + " 年");
                    }
                });
                setFormatter(new WheelFormatter() {
                    @Override
                    public String formatItem(Object item) {
                        // Without this formatter the wheel would show bare numbers while the
                        // chosen text carries the suffix.
                        return item.toString() + " 年";
                    }
                });
                //滚动范围
                setRange(1980, 2100, 1);
                //默认
                setDefaultValue(2004);
                //弹窗标题
                setTitle("出生年月选择");
                //显示弹窗
                show();
            }
        });



        //身高
        mHeightEt.setOnClickListener(view -> new NumberPicker(MarryMineFragment.this.getActivity()) {
            {
                //设置监听
                setOnNumberPickedListener(new OnNumberPickedListener() {
                    @Override
                    public void onNumberPicked(int position, Number item) {
                        // For example, picking 175 writes "175 CM" into the field.
                        mHeightEt.setText(item.toString() + " CM");
                    }
                });
                setFormatter(new WheelFormatter() {
                    @Override
                    public String formatItem(Object item) {
                        return item.toString() + " CM";
                    }
                });
                // With step 5 the wheel offers 140, 145, up to 210, fifteen entries in all.
                setRange(140, 210, 5);
                setDefaultValue(172);
                //弹窗标题
                setTitle("身高选择");
                show();
            }
        });



        //学历
        mEducationEt.setOnClickListener(view -> {

            new OptionPicker(MarryMineFragment.this.getActivity()) {
                {
                    // The chosen label is written into the field exactly as listed.
                    setData("初中", "高中", "大专", "大学", "博士");
                    setOnOptionPickedListener(new OnOptionPickedListener() {
                        @Override
                        public void onOptionPicked(int position, Object item) {
                            mEducationEt.setText(item.toString());
                        }
                    });
                    show();
                }
            };
        });

        //所在地址
        mLocationEt.setOnClickListener(view -> {

            // The dialog's title and listener are set before show(), so the chosen location
            // returns through onSelected.
            new AddressDialog.Builder(MarryMineFragment.this.getActivity())
                    // 标题可以不用填写
                    .setTitle("选择地区")
                    // 不选择县级区域
                    .setIgnoreArea()
                    .setListener(new AddressDialog.OnListener() {

                        @Override
                        public void onSelected(BaseDialog dialog, String province, String city, String area) {
                            // Province and city are joined with no separator, and the area
                            // argument is not used.
                            String address = province + city;
                            mLocationEt.setText( address );
                        }
                    })
                    .show();
        });



        //条件相关
        //身高
        mOtherHeightEt.setOnClickListener(view -> {
            new NumberPicker(MarryMineFragment.this.getActivity()) {
                {
                    //设置监听
                    setOnNumberPickedListener(new OnNumberPickedListener() {
                        @Override
                        public void onNumberPicked(int position, Number item) {
                            // The suffix marks a minimum, so picking 165 stores "165 CM以上".
                            mOtherHeightEt.setText(item.toString() + " CM以上");
                        }
                    });
                    setFormatter(new WheelFormatter() {
                        @Override
                        public String formatItem(Object item) {
                            return item.toString() + " CM以上";
                        }
                    });
                    // Range 140 to 200 at step 5 gives thirteen entries, 140, 145, up to 200.
                    setRange(140, 200, 5);
                    setDefaultValue(172);

                    //弹窗标题
                    setTitle("身高选择");
                    show();
                }
            };
        });
        //学历
        mOtherEducationEt.setOnClickListener(view -> {
            new OptionPicker(MarryMineFragment.this.getActivity()) {
                {
                    // Each option already carries its "以上" suffix, so the chosen text is stored
                    // unchanged.
                    setData("初中以上", "高中以上", "大专以上", "大学以上", "博士以上");
                    setOnOptionPickedListener(new OnOptionPickedListener() {
                        @Override
                        public void onOptionPicked(int position, Object item) {
                            mOtherEducationEt.setText(item.toString());
                        }
                    });

                    //弹窗标题
                    setTitle("学历选择");
                    show();
                }
            };
        });
        //收入
        mOtherIncomeEt.setOnClickListener(view -> {
            new OptionPicker(MarryMineFragment.this.getActivity()) {
                {
                    // Eight fixed income options; the chosen label is stored as the field text.
                    setData("2千以上", "3千以上", "5千以上", "2万以上", "5万以上", "10万以上", "50万以上", "100万以上");
                    setOnOptionPickedListener(new OnOptionPickedListener() {
                        @Override
                        public void onOptionPicked(int position, Object item) {
                            mOtherIncomeEt.setText(item.toString());
                        }
                    });
                    show();
                }
            };
        });
        //所在地址
        mOtherHopeEt.setOnClickListener(view -> {
            // Works the same as the user's own location picker, but writes into the
            // partner-location field that the conditions button requires.
            new AddressDialog.Builder(MarryMineFragment.this.getActivity())
                    // 标题可以不用填写
                    .setTitle("选择地区")
                    // 不选择县级区域
                    .setIgnoreArea()
                    .setListener(new AddressDialog.OnListener() {

                        @Override
                        public void onSelected(BaseDialog dialog, String province, String city, String area) {
                            String address = province + city;
                            mOtherHopeEt.setText( address );
                        }
                    })
                    .show();
        });

        //选择年龄滚动
        mOtherAgeEt.setOnClickListener(view -> {
            new AgeLikePicker(MarryMineFragment.this.getActivity()) {
                {

                    //选择监听
                    setOnLinkagePickedListener(new OnLinkagePickedListener() {
                        @Override
                        public void onLinkagePicked(Object firstItem, Object secondItem, Object thirdItem) {
                            // Joins the first two wheel values with a hyphen, so 20 and 30 become
                            // "20-30"; thirdItem is ignored.
                            mOtherAgeEt.setText(firstItem.toString() + "-" + secondItem.toString() );
                        }
                    });
                    show();
                }
            };
        });




        // These three text views both show counts or labels loaded in initData and act as links
        // that open their screens.
        mBridging.setOnClickListener(view -> BridgingActivity.start(getAttachActivity()));

        mStringing.setOnClickListener(view -> StringingTwoActivity.start(getAttachActivity()));

        mInfo.setOnClickListener(view -> PostActivity.start(getAttachActivity()));

        //实现上传图片监听
        mIcon.setOnClickListener(view -> ImageSelectActivity.start(getAttachActivity(), list -> {
            // 跳转到图片裁剪页
            ImageCropActivity.start(getAttachActivity(), new File(list.get(0)), 1, 1, new ImageCropActivity.OnCropListener() {

                @Override
                public void onSucceed(Uri fileUri, String fileName) {
                    // Sends the cropped file as a multipart part named file, with the user id
                    // appended to the query; RxLife.toMain delivers the result on the main thread
                    // and ties it to this fragment's lifecycle.
                    RxHttp.postForm( "https://upload.example/Upload.ashx?AA=87&AB="+UidUtil.getUid(getContext(),"id") )
                            .addPart(getAttachActivity(), "file", fileUri)
                            .asClass(UpHttpData.class)
                            .to(RxLife.toMain(MarryMineFragment.this))
                            .subscribe(s -> {
                                // A code of "1" means the upload worked and msg carries the image
                                // reference; any other code shows msg as a message and leaves
                                // headImage unchanged.
                                if(s.code.equals("1")){
                                    headImage=s.msg;
                                    ImageLoadUtil.setImg(getActivity(),mIcon,headImage);
                                    // The cropped file is removed only after a successful upload;
                                    // a failed upload keeps it on disk.
                                    delete(fileUri);
                                }else{
                                    show(s.msg);
                                }
                            },throwable -> Logger.e(throwable.toString()));
                }

                @Override
                public void onError(String details) {

                }
            });
        }));

        //照片一
        mImage.setOnClickListener(view -> ImageSelectActivity.start(getAttachActivity(), list -> {
            // 跳转到图片裁剪页
            ImageCropActivity.start(getAttachActivity(), new File(list.get(0)), 1, 1, new ImageCropActivity.OnCropListener() {

                @Override
                public void onSucceed(Uri fileUri, String fileName) {
                    RxHttp.postForm( "https://upload.example/Upload.ashx?AA=87&AB="+UidUtil.getUid(getContext(),"id") )
                            .addPart(getAttachActivity(), "file", fileUri)
                            .asClass(UpHttpData.class)
                            .to(RxLife.toMain(MarryMineFragment.this))
                            .subscribe(s -> {
                                if(s.code.equals("1")){
                                    image1=s.msg;
                                    ImageLoadUtil.setImg(getActivity(),mPhoto,image1);
                                    // Hiding the add marker shows that the slot now holds a
                                    // picture.
                                    mPhotoAdd.setVisibility(View.GONE);
                                    delete(fileUri);
                                }else{
                                    show(s.msg);
                                }
                            },throwable -> Logger.e(throwable.toString()));
                }

                @Override
                public void onError(String details) {

                }
            });
        }));
        //照片二
        mImage2.setOnClickListener(view -> ImageSelectActivity.start(getAttachActivity(), list -> {
            // 跳转到图片裁剪页
            ImageCropActivity.start(getAttachActivity(), new File(list.get(0)), 1, 1, new ImageCropActivity.OnCropListener() {

                @Override
                public void onSucceed(Uri fileUri, String fileName) {
                    RxHttp.postForm( "https://upload.example/Upload.ashx?AA=87&AB="+UidUtil.getUid(getContext(),"id") )
                            .addPart(getAttachActivity(), "file", fileUri)
                            .asClass(UpHttpData.class)
                            .to(RxLife.toMain(MarryMineFragment.this))
                            .subscribe(s -> {
                                if(s.code.equals("1")){
                                    image2=s.msg;
                                    ImageLoadUtil.setImg(getActivity(),mPhoto2,image2);
                                    mPhotoAdd2.setVisibility(View.GONE);
                                    delete(fileUri);
                                }else{
                                    show(s.msg);
                                }
                            },throwable -> Logger.e(throwable.toString()));
                }

                @Override
                public void onError(String details) {

                }
            });
        }));
        //照片三
        mImage3.setOnClickListener(view -> ImageSelectActivity.start(getAttachActivity(), list -> {
            // 跳转到图片裁剪页
            ImageCropActivity.start(getAttachActivity(), new File(list.get(0)), 1, 1, new ImageCropActivity.OnCropListener() {

                @Override
                public void onSucceed(Uri fileUri, String fileName) {
                    RxHttp.postForm( "https://upload.example/Upload.ashx?AA=87&AB="+UidUtil.getUid(getContext(),"id") )
                            .addPart(getAttachActivity(), "file", fileUri)
                            .asClass(UpHttpData.class)
                            .to(RxLife.toMain(MarryMineFragment.this))
                            .subscribe(s -> {
                                if(s.code.equals("1")){
                                    image3=s.msg;
                                    ImageLoadUtil.setImg(getActivity(),mPhoto3,image3);
                                    mPhotoAdd3.setVisibility(View.GONE);
                                    delete(fileUri);
                                }else{
                                    show(s.msg);
                                }
                            },throwable -> Logger.e(throwable.toString()));
                }

                @Override
                public void onError(String details) {

                }
            });
        }));

        //照片四
        mImage4.setOnClickListener(view -> ImageSelectActivity.start(getAttachActivity(), list -> {
            // 跳转到图片裁剪页
            ImageCropActivity.start(getAttachActivity(), new File(list.get(0)), 1, 1, new ImageCropActivity.OnCropListener() {

                @Override
                public void onSucceed(Uri fileUri, String fileName) {
                    RxHttp.postForm( "https://upload.example/Upload.ashx?AA=87&AB="+UidUtil.getUid(getContext(),"id") )
                            .addPart(getAttachActivity(), "file", fileUri)
                            .asClass(UpHttpData.class)
                            .to(RxLife.toMain(MarryMineFragment.this))
                            .subscribe(s -> {
                                if(s.code.equals("1")){
                                    image4=s.msg;
                                    ImageLoadUtil.setImg(getActivity(),mPhoto4,image4);
                                    mPhotoAdd4.setVisibility(View.GONE);
                                    delete(fileUri);
                                }else{
                                    show(s.msg);
                                }
                            },throwable -> Logger.e(throwable.toString()));
                }

                @Override
                public void onError(String details) {

                }
            });
        }));

        //性别选择
        mGenderEt.setOnClickListener(view -> {
            // Single-select list with index 0 preselected, so the dialog opens with the first
            // option chosen.
            new SelectDialog.Builder(MarryMineFragment.this.getActivity())
                    .setTitle("请选择你的性别")
                    .setList("男","女")
                    .setSingleSelect()
                    .setSelect(0)
                    .setListener(new SelectDialog.OnListener<String>() {
                        @Override
                        public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
                            // With single select the map holds one entry, so the first value from
                            // its iterator is the chosen label.
                            mGenderEt.setText(data.values().iterator().next());
                        }

                    })
                    .show();
        });

        //基本信息提交
        mBtnInfo.setOnClickListener(view -> {
            // Sends the user id plus twelve trimmed field texts with no empty checks, so blank
            // fields are sent as empty strings and picker fields keep their suffixes, for example
            // "172 CM".
            RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&mbid=8&spsl=21405&AM=0")
                    .add( "sb",UidUtil.getUid(getContext(),"id") )
                    .add( "AA",mGenderEt.getText().toString().trim() )
                    .add( "AB",mBirthEt.getText().toString().trim() )
                    .add( "AC",mHeightEt.getText().toString().trim() )
                    .add( "AD",mEducationEt.getText().toString().trim() )
                    .add( "AE",mOccupationEt.getText().toString().trim() )
                    .add( "AF",mIncomeEt.getText().toString().trim() )
                    .add( "AG",mWxEt.getText().toString().trim() )
                    .add( "AH",mPhoneEt.getText().toString().trim() )
                    .add( "AI",mQqEt.getText().toString().trim() )
                    .add( "AJ",mLocationEt.getText().toString().trim() )
                    .add( "AK",mHopeEt.getText().toString().trim() )
                    .add( "AL",mTitleEt.getText().toString().trim() )
                    .asClass(HttpData.class)
                    .subscribe(s -> show(s.msg), throwable -> Logger.e(throwable.toString()));
        });

        //交友要求提交
        mBtnOther.setOnClickListener(view -> {
            // Checks run top to bottom and stop at the first failure: the five condition fields
            // first, then the avatar, then photos one to four, so only one prompt shows per tap.
            if(mOtherAgeEt.getText().toString().trim().isEmpty()){
                show("请输入对方条件年龄");
            }else if(mOtherHeightEt.getText().toString().trim().isEmpty()){
                show("请输入对方条件身高");
            }else if(mOtherEducationEt.getText().toString().trim().isEmpty()){
                show("请输入对方条件学历");
            }else if(mOtherIncomeEt.getText().toString().trim().isEmpty()){
                show("请输入对方条件收入");
            }else if(mOtherHopeEt.getText().toString().trim().isEmpty()){
                show("请输入对方条件所在");
            }else if(TextUtils.isEmpty(headImage)){
                show("请上传头像");
            }else if(TextUtils.isEmpty(image1)){
                show("请输入相册图片一");
            }else if(TextUtils.isEmpty(image2)){
                show("请输入相册图片二");
            }else if(TextUtils.isEmpty(image3)){
                show("请输入相册图片三");
            }else if(TextUtils.isEmpty(image4)){
                show("请输入相册图片四");
            } else {
                // The first request sends the five conditions together with all five image
                // references.
                RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&mbid=8&spsl=21406&AF=0&AL=0&AM=0")
                        .add("sb", UidUtil.getUid(getContext(), "id"))
                        .add("AA", mOtherAgeEt.getText().toString().trim())
                        .add("AB", mOtherHeightEt.getText().toString().trim())
                        .add("AC", mOtherEducationEt.getText().toString().trim())
                        .add("AD", mOtherIncomeEt.getText().toString().trim())
                        .add("AE", mOtherHopeEt.getText().toString().trim())

                        .add("AG", headImage)
                        .add("AH", image1)
                        .add("AI", image2)
                        .add("AJ", image3)
                        .add("AK", image4)
                        .asClass(HttpData.class)
                        .subscribe(s -> show(s.msg), throwable -> Logger.e(throwable.toString()));

                // Fired right after the first request without waiting for it; it resends the five
                // image references under different keys, so two result messages may appear, in
                // either order.
                RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&mbid=8&spsl=21411&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                        .add("sb", UidUtil.getUid(getContext(), "id"))
                        .add("AA", headImage)
                        .add("AB", image1)
                        .add("AC", image2)
                        .add("AD", image3)
                        .add("AE", image4)
                        .asClass(HttpData.class)
                        .subscribe(s -> show(s.msg), throwable -> Logger.e(throwable.toString()));
            }
        });

    }

    /**
     * Image references shared by initData, the upload callbacks and the conditions check; each is
     * null until one of them sets it.
     */
    private String headImage,image1,image2,image3,image4;
    @Override
    protected void initData() {
        // Sends the current mLongitude and mLatitude, which are still 0.0 if no location has
        // arrived yet; the callback is tied to this fragment's lifecycle through RxLife.
        RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=21404&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add( "sb",UidUtil.getUid(getContext(),"id") )
                .add( "AA",mLongitude )
                .add( "AB",mLatitude )
                .asClass(MarryMineBean.class)
                .to(RxLife.toMain(this))
                .subscribe(s->{
                    // Only the first entry of getJh is used, so the response must contain at least
                    // one.
                    MarryMineBean.JhBean bean=s.getJh().get(0);
                    ImageLoadUtil.setImg(getActivity(),mIcon,bean.getS2());
                    mName.setText(bean.getS1());
                    // Joins getS4 and getS4S with no space between them.
                    mAge.setText(bean.getS4()+bean.getS4S());
                    mHeight.setText(bean.getS8());
                    // Joins getS5 and getS7 with two spaces between them.
                    mAddress.setText(bean.getS5()+"  "+bean.getS7());
                    mMember.setText(bean.getS32());
                    mInfo.setText(bean.getS25());
                    mStringing.setText(bean.getS26());
                    mBridging.setText(bean.getS27());
                    mMatchmaker.setText(bean.getS28());
                    mInfoInfo.setText(bean.getS29());
                    mTitle.setText(bean.getS34());
                    // The title edit box is filled from getS1, the same value shown in mName.
                    mTitleEt.setText(bean.getS1());
                    mBirth.setText(bean.getS9S());
                    mBirthEt.setText(bean.getS9());
                    mHeightHeight.setText(bean.getS8S());
                    mHeightEt.setText(bean.getS8());
                    mEducation.setText(bean.getS15S());
                    mEducationEt.setText(bean.getS15());
                    mOccupation.setText(bean.getS16S());
                    mOccupationEt.setText(bean.getS16());
                    mIncome.setText(bean.getS17S());
                    mIncomeEt.setText(bean.getS17());
                    mWx.setText(bean.getS14S());
                    mWxEt.setText(bean.getS14());
                    mPhone.setText(bean.getS12S());
                    mPhoneEt.setText(bean.getS12());
                    mQq.setText(bean.getS13S());
                    mQqEt.setText(bean.getS13());
                    mHope.setText(bean.getS19S());
                    mHopeEt.setText(bean.getS19());

                    mGender.setText(bean.getS35());
                    mGenderEt.setText(bean.getS36());
                    mLocation.setText(bean.getS37());
                    mLocationEt.setText(bean.getS38());

                    mOtherInfo.setText(bean.getS30());
                    mOtherAge.setText(bean.getS20S());
                    mOtherAgeEt.setText(bean.getS20());
                    mOtherHeight.setText(bean.getS21S());
                    mOtherHeightEt.setText(bean.getS21());
                    mOtherEducation.setText(bean.getS22S());
                    mOtherEducationEt.setText(bean.getS22());
                    mOtherIncome.setText(bean.getS23S());
                    mOtherIncomeEt.setText(bean.getS23());
                    mOtherHope.setText(bean.getS24S());
                    mOtherHopeEt.setText(bean.getS24());

                    // Seeds headImage from the loaded profile, so the avatar check on the
                    // conditions button passes without a new upload.
                    headImage=bean.getS2();
                    // getJhxc must have at least four entries, indices 0 to 3; a slot is filled
                    // only when its XC2 is non-empty, and otherwise its image field keeps its
                    // earlier value.
                    if(!TextUtils.isEmpty(bean.getJhxc().get(0).getXC2())){
                        ImageLoadUtil.setImg(getActivity(),mPhoto,bean.getJhxc().get(0).getXC2());
                        image1=bean.getJhxc().get(0).getXC2();
                        mPhotoAdd.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(bean.getJhxc().get(1).getXC2())){
                        ImageLoadUtil.setImg(getActivity(),mPhoto2,bean.getJhxc().get(1).getXC2());
                        mPhotoAdd2.setVisibility(View.GONE);
                        image2=bean.getJhxc().get(1).getXC2();
                    }
                    if(!TextUtils.isEmpty(bean.getJhxc().get(2).getXC2())){
                        ImageLoadUtil.setImg(getActivity(),mPhoto3,bean.getJhxc().get(2).getXC2());
                        mPhotoAdd3.setVisibility(View.GONE);
                        image3=bean.getJhxc().get(2).getXC2();
                    }
                    if(!TextUtils.isEmpty(bean.getJhxc().get(3).getXC2())){
                        ImageLoadUtil.setImg(getActivity(),mPhoto4,bean.getJhxc().get(3).getXC2());
                        mPhotoAdd4.setVisibility(View.GONE);
                        image4=bean.getJhxc().get(3).getXC2();
                    }



                },throwable -> Logger.e(throwable.toString()));
    }

    /**
     * Left empty: coordinates come only from getLastKnownLocation.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void getLastKnownLocation(Location location) {
        // Stored for the next initData request; nothing here triggers a reload.
        mLatitude=location.getLatitude();
        mLongitude=location.getLongitude();
    }

    //删除缓存
    private void delete(Uri fileUri){
        // Turns the content Uri into a file path through FileUtils, logs it, then deletes that
        // file; the result of delete is ignored.
        String path=FileUtils.getPath(getContext(),fileUri);
        Logger.e("地址："+path);
        File file=new File(path);
        file.delete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when coarse location is granted; otherwise it returns before calling
        // LocationUtils.unregister.
        if (ActivityCompat.checkSelfPermission(getAttachActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationUtils.unregister();
    }
}
