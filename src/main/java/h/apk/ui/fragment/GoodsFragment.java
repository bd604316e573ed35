/*
 * Shows a paged list of shop rows plus two header texts taken from the same response. initView
 * wires a vertical list to SelfShopAdapter, with load-more calling initData. initData requests
 * page `page`, sent as mbid together with the uid as sb. Every response refreshes the address and
 * search texts, and its code decides whether rows replace or extend the list. page starts at 1 and
 * advances only after a non-zero code response. Tapping a row opens the order screen with its S1
 * and S2.
 */
package h.apk.ui.fragment;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.TitleBarFragment;
import h.apk.core.bean.SelfShopBean;
import h.apk.ui.activity.GoodOrderActivity;
import h.apk.ui.activity.OrderBillingActivity;
import h.apk.ui.adapter.SelfShopAdapter;
import h.apk.utils.UidUtil;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class GoodsFragment extends TitleBarFragment<OrderBillingActivity> {

    private AppCompatTextView mSearchText;
    private RecyclerView mRecyclerTwo;
    private SelfShopAdapter mSelfShopAdapter;
    private AppCompatTextView mTvHomeAddress;
    private ShapeLinearLayout mSearch;
    private AppCompatTextView mShop;
    /**
     * Next page to request; at 1 the response replaces the list instead of appending.
     */
    private int page = 1;

    public static GoodsFragment newInstance() {
        return new GoodsFragment();
    }

    @Override
    protected void initView() {
        mTvHomeAddress = findViewById(R.id.tv_home_address);
        mSearch = findViewById(R.id.search);
        mSearchText = findViewById(R.id.search_text);
        mRecyclerTwo = findViewById(R.id.recycler_two);
        mShop = findViewById(R.id.shop);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerTwo.setLayoutManager(linearLayoutManager);
        mSelfShopAdapter = new SelfShopAdapter(R.layout.item_nearby_self);
        mRecyclerTwo.setAdapter(mSelfShopAdapter);
        // Load-more reuses initData, which asks for the page that the last successful response
        // advanced to.
        mSelfShopAdapter.getLoadMoreModule().setOnLoadMoreListener(this::initData);
        mSelfShopAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Reads from the adapter's current data, so the position covers appended pages too.
            SelfShopBean.SjlBean item = (SelfShopBean.SjlBean) adapter.getData().get(position);
            GoodOrderActivity.start(getActivity(), item.getS1(), item.getS2());
        });
    }

    @Override
    protected void initData() {
        RxHttp.get("https://service.example/jk/JS2022/x.ashx?id=1&sb=01e4d7f4e231eec7&spsl=30005")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .add("mbid", page)
                .asClass(SelfShopBean.class)
                .to(RxLife.toMain(this))
                .subscribe(body -> {

                    // The header texts update on every response, code 0 included. An S0 of "3" is
                    // shown as "3V".
                    mTvHomeAddress.setText(body.getS0() + "V");
                    mSearchText.setText(body.getS2());

                    // A code of 0 ends paging; on page 1 it replaces the whole list with this
                    // response.
                    if (body.code == 0) {
                        mSelfShopAdapter.getLoadMoreModule().loadMoreEnd();
                        if (page == 1) mSelfShopAdapter.setNewInstance(body.getSjl());
                    } else {
                        List<SelfShopBean.SjlBean> sjl = body.getSjl();

                        if (page == 1) mSelfShopAdapter.setNewInstance(sjl);
                        else mSelfShopAdapter.addData(sjl);
                        mSelfShopAdapter.getLoadMoreModule().loadMoreComplete();
                        // Fewer than 10 rows counts as the last page. 9 rows stops paging, while
                        // 10 rows keeps load-more open.
                        if (sjl.size() < 10) mSelfShopAdapter.getLoadMoreModule().loadMoreEnd();
                        // page moves on only after a non-zero code response; it is sent as mbid.
                        page++;
                    }

                }, throwable -> mSelfShopAdapter.getLoadMoreModule().loadMoreFail());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_self;
    }
}
