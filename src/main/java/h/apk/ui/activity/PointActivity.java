/*
 * Hosts five fragment pages in a swipeable pager with a tab strip, and opens on the tab whose
 * index the caller passes to start. initView reads that index and fills the adapter with one
 * fragment for each entry of mTitles. It then attaches the adapter to the pager, links the tabs
 * and selects the requested tab last, so the tabs exist before the selection.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.hjq.bar.TitleBar;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.app.AppFragment;
import h.apk.base.FragmentPagerAdapter;
import h.apk.ui.fragment.GoldFragment;
import h.apk.ui.fragment.IncompleteOrdersFragment;
import h.apk.ui.fragment.IngotsFragment;
import h.apk.ui.fragment.OrdersFragment;
import h.apk.ui.fragment.PendingOrderFragment;
import h.apk.widget.NestedViewPager;

public class PointActivity extends AppActivity {

    /**
     * Tab labels, kept in the same order as the fragments added in initView; index 2 is the tab
     * PointDetailActivity opens after a successful action.
     */
    private String[] mTitles = new String[]{"积分", "贡献", "未完成订单", "订单", "挂单"};
    private TabLayout mTab;
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;
    private NestedViewPager mViewpager;
    private static final String INTENT_KEY_IN_POSITION = "position";
    private int mPosition;

    public static void start(Context context, int position) {
        Intent intent = new Intent(context, PointActivity.class);
        intent.putExtra(INTENT_KEY_IN_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(false).init();

        // Falls back to 0 when the extra is absent; callers are expected to pass 0 to 4, one index
        // per tab.
        mPosition = getInt(INTENT_KEY_IN_POSITION,0);

        mTab = findViewById(R.id.tab);
        mViewpager = findViewById(R.id.viewpager);

        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mPagerAdapter.addFragment(GoldFragment.newInstance(), mTitles[0]);
        mPagerAdapter.addFragment(IngotsFragment.newInstance(), mTitles[1]);
        mPagerAdapter.addFragment(IncompleteOrdersFragment.newInstance(), mTitles[2]);
        mPagerAdapter.addFragment(OrdersFragment.newInstance(),mTitles[3]);
        mPagerAdapter.addFragment(PendingOrderFragment.newInstance(),mTitles[4]);
        mViewpager.setAdapter(mPagerAdapter);

        // Builds the tabs from the adapter's page titles, so this call has to come after
        // setAdapter.
        mTab.setupWithViewPager(mViewpager);

        mTab.getTabAt(mPosition).select();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onLeftClick(@NonNull TitleBar titleBar) {
        onBackPressed();
    }
}
