/*
 * Form screen for creating a coupon. It loads the field labels and the button text with one
 * request, then lets the user pick an image, crop it, compress it with Luban and upload it. A
 * second request submits the name, the amount, the uploaded image URL and the coordinates. The
 * image flow is a chain of callbacks: permission grant, ImageSelectActivity, ImageCropActivity,
 * uriToFile, Luban writing into getPath's folder, then the upload. Only a successful upload sets
 * mImageUrl. Location permission is requested at start, and mLongitude and mLatitude stay 0.0
 * until LocationUtils delivers a last known location. SubmitButton shows progress, then either
 * success, after which the screen closes, or an error state.
 */
package h.apk.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;

import com.hjq.bar.TitleBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.CreateCustomerBean;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.UpHttpData;
import h.apk.utils.FileUtils;
import h.apk.utils.ImageLoadUtil;
import h.apk.utils.LocationUtils;
import h.apk.utils.PermissionInterceptor;
import h.apk.utils.UidUtil;
import h.apk.widget.RegexEditText;
import h.apk.widget.SubmitButton;

import java.io.File;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 类的描述：快速创建优惠券
 */
public class CreateCustomerActivity extends AppActivity implements LocationUtils.OnLocationChangeListener {

    private AppCompatTextView mCouponName;
    private RegexEditText mCouponNameEt;
    private AppCompatTextView mCouponMoney;
    private RegexEditText mCouponMoneyEt;
    private AppCompatTextView mCouponTime;
    private AppCompatImageView mImage;
    private SubmitButton mBtnCommit;
    /**
     * URL returned by the upload service after a successful upload; it stays null until then, and
     * the submit request sends it as AE whatever it holds.
     */
    private String mImageUrl;
    private LocationManager mLocationManager;
    //经纬度
    private double mLongitude;
    private double mLatitude;

    public static void start(Context context) {
        Intent intent = new Intent(context, CreateCustomerActivity.class);
        context.startActivity(intent);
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
                        // A partial grant registers nothing, so the coordinates remain 0.0.
                        if (!all) {
                            return;
                        }
                        mLocationManager =
                                (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        // 判断网络定位是否可用
                        if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                            // 未授予定位权限则不注册定位监听
                            if (ActivityCompat.checkSelfPermission(CreateCustomerActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(CreateCustomerActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            // Registration happens only when the network provider is enabled;
                            // otherwise no location is ever stored.
                            LocationUtils.register(CreateCustomerActivity.this, 1000, 0, CreateCustomerActivity.this);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        ToastUtils.show("请打开定位权限");
                        // After a permanent denial the app's permission settings page opens; after
                        // an ordinary denial only the toast is shown.
                        if (never) {
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(CreateCustomerActivity.this, permissions);
                        }
                    }
                });
        mCouponName = findViewById(R.id.coupon_name);
        mCouponNameEt = findViewById(R.id.coupon_name_et);
        mCouponMoney = findViewById(R.id.coupon_money);
        mCouponMoneyEt = findViewById(R.id.coupon_money_et);
        mCouponTime = findViewById(R.id.coupon_time);
        mImage = findViewById(R.id.image);
        mBtnCommit = findViewById(R.id.btn_commit);
        // The media and camera permissions are requested again on every tap, before the picker
        // opens.
        mImage.setOnClickListener(v -> {
            XXPermissions.with(this)
                    .permission(Permission.READ_MEDIA_IMAGES)
                    .permission(Permission.READ_MEDIA_VIDEO)
                    .permission(Permission.READ_MEDIA_AUDIO)
                    .permission(Permission.CAMERA)
                    .interceptor(new PermissionInterceptor())
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // All four permissions must be granted; if any is refused, this
                            // callback returns and the picker never opens.
                            if (!all) {
                                return;
                            }
                            ImageSelectActivity.start(CreateCustomerActivity.this, new ImageSelectActivity.OnPhotoSelectListener() {

                                @Override
                                public void onSelected(List<String> data) {
                                    // Only the first selected path is passed on to cropping.
                                    ImageCropActivity.start(CreateCustomerActivity.this, new File(data.get(0)),
                                            1, 1, new ImageCropActivity.OnCropListener() {

                                                @Override
                                                public void onSucceed(Uri uri, String fileName) {
                                                    // Luban leaves files under 100 KB uncompressed, and
                                                    // writes its output into the folder that getPath
                                                    // creates.
                                                    Luban.with(getActivity())
                                                            .load(uriToFile(uri))
                                                            .ignoreBy(100)
                                                            .setTargetDir(getPath())
                                                            .filter(new CompressionPredicate() {
                                                                @Override
                                                                public boolean apply(String path) {
                                                                    // Returning false skips compression. An empty path
                                                                    // is skipped, and so is any path ending in .gif in
                                                                    // any letter case, so "a.GIF" lowercases to "a.gif"
                                                                    // and is left as it is.
                                                                    return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                                                }
                                                            })
                                                            .setCompressListener(new OnCompressListener() {
                                                                @Override
                                                                public void onStart() {

                                                                }

                                                                @Override
                                                                public void onSuccess(File file) {
                                                                    //压缩后的图片名字
                                                                    File jpgFile = new File(file.getAbsolutePath() + ".jpg");
                                                                    // ".jpg" is appended to the full name of the
                                                                    // compressed file, and jpgFile is the file that gets
                                                                    // logged and uploaded.
                                                                    file.renameTo(jpgFile);
                                                                    //压缩后的图片大小
                                                                    Logger.e("压缩后文件的大小:" + jpgFile.length() / 1024 + "KB");
                                                                    Logger.e("压缩后文件的大小:" + jpgFile.getName());
                                                                    // The upload is a multipart form with the image
                                                                    // under the field "file"; the id is joined straight
                                                                    // into the URL as AB rather than added with add().
                                                                    RxHttp.postForm("http://upload.example/Upload.ashx?AA=44&AB=" + UidUtil.getUid(getContext(), "id"))
                                                                            .addFile("file", jpgFile)
                                                                            .asClass(UpHttpData.class)
                                                                            .to(RxLife.toMain(CreateCustomerActivity.this))
                                                                            .subscribe(t -> {
                                                                                // Here the upload response code is compared as the
                                                                                // string "1". On success msg holds the image URL,
                                                                                // which is stored and shown in the image view; on
                                                                                // failure msg is shown as a message.
                                                                                if (t.code.equals("1")) {
                                                                                    mImageUrl = t.msg;
                                                                                    ImageLoadUtil.setImg(getActivity(), mImage, mImageUrl);
                                                                                } else {
                                                                                    show(t.msg);
                                                                                }
                                                                            }, throwable -> {
                                                                                Logger.e(throwable.toString());
                                                                            });
                                                                }

                                                                @Override
                                                                public void onError(Throwable e) {

                                                                }

                                                            }).launch();
                                                }

                                                @Override
                                                public void onError(String e) {

                                                }
                                            });
                                }
                            });
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            ToastUtils.show("请打开存储权限和相机权限");
                        }
                    });

        });
        mBtnCommit.setOnClickListener(v -> {
            //提交按钮动画
            mBtnCommit.showProgress();
            // Name and amount are sent trimmed and with no other checks, together with the current
            // coordinates and the image URL.
            RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=31005")
                    .add("sb", UidUtil.getUid(getContext(), "id"))
                    .add("AA", mLongitude)
                    .add("AB", mLatitude)
                    .add("AC", mCouponNameEt.getText().toString().trim())
                    .add("AD", mCouponMoneyEt.getText().toString().trim())
                    .add("AE", mImageUrl)
                    .asClass(HttpData.class)
                    .to(RxLife.toMain(this))
                    .subscribe(t -> {
                        show(t.msg);
                        // Code 1 shows success and closes the form; any other code has its message
                        // shown, and the button shows its error state with the argument 2000.
                        if (t.code == 1) {
                            mBtnCommit.showSucceed();
                            finish();
                        } else {
                            mBtnCommit.showError(2000);
                        }
                    }, throwable -> {
                        Logger.e(throwable.toString());
                        // A network or parse failure gives the same error state on the button, but
                        // no message.
                        mBtnCommit.showError(2000);
                    });
        });
    }

    @Override
    protected void initData() {
        // The server supplies the three label texts and the submit button text; the form itself
        // does not depend on this response.
        RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=31006")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .asClass(CreateCustomerBean.class)
                .to(RxLife.toMain(this))
                .subscribe(t -> {
                    mCouponName.setText(t.getS1());
                    mCouponMoney.setText(t.getS2());
                    mCouponTime.setText(t.getS3());
                    mBtnCommit.setText(t.getS4());
                }, throwable -> {
                    Logger.e(throwable.toString());
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_customer;
    }


    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
    }

    @Override
    public void getLastKnownLocation(Location location) {
        // Only the stored coordinates change; the value is read again when the user submits.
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


    private void delete(Uri uri) {
        String path = FileUtils.getPath(getContext(), uri);
        Logger.e("地址：" + path);
        File file = new File(path);
        file.delete();
    }

    // 保存到sdcard
    private String getPath() {
        // The path joins the external storage root with "/h/image/". The result of mkdirs is not
        // checked, and the string keeps its trailing slash when it is handed to Luban as the
        // target directory.
        String path = Environment.getExternalStorageDirectory() + "/h/image/";
        File file = new File(path);
        file.mkdirs();// 创建文件夹
        return path;
    }

    public File uriToFile(Uri uri) {
        String path = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the provider exposes
                // no "_data" column.
                path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
            cursor.close();
        } else if (uri.getScheme().equals("file")) {
            path = uri.getPath();
        }
        return path != null ? new File(path) : null;
    }

}
