/*
 * Shows one product's detail screen. The caller passes a product id through start, and initData
 * fetches the product with it. From that single response it fills the image banner, the text
 * fields, the spec list and a specification dialog. The activity is itself the banner's adapter,
 * so fillBannerItem loads each image when the banner asks for it. The dialog builder exists only
 * after the response arrives; the specification and buy buttons open it, and confirming a choice
 * passes the product id, price and chosen spec id on to PayActivity.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.android.material.tabs.TabLayout;
import com.hjq.bar.TitleBar;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.app.AppFragment;
import h.apk.base.FragmentPagerAdapter;
import h.apk.core.bean.DetailBean;
import h.apk.ui.adapter.DetailAdapter;
import h.apk.ui.chat.ui.ChatActivity;
import h.apk.ui.dialog.BaseDialog;
import h.apk.ui.dialog.SpecificationDialog;
import h.apk.utils.ImageLoadUtil;
import h.apk.utils.UidUtil;
import h.apk.widget.DrawLineTextView;

import rxhttp.wrapper.param.RxHttp;

/**
 * 详情
 */
public class ProductDetailActivity extends AppActivity implements BGABanner.Delegate<ImageView, DetailBean.ImgBean>, BGABanner.Adapter<ImageView, DetailBean.ImgBean> {

    /**
     * Intent extra key for the product id; start writes under it and initView reads with it, so
     * both must use this constant.
     */
    private final static String INTENT_KEY_IN_ACTIVITY_CLASS = "activityClass";

    private BGABanner mBga;
    private AppCompatTextView mProductName;
    private AppCompatTextView mProductPrice;
    private DrawLineTextView mProductRealPrice;
    private AppCompatTextView mFreightTitle;
    private AppCompatTextView mFreightText;
    private AppCompatTextView mStock;
    private AppCompatTextView mStockText;
    private AppCompatTextView mDescriptionTitle;
    private AppCompatTextView mDescriptionText;
    private FrameLayout mCustomer;
    private FrameLayout mSpecification;
    private AppCompatButton mBuy;
    private TabLayout mTab;
    private RecyclerView mRecycler;
    private DetailAdapter mDetailAdapter;
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;
    private String mId;
    private ConstraintLayout mIns;
    private SpecificationDialog.Builder mBuilder;

    /**
     * Builds the intent for this screen with the product id and launches it from the given
     * context; the id later becomes the mbid parameter of the detail request.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra(INTENT_KEY_IN_ACTIVITY_CLASS, id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void initView() {

        // Picks up the product id stored under the shared key; initData sends this value as mbid,
        // so it has to be set before that request is built.
        mId = getString(INTENT_KEY_IN_ACTIVITY_CLASS);

        mBga = findViewById(R.id.bga);
        mProductName = findViewById(R.id.product_name);
        mProductPrice = findViewById(R.id.product_price);
        mProductRealPrice = findViewById(R.id.product_real_price);
        mFreightTitle = findViewById(R.id.freight_title);
        mFreightText = findViewById(R.id.freight_text);
        mStock = findViewById(R.id.stock);
        mStockText = findViewById(R.id.stock_text);
        mDescriptionTitle = findViewById(R.id.description_title);
        mDescriptionText = findViewById(R.id.description_text);
        mCustomer = findViewById(R.id.customer);
        mSpecification = findViewById(R.id.specification);
        mBuy = findViewById(R.id.buy);
        mTab = findViewById(R.id.tab);

        mRecycler = findViewById(R.id.recycler);
        // The spec rows from the response are listed vertically; the adapter starts empty and gets
        // its rows in initData through setNewInstance.
        final LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecycler.setLayoutManager(manager);
        mDetailAdapter = new DetailAdapter(R.layout.item_detail);
        mRecycler.setAdapter(mDetailAdapter);

        // Only the click delegate is set here; the banner's adapter is set after the data arrives,
        // just before setData.
        mBga.setDelegate(this);

        // Adds a single tab at index 0 and selects it; the listener's callbacks have empty bodies,
        // so tab changes have no effect.
        mTab.addTab(mTab.newTab().setText("产品属性"), 0, true);
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Both the specification row and the buy button open the same dialog; until the detail
        // response has built mBuilder, the null check makes a tap do nothing.
        mSpecification.setOnClickListener(view -> {
            if (mBuilder != null) {
                mBuilder.show();
            }
        });

        mBuy.setOnClickListener(view -> {
            if (mBuilder != null) {
                mBuilder.show();
            }
        });

        // Opens the chat screen with a fixed code rather than one taken from the product response.
        mCustomer.setOnClickListener(view -> {
            ChatActivity.start(getActivity(), "LT347");
        });
    }

    @Override
    protected void initData() {

        // Requests the product detail with the device uid as sb and the product id as mbid;
        // RxLife.toMain delivers the result on the main thread and ends the subscription with the
        // activity's lifecycle, so views are only touched while the screen is alive.
        RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&spsl=20204&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(this, "id"))
                .add("mbid", mId)
                .asClass(DetailBean.class)
                .to(RxLife.toMain(this))
                .subscribe(detailBean -> {

                    // Auto-play is on only when there is more than one image: a list of 3 images
                    // scrolls on its own, while a list of 1 stays still.
                    mBga.setAutoPlayAble(detailBean.getImg().size() > 1);
                    // The adapter is set before setData so the banner can call fillBannerItem for
                    // each page it builds; the second argument to setData, null, gives no tip
                    // texts.
                    mBga.setAdapter(this);
                    mBga.setData(detailBean.getImg(), null);


                    // The builder gets this response's spec list, and the listener captures
                    // detailBean, so a confirm maps the chosen position back into that same list:
                    // position 2 sends the id of the third spec.
                    mBuilder = new SpecificationDialog.Builder(this)
                            .setData(detailBean.getSpecifications())
                            .setListener(new SpecificationDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog, int position, String customPrice) {
                                    PayActivity.start(getActivity(),
                                            detailBean.getProductID(),
                                            customPrice,
                                            detailBean.getSpecifications().get(position).getId(),
                                            "0");
                                }
                            });

                    // The text fields are set straight from the response strings, without any
                    // formatting.
                    mProductName.setText(detailBean.getProductName());
                    mProductPrice.setText(detailBean.getStandPrice());
                    mProductRealPrice.setText(detailBean.getCustomPrice());
                    mFreightText.setText(detailBean.getCurrentBidderID());
                    mStockText.setText(detailBean.getStocks());
                    mDescriptionText.setText(detailBean.getProductIntro());
                    // setNewInstance replaces whatever the list held with the response's body
                    // rows.
                    mDetailAdapter.setNewInstance(detailBean.getBody());
                });
    }

    /**
     * The title bar's left button acts like the system back action.
     */
    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }


    /**
     * Called by the banner for each page it binds; it loads the image's S1 value into that page's
     * ImageView.
     */
    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, DetailBean.ImgBean model, int position) {
        ImageLoadUtil.setImg(getContext(), itemView, model.getS1());
    }

    /**
     * Banner taps reach this method, but nothing is done with them.
     */
    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, DetailBean.ImgBean model, int position) {

    }
}
