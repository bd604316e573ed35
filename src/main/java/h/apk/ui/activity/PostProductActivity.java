/*
 * Lets the user describe a product, pick a two-level category and submit it in one GET request.
 * initData loads the screen's labels and hints, plus the category tree kept in mAfljh. Tapping the
 * category view builds a linkage picker over that tree, and the picked names are matched back to a
 * subcategory id in mCategoryId. The submit button checks the required fields in a fixed order
 * before sending the texts, the category id, the four image URL fields and the switch state.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.github.gzuliyujiang.wheelpicker.contract.OnLinkagePickedListener;
import com.hjq.bar.TitleBar;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.PostProductBean;
import h.apk.ui.dialog.AntFortuneTwoLikePicker;
import h.apk.utils.UidUtil;
import h.apk.widget.RegexEditText;
import h.apk.widget.SubmitButton;
import h.apk.widget.SwitchButton;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * des: 发布商品
 */
public class PostProductActivity extends AppActivity {
    private AppCompatTextView mName;
    private AppCompatTextView mCategory;
    private AppCompatTextView mTag;
    private AppCompatTextView mSelling;
    private AppCompatTextView mStock;
    private AppCompatTextView mServe;
    private AppCompatTextView mFreight;
    private AppCompatTextView mIntroduce;
    private AppCompatTextView mServeTv;
    private RegexEditText mTgEt;
    private RegexEditText mSellingEt;
    private RegexEditText mStockEt;
    private RegexEditText mFreightEt;
    private RegexEditText mIntroduceEt;
    private RegexEditText mNameEt;
    private SubmitButton mBtn;
    private AppCompatTextView mCategoryOneTv;
    /**
     * The category tree from initData. It is null until that request succeeds and is read by each
     * new picker and by the name-to-id lookup.
     */
    private List<PostProductBean.AfljhBean> mAfljh;
    /**
     * Holds the subcategory id found for the last picked names. Submission refuses to proceed
     * while it is empty.
     */
    private String mCategoryId;
    private LinearLayoutCompat mUpLl;
    private AppCompatImageView mSignImg1, mSignImg2, mSignImg3, mSignImg4;
    private String mImageUrl1, mImageUrl2, mImageUrl3, mImageUrl4;
    /**
     * Its checked state is sent as AK: 1 when checked, 0 otherwise.
     */
    private SwitchButton mSb;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PostProductActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_product;
    }

    @Override
    protected void initView() {
        mUpLl = findViewById(R.id.up_ll);
        mSignImg1 = findViewById(R.id.sign_img1);
        mSignImg2 = findViewById(R.id.sign_img2);
        mSignImg3 = findViewById(R.id.sign_img3);
        mSignImg4 = findViewById(R.id.sign_img4);

        mName = findViewById(R.id.name);
        mNameEt = findViewById(R.id.name_et);
        mCategory = findViewById(R.id.category);
        mTag = findViewById(R.id.tag);
        mTgEt = findViewById(R.id.tg_et);
        mSelling = findViewById(R.id.selling);
        mSellingEt = findViewById(R.id.selling_et);
        mStock = findViewById(R.id.stock);
        mStockEt = findViewById(R.id.stock_et);
        mServe = findViewById(R.id.serve);
        mServeTv = findViewById(R.id.serve_tv);
        mFreight = findViewById(R.id.freight);
        mFreightEt = findViewById(R.id.freight_et);
        mIntroduce = findViewById(R.id.introduce);
        mIntroduceEt = findViewById(R.id.introduce_et);
        mBtn = findViewById(R.id.btn);
        mSb = findViewById(R.id.sb);
        mCategoryOneTv = findViewById(R.id.category_one_tv);
        mCategoryOneTv.setOnClickListener(v -> {
            // A new picker is built on every tap from the current mAfljh, so it reflects the tree
            // loaded most recently.
            AntFortuneTwoLikePicker picker = new AntFortuneTwoLikePicker(getActivity(), mAfljh);
            picker.setOnLinkagePickedListener(new OnLinkagePickedListener() {

                @Override
                public void onLinkagePicked(Object first, Object second, Object third) {
                    // The second-level name is shown, then the tree is scanned: first is compared
                    // to each DFJH1 and second to that entry's JSXFL2 values. For example, picking
                    // ("A","B") where "A" has a child "B" with JSXFL1 "7" sets mCategoryId to "7".
                    // With no match, the previous id stays, and with several matches the last one
                    // wins.
                    mCategoryOneTv.setText(second.toString());
                    for (PostProductBean.AfljhBean afljhBean : mAfljh) {
                        if (first.equals(afljhBean.getDFJH1())) {
                            for (PostProductBean.AfljhBean.AfxflBean afxflBean : afljhBean.getAfxfl()) {
                                if (second.equals(afxflBean.getJSXFL2())) {
                                    mCategoryId = afxflBean.getJSXFL1();
                                }
                            }
                        }
                    }
                }
            });
            picker.show();
        });

        mBtn.setOnClickListener(v -> {
            // The progress state shows first. Each failed check then shows its message, switches
            // to the error state and returns, so only the first missing field is reported, in this
            // order: name, category, list price, selling price, stock, freight, introduction.
            mBtn.showProgress();
            if (TextUtils.isEmpty(mNameEt.getText().toString().trim())) {
                show("请填写商品名称");
                mBtn.showError(2000);
                return;
            }
            if (TextUtils.isEmpty(mCategoryId)) {
                show("请选择分类");
                mBtn.showError(2000);
                return;

            }
            if (TextUtils.isEmpty(mTgEt.getText().toString().trim())) {
                show("请填写标价");
                mBtn.showError(2000);
                return;
            }
            if (TextUtils.isEmpty(mSellingEt.getText().toString().trim())) {
                show("请填写售价");
                mBtn.showError(2000);
                return;
            }
            if (TextUtils.isEmpty(mStockEt.getText().toString().trim())) {
                show("请填写库存");
                mBtn.showError(2000);
                return;
            }
            if (TextUtils.isEmpty(mFreightEt.getText().toString().trim())) {
                show("请填写运费");
                mBtn.showError(2000);
                return;
            }
            if (TextUtils.isEmpty(mIntroduceEt.getText().toString().trim())) {
                show("请填写介绍");
                mBtn.showError(2000);
                return;
            }

            // By this point every validated text is non-empty after trimming, and the same trimmed
            // values are what is sent. The image URL fields and the switch flag are added last.
            RxHttp
                    .get("http://backend.example/jk/JS2022/x.ashx?id=1&spsl=21306&AL=0&AM=0")
                    .add("sb", UidUtil.getUid(getContext(), "id"))
                    .add("mbid", mNameEt.getText().toString().trim())
                    .add("AA", mSellingEt.getText().toString().trim())
                    .add("AB", mStockEt.getText().toString().trim())
                    .add("AC", mFreightEt.getText().toString().trim())
                    .add("AD", mIntroduceEt.getText().toString().trim())
                    .add("AE", mCategoryId)
                    .add("AF", mTgEt.getText().toString().trim())
                    .add("AG", mImageUrl1)
                    .add("AH", mImageUrl2)
                    .add("AI", mImageUrl3)
                    .add("AJ", mImageUrl4)
                    .add("AK", mSb.isChecked() ? 1 : 0)
                    .asClass(HttpData.class)
                    .to(RxLife.toMain(this))
                    .subscribe(data -> {
                        // The server message is shown for every response, whether or not it
                        // succeeds.
                        show(data.msg);
                        if (data.code == 1) {
                            mBtn.showSucceed();
                            // Success opens the product management screen without finishing this
                            // one.
                            ProductManagementActivity.start(this);
                        } else {
                            mBtn.showError(2000);
                        }
                    }, e -> mBtn.showError(2000));
        });

    }

    @Override
    protected void initData() {
        // Fills the labels, hints and button text, then stores the category tree. On failure the
        // error is only logged, mAfljh stays null and the labels keep their layout defaults.
        RxHttp.get("http://backend.example/jk/JS2022/x.ashx?id=1&mbid=1&spsl=21305&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .asClass(PostProductBean.class)
                .to(RxLife.toMain(this))
                .subscribe(bean -> {
                    setTitle(bean.getS1());
                    mName.setText(bean.getS3());
                    mNameEt.setHint(bean.getS4());
                    mCategory.setText(bean.getS5());
                    mCategoryOneTv.setText(bean.getS6());
                    mTag.setText(bean.getS8());
                    mTgEt.setHint(bean.getS9());
                    mSelling.setText(bean.getS10());
                    mSellingEt.setHint(bean.getS11());
                    mStock.setText(bean.getS12());
                    mServe.setText(bean.getS14());
                    mServeTv.setText(bean.getS15());
                    mFreight.setText(bean.getS16());
                    mFreightEt.setHint(bean.getS17());
                    mIntroduce.setText(bean.getS18());
                    mBtn.setText(bean.getS19());
                    // Assigned after the labels are filled. Until then the category picker has no
                    // tree to show.
                    mAfljh = bean.getAfljh();
                }, throwable -> Logger.e(throwable.toString()));
    }

    @Override
    public void onLeftClick(@NonNull TitleBar titleBar) {
        // The title bar's left button behaves like the system back button.
        onBackPressed();
    }
}
