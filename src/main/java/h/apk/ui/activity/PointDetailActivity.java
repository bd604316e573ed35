/*
 * Shows one order's details and drives its next step, which the server chooses. initView binds the
 * views, the tip list and two click handlers. initData then loads the order, fills every view and
 * stores the action label (mAction), the stored photo URL (mPhotoUrl) and the tips. Both handlers
 * read mAction: in the "确定付款" state the photo view uploads a picked image and the button requires
 * that upload first. The button sends a request only for the three labels it lists, and reopens
 * PointActivity on its third tab once the server reports success. Until the load returns, mAction
 * and mPhotoUrl are null, so tapping the photo or the button does nothing.
 */
package h.apk.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.PointDetailBean;
import h.apk.core.bean.UpHttpData;
import h.apk.ui.adapter.TipAdapter;
import h.apk.utils.ImageLoadUtil;
import h.apk.utils.UidUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

import rxhttp.wrapper.entity.UpFile;
import rxhttp.wrapper.param.RxHttp;

public class PointDetailActivity extends AppActivity {

    private AppCompatImageView mImage;
    private AppCompatTextView mTitle;
    private AppCompatTextView mNumber;
    private AppCompatTextView mText;
    private AppCompatTextView mText1;
    private AppCompatTextView mText3;
    private AppCompatTextView mText4;
    private AppCompatTextView mText5;
    private AppCompatTextView mText6;
    private AppCompatTextView mText7;
    private AppCompatTextView mText8;
    private AppCompatTextView mText9;
    private AppCompatTextView mText10;
    private AppCompatTextView mText11;
    private AppCompatTextView mText12;
    private AppCompatTextView mText13;
    private AppCompatTextView mText14;
    private AppCompatTextView mText15;
    private AppCompatTextView mText16;
    private AppCompatEditText mOrder;
    private ConstraintLayout mPhotoCt;
    private AppCompatImageView mPhoto;
    private AppCompatTextView mPhotoText;
    private AppCompatTextView mText17;
    private AppCompatTextView mText18;
    private AppCompatTextView mText19;
    private AppCompatTextView mText20;
    private AppCompatTextView mText21;
    private AppCompatTextView mText22;
    private AppCompatTextView mText23;
    private AppCompatTextView mText24;
    private AppCompatButton mBtn;
    private AppCompatTextView mTitleOne;
    private AppCompatTextView mTitleTwo;
    private AppCompatTextView mTitleThree;
    private RecyclerView mTipRecycler;
    private AppCompatTextView mOrderTx;
    private TipAdapter mTipAdapter;
    /**
     * The key name does not match its content: it carries the order id passed to start, which is
     * read back into mId.
     */
    private static final String INTENT_KEY_IN_ACTIVITY_CLASS = "activityClass";
    private String mId;
    /**
     * URL returned by the image upload; it stays empty until an upload succeeds, and is sent as
     * AB, or as 0 while it is empty.
     */
    private String mUploadedImageUrl = "";
    /**
     * Label for the order's next step (S31), also shown on mBtn; it decides what the photo and the
     * button do.
     */
    private String mAction;
    /**
     * Photo already stored for the order (S23), which opens full screen when the order is not in
     * the "确定付款" state.
     */
    private String mPhotoUrl;

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, PointDetailActivity.class);
        intent.putExtra(INTENT_KEY_IN_ACTIVITY_CLASS, id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_detail;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(false).init();

        mId = getString(INTENT_KEY_IN_ACTIVITY_CLASS);

        mImage = findViewById(R.id.image);
        mTitle = findViewById(R.id.title);
        mNumber = findViewById(R.id.number);
        mText = findViewById(R.id.text);
        mText1 = findViewById(R.id.text1);
        mText3 = findViewById(R.id.text3);
        mText4 = findViewById(R.id.text4);
        mText5 = findViewById(R.id.text5);
        mText6 = findViewById(R.id.text6);
        mText7 = findViewById(R.id.text7);
        mText8 = findViewById(R.id.text8);
        mText9 = findViewById(R.id.text9);
        mText10 = findViewById(R.id.text10);
        mText11 = findViewById(R.id.text11);
        mText12 = findViewById(R.id.text12);
        mText13 = findViewById(R.id.text13);
        mText14 = findViewById(R.id.text14);
        mText15 = findViewById(R.id.text15);
        mText16 = findViewById(R.id.text16);
        mOrder = findViewById(R.id.order);
        mPhotoCt = findViewById(R.id.photo_ct);
        mPhoto = findViewById(R.id.photo);
        mPhotoText = findViewById(R.id.photo_text);
        mText17 = findViewById(R.id.text17);
        mText18 = findViewById(R.id.text18);
        mText19 = findViewById(R.id.text19);
        mText20 = findViewById(R.id.text20);
        mText21 = findViewById(R.id.text21);
        mText22 = findViewById(R.id.text22);
        mText23 = findViewById(R.id.text23);
        mText24 = findViewById(R.id.text24);
        mBtn = findViewById(R.id.btn);

        mTitleOne = findViewById(R.id.title_one);
        mTitleTwo = findViewById(R.id.title_two);
        mTitleThree = findViewById(R.id.title_three);

        mTipRecycler = findViewById(R.id.tip_recycler);

        mOrderTx = findViewById(R.id.order_tx);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mTipRecycler.setLayoutManager(manager);

        mTipAdapter = new TipAdapter(R.layout.item_text);
        mTipRecycler.setAdapter(mTipAdapter);

        // In the "确定付款" state a tap picks and uploads an image; in any other state it previews
        // mPhotoUrl when that is not empty.
        mPhoto.setOnClickListener(v->{
            if ("确定付款".equals(mAction)){
                ImageSelectActivity.start(this, new ImageSelectActivity.OnImageSelectListener() {
                    @Override
                    public void onSelected(List<String> data) {
                        // Only the first selected image is uploaded.
                        File file = new File(data.get(0));
                        RxHttp.postForm("https://img.example/Upload.ashx?AA=" + 77 + "&AB=" + UidUtil.getUid(PointDetailActivity.this,"id"))
                                .addFile(new UpFile("file",file))
                                .asClass(UpHttpData.class)
                                .to(RxLife.toMain(PointDetailActivity.this))
                                .subscribe(upHttpData -> {
                                    // Here code is compared as the string "1", while HttpData's
                                    // code is an integer. On success, msg holds the image URL,
                                    // which is shown in mPhoto and kept for the button request.
                                    if (upHttpData.code.equals("1")){
                                        ImageLoadUtil.setImg(PointDetailActivity.this,mPhoto,upHttpData.msg);
                                        mPhotoText.setVisibility(View.GONE);
                                        mUploadedImageUrl = upHttpData.msg;
                                    }else {
                                        show(upHttpData.msg);
                                    }
                                }, throwable -> show(throwable.toString()));
                    }
                });
            }else {
                if (!TextUtils.isEmpty(mPhotoUrl)){
                    ImagePreviewActivity.start(PointDetailActivity.this,mPhotoUrl);
                }
            }
        });

        mBtn.setOnClickListener(view -> {
            // Payment cannot be confirmed without an uploaded image, so this check runs before any
            // request is built.
            if ("确定付款".equals(mAction) && TextUtils.isEmpty(mUploadedImageUrl)){
                show("请上传图片");
                return;
            }
            // Only these three labels send a request; any other label, such as "已经完成", makes the
            // click do nothing.
            if ("确定付款".equals(mAction)
                    ||"确定接单".equals(mAction)
                    ||"确定已收款完成订单".equals(mAction)){
                RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&spsl=20906&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                        .add("sb",UidUtil.getUid(this,"id")).add("mbid",mId)
                        .add("AA",TextUtils.isEmpty(mOrder.getText().toString().trim())?0:mOrder.getText().toString().trim())
                        .add("AB",TextUtils.isEmpty(mUploadedImageUrl)?0:mUploadedImageUrl)
                        .asClass(HttpData.class)
                        .to(RxLife.toMain(this))
                        .subscribe(httpData -> {
                            show(httpData.msg);
                            if (httpData.code == 1){
                                // Index 2 is PointActivity's third tab; this activity is not
                                // finished and stays in the back stack.
                                PointActivity.start(getActivity(),2);
                            }
                        }, throwable -> show(throwable.toString()));
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        // Fills every view from one response, then records mAction and mPhotoUrl for the click
        // handlers; the tip list is refreshed last.
        RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&&spsl=20905&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb",UidUtil.getUid(this,"id")).add("mbid",mId)
                .asClass(PointDetailBean.class)
                .to(RxLife.toMain(this))
                .subscribe(pointDetailBean -> {
                    mTitle.setText(pointDetailBean.getS1());
                    mNumber.setText(pointDetailBean.getS2()+pointDetailBean.getS2B2());
                    ImageLoadUtil.setImg(this,mImage,pointDetailBean.getS3());
                    mTitleOne.setText(pointDetailBean.getS3B3());
                    mText.setText(pointDetailBean.getS4());
                    mText1.setText(pointDetailBean.getS4B4()+pointDetailBean.getS42());
                    mText3.setText(pointDetailBean.getS6());
                    mText4.setText(pointDetailBean.getS6B6()+pointDetailBean.getS41());
                    mText5.setText(pointDetailBean.getS8());
                    mText6.setText(pointDetailBean.getS10());
                    mText7.setText(pointDetailBean.getS7());
                    // Shows the exact product of S4B4 and S6B6, or empty text if either one is
                    // empty. For example, "2.5" and "4" give "10.0"; toPlainString keeps the
                    // result out of exponent notation.
                    mText8.setText(TextUtils.isEmpty(pointDetailBean.getS4B4()) || TextUtils.isEmpty(pointDetailBean.getS6B6()) ? ""
                            : new BigDecimal(pointDetailBean.getS4B4()).multiply(new BigDecimal(pointDetailBean.getS6B6())).toPlainString());
                    mTitleTwo.setText(pointDetailBean.getS11());
                    mText9.setText(pointDetailBean.getS26());
                    mText10.setText(pointDetailBean.getS26BC1());
                    mText11.setText(pointDetailBean.getS27());
                    mText12.setText(pointDetailBean.getS28());
                    mText13.setText(pointDetailBean.getS29());
                    mText14.setText(pointDetailBean.getS30());
                    // mText15 shows S7, the same value as mText7.
                    mText15.setText(pointDetailBean.getS7());
                    mText16.setText(pointDetailBean.getS21());
                    mOrder.setHint(pointDetailBean.getS19());
                    mText17.setText(pointDetailBean.getS13());
                    mText18.setText(pointDetailBean.getS14());
                    mText19.setText(pointDetailBean.getS15());
                    mText20.setText(pointDetailBean.getS15J1());
                    mText21.setText(pointDetailBean.getS16());
                    mText22.setText(pointDetailBean.getS16J1());
                    mText23.setText(pointDetailBean.getS17());
                    mText24.setText(pointDetailBean.getS18());
                    mBtn.setText(pointDetailBean.getS31());
                    mAction = pointDetailBean.getS31();
                    mPhotoUrl = pointDetailBean.getS23();
                    // In these two end states the stored photo replaces the upload prompt, and the
                    // order text is shown read-only in mOrderTx while the input field is hidden.
                    if (pointDetailBean.getS31().equals("确定已收款完成订单")
                            ||pointDetailBean.getS31().equals("已经完成")){
                        ImageLoadUtil.setImg(getContext(),mPhoto,pointDetailBean.getS23());
                        mPhotoText.setVisibility(View.GONE);
                        mOrderTx.setVisibility(View.VISIBLE);
                        mOrderTx.setText(pointDetailBean.getS22());
                        mOrder.setVisibility(View.GONE);
                    }
                    mTipAdapter.setNewInstance(pointDetailBean.getS20());
                }, throwable -> show(throwable.toString()));
    }

    @Override
    public void onLeftClick(@NonNull TitleBar titleBar) {
        onBackPressed();
    }


}
