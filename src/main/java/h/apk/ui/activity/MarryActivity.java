/*
 * Hosts a two-page pager, a home fragment and a mine fragment, under a material TabLayout, and
 * opens on the page index passed to start. initData sends one GET request and uses only getS1 of
 * the reply as the screen title. The subscription is tied to this activity's lifecycle through
 * RxLife and delivered on the main thread, so the title is set on the UI thread and dropped if the
 * activity is gone. The right title-bar button opens StringingTwoActivity.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.google.android.material.tabs.TabLayout;
import com.hjq.bar.TitleBar;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.app.AppFragment;
import h.apk.base.FragmentPagerAdapter;
import h.apk.core.bean.MarryBean;
import h.apk.ui.fragment.MarryHomeFragment;
import h.apk.ui.fragment.MarryMineFragment;
import h.apk.utils.UidUtil;
import h.apk.widget.NestedViewPager;

import rxhttp.wrapper.param.RxHttp;

public class MarryActivity extends AppActivity {

    private TabLayout mTab;
    private NestedViewPager mViewpager;
    private String[] mTitles = new String[]{"首页", "我的"};
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;
    private static final String INTENT_KEY_IN_POSITION = "position";

    /**
     * Launch helper. The position must be 0 or 1, because initView passes it to getTabAt, which
     * returns null for any other index, and select is then called on that result.
     */
    public static void start(Context context, int position) {
        Intent intent = new Intent(context, MarryActivity.class);
        intent.putExtra(INTENT_KEY_IN_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_marry;
    }

    @Override
    protected void initView() {
        // Falls back to the first tab when the intent has no position extra.
        int position = getInt(INTENT_KEY_IN_POSITION, 0);
        mTab = findViewById(R.id.tab);
        mViewpager = findViewById(R.id.viewpager);
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        // Each fragment is added with its title from mTitles by index, so the two arrays must stay
        // in step.
        mPagerAdapter.addFragment(MarryHomeFragment.newInstance(), mTitles[0]);
        mPagerAdapter.addFragment(MarryMineFragment.newInstance(), mTitles[1]);
        mViewpager.setAdapter(mPagerAdapter);
        // Builds the tabs from the pager's pages, so this must run after setAdapter and before a
        // tab is looked up by index.
        mTab.setupWithViewPager(mViewpager);
        mTab.getTabAt(position).select();
    }

    @Override
    protected void initData() {
        RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&spsl=21401&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(getActivity(), "id"))
                .add("mbid", 1)
                .add("AA", 1)
                .add("AB", 1)
                .add("AC", 0)
                .add("AD", 0)
                .add("AE", 0)
                .add("AF", 0)
                .asClass(MarryBean.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    // Only the title is read from the reply. No error handler is given, so a
                    // failed request leaves the default title.
                    setTitle(data.getS1());
                });
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        StringingTwoActivity.start(getActivity());
    }
}
