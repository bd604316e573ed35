package h.apk.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager adapter over a list of fragments with optional page titles. Only the shown page's
 * fragment is resumed.
 *
 * @param <F> the fragment type of the pages
 */
public class FragmentPagerAdapter<F extends Fragment> extends androidx.fragment.app.FragmentPagerAdapter {

    private final List<F> mFragments = new ArrayList<>();
    private final List<CharSequence> mTitles = new ArrayList<>();

    /**
     * Pages of a screen.
     */
    public FragmentPagerAdapter(FragmentActivity activity) {
        // Pages other than the shown one stop at STARTED, so a fragment's onResume runs each time
        // its page is shown.
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Pages inside a fragment.
     */
    public FragmentPagerAdapter(Fragment fragment) {
        super(fragment.getChildFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(F fragment) {
        addFragment(fragment, null);
    }

    public void addFragment(F fragment, CharSequence title) {
        // Both lists grow together so indexes stay aligned; a null title is allowed.
        mFragments.add(fragment);
        mTitles.add(title);
    }

    @NonNull
    @Override
    public F getItem(int position) {
        // After recreation the fragment manager reuses the fragment it already holds for this
        // position, so the shown page may not be this instance.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    /**
     * The position of the first page of the given class, or -1 if there is none (or clazz is
     * null).
     */
    public int getFragmentIndex(Class<? extends F> clazz) {
        if (clazz == null) {
            return -1;
        }
        for (int i = 0; i < mFragments.size(); i++) {
            // Matches the exact class only; a subclass of clazz does not match.
            if (clazz.getName().equals(mFragments.get(i).getClass().getName())) {
                return i;
            }
        }
        return -1;
    }
}
