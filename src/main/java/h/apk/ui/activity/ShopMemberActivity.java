/*
 * A screen for a shop-member application form: it loads any saved values from a server, lets the
 * user type details and upload three pictures, and then submits everything in one request.
 * initData fills the labels, the input fields and the three image slots from the server reply.
 * Both that load and each picture upload store an image URL in imgOneUrl, imgTwoUrl or
 * imgThreeUrl, and the commit handler reads these three fields. On commit, every required field is
 * checked in a fixed order before any request is sent.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.bar.TitleBar;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.ShopMemberBean;
import h.apk.core.bean.UpHttpData;
import h.apk.utils.ImageLoadUtil;
import h.apk.utils.UidUtil;
import h.apk.widget.RegexEditText;
import h.apk.widget.SubmitButton;

import java.io.File;

import rxhttp.wrapper.entity.UpFile;
import rxhttp.wrapper.param.RxHttp;

/**
 * Each AppCompatTextView below is a label whose text comes from the server in initData, and each
 * RegexEditText is the input next to it that the commit handler reads.
 */
public class ShopMemberActivity extends AppActivity {
    private AppCompatTextView mCouponName;
    private RegexEditText mCouponNameEt;
    private AppCompatTextView mCouponMoney;
    private RegexEditText mCouponMoneyEt;
    private AppCompatTextView mCouponNumber;
    private RegexEditText mCouponNumberEt;
    private AppCompatTextView mCouponTime;
    private AppCompatImageView mImage;
    private AppCompatTextView mCouponIllustrate;
    private RegexEditText mCouponIllustrateEt;
    private AppCompatTextView mIdcard;
    private AppCompatImageView mImage2;
    private AppCompatTextView mIdcard2;
    private AppCompatImageView mImage3;
    private AppCompatTextView mPhone;
    private RegexEditText mPhoneEt;
    private AppCompatTextView mAddress;
    private RegexEditText mAddressEt;
    private SubmitButton mBtnCommit;
    private AppCompatTextView mType;
    private AppCompatTextView mTypeTv;

    /**
     * The intent carries no extras, so the screen's contents come only from the load in initData.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ShopMemberActivity.class));
    }


    @Override
    protected void initView() {
        // The ids are looked up in the layout returned by getLayoutId.
        mCouponName = findViewById(R.id.coupon_name);
        mCouponNameEt = findViewById(R.id.coupon_name_et);
        mCouponMoney = findViewById(R.id.coupon_money);
        mCouponMoneyEt = findViewById(R.id.coupon_money_et);
        mCouponNumber = findViewById(R.id.coupon_number);
        mCouponNumberEt = findViewById(R.id.coupon_number_et);
        mCouponTime = findViewById(R.id.coupon_time);
        mImage = findViewById(R.id.image);
        mCouponIllustrate = findViewById(R.id.coupon_illustrate);
        mCouponIllustrateEt = findViewById(R.id.coupon_illustrate_et);
        mIdcard = findViewById(R.id.idcard);
        mImage2 = findViewById(R.id.image2);
        mIdcard2 = findViewById(R.id.idcard2);
        mImage3 = findViewById(R.id.image3);
        mPhone = findViewById(R.id.phone);
        mPhoneEt = findViewById(R.id.phone_et);
        mAddress = findViewById(R.id.address);
        mAddressEt = findViewById(R.id.address_et);
        mBtnCommit = findViewById(R.id.btn_commit);
        mType = findViewById(R.id.type);
        mTypeTv = findViewById(R.id.type_tv);


        // Each image slot picks a picture, uploads it and remembers the returned URL
        mImage.setOnClickListener(v -> {
            // The picker hands back a list of paths, and only the first one is uploaded.
            ImageSelectActivity.start(this, data -> {
                File file = new File(data.get(0));
                // The form post sends the user id from UidUtil in the query, and the picture goes
                // in a part named "file".
                RxHttp.postForm("https://upload.example/Upload.ashx?AA=99&AB=" + UidUtil.getUid(this, "id"))
                        .addFile(new UpFile("file", file))
                        .asClass(UpHttpData.class)
                        .to(RxLife.toMain(this))
                        .subscribe(response -> {
                            // Here success is the string code "1", unlike the submit reply at the
                            // end, which compares an int. On success msg holds the stored image's
                            // URL, which is both shown in the slot and kept for the submit.
                            if (response.code.equals("1")) {
                                ImageLoadUtil.setImg(this, mImage, response.msg);
                                this.imgOneUrl = response.msg;
                            } else {
                                // On failure the server message is shown and the stored URL is not
                                // touched, so a picture uploaded earlier stays valid.
                                show(response.msg);
                            }
                        }, throwable -> Logger.e(throwable.toString()));
            });
        });

        // Same flow as the first slot, but the result goes to mImage2 and imgTwoUrl.
        mImage2.setOnClickListener(v -> {
            ImageSelectActivity.start(this, data -> {
                File file = new File(data.get(0));
                RxHttp.postForm("https://upload.example/Upload.ashx?AA=99&AB=" + UidUtil.getUid(this, "id"))
                        .addFile(new UpFile("file", file))
                        .asClass(UpHttpData.class)
                        .to(RxLife.toMain(this))
                        .subscribe(response -> {
                            if (response.code.equals("1")) {
                                ImageLoadUtil.setImg(this, mImage2, response.msg);
                                this.imgTwoUrl = response.msg;
                            } else {
                                show(response.msg);
                            }
                        }, throwable -> Logger.e(throwable.toString()));
            });
        });

        // Same flow again, writing to mImage3 and imgThreeUrl.
        mImage3.setOnClickListener(v -> {
            ImageSelectActivity.start(this, data -> {
                File file = new File(data.get(0));
                RxHttp.postForm("https://upload.example/Upload.ashx?AA=99&AB=" + UidUtil.getUid(this, "id"))
                        .addFile(new UpFile("file", file))
                        .asClass(UpHttpData.class)
                        .to(RxLife.toMain(this))
                        .subscribe(response -> {
                            if (response.code.equals("1")) {
                                ImageLoadUtil.setImg(this, mImage3, response.msg);
                                this.imgThreeUrl = response.msg;
                            } else {
                                show(response.msg);
                            }
                        }, throwable -> Logger.e(throwable.toString()));
            });
        });

        // The checks run in screen order and stop at the first gap, which gets a prompt and an
        // error state on the button; for example, with a shop name filled in but the second field
        // blank, the check at 144 returns and no request is made.
        mBtnCommit.setOnClickListener(v -> {
            // Because of trim, input made only of spaces counts as empty.
            if (TextUtils.isEmpty(mCouponNameEt.getText().toString().trim())) {
                show("请输入店铺名称");
                mBtnCommit.showError(2000);
                return;
            }
            if (TextUtils.isEmpty(mCouponMoneyEt.getText().toString().trim())) {
                show("请输入企业名称");
                mBtnCommit.showError(2000);
                return;
            }
            if (TextUtils.isEmpty(mCouponNumberEt.getText().toString().trim())) {
                show("请输入统一社会信用代码");
                mBtnCommit.showError(2000);
                return;
            }
            // The image checks test the stored URL, not the view, so a picture loaded in initData
            // passes without being uploaded again.
            if (TextUtils.isEmpty(imgOneUrl)) {
                show("请上传营业执照");
                mBtnCommit.showError(2000);
                return;
            }
            if (TextUtils.isEmpty(mCouponIllustrateEt.getText().toString().trim())) {
                show("请输入申请人姓名");
                mBtnCommit.showError(2000);
                return;
            }
            if (TextUtils.isEmpty(imgTwoUrl)) {
                show("请上传身份证正面照");
                mBtnCommit.showError(2000);
                return;
            }
            if (TextUtils.isEmpty(imgThreeUrl)) {
                show("请上身份证背面照");
                mBtnCommit.showError(2000);
                return;
            }
            if (TextUtils.isEmpty(mPhoneEt.getText().toString().trim())) {
                show("请输入申请人电话");
                mBtnCommit.showError(2000);
                return;
            }
            if (TextUtils.isEmpty(mAddressEt.getText().toString().trim())) {
                show("请输入地址");
                mBtnCommit.showError(2000);
                return;
            }
            // The fixed query part never changes, and each add appends one form value. The
            // parameter names do not follow field order: mbid takes the shop name, AG takes
            // mCouponNumberEt, and AB, AD and AH take the three image URLs.
            RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&spsl=21322&AI=0&AJ=0&AK=0&AL=0&AM=0")
                    .add("sb", UidUtil.getUid(this, "id"))
                    .add("mbid", mCouponNameEt.getText().toString().trim())
                    .add("AA", mCouponMoneyEt.getText().toString().trim())
                    .add("AB", imgOneUrl)
                    .add("AC", mCouponIllustrateEt.getText().toString().trim())
                    .add("AD", imgTwoUrl)
                    .add("AE", mPhoneEt.getText().toString().trim())
                    .add("AF", mAddressEt.getText().toString().trim())
                    .add("AG", mCouponNumberEt.getText().toString().trim())
                    .add("AH", imgThreeUrl)
                    .asClass(HttpData.class)
                    .to(RxLife.toMain(this))
                    .subscribe(response -> {
                        // The submit reply's code is an int, and 1 means the application was
                        // accepted.
                        if (response.code == 1) {
                            mBtnCommit.showSucceed();
                        } else {
                            mBtnCommit.showError(2000);
                        }
                        // The server message is shown after both success and rejection.
                        show(response.msg);
                    }, throwable -> {
                        // A network or parse failure only marks the button as failed, and no
                        // message is shown.
                        mBtnCommit.showError(2000);
                    });
        });
    }


    @Override
    protected void initData() {
        // The fixed query asks for the saved form of the user named by sb. The reply is mapped to
        // ShopMemberBean, whose getters feed the labels and fields below.
        RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=21321&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(this, "id"))
                .asClass(ShopMemberBean.class)
                .to(RxLife.toMain(this))
                .subscribe(response -> {
                    // Labels and inputs come from different getters: for example, the shop-name
                    // label takes getS8 while its input takes getS1.
                    mCouponName.setText(response.getS8());
                    mCouponNameEt.setText(response.getS1());
                    mCouponMoney.setText(response.getS16());
                    mCouponMoneyEt.setText(response.getS2());
                    mCouponNumber.setText(response.getS9());
                    mCouponNumberEt.setText(response.getS3());
                    mCouponTime.setText(response.getS10());
                    // When the server already has an image, it is shown and its URL is stored, so
                    // the commit check passes. Otherwise a local placeholder is drawn and the URL
                    // field keeps whatever it held.
                    if (!TextUtils.isEmpty(response.getS4())) {
                        ImageLoadUtil.setImg(getActivity(), mImage, response.getS4());
                        this.imgOneUrl = response.getS4();
                    } else {
                        ImageLoadUtil.setLocalImg(getActivity(), mImage, getDrawable(R.drawable.icon_add_pz));
                    }
                    mCouponIllustrate.setText(response.getS11());
                    mCouponIllustrateEt.setText(response.getS5());
                    mIdcard.setText(response.getS12());
                    mIdcard2.setText(response.getS13());
                    // The second and third slots follow the same rule as the first, storing into
                    // imgTwoUrl and imgThreeUrl.
                    if (!TextUtils.isEmpty(response.getS6())) {
                        ImageLoadUtil.setImg(getActivity(), mImage2, response.getS6());
                        this.imgTwoUrl = response.getS6();
                    } else {
                        ImageLoadUtil.setLocalImg(getActivity(), mImage2, getDrawable(R.drawable.icon_add_pz));
                    }
                    if (!TextUtils.isEmpty(response.getS7())) {
                        ImageLoadUtil.setImg(getActivity(), mImage3, response.getS7());
                        this.imgThreeUrl = response.getS7();
                    } else {
                        ImageLoadUtil.setLocalImg(getActivity(), mImage3, getDrawable(R.drawable.icon_add_pz));
                    }
                    // For the address, only the input is filled from the reply.
                    mPhone.setText(response.getS17());
                    mPhoneEt.setText(response.getS18());
                    mAddressEt.setText(response.getS19());
                }, throwable -> {
                    // On failure the error is only logged, so the form keeps its empty fields and
                    // the image slots keep whatever the layout shows.
                    Logger.e(throwable.toString());
                });

    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        // The title bar's left button behaves like the system back action.
        onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_member;
    }

    /**
     * Each URL is null until an upload succeeds or initData finds a saved image; TextUtils.isEmpty
     * treats null as empty, so the commit check stops there.
     */
    private String imgOneUrl;
    private String imgTwoUrl;
    private String imgThreeUrl;
}
