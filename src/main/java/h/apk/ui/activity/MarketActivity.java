/*
 * Shows a tabbed market screen. initView fills a pager adapter with six GoldFragment instances and
 * binds it to the NestedViewPager. It then hands the pager and the six mTitles to the
 * SlidingTabLayout, so each tab label pairs with the page at the same index, and opens on the
 * first page. The title bar's left button goes back.
 */
package h.apk.ui.activity;

import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.bar.TitleBar;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.app.AppFragment;
import h.apk.base.FragmentPagerAdapter;
import h.apk.ui.fragment.GoldFragment;
import h.apk.widget.NestedViewPager;

public class MarketActivity extends AppActivity {

    private NestedViewPager mVpMarketPager;
    private SlidingTabLayout mTabLayout;
    /**
     * Tab labels by page index. The count must match the six fragments added in initView, because
     * setViewPager pairs titles with pages by position.
     */
    private String[] mTitles = new String[]{"金币", "元宝", "未完成", "记录", "订单", "挂单"};
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_market;
    }

    @Override
    protected void initView() {
        mVpMarketPager = findViewById(R.id.vp_martket_pager);
        mTabLayout = findViewById(R.id.tl_5);
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mPagerAdapter.addFragment(GoldFragment.newInstance());
        mPagerAdapter.addFragment(GoldFragment.newInstance());
        mPagerAdapter.addFragment(GoldFragment.newInstance());
        mPagerAdapter.addFragment(GoldFragment.newInstance());
        mPagerAdapter.addFragment(GoldFragment.newInstance());
        mPagerAdapter.addFragment(GoldFragment.newInstance());
        mVpMarketPager.setAdapter(mPagerAdapter);
        mTabLayout.setViewPager(mVpMarketPager,mTitles);
        mVpMarketPager.setCurrentItem(0);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }
}
