/*
 * Builds a home screen fragment hosted by HomeActivity. initView binds the views, loads fixed
 * header images, fills a four-column shortcut grid from two parallel lists and attaches a two-page
 * ViewPager. initData then fetches banner data over HTTP and fills the tab strip. The fragment
 * serves as the banner's own adapter and delegate, and the collapsing toolbar calls back into
 * onScrimsStateChange to recolor the address text and the search icon. The tab adapter is created
 * only in initData, so page-change callbacks that arrive before it exists are ignored.
 */
package h.apk.ui.fragment;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import h.apk.core.bean.GrideImageBean;
import h.apk.ui.activity.CouponActivity;
import h.apk.ui.activity.HomeActivity;
import h.apk.ui.activity.RewardActivity;
import h.apk.ui.activity.SearchActivity;
import h.apk.ui.activity.SignNewActivity;
import h.apk.ui.activity.SpecialActivity;
import h.apk.ui.adapter.GrideGlideAdapter;
import h.apk.ui.adapter.TabAdapter;
import h.apk.utils.ImageLoadUtil;
import h.apk.widget.NestedViewPager;
import h.apk.widget.XCollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * @title 首页
 */

public class HomeFragment extends TitleBarFragment<HomeActivity> implements XCollapsingToolbarLayout.OnScrimsListener,
        BGABanner.Delegate<ImageView, String>, BGABanner.Adapter<ImageView, String>, TabAdapter.OnTabListener,
        ViewPager.OnPageChangeListener {

    /**
     * Collapsing header; initView registers this fragment as its scrim listener, which drives the
     * recoloring in onScrimsStateChange.
     */
    private XCollapsingToolbarLayout mCtlHomeBar;
    private CardView mCard;
    private BGABanner mBga;
    private CardView mReCard;
    private RecyclerView mRecycle;
    private Toolbar mTbHomeTitle;
    private AppCompatTextView mTvHomeAddress;
    private AppCompatImageView mTvHomeHint;
    private AppCompatImageView mIvHomeSearch;
    private RecyclerView mRvHomeTab;
    private NestedViewPager mVpHomePager;
    private AppCompatImageView mBg;
    /**
     * Created in initData, not initView. The pager listener is registered earlier, so
     * onPageSelected must check this for null.
     */
    private TabAdapter tabAdapter;
    /**
     * Holds ChoiceFragment at index 0 and SpecialFragment at index 1. onPageSelected passes the
     * page index straight to the tab adapter, so this order must match the order of tabs added in
     * initData.
     */
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    protected void initView() {
        mCtlHomeBar = findViewById(R.id.ctl_home_bar);
        mCard = findViewById(R.id.card);
        mBga = findViewById(R.id.bga);
        mReCard = findViewById(R.id.re_card);
        mRecycle = findViewById(R.id.recycle);
        mTbHomeTitle = findViewById(R.id.tb_home_title);
        mTvHomeAddress = findViewById(R.id.tv_home_address);
        mTvHomeHint = findViewById(R.id.tv_home_hint);
        mIvHomeSearch = findViewById(R.id.iv_home_search);
        mRvHomeTab = findViewById(R.id.rv_home_tab);
        mVpHomePager = findViewById(R.id.vp_home_pager);
        mBg = findViewById(R.id.bg);


        // Header images come from fixed remote URLs and load into the background, the search icon
        // and the hint view.
        ImageLoadUtil.setImg(getAttachActivity(), mBg, "http://images.example/Public/APPxt/ShouYe/sy3.jpg");
        ImageLoadUtil.setImg(getAttachActivity(), mIvHomeSearch, "http://images.example/Public/APPxt/ShouYe/sy2.png");
        ImageLoadUtil.setImg(getAttachActivity(), mTvHomeHint, "http://images.example/Public/APPxt/ShouYe/shouy.jpg");
        // Only the click delegate is set here. The banner adapter and its data are set once the
        // HTTP response arrives in initData.
        mBga.setDelegate(this);
        // 初始化标题栏
        ImmersionBar.setTitleBar(getAttachActivity(), mTbHomeTitle);
        mCtlHomeBar.setOnScrimsListener(this);

        // Labels and icon URLs are parallel lists: entry i of each forms grid cell i. The loop
        // runs over text.size(), so an icon list shorter than the label list would throw
        // IndexOutOfBoundsException.
        List<String> text = new ArrayList<>();
        text.add("签到");
        text.add("特价专区");
        text.add("代金券");
        text.add("附近门店");
        text.add("搜索商品");
        text.add("短视频");
        text.add("游戏赚钱");
        text.add("悬赏任务");

        List<String> icon = new ArrayList<>();
        icon.add("http://images.example/Public/APPxt/ShouYe/sy5.png");
        icon.add("http://images.example/Public/APPxt/ShouYe/sy4.png");
        icon.add("http://images.example/Public/APPxt/ShouYe/sy13.png");
        icon.add("http://images.example/Public/APPxt/ShouYe/sy12.png");
        icon.add("http://images.example/Public/APPxt/ShouYe/sy14.png");
        icon.add("http://images.example/Public/APPxt/ShouYe/sy8.png");
        icon.add("http://images.example/Public/APPxt/ShouYe/sy7.png");
        icon.add("http://images.example/Public/APPxt/ShouYe/sy6.png");
        List<GrideImageBean> beanList = new ArrayList<>();
        for (int i = 0; i < text.size(); i++) {
            GrideImageBean bean = new GrideImageBean();
            bean.setImage(icon.get(i));
            bean.setText(text.get(i));
            beanList.add(bean);
        }
        // Four columns, so the eight entries lay out as two rows of four.
        GridLayoutManager gridLayoutManger = new GridLayoutManager(getContext(), 4);
        GrideGlideAdapter grideGlideAdapter = new GrideGlideAdapter(R.layout.gride_item, beanList);
        mRecycle.setLayoutManager(gridLayoutManger);
        mRecycle.setAdapter(grideGlideAdapter);
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mPagerAdapter.addFragment(ChoiceFragment.newInstance());
        mPagerAdapter.addFragment(SpecialFragment.newInstance());
        // 设置适配器
        mVpHomePager.setAdapter(mPagerAdapter);
        mVpHomePager.addOnPageChangeListener(this);

        grideGlideAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int
                    position) {
                // Dispatch is by grid position, not by item content, so reordering the lists above
                // changes which screen each cell opens. Positions 3 to 6 have no case and do
                // nothing on click.
                switch (position) {
                    case 0:
                        SignNewActivity.start(getAttachActivity());
                        break;
                    case 1:
                        SpecialActivity.start(getAttachActivity());
                        break;
                    case 2:
                        CouponActivity.start(getAttachActivity());
                        break;
                    case 7:
                        RewardActivity.start(getAttachActivity(), 0);
                        break;
                }

            }
        });
        // Tapping the hint image opens the search screen; the search icon itself has no click
        // handler here.
        mTvHomeHint.setOnClickListener((view) -> {
            // 跳转搜索
            SearchActivity.start(getAttachActivity());
        });
    }

    @Override
    protected void initData() {


        // The response is delivered on the main thread and bound to this fragment's lifecycle
        // through RxLife, so the banner views are touched only on the UI thread. A failure is only
        // logged, and the banner stays empty.
        RxHttp.get("http://service.example/jk/JS2022/x.ashx?id=1&sb=0&mbid=0&spsl=20201&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .asClass(BannerBean.class)
                .to(RxLife.toMain(this))
                .subscribe(bean -> {
                    // Autoplay turns on only with two or more items; for example, a body of size 1
                    // shows a single static banner.
                    mBga.setAutoPlayAble(bean.getBody().size() > 1);
                    // This fragment becomes the banner adapter, so each item is drawn by
                    // fillBannerItem.
                    mBga.setAdapter(HomeFragment.this);
                    mBga.setData(bean.getBody(), null);
                }, throwable -> Logger.e(throwable.toString()));

        // Tabs are added after the adapter is attached. From then on, pager swipes reach the strip
        // through onPageSelected.
        tabAdapter = new TabAdapter(getAttachActivity());
        mRvHomeTab.setAdapter(tabAdapter);
        tabAdapter.addItem("精选");
        tabAdapter.addItem("股份专区");
        // 添加页卡切换监听
        tabAdapter.setOnTabListener(this);
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts the base class setting, so status bar handling is enabled exactly when the
        // parent would disable it, and the reverse.
        return !super.isStatusBarEnabled();
    }

    /**
     * {@link XCollapsingToolbarLayout.OnScrimsListener}
     *
     * @param layout     折叠布局
     * @param shown      是否完全显示
     */
    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {
        // 折叠状态变化时改变地址文字颜色和搜索图标颜色
        mTvHomeAddress.setTextColor(ContextCompat.getColor(getAttachActivity(), shown ? R.color.black : R.color
                .white));
        // When shown is true, the address text turns black and the search icon takes the common
        // icon tint; otherwise both turn white.
        mIvHomeSearch.setSupportImageTintList(ColorStateList.valueOf(getColor(shown ? R.color.common_icon_color :
                R.color.white)));
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView imageView, String url, int position) {
        // Each banner item is a URL string, loaded directly into the item's ImageView.
        ImageLoadUtil.setImg(getContext(), imageView, url);
    }

    /**
     * Banner taps are ignored on this screen.
     */
    @Override
    public void onBannerItemClick(BGABanner banner, ImageView imageView, String url, int position) {

    }

    /**
     * {@link ViewPager.OnPageChangeListener}
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Keeps the tab strip in step with swipes by passing the page index directly as the selected
     * tab position.
     */
    @Override
    public void onPageSelected(int position) {
        if (tabAdapter == null) {
            return;
        }
        tabAdapter.setSelectedPosition(position);
    }

    /**
     * {@link TabAdapter.OnTabListener}
     */
    @Override
    public boolean onTabSelected(RecyclerView recyclerView, int position) {
        // Reports every tab tap as handled and does nothing else here.
        return true;
    }
}
