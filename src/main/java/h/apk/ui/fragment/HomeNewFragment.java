/*
 * Builds the newer home screen fragment. initView binds the views and sets up a four-column icon
 * grid, a two-column product grid and a tab strip. initData fills them from two HTTP requests: the
 * first supplies both the banner entries, kept in mBanner, and the icon entries filtered on their
 * S3 field; the second supplies the product list kept in mBody. Click handlers read mBanner and
 * mBody by position, so they depend on those lists lining up with what the banner and adapters
 * show. The stored preference mHide decides whether the icon grid is attached and whether banner
 * taps do anything.
 */
package h.apk.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppFragment;
import h.apk.app.TitleBarFragment;
import h.apk.base.FragmentPagerAdapter;
import h.apk.core.bean.BannerBean;
import h.apk.core.bean.GoodsBean;
import h.apk.core.bean.IconBean;
import h.apk.ui.activity.BonusActivity;
import h.apk.ui.activity.CashBackActivity;
import h.apk.ui.activity.CodeActivity;
import h.apk.ui.activity.CouponActivity;
import h.apk.ui.activity.HomeActivity;
import h.apk.ui.activity.NearbyActivity;
import h.apk.ui.activity.OrderBillingActivity;
import h.apk.ui.activity.PointAreaActivity;
import h.apk.ui.activity.ProductDetailActivity;
import h.apk.ui.activity.RecruitActivity;
import h.apk.ui.activity.RegionActivity;
import h.apk.ui.activity.RewardActivity;
import h.apk.ui.activity.SearchActivity;
import h.apk.ui.activity.SendPointActivity;
import h.apk.ui.activity.SignNewActivity;
import h.apk.ui.activity.SpecialActivity;
import h.apk.ui.activity.TogetherActivity;
import h.apk.ui.adapter.ChoiceAdapter;
import h.apk.ui.adapter.HomeIconAdapter;
import h.apk.ui.adapter.TabAdapter;
import h.apk.utils.ImageLoadUtil;
import h.apk.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * @title 首页.
 */

public class HomeNewFragment extends TitleBarFragment<HomeActivity> implements BGABanner.Delegate<ImageView, String>,
        BGABanner.Adapter<ImageView, String>, TabAdapter.OnTabListener {

    private CardView mCard;
    private BGABanner mBga;
    private CardView mReCard;
    private Toolbar mTbHomeTitle;
    private AppCompatTextView mTvHomeAddress;
    private AppCompatImageView mTvHomeHint;
    private AppCompatImageView mIvHomeSearch;
    private RecyclerView mRvHomeTab;
    private RecyclerView mRecycle, mRecycler;
    private AppCompatImageView mBg;
    private TabAdapter tabAdapter;
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;
    private HomeIconAdapter mHomeIconAdapter;
    /**
     * Read from the preference key "hide", with a default of 9. A value of 0 attaches the icon
     * grid, and 9 makes banner taps do nothing; any other value leaves the grid detached but lets
     * banner taps through.
     */
    private int mHide;
    /**
     * Banner entries from the first response, kept so onBannerItemClick can read the S2 of the
     * tapped entry by position. It stays null until that response arrives.
     */
    private List<BannerBean.BodyBean> mBanner;
    private String mOaid;
    private ChoiceAdapter mChoiceAdapter;
    /**
     * Product list from the second response, the same list handed to mChoiceAdapter, so a tap at
     * position n opens item n of this list.
     */
    private List<GoodsBean.BodyBean> mBody;

    public static HomeNewFragment newInstance() {
        return new HomeNewFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_new;
    }

    @Override
    protected void initView() {
        // 状态栏使用浅色字体
        getStatusBarConfig().statusBarDarkFont(false).init();
        checkPermission();
        mCard = findViewById(R.id.card);
        mBga = findViewById(R.id.bga);
        mReCard = findViewById(R.id.re_card);
        mRecycle = findViewById(R.id.recycle);
        mTvHomeAddress = findViewById(R.id.tv_home_address);
        mTvHomeHint = findViewById(R.id.tv_home_hint);
        mIvHomeSearch = findViewById(R.id.iv_home_search);
        mRvHomeTab = findViewById(R.id.rv_home_tab);
        mBg = findViewById(R.id.bg);
        mRecycler = findViewById(R.id.recycler);


        // Header images are loaded from fixed remote URLs.
        ImageLoadUtil.setImg(getAttachActivity(), mBg, "http://media.example/Public/APPxt/ShouYe/sy3.jpg");
        ImageLoadUtil.setImg(getAttachActivity(), mIvHomeSearch, "http://media.example/Public/APPxt/ShouYe/sy2.png");
        ImageLoadUtil.setImg(getAttachActivity(), mTvHomeHint, "http://media.example/Public/APPxt/ShouYe/shouy.jpg");
        mBga.setDelegate(this);
        // 初始化标题栏
        ImmersionBar.setTitleBar(getAttachActivity(), mTbHomeTitle);
        GridLayoutManager gridLayoutManger = new GridLayoutManager(getContext(), 4);
        mRecycle.setLayoutManager(gridLayoutManger);
        // Created empty; its items arrive through setNewInstance in initData.
        mHomeIconAdapter = new HomeIconAdapter(R.layout.gride_item);
        mHide = Preferences.getValue("hide", 9);
        // The adapter is attached only when hide equals 0. For any other value the grid shows
        // nothing, even though initData still fills the adapter.
        if (mHide == 0) mRecycle.setAdapter(mHomeIconAdapter);
        mHomeIconAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // Dispatch uses the type string the server supplied for the tapped icon, not its
                // position, so icon order does not affect navigation. A type with no case does
                // nothing, and a null type would throw NullPointerException in the string switch.
                switch (((IconBean) baseQuickAdapter.getData().get(position)).getType()) {
                    case "1":
                        SignNewActivity.start(getAttachActivity());
                        break;
                    case "2":
                        SpecialActivity.start(getAttachActivity());
                        break;
                    case "3":
                        CouponActivity.start(getAttachActivity());
                        break;
                    case "4":
                        NearbyActivity.start(getAttachActivity());
                        break;
                    case "5":
                        CashBackActivity.start(getAttachActivity());
                        break;
                    case "6":
                        TogetherActivity.start(getAttachActivity());
                        break;
                    case "7":
                        PointAreaActivity.start(getAttachActivity());
                        break;
                    case "8":
                        SendPointActivity.start(getAttachActivity());
                        break;
                    case "9":
                        OrderBillingActivity.start(getActivity(),null,0);
                        break;
                    case "10":
                        RewardActivity.start(getAttachActivity(), 0);
                        break;
                    case "11":
                        // The shop is opened through a custom URI scheme only if the target
                        // package is installed; otherwise a message is shown instead.
                        boolean pkgInstalled = isPkgInstalled(getActivity(), "com.taobao.taobao");
                        if (pkgInstalled) {
                            gotoShop(getActivity(), "taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id=115792887");
                        } else {
                            show("您还没有安装淘宝客户端！");
                        }
                        break;
                    case "12":
                        RecruitActivity.start(getActivity());
                        break;

                }
            }
        });
        mTvHomeHint.setOnClickListener((view) -> {
            // 跳转搜索
            SearchActivity.start(getAttachActivity());
        });
        // Two-column grid for the product list.
        GridLayoutManager choice = new GridLayoutManager(getActivity(), 2);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // relayout when the data changes.
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(choice);
        mChoiceAdapter = new ChoiceAdapter(R.layout.choice_item);
        mRecycler.setAdapter(mChoiceAdapter);
        mChoiceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // Looks up the product in mBody by the tapped position. This requires mBody to be
                // the list the adapter is showing, which initData sets up.
                ProductDetailActivity.start(getAttachActivity(), mBody.get(position).getCommodityID());
            }
        });
        // Two tabs are added; onTabSelected returns false for any tab.
        tabAdapter = new TabAdapter(getAttachActivity());
        mRvHomeTab.setAdapter(tabAdapter);
        tabAdapter.addItem("精选");
        tabAdapter.addItem("积分专区");
        // 添加页卡切换监听
        tabAdapter.setOnTabListener(this);
    }

    @Override
    protected void initData() {
        // The first request fills both the banner and the icon grid from one response.
        RxHttp.get("http://service.example/jk/JS2022/x.ashx?id=1&sb=0&mbid=0&spsl=20201&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .asClass(BannerBean.class)
                .to(RxLife.toMain(this))
                .subscribe(bean -> {
                    // Kept for onBannerItemClick, which indexes it by banner position.
                    mBanner = bean.getBody();
                    List<BannerBean.MmBean> m = bean.getMm();
                    List<IconBean> iconBeans = new ArrayList<>();
                    // Only entries whose S3 equals "1" become icons. S1, S2 and S4 become the
                    // label, the image URL and the type that the icon click switch uses.
                    for (BannerBean.MmBean mm : m) {
                        if (mm.getS3().equals("1")) {
                            IconBean iconBean = new IconBean();
                            iconBean.setText(mm.getS1());
                            iconBean.setImage(mm.getS2());
                            iconBean.setType(mm.getS4());
                            iconBeans.add(iconBean);
                        }
                    }
                    // The adapter is filled whether or not it was attached in initView.
                    mHomeIconAdapter.setNewInstance(iconBeans);
                    // Each banner image is the S1 of a body entry, in body order, so banner
                    // position i and mBanner.get(i) always refer to the same entry.
                    List<String> urls = new ArrayList<>();
                    for (BannerBean.BodyBean bodyBean : bean.getBody()) {
                        urls.add(bodyBean.getS1());
                    }
                    // Autoplay turns on only with two or more banner images.
                    mBga.setAutoPlayAble(urls.size() > 1);
                    mBga.setAdapter(HomeNewFragment.this);
                    mBga.setData(urls, null);
                }, throwable -> Logger.e(throwable.toString()));
        // A second request that differs from the first only in its spsl value; its response fills
        // the product grid.
        RxHttp.get("http://service.example/jk/JS2022/x.ashx?id=1&sb=0&mbid=0&spsl=20202&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .asClass(GoodsBean.class)
                .to(RxLife.toMain(this))
                .subscribe(bean -> {
                    // Stored before being handed to the adapter so that the product click handler
                    // can look up positions in it.
                    mBody = bean.getBody();
                    mChoiceAdapter.setNewInstance(mBody);


                }, throwable -> Logger.e(throwable.toString()));
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts the base class setting, so status bar handling is enabled exactly when the
        // parent would disable it.
        return !super.isStatusBarEnabled();
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView imageView, String url, int position) {
        // Each banner item is its image URL, loaded directly into the item view.
        ImageLoadUtil.setImg(getContext(), imageView, url);
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView imageView, String url, int position) {
        // With the default hide value of 9, every banner tap returns here without acting.
        if (mHide==9){
            return;
        }

        // The S2 of the tapped banner entry picks the screen: 2, 3, 4 and 5 each open one
        // activity, and any other value does nothing.
        switch (mBanner.get(position).getS2()) {
            case 2:
                RewardActivity.start(getAttachActivity(), 0);
                break;
            case 3:
                BonusActivity.start(getAttachActivity());
                break;
            case 4:
                CodeActivity.start(getAttachActivity());
                break;
            case 5:
                RegionActivity.start(getAttachActivity());
                break;
        }
    }

    /**
     * 判断是否安装了指定包名的应用
     */
    public static boolean isPkgInstalled(Context context, String pkgName) {
        // getPackageInfo throws NameNotFoundException for an absent package. The trace is printed
        // and packageInfo stays null, so the method returns false.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }
    /**
     * Sends an ACTION_VIEW intent for the given URI. Any failure to start it, such as no installed
     * app handling the scheme, is caught and only printed, so the caller gets no signal.
     */
    public static void gotoShop(Activity activity, String scheme) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(scheme));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTabSelected(RecyclerView recyclerView, int position) {
        // Reports every tab tap as not handled and takes no other action.
        return false;
    }

    private void checkPermission() {
    }
}
