/*
 * Hosts five fragment pages in a NestedViewPager and keeps a five-cell bottom grid in step with
 * them. A tap on a cell goes through switchFragment, a swipe goes through onPageSelected, and both
 * end in NavigationAdapter.setSelectedPosition. Pager pages and navigation items share positions,
 * so the two lists built in initView must stay in the same order. The page to open is read from a
 * Class extra in the start intent: once in initData, and again in onNewIntent when a running
 * instance is reused.
 */
package h.apk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.app.AppFragment;
import h.apk.base.FragmentPagerAdapter;
import h.apk.ui.fragment.FoundFragment;
import h.apk.ui.fragment.HomeNewFragment;
import h.apk.ui.fragment.MeFragment;
import h.apk.ui.fragment.MessageFragment;
import h.apk.ui.fragment.PandaFragment;
import h.apk.widget.NestedViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: five pages (home, found, panda, message, me) in a pager, switched by the
 * bottom navigation. Back pressed twice within two seconds leaves the app.
 */
public class HomeActivity extends AppActivity {

    /**
     * Key of the Class extra; a Class is Serializable, which is how getFragmentIndex reads it
     * back.
     */
    private static final String INTENT_KEY_IN_FRAGMENT_CLASS = "fragmentClass";
    /** Time within which a second back press leaves. */
    private static final long EXIT_INTERVAL = 2000;

    private NestedViewPager mViewPager;
    private RecyclerView mNavigationView;
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;
    private NavigationAdapter mNavigationAdapter;
    /** When back was last pressed, 0 when not yet. */
    private long mBackPressedTime;

    /**
     * Opens on HomeNewFragment, the first page.
     */
    public static void start(Context context) {
        start(context, HomeNewFragment.class);
    }

    /**
     * Opens the main screen (brought to the front if it is open) on the page of the given class.
     */
    public static void start(Context context, Class<? extends AppFragment<?>> fragmentClass) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(INTENT_KEY_IN_FRAGMENT_CLASS, fragmentClass);
        // With CLEAR_TOP and SINGLE_TOP, a running HomeActivity has the screens above it finished
        // and gets this intent in onNewIntent instead of being created again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A non-Activity context such as an Application or Service has no task to start into, so
        // NEW_TASK is required there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.vp_home_pager);
        mNavigationView = findViewById(R.id.rv_home_navigation);

        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mPagerAdapter.addFragment(HomeNewFragment.newInstance());
        mPagerAdapter.addFragment(FoundFragment.newInstance());
        mPagerAdapter.addFragment(PandaFragment.newInstance());
        mPagerAdapter.addFragment(MessageFragment.newInstance());
        mPagerAdapter.addFragment(MeFragment.newInstance());
        mViewPager.setAdapter(mPagerAdapter);
        // A limit equal to the page count keeps every page's fragment alive, so switching does not
        // tear down and rebuild their views.
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
        // Keeps the bottom grid in step when the user swipes; mNavigationAdapter, which this
        // listener reads, is assigned further down in this method.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mNavigationAdapter.setSelectedPosition(position);
            }
        });

        // The order here must match the fragments added above: item k selects pager page k.
        List<NavigationItem> items = new ArrayList<>();
        items.add(new NavigationItem(R.string.home_nav_index, R.drawable.home_home_selector));
        items.add(new NavigationItem(R.string.home_nav_found, R.drawable.home_found_selector));
        items.add(new NavigationItem(R.string.home_nav_panda, R.drawable.home_panda_selector));
        items.add(new NavigationItem(R.string.home_nav_message, R.drawable.home_message_selector));
        items.add(new NavigationItem(R.string.home_nav_me, R.drawable.home_me_selector));
        mNavigationAdapter = new NavigationAdapter(items);
        mNavigationAdapter.setOnItemClickListener((adapter, view, position) -> switchFragment(position));
        // Span count equals the item count, so all five cells sit in a single row.
        mNavigationView.setLayoutManager(new GridLayoutManager(this, items.size()));
        mNavigationView.setAdapter(mNavigationAdapter);
    }

    @Override
    protected void initData() {
        // If the extra names no page, the index is -1 and switchFragment does nothing, so the
        // pager stays on page 0 and the grid's default selection of 0 still matches.
        switchFragment(getFragmentIndex());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getFragmentIndex reads the new extra rather than the one
        // from first launch.
        setIntent(intent);
        switchFragment(getFragmentIndex());
    }

    /**
     * The page named by the start intent, or -1 if it names none.
     */
    @SuppressWarnings("unchecked")
    private int getFragmentIndex() {
        // The cast is unchecked because the extra comes back only as a Serializable.
        return mPagerAdapter.getFragmentIndex((Class<? extends AppFragment<?>>) getSerializable(INTENT_KEY_IN_FRAGMENT_CLASS));
    }

    private void switchFragment(int index) {
        // NO_POSITION is -1, the value used for a class that is not in the pager.
        if (index == RecyclerView.NO_POSITION) {
            return;
        }
        // setCurrentItem fires onPageSelected only when the page changes; the explicit selection
        // call below also covers re-selecting the current page.
        mViewPager.setCurrentItem(index);
        mNavigationAdapter.setSelectedPosition(index);
    }

    @Override
    public void onBackPressed() {
        // uptimeMillis is monotonic and ignores wall-clock changes. With a first press at 10000
        // and a second at 11500, the gap of 1500 is under 2000, so the app exits. A second press
        // at 12500 gives a gap of 2500, so the time is stored again and the hint shows once more.
        long now = SystemClock.uptimeMillis();
        // A zero time means back was never pressed, so the first press can never exit.
        if (mBackPressedTime != 0 && now - mBackPressedTime < EXIT_INTERVAL) {
            // Leaves the app: closes this screen and those under it (e.g. the splash).
            finishAffinity();
            return;
        }
        mBackPressedTime = now;
        show(getString(R.string.home_exit_hint));
    }

    /**
     * One entry of the bottom navigation.
     */
    private static final class NavigationItem {

        @StringRes
        private final int mTitle;
        @DrawableRes
        private final int mIcon;

        private NavigationItem(@StringRes int title, @DrawableRes int icon) {
            mTitle = title;
            mIcon = icon;
        }
    }

    /**
     * The bottom navigation: icon and title of each page, the selected one in the selected state.
     */
    private static final class NavigationAdapter extends BaseQuickAdapter<NavigationItem, BaseViewHolder> {

        /**
         * Starts at 0, matching the pager's first page before initData runs.
         */
        private int mSelectedPosition;

        private NavigationAdapter(List<NavigationItem> items) {
            super(R.layout.home_navigation_item, items);
        }

        private void setSelectedPosition(int position) {
            mSelectedPosition = position;
            // Rebinds every cell so the previously selected one drops its selected state.
            notifyDataSetChanged();
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, NavigationItem item) {
            // NavigationItem does not override equals, so indexOf finds this exact instance, and
            // its index is the cell's position.
            boolean selected = getData().indexOf(item) == mSelectedPosition;
            holder.setText(R.id.tv_home_navigation_title, item.mTitle)
                    .setImageResource(R.id.iv_home_navigation_icon, item.mIcon);
            // The selected state picks the matching state of the selector drawables used as icons,
            // and of the title if its styling is state-based.
            holder.getView(R.id.tv_home_navigation_title).setSelected(selected);
            holder.getView(R.id.iv_home_navigation_icon).setSelected(selected);
        }
    }
}
