/*
 * Shows four child fragments as tabbed pages under HomeActivity. Selecting or reselecting the
 * fourth tab also opens MarryActivity with argument 0; the other tabs only switch pages.
 */
package h.apk.ui.fragment;

import com.google.android.material.tabs.TabLayout;

import h.apk.R;
import h.apk.app.AppFragment;
import h.apk.app.TitleBarFragment;
import h.apk.base.FragmentPagerAdapter;
import h.apk.ui.activity.HomeActivity;
import h.apk.ui.activity.MarryActivity;
import h.apk.widget.NestedViewPager;

public class MessageFragment extends TitleBarFragment<HomeActivity> {

    private TabLayout mTab;
    private NestedViewPager mViewpager;
    /**
     * This order must match the addFragment calls in initView. Index 3 is also the tab that opens
     * MarryActivity.
     */
    private String[] mTitles = new String[]{"信息","通讯录","平台推送","附近"};
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;
    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {
        // Turns off dark status-bar text when the view is built.
        getStatusBarConfig().statusBarDarkFont(false).init();
        mTab = findViewById(R.id.tab);
        mViewpager = findViewById(R.id.viewpager);
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mPagerAdapter.addFragment(MessageMessageFragment.newInstance(),mTitles[0]);
        mPagerAdapter.addFragment(MessageListFragment.newInstance(),mTitles[1]);
        mPagerAdapter.addFragment(MessagePushFragment.newInstance(),mTitles[2]);
        mPagerAdapter.addFragment(MessageMineFragment.newInstance(),mTitles[3]);
        mViewpager.setAdapter(mPagerAdapter);
        // Builds the tabs from the pager's pages and keeps tab and page selection in step.
        mTab.setupWithViewPager(mViewpager);
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting the fourth tab both shows its page and opens MarryActivity.
                if (tab.getPosition() == 3) {
                    MarryActivity.start(getActivity(), 0);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // A tap on the fourth tab while it is already selected reaches only this callback,
                // so the launch is repeated here.
                if (tab.getPosition() == 3) {
                    MarryActivity.start(getActivity(), 0);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }
    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the base class's setting.
        return !super.isStatusBarEnabled();
    }
}
