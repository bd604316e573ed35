package h.apk.ui.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import h.apk.R;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks a province, a city and (unless setIgnoreArea) an area, one list per page, from the
 * regions in res/raw/province.json: [{"name": province, "city": [{"name": city, "area": [area,
 * ...]}, ...]}, ...]. The tabs above the pages show what was picked so far (tapping one goes back
 * to it). The last pick closes the dialog and tells the listener; a city without areas is the
 * last pick too, with an empty area.
 */
public final class AddressDialog {

    /**
     * Only the Builder is used; this class is never instantiated.
     */
    private AddressDialog() {
    }

    public interface OnListener {

        /**
         * 选择完成后回调
         *
         * @param area the area, or "" when areas are ignored
         */
        void onSelected(BaseDialog dialog, String province, String city, String area);

        /**
         * 点击关闭时回调
         */
        default void onCancel(BaseDialog dialog) {
        }
    }

    /**
     * The Builder is also the pager's listener, so a swipe repaints the tabs. Call setIgnoreArea
     * before setProvince and setCity, and setProvince before setCity.
     */
    public static final class Builder extends BaseDialog.Builder<Builder> implements ViewPager.OnPageChangeListener {

        private final TextView mTitleView;
        private final View mCloseView;
        private final ViewPager mPager;
        private final TabAdapter mTabAdapter;
        private final PageAdapter mPageAdapter;

        /**
         * Indexes into this list are row positions on the province and city pages, which list
         * entries in the file's order.
         */
        private final List<Province> mProvinces;
        /** The names each page lists: provinces, then the picked province's cities, then areas. */
        private final List<List<String>> mPages = new ArrayList<>();
        /** The picks so far, one per page before the last. */
        private final List<String> mPicks = new ArrayList<>();

        /**
         * Stays -1 until a province is picked, and setCity does nothing before then.
         */
        private int mProvinceIndex = -1;
        private boolean mIgnoreArea;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.address_dialog);
            setAnimStyle(R.style.BottomAnimStyle);

            mTitleView = findViewById(R.id.tv_address_title);
            mCloseView = findViewById(R.id.iv_address_closer);
            RecyclerView tabView = findViewById(R.id.rv_address_tab);
            mPager = findViewById(R.id.vp_address_pager);
            setOnClickListener(mCloseView);
            mTitleView.setText(R.string.address_title);

            // The file is parsed on the calling thread for every Builder. Malformed JSON makes
            // Gson throw here.
            mProvinces = new Gson().fromJson(new InputStreamReader(getResources().openRawResource(R.raw.province),
                    StandardCharsets.UTF_8), new TypeToken<List<Province>>() {}.getType());
            List<String> names = new ArrayList<>();
            for (Province province : mProvinces) {
                names.add(province.name);
            }
            // Page 0 is never removed, because onPick trims only the pages after the tapped one.
            mPages.add(names);

            mTabAdapter = new TabAdapter();
            tabView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            tabView.setAdapter(mTabAdapter);
            mPageAdapter = new PageAdapter();
            mPager.setAdapter(mPageAdapter);
            mPager.addOnPageChangeListener(this);
        }

        public Builder setTitle(CharSequence title) {
            mTitleView.setText(title);
            return this;
        }

        /**
         * Opens on the cities of this province (nothing if there is no such province).
         */
        public Builder setProvince(String name) {
            // Matching uses equals, so a name that differs at all is not found and the dialog
            // opens on the province page.
            int index = indexOf(mPages.get(0), name);
            if (index != -1) {
                // This takes the same path as a tap. A province with no cities would finish and
                // dismiss at once.
                onPick(0, index);
            }
            return this;
        }

        /**
         * Opens on the areas of this city of the province given to setProvince (nothing if there
         * is no such city, or when the areas are ignored or the city has none).
         */
        public Builder setCity(String name) {
            // With areas ignored, picking a city already finishes, so presetting one would close
            // the dialog.
            if (mProvinceIndex == -1 || mIgnoreArea) {
                return this;
            }
            int index = indexOf(mPages.get(1), name);
            // A city without areas is skipped, since picking it would end the dialog before it
            // shows.
            if (index != -1 && !mProvinces.get(mProvinceIndex).city.get(index).area.isEmpty()) {
                onPick(1, index);
            }
            return this;
        }

        /**
         * Stops at the city: the listener gets "" as the area.
         */
        public Builder setIgnoreArea() {
            mIgnoreArea = true;
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            if (view == mCloseView) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }

        /**
         * A name was tapped on a page: keep it, drop the later pages, then open the next level or
         * finish.
         */
        private void onPick(int page, int position) {
            String name = mPages.get(page).get(position);
            // Trims to page + 1 pages and page picks. With three pages and two picks, a new tap on
            // page 0 leaves one page and no picks before the new name is added.
            while (mPages.size() > page + 1) {
                mPages.remove(mPages.size() - 1);
            }
            while (mPicks.size() > page) {
                mPicks.remove(mPicks.size() - 1);
            }
            mPicks.add(name);

            List<String> next = new ArrayList<>();
            if (page == 0) {
                mProvinceIndex = position;
                for (City city : mProvinces.get(position).city) {
                    next.add(city.name);
                }
            } else if (page == 1 && !mIgnoreArea) {
                next.addAll(mProvinces.get(mProvinceIndex).city.get(position).area);
            }

            // An empty next means the last level is reached. Levels never reached give "".
            if (next.isEmpty()) {
                String province = mPicks.get(0);
                String city = mPicks.size() > 1 ? mPicks.get(1) : "";
                String area = mPicks.size() > 2 ? mPicks.get(2) : "";
                // ViewPager throws if its adapter's count changes without a notify, and the trim
                // above may have removed pages.
                mPageAdapter.notifyDataSetChanged();
                mTabAdapter.notifyDataSetChanged();
                dismiss();
                if (mListener != null) {
                    mListener.onSelected(getDialog(), province, city, area);
                }
                return;
            }
            mPages.add(next);
            mPageAdapter.notifyDataSetChanged();
            mTabAdapter.notifyDataSetChanged();
            // Move only after notifying, so the new page already exists in the pager.
            mPager.setCurrentItem(page + 1);
        }

        /**
         * Returns -1 when the name is absent.
         */
        private static int indexOf(List<String> names, String name) {
            for (int i = 0; i < names.size(); i++) {
                if (names.get(i).equals(name)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The tab colour follows the pager's current item, so both swipes and setCurrentItem
            // repaint it.
            mTabAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        private TextView newTextView() {
            TextView view = new TextView(getContext());
            // 14dp on every side, e.g. 28 px at density 2.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                    getResources().getDisplayMetrics());
            view.setPadding(padding, padding, padding, padding);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            return view;
        }

        /**
         * One tab per page: the pick made on it, or "请选择" on the last page; the current page's
         * tab in the accent colour.
         */
        private final class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView view = newTextView();
                RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {};
                // Going back only shows that page. Later picks stay until a name is tapped there.
                view.setOnClickListener(v -> mPager.setCurrentItem(holder.getLayoutPosition()));
                return holder;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                TextView view = (TextView) holder.itemView;
                // While choosing there is one more page than picks, so only the last tab shows the
                // hint.
                view.setText(position < mPicks.size() ? mPicks.get(position) : getString(R.string.address_hint));
                view.setTextColor(ContextCompat.getColor(getContext(), position == mPager.getCurrentItem()
                        ? R.color.common_accent_color : R.color.common_text_color));
            }

            @Override
            public int getItemCount() {
                return mPages.size();
            }
        }

        /**
         * One list of names per page.
         */
        private final class PageAdapter extends PagerAdapter {

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int page) {
                RecyclerView recyclerView = new RecyclerView(getContext());
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                // A fresh list per page. With POSITION_NONE every notify rebuilds all pages.
                recyclerView.setAdapter(new NameAdapter(page));
                container.addView(recyclerView);
                return recyclerView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int page, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Pages are rebuilt on each change.
                return POSITION_NONE;
            }
        }

        /**
         * The names of one page; a tap picks one.
         */
        private final class NameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

            private final int mPage;

            private NameAdapter(int page) {
                mPage = page;
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView view = newTextView();
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                view.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_color));
                RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {};
                // The position is read at tap time, because the holder is reused for other rows.
                view.setOnClickListener(v -> onPick(mPage, holder.getLayoutPosition()));
                return holder;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(mPages.get(mPage).get(position));
            }

            @Override
            public int getItemCount() {
                return mPages.get(mPage).size();
            }
        }
    }

    /**
     * A province of province.json.
     */
    private static final class Province {
        /**
         * Gson fills these by field name, so the names must match the JSON keys name and city.
         */
        private String name;
        private List<City> city;
    }

    /**
     * A city of province.json.
     */
    private static final class City {
        private String name;
        private List<String> area;
    }
}
