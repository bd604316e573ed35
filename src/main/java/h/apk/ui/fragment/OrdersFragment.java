/*
 * Shows a paged list of orders in a vertical RecyclerView and opens a detail screen for a tapped
 * row. initData requests one page, with the page number sent as mbid. onResume resets the shared
 * page counter to 1 before calling initData, and the adapter's load-more callback calls initData
 * again for the next page. The counter moves on only after a reply whose code is not 0, so an
 * empty reply or a failed request leaves it where it was.
 */
package h.apk.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.app.TitleBarFragment;
import h.apk.core.bean.IncompleteBean;
import h.apk.ui.activity.PointDetailActivity;
import h.apk.ui.adapter.IncompleteOrdersAdapter;
import h.apk.utils.UidUtil;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class OrdersFragment extends TitleBarFragment<AppActivity> {

    private RecyclerView mGoldRecycler;
    private IncompleteOrdersAdapter mIncompleteOrdersAdapter;
    /**
     * Rows of the most recent reply. Only the reply handler reads it.
     */
    private List<IncompleteBean.BodyBean> mBody;
    /**
     * The next page number to request. It starts at 1 and is sent as mbid.
     */
    private int page = 1;

    public static OrdersFragment newInstance() {
        return new OrdersFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gold;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this page loads the list afresh from page 1.
        page = 1;
        initData();
    }

    @Override
    protected void initView() {

        mGoldRecycler = findViewById(R.id.gold_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mGoldRecycler.setLayoutManager(manager);
        mIncompleteOrdersAdapter = new IncompleteOrdersAdapter(R.layout.item_incomplete_order);
        mGoldRecycler.setAdapter(mIncompleteOrdersAdapter);

        // Fires when the list is scrolled to its end, and requests whatever page the counter holds
        // at that moment.
        mIncompleteOrdersAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initData();
            }
        });
        mIncompleteOrdersAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                List<?> data = adapter.getData();
                // Passes the tapped row's S10 value to the detail screen, taken from the adapter's
                // current data at that position.
                PointDetailActivity.start(getAttachActivity(), ((IncompleteBean.BodyBean) data.get(position)).getS10());
            }
        });
    }

    @Override
    protected void initData() {
        // The reply goes by the page its request asked for: the first show loads twice at once.
        int asked = page;
        RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&spsl=20908&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .add("mbid", asked)
                .asClass(IncompleteBean.class)
                .to(RxLife.toMain(this))
                .subscribe(bean -> {
                    // Code 0 means the page has no rows. On page 1 the list is cleared so stale
                    // rows don't stay, and load-more is ended so scrolling stops asking for
                    // further pages.
                    if (bean.code == 0) {
                        if (asked == 1) {
                            mIncompleteOrdersAdapter.setNewInstance(null);
                        }
                        mIncompleteOrdersAdapter.getLoadMoreModule().loadMoreEnd();
                        return;
                    }
                    mBody = bean.getBody();
                    // 完成加载
                    mIncompleteOrdersAdapter.getLoadMoreModule().loadMoreComplete();
                    // Page 1 replaces the whole list and later pages append. For example, a reply
                    // for page 3 adds its rows below those of pages 1 and 2.
                    if (asked == 1) {
                        mIncompleteOrdersAdapter.setNewInstance(mBody);
                    } else {
                        mIncompleteOrdersAdapter.addData(mBody);
                    }

                    //如果所有的数据已经加载完则设置结束标志
                    if (mBody.size() < 10) {
                        mIncompleteOrdersAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                    // Derived from asked rather than page + 1, so two overlapping page-1 replies
                    // both leave the counter at 2 instead of 3.
                    page = asked + 1;
                }, throwable -> {
                    Logger.e(throwable.toString());
                    // The page counter is unchanged here, so when the load-more module asks again,
                    // the same page is requested.
                    mIncompleteOrdersAdapter.getLoadMoreModule().loadMoreFail();
                });
    }
}
