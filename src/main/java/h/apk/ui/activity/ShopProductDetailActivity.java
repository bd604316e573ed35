/*
 * Shows one shop product loaded from the server and lets the user edit and save it. initView binds
 * the views and gives each field a dialog or picker that writes straight back into its text view.
 * initData fetches the product into those views and keeps the image lists, category tree and mS27
 * in fields. The main-image grid and the detail-image grid are both drag-enabled. Detail images
 * are added and deleted with their own requests as soon as the user acts. The submit button first
 * sends the five main images, then checks that the text fields are filled and sends the edited
 * values in a second request.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkagePickedListener;
import com.hjq.bar.TitleBar;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.ShopDetailBean;
import h.apk.ui.adapter.ImageAdapter;
import h.apk.ui.adapter.ImageTwoAdapter;
import h.apk.ui.dialog.AddressDialog;
import h.apk.ui.dialog.AntFortuneLikePicker;
import h.apk.ui.dialog.InputDialog;
import h.apk.utils.UidUtil;
import h.apk.widget.SubmitButton;
import h.apk.widget.SwitchButton;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class ShopProductDetailActivity extends AppActivity {
    private static final String INTENT_KEY_IN_ACTIVITY_CLASS = "activityClass";
    /**
     * Product id passed in through start(); every request in this screen sends it as mbid or AE.
     */
    private String mId;
    private LinearLayoutCompat mUpLl;
    private AppCompatImageView mSignImg1;
    private AppCompatImageView mSignImg2;
    private AppCompatImageView mSignImg3;
    private AppCompatImageView mSignImg4;
    private AppCompatImageView mSignImg5;
    private AppCompatTextView mName;
    private AppCompatTextView mNameTv;
    private AppCompatTextView mCategory;
    private AppCompatTextView mCategoryOneTv;
    private AppCompatTextView mTag;
    private AppCompatTextView mTgEt;
    private AppCompatTextView mSelling;
    private AppCompatTextView mSellingEt;
    private AppCompatTextView mNorms;
    private AppCompatTextView mNormsEt;
    private AppCompatTextView mServe;
    private AppCompatTextView mInvoice;
    private AppCompatTextView mSeven;
    private SwitchButton mInvoiceSb, mSevenSb;
    private AppCompatTextView mStock;
    private AppCompatTextView mStockEt;
    private AppCompatTextView mFreight;
    private AppCompatTextView mFreightEt;
    private AppCompatTextView mAddress;
    private AppCompatTextView mAddressEt;
    private AppCompatTextView mIntroduce;
    private AppCompatTextView mIntroduceEt;
    private SubmitButton mBtn;
    private RecyclerView mRecycler;
    private AppCompatTextView mAdd;
    private RecyclerView mDetailRecycler;
    private ImageAdapter mImageAdapter;
    private int indexOne = 0;
    private int indexTwo = 0;
    private String mProvince = "";
    private String mCity = "";
    private String mArea = "";
    /**
     * Category tree from the last load; the category picker is built from it and searched to
     * resolve mS27.
     */
    private List<ShopDetailBean.AfljhBean> mAfljh;
    private ImageTwoAdapter mImageTwoAdapter;
    /**
     * Main-image entries from the last load; change() writes a newly picked image into this list
     * by adapter position.
     */
    private List<ShopDetailBean.JhztBean> mJhzt;
    /**
     * Detail-image entries from the last load; changeTwo() inserts newly uploaded images at its
     * front.
     */
    private List<ShopDetailBean.JhxiixBean> mJhxiix;
    private ConstraintLayout mNormsCl;
    /**
     * Value sent as AG on save; set from getS27() on load and replaced when the category picker
     * finds a matching subcategory.
     */
    private String mS27;
    private AppCompatTextView mYuan;

    /**
     * 启动当前 Activity
     */
    public static void start(Context context, String id) {
        // The id is stored under INTENT_KEY_IN_ACTIVITY_CLASS, and initView reads it back with the
        // same key, so the two must stay in step.
        Intent intent = new Intent(context, ShopProductDetailActivity.class);
        intent.putExtra(INTENT_KEY_IN_ACTIVITY_CLASS, id);
        context.startActivity(intent);
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }

    @Override
    protected void initView() {
        // Runs before initData, so mId is already set when the load request adds it.
        mId = getString(INTENT_KEY_IN_ACTIVITY_CLASS);
        mUpLl = findViewById(R.id.up_ll);
        mSignImg1 = findViewById(R.id.sign_img1);
        mSignImg2 = findViewById(R.id.sign_img2);
        mSignImg3 = findViewById(R.id.sign_img3);
        mSignImg4 = findViewById(R.id.sign_img4);
        mSignImg5 = findViewById(R.id.sign_img5);
        mName = findViewById(R.id.name);
        mNameTv = findViewById(R.id.name_tv);
        mCategory = findViewById(R.id.category);
        mCategoryOneTv = findViewById(R.id.category_one_tv);
        mTag = findViewById(R.id.tag);
        mTgEt = findViewById(R.id.tg_et);
        mSelling = findViewById(R.id.selling);
        mSellingEt = findViewById(R.id.selling_et);
        mNorms = findViewById(R.id.norms);
        mNormsEt = findViewById(R.id.norms_et);
        mServe = findViewById(R.id.serve);
        mInvoice = findViewById(R.id.invoice);
        mSeven = findViewById(R.id.seven);
        mInvoiceSb = findViewById(R.id.invoice_sb);
        mSevenSb = findViewById(R.id.seven_sb);
        mStock = findViewById(R.id.stock);
        mStockEt = findViewById(R.id.stock_et);
        mFreight = findViewById(R.id.freight);
        mFreightEt = findViewById(R.id.freight_et);
        mAddress = findViewById(R.id.address);
        mAddressEt = findViewById(R.id.address_et);
        mIntroduce = findViewById(R.id.introduce);
        mIntroduceEt = findViewById(R.id.introduce_et);
        mBtn = findViewById(R.id.btn);
        mRecycler = findViewById(R.id.recycler);
        mDetailRecycler = findViewById(R.id.detail_recycler);
        mAdd = findViewById(R.id.add);
        mNormsCl = findViewById(R.id.norms_cl);
        mYuan = findViewById(R.id.yuan);
        // Both image grids use five columns, so five main images fill one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        mRecycler.setLayoutManager(gridLayoutManager);
        mImageAdapter = new ImageAdapter(R.layout.item_image_no);
        mRecycler.setAdapter(mImageAdapter);
        // Dragging can reorder the main images, and the submit request reads them by index, so the
        // order the user leaves decides which image goes into which parameter.
        mImageAdapter.getDraggableModule().setDragEnabled(true);
        // A tap on a main image opens the gallery to replace that image in place; see change().
        mImageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                change(position);
            }
        });
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 5);
        mDetailRecycler.setLayoutManager(gridLayoutManager1);
        mImageTwoAdapter = new ImageTwoAdapter(R.layout.item_image);
        mDetailRecycler.setAdapter(mImageTwoAdapter);
        mImageTwoAdapter.getDraggableModule().setDragEnabled(true);
        // The add control uploads a new detail image at once instead of waiting for submit.
        mAdd.setOnClickListener(v -> changeTwo());
        mImageTwoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            }
        });
        // Only the delete view inside a detail-image item is registered, so the child-click
        // listener fires for that view only.
        mImageTwoAdapter.addChildClickViewIds(R.id.fl_image_delete);
        mImageTwoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The entry is read from the adapter at click time, before the request, so its
                // JHXIIXS2 value is the one sent as AA.
                ShopDetailBean.JhxiixBean data = mImageTwoAdapter.getData().get(position);
                if ((view.getId() == R.id.fl_image_delete)) {
                    // The server deletes the image first; the item leaves the grid only if the
                    // reply code is 1. On any other code or an error the grid stays as it was, and
                    // an error is only logged.
                    RxHttp.get("http://api.shop.example/jk/JS2022/x.ashx?id=1&spsl=21312&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                            .add("sb", UidUtil.getUid(getContext(), "id"))
                            .add("mbid", mId)
                            .add("AA", data.getJHXIIXS2())
                            .asClass(HttpData.class)
                            .subscribe(httpData -> {
                                if (httpData.code == 1) {
                                    // This subscription has no RxLife.toMain, unlike the others,
                                    // and the removal goes through post. The position captured at
                                    // click time is the one removed.
                                    post(() -> mImageTwoAdapter.removeAt(position));
                                }
                            }, throwable -> {
                                Logger.e(throwable.toString());
                            });
                }
            }
        });
        // Each text field below follows the same pattern. An InputDialog is prefilled with the
        // current text, and its result replaces that text. Nothing is sent until submit.
        mNameTv.setOnClickListener(v -> new InputDialog.Builder(this)
                .setTitle("设置商品名称")
                .setContent(mNameTv.getText().toString())
                .setListener((dialog, content) -> mNameTv.setText(content))
                .show());
        mCategoryOneTv.setOnClickListener(v -> {
            // The picker is built from mAfljh. If the load has not finished yet, mAfljh is still
            // null.
            AntFortuneLikePicker wheelPicker = new AntFortuneLikePicker(getActivity(), mAfljh);
            wheelPicker.setOnLinkagePickedListener(new OnLinkagePickedListener() {
                @Override
                public void onLinkagePicked(Object first, Object second, Object third) {
                    // The shown text becomes the second-level label, but mS27 only changes if a
                    // match is found below.
                    mCategoryOneTv.setText(second.toString());
                    // Finds the first-level entry whose DFJH1 equals the picked first value, then
                    // the subcategory in it whose JSXFL2 equals the picked second value, and
                    // stores that subcategory's JSXFL1. If several match, the last one wins. If
                    // none match, mS27 keeps its earlier value.
                    for (ShopDetailBean.AfljhBean category : mAfljh) {
                        if (first.equals(category.getDFJH1())) {
                            for (ShopDetailBean.AfljhBean.AfxflBean subCategory : category.getAfxfl()) {
                                if (second.equals(subCategory.getJSXFL2())) {
                                    mS27 = subCategory.getJSXFL1();
                                }
                            }
                        }
                    }
                }
            });
            wheelPicker.show();
        });
        mTgEt.setOnClickListener(v -> new InputDialog.Builder(this)
                .setTitle("设置标价")
                .setContent(mTgEt.getText().toString())
                .setListener((dialog, content) -> mTgEt.setText(content))
                .show());
        mSellingEt.setOnClickListener(v -> new InputDialog.Builder(this)
                .setTitle("设置售价")
                .setContent(mSellingEt.getText().toString())
                .setListener((dialog, content) -> mSellingEt.setText(content))
                .show());
        // Opens ShopCategoryActivity for this product id.
        mNormsCl.setOnClickListener(v -> ShopCategoryActivity.start(this, mId));
        mStockEt.setOnClickListener(v -> new InputDialog.Builder(this)
                .setTitle("设置库存")
                .setContent(mStockEt.getText().toString())
                .setListener((dialog, content) -> mStockEt.setText(content))
                .show());


        mFreightEt.setOnClickListener(v -> new InputDialog.Builder(this)
                .setTitle("设置运费")
                .setContent(mFreightEt.getText().toString())
                .setListener((dialog, content) -> mFreightEt.setText(content))
                .show());

        // The address dialog returns three parts. The field shows them joined with no separator,
        // so "A", "B" and "C" display as "ABC". The parts are also kept in mProvince, mCity and
        // mArea.
        mAddressEt.setOnClickListener(v -> new AddressDialog.Builder(this)
                .setListener((dialog, province, city, area) -> {
                    mAddressEt.setText(province + city + area);
                    mProvince = province;
                    mCity = city;
                    mArea = area;
                })
                .show());

        mIntroduceEt.setOnClickListener(v -> new InputDialog.Builder(this)
                .setTitle("设置描述")
                .setContent(mIntroduceEt.getText().toString())
                .setListener((dialog, content) -> mIntroduceEt.setText(content))
                .show());

        mBtn.setOnClickListener(v -> {
            // Uses the adapter's current list, so any drag order and any replaced images are
            // included.
            List<ShopDetailBean.JhztBean> jhztBeans = mImageAdapter.getData();
            // Needs at least five main images. With four, the prompt is shown and nothing is sent.
            // With five or more, only indices 0 to 4 are read below.
            if (!(jhztBeans.size() >4)){
                show("请上传图片");
                return;
            }
            // Sent before the text checks below and without waiting for its reply. The reply
            // message is only logged. Index mapping: AA takes image 2, AB image 3, AC image 4, AD
            // image 0 and AE image 1.
            RxHttp.get("http://api.shop.example/jk/JS2022/x.ashx?id=1&spsl=21310&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                    .add("sb", UidUtil.getUid(getContext(), "id"))
                    .add("mbid", mId)
                    .add("AA",jhztBeans.get(2).getJHZTCA1())
                    .add("AB",jhztBeans.get(3).getJHZTCA1())
                    .add("AC",jhztBeans.get(4).getJHZTCA1())
                    .add("AD",jhztBeans.get(0).getJHZTCA1())
                    .add("AE",jhztBeans.get(1).getJHZTCA1())
                    .asClass(HttpData.class)
                    .subscribe(httpData -> {
                        Logger.e(httpData.msg);
                    }, throwable -> Logger.e(throwable.toString()));
            // The checks run in the order name, list price, selling price, stock, freight,
            // description. Only the first empty field, after trimming, is reported, and the button
            // shows an error for 2000. A value of spaces alone counts as empty.
            if (TextUtils.isEmpty(mNameTv.getText().toString().trim())) {
                show("请填写商品名称");
                mBtn.showError(2000);
            }else if (TextUtils.isEmpty(mTgEt.getText().toString().trim())) {
                show("请填写标价");
                mBtn.showError(2000);
            }else if (TextUtils.isEmpty(mSellingEt.getText().toString().trim())) {
                show("请填写售价");
                mBtn.showError(2000);
            }else if (TextUtils.isEmpty(mStockEt.getText().toString().trim())) {
                show("请填写库存");
                mBtn.showError(2000);
            }else if (TextUtils.isEmpty(mFreightEt.getText().toString().trim())) {
                show("请填写运费");
                mBtn.showError(2000);
            }else if (TextUtils.isEmpty(mIntroduceEt.getText().toString().trim())) {
                show("请填写介绍");
                mBtn.showError(2000);
            }else {
                // Only reached when every field is non-empty. Here the product name goes in mbid
                // and the product id goes in AE. The switches are sent as 1 when checked and 0
                // when not.
                RxHttp.get("http://api.shop.example/jk/JS2022/x.ashx?id=1&spsl=21309&AF=0&AK=0&AL=0&AM=0")
                        .add("sb", UidUtil.getUid(getContext(), "id"))
                        .add("mbid", mNameTv.getText().toString().trim())
                        .add("AA", mSellingEt.getText().toString().trim())/*售价*/
                        .add("AB", mStockEt.getText().toString().trim())/*库存*/
                        .add("AC", mFreightEt.getText().toString().trim())/*运费*/
                        .add("AD", mIntroduceEt.getText().toString().trim())/*介绍*/
                        .add("AE", mId)
                        .add("AG", mS27)
                        .add("AH", mTgEt.getText().toString().trim())/*标价*/
                        .add("AI", mSevenSb.isChecked() ? 1 : 0)/*售后(0否，1是)*/
                        .add("AJ", mInvoiceSb.isChecked() ? 1 : 0)/*发票(0否，1是)*/
                        .asClass(HttpData.class)
                        .to(RxLife.toMain(this))
                        .subscribe(httpData -> {
                            // The server message is always shown. The button shows success only
                            // for code 1. Any other code, or a request error, shows the 2000 error
                            // state.
                            show(httpData.msg);
                            if (httpData.code == 1) {
                                mBtn.showSucceed();
                            } else {
                                mBtn.showError(2000);
                            }
                        }, throwable -> {
                            mBtn.showError(2000);
                        });
            }
        });
    }

    @Override
    protected void initData() {
        // Loads the product for this user and mbid. RxLife.toMain delivers the result on the main
        // thread tied to this activity. A failure is only logged, and the views keep their layout
        // text.
        RxHttp.get("http://api.shop.example/jk/JS2022/x.ashx?id=1&spsl=21308&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(getActivity(), "id"))
                .add("mbid", mId)
                .asClass(ShopDetailBean.class)
                .to(RxLife.toMain(this))
                .subscribe(shopDetailBean -> {
                    mJhzt = shopDetailBean.getJhzt();
                    // Both grids are filled from the reply. mJhzt and mJhxiix hold what the
                    // getters returned, and change() and changeTwo() edit those lists later.
                    mImageAdapter.setNewInstance(shopDetailBean.getJhzt());
                    mJhxiix = shopDetailBean.getJhxiix();
                    mImageTwoAdapter.setNewInstance(shopDetailBean.getJhxiix());
                    setTitle(shopDetailBean.getS1());
                    mName.setText(shopDetailBean.getS3());
                    mNameTv.setText(shopDetailBean.getS4());
                    mCategory.setText(shopDetailBean.getS5());
                    mCategoryOneTv.setText(shopDetailBean.getS21S());
                    mTag.setText(shopDetailBean.getS8());
                    mTgEt.setText(shopDetailBean.getS9());
                    mSelling.setText(shopDetailBean.getS10());
                    mSellingEt.setText(shopDetailBean.getS11());
                    mServe.setText(shopDetailBean.getS14());
                    mStock.setText(shopDetailBean.getS12());
                    mStockEt.setText(shopDetailBean.getS13());
                    mFreight.setText(shopDetailBean.getS16());
                    mFreightEt.setText(shopDetailBean.getS17());
                    mBtn.setText(shopDetailBean.getS19());
                    mIntroduceEt.setText(shopDetailBean.getS21());
                    // Both switches are on only when their string equals "1". Any other value,
                    // such as "0" or "", turns them off.
                    mInvoiceSb.setChecked(shopDetailBean.getS25().equals("1"));
                    mSevenSb.setChecked(shopDetailBean.getS22().equals("1"));
                    mAddressEt.setText(shopDetailBean.getS26());
                    mYuan.setText(shopDetailBean.getS28());
                    // Resets mS27 to the server value on every load, including the reload that
                    // changeTwo triggers, so a category picked before that reload is replaced.
                    mS27 = shopDetailBean.getS27();
                    // Stored last. A category tap before the load finishes builds the picker from
                    // null.
                    mAfljh = shopDetailBean.getAfljh();
                }, throwable -> Logger.e(throwable.toString()));
    }

    /**
     * Takes the first path the gallery returns and stores it as JHZTCA1 of the entry at the tapped
     * position. Only that item is redrawn. The new image reaches the server at the next submit.
     */
    private void change(int position) {
        GallerySelectActivity.start(this, data -> {
            // Edits mJhzt by position, which relies on mJhzt and the adapter holding entries in
            // the same order.
            mJhzt.get(position).setJHZTCA1(data.get(0));
            mImageAdapter.notifyItemChanged(position);
        });
    }

    /**
     * Uploads the first picked image as a detail image. The local entry is built before the
     * request, but it is only added once the server replies with code 1.
     */
    private void changeTwo() {
        GallerySelectActivity.start(this, data -> {
            ShopDetailBean.JhxiixBean jhxiixBean = new ShopDetailBean.JhxiixBean();
            jhxiixBean.setJhxiixs(data.get(0));
            RxHttp.get("http://api.shop.example/jk/JS2022/x.ashx?id=1&spsl=21311&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                    .add("sb", UidUtil.getUid(getContext(), "id"))
                    .add("mbid", mId)
                    .add("AA",data.get(0))
                    .asClass(HttpData.class)
                    .to(RxLife.toMain(this))
                    .subscribe(httpData -> {
                        // The server message is shown whether or not the upload worked.
                        show(httpData.msg);
                        if (httpData.code == 1) {
                            post(() -> {
                                // Puts the new image at the front and redraws the grid. initData
                                // then reloads the whole product, replacing both image lists and
                                // every field the user had edited but not saved.
                                mJhxiix.add(0,jhxiixBean);
                                mImageTwoAdapter.notifyDataSetChanged();
                                initData();
                            });
                        }
                    }, throwable -> Logger.e(throwable.toString()));
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_product_detail;
    }
}
