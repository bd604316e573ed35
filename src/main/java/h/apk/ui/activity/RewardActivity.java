/*
 * Lists reward tasks in a paged vertical list under four top tabs, with a horizontal category
 * strip that filters the first tab. Each tab position keys a request URL in mUrls, and initData
 * fetches the current page for the current tab, adding the user id, the page number and, for tab 0
 * only, the chosen category id mPosition. Switching tab or category resets page to 1 and reloads,
 * while the adapter's load-more callback calls initData again for the next page. The category list
 * comes from a separate request made once in initView, and tapping an item opens
 * RewardDetailActivity.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.android.material.tabs.TabLayout;
import com.hjq.bar.TitleBar;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.FoundBean;
import h.apk.core.bean.RewardTabBean;
import h.apk.ui.adapter.FoundAdapter;
import h.apk.ui.adapter.NomalTabAdapter;
import h.apk.utils.UidUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class RewardActivity extends AppActivity {

    private RecyclerView mSpecialRecycler;
    private RecyclerView mTabRecycle;
    private FoundAdapter mFoundAdapter;
    private TabLayout mTab;
    private List<RewardTabBean.PandaBean> mPanda;
    /**
     * Category id sent as AA while the first tab is shown; it is "0" until a category is tapped.
     */
    private String mPosition = "0";
    private String[] mTitles = new String[]{"首页", "已接单", "审核", "我发布"};
    private int mTopPosition = 0;
    private Map<Integer,String> mUrls;
    /**
     * Next page to request, counted from 1; reset to 1 on a tab or category change and advanced
     * only after a page loads.
     */
    private int page = 1;
    private List<FoundBean.BodyBean> mBody;
    private CardView mCard;
    private LinearLayoutCompat mRewardRelease;
    private static final String INTENT_KEY_IN_POSITION = "position";

    /**
     * position picks the starting tab and must be 0 to 3, because getTabAt returns null for any
     * other index and select() is then called on it.
     */
    public static void start(Context context, int position) {
        Intent intent = new Intent(context, RewardActivity.class);
        intent.putExtra(INTENT_KEY_IN_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward;
    }

    @Override
    protected void initView() {
        mTopPosition = getInt(INTENT_KEY_IN_POSITION, 0);
        mSpecialRecycler = findViewById(R.id.special_recycler);
        mTabRecycle = findViewById(R.id.tab_recycle);
        mTab = findViewById(R.id.tab);
        mCard = findViewById(R.id.card);
        mRewardRelease = findViewById(R.id.reward_release);
        mRewardRelease.setOnClickListener(v -> {

        });
        mUrls = new HashMap<>();
        mUrls.put(0, "https://api.example/jk/JS2022/x.ashx?id=1&spsl=20603&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0");
        mUrls.put(1, "https://api.example/jk/JS2022/x.ashx?id=1&spsl=20608&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0");
        mUrls.put(2, "https://api.example/jk/JS2022/x.ashx?id=1&spsl=20609&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0");
        mUrls.put(3, "https://api.example/jk/JS2022/x.ashx?id=1&spsl=20611&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0");
        mTab.addTab(mTab.newTab().setText(mTitles[0]), true);
        mTab.addTab(mTab.newTab().setText(mTitles[1]));
        mTab.addTab(mTab.newTab().setText(mTitles[2]));
        mTab.addTab(mTab.newTab().setText(mTitles[3]));
        // This selection runs before the listener below is attached, so it does not trigger
        // onTabSelected or load data by itself.
        mTab.getTabAt(mTopPosition).select();
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mTopPosition = tab.getPosition();
                page = 1;
                // initData reads mTopPosition, so the position is stored before the reload; the
                // category card is shown only on the first tab, the one whose requests use the
                // category filter.
                initData();
                if (mTopPosition != 0){
                    mCard.setVisibility(View.GONE);
                }else {
                    mCard.setVisibility(View.VISIBLE);
                }
                mFoundAdapter.setSelectionPosition(mTopPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mTabRecycle.setLayoutManager(layoutManager);
        NomalTabAdapter adapter = new NomalTabAdapter(R.layout.tab_item_nomal);
        mTabRecycle.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // mPanda is filled by the category request below; the strip has no items to tap until
            // that request arrives.
            mPosition = mPanda.get(position).getS1Id();
            Logger.e(mPosition);
            adapter.setSelectionPosition(position);
            page = 1;
            initData();
        });
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mSpecialRecycler.setLayoutManager(layoutManager1);
        // Fetches the categories once; the list feeds the strip adapter and is also kept in mPanda
        // for click lookups. A failure is only logged, leaving the strip empty.
        RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&sb=0000000000000000&mbid=0&spsl=20602&AA=347&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .asClass(RewardTabBean.class)
                .to(RxLife.toMain(this))
                .subscribe(rewardTabBean -> {
                    mPanda = rewardTabBean.getPanda();
                    adapter.setNewInstance(rewardTabBean.getPanda());
                }, throwable -> Logger.e(throwable.toString()));
        mFoundAdapter = new FoundAdapter(R.layout.found_re_item);
        mSpecialRecycler.setAdapter(mFoundAdapter);
        mFoundAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initData();
            }
        });
        mFoundAdapter.setOnItemClickListener((adapter1, view, position) -> {
            FoundBean.BodyBean item = (FoundBean.BodyBean) adapter1.getData().get(position);
            // On tabs 1 and 2 the item's S9 value is passed as the second argument; tabs 0 and 3
            // pass null.
            if (mTopPosition != 0 && mTopPosition != 3){
                RewardDetailActivity.start(this,item.getS0(),item.getS9());
            }else {
                RewardDetailActivity.start(this,item.getS0(),null);
            }
        });
    }

    @Override
    protected void initData() {
        // The tab's base URL is extended with sb, mbid (the page number) and AA, which is
        // mPosition on tab 0 and 0 on every other tab.
        RxHttp.get(mUrls.get(mTopPosition))
                .add("sb", UidUtil.getUid(this, "id"))
                .add("mbid", page)
                .add("AA", mTopPosition == 0 ? mPosition : 0)
                .asClass(FoundBean.class)
                .to(RxLife.toMain(this))
                .subscribe(foundBean -> {
                    // Code 0 ends paging; on the first page it also clears the list, so a tab
                    // without results shows no rows from the previous tab.
                    if (foundBean.code == 0) {
                        if (page == 1) mFoundAdapter.setNewInstance(null);
                        mFoundAdapter.getLoadMoreModule().loadMoreEnd();
                        return;
                    }
                    mBody = foundBean.getBody();
                    if (page == 1) {
                        mFoundAdapter.setNewInstance(mBody);
                    } else {
                        mFoundAdapter.addData(mBody);
                    }
                    mFoundAdapter.getLoadMoreModule().loadMoreComplete();
                    // A page shorter than 10 items is taken as the last: 10 rows keep load-more
                    // open and page becomes 2, while 7 rows end it, though page still advances.
                    if (mBody.size() < 10) {
                        mFoundAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                    page++;
                }, throwable -> {
                    // On failure the first page is cleared and load-more is marked failed; page is
                    // not advanced, so the next load-more call requests the same page again.
                    if (mFoundAdapter != null) {
                        if (page == 1) mFoundAdapter.setNewInstance(null);
                        mFoundAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // The right title button opens the release form, which starts a new RewardActivity on tab
        // 0 after a successful submit.
        ReleaseActivity.start(this);
    }
}
