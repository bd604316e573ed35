/*
 * Hosts four fragment pages in a swipeable pager tied to a tab strip, and lets callers open it on
 * a chosen page. The first start overload carries a tab position that initView selects once the
 * adapter is built. The second carries a fragment class that onNewIntent maps to a pager index
 * through the adapter. initData replays the launch intent through onNewIntent, so every launch
 * passes through switchFragment after the initial tab selection.
 */
package h.apk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.hjq.bar.TitleBar;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.app.AppFragment;
import h.apk.base.FragmentPagerAdapter;
import h.apk.ui.fragment.BillingFragment;
import h.apk.ui.fragment.ExpensesFragment;
import h.apk.ui.fragment.GoodsFragment;
import h.apk.ui.fragment.OrderFragment;
import h.apk.widget.NestedViewPager;

import java.io.Serializable;

public class OrderBillingActivity extends AppActivity {

    private static final String INTENT_KEY_IN_FRAGMENT_INDEX = "fragmentIndex";
    private static final String INTENT_KEY_IN_FRAGMENT_CLASS = "fragmentClass";
    private static final String INTENT_KEY_IN_ID = "order_id";

    private static final String INTENT_KEY_IN_POSITION = "position";
    /**
     * Tab titles in adapter order: entry i labels the fragment added i-th in initView, and
     * switchFragment's cases 0 to 3 match these four entries.
     */
    private String[] mTitles = {"订单","返运费","进货","开单"};
    private TabLayout mTab;
    private NestedViewPager mViewpager;
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;
    public static void start(Context context, String id,int position) {
        Intent intent = new Intent(context, OrderBillingActivity.class);
        intent.putExtra(INTENT_KEY_IN_ID, id);
        intent.putExtra(INTENT_KEY_IN_POSITION, position);
        context.startActivity(intent);
    }
    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because Android refuses to
     * start an activity from such a context without that flag.
     */
    public static void start(Context context, Class<? extends AppFragment<?>> fragmentClass) {
        Intent intent = new Intent(context, OrderBillingActivity.class);
        intent.putExtra(INTENT_KEY_IN_FRAGMENT_CLASS, fragmentClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_billing;
    }

    @Override
    protected void initView() {
        // Passes 0 as the fallback, so the first tab is selected when the caller used the
        // fragment-class overload and sent no position.
        int position = getInt(INTENT_KEY_IN_POSITION, 0);
        mTab = findViewById(R.id.tab);
        mViewpager =  findViewById(R.id.viewpager);
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mPagerAdapter.addFragment(OrderFragment.newInstance(),mTitles[0]);
        mPagerAdapter.addFragment(ExpensesFragment.newInstance(),mTitles[1]);
        mPagerAdapter.addFragment(GoodsFragment.newInstance(),mTitles[2]);
        mPagerAdapter.addFragment(BillingFragment.newInstance(),mTitles[3]);
        mViewpager.setAdapter(mPagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it must come after
        // setAdapter; selecting a tab then moves the pager to that page.
        mTab.setupWithViewPager(mViewpager);
        mTab.getTabAt(position).select();


    }

    @Override
    protected void initData() {
        // mPagerAdapter is created in initView, so this relies on initView having run before
        // initData.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Serializable serializable = getSerializable(INTENT_KEY_IN_FRAGMENT_CLASS);
        // The class extra is looked up among the fragments added to the adapter to get its page
        // index.
        int fragmentIndex = mPagerAdapter.getFragmentIndex((Class<? extends AppFragment<?>>) serializable);

        switchFragment(fragmentIndex);
    }
    private void switchFragment(int index) {
        // RecyclerView.NO_POSITION is -1; that index returns early without moving the pager.
        if (index == RecyclerView.NO_POSITION) {
            return;
        }
        // Only indexes 0 to 3, the four pages added in initView, move the pager; any other value
        // falls through and changes nothing.
        switch (index){
            case 0:
            case 1:
            case 2:
            case 3:
                mViewpager.setCurrentItem(index);
                break;
        }
    }
    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }
}
