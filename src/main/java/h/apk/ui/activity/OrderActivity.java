/*
 * Shows the user's orders under four tabs, each bound to its own request URL, and pages through
 * the selected tab's orders with a shared page counter. The tab index in mPosition picks the URL
 * in initData and is also passed to the adapter. Choosing a tab resets page to 1 and reloads.
 * Tapping a row in the 待付款 state opens the payment screen, and a row's confirm button sends a
 * request with the order's S1, then reloads from the first page on success.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.android.material.tabs.TabLayout;
import com.hjq.bar.TitleBar;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.OrderBean;
import h.apk.ui.adapter.OrderAdapter;
import h.apk.utils.UidUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class OrderActivity extends AppActivity {

    /**
     * Extra key for the starting tab index, read back in initView with 0 as the default.
     */
    private static final String INTENT_KEY_IN_POSITION = "position";

    /**
     * position must be 0 to 3, the indexes of the four tabs, because initView looks it up with
     * getTabAt, which returns null outside that range.
     */
    public static void start(Context context, int position) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra(INTENT_KEY_IN_POSITION, position);
        context.startActivity(intent);
    }

    private TabLayout mTab;
    private RecyclerView mRecycler;
    private String[] mTitles = new String[]{"全部订单", "待付款", "待发货", "待评价"};
    private OrderAdapter mOrderAdapter;
    private int mPosition;
    /**
     * Maps each tab index from 0 to 3 to that tab's request URL; it is filled in initView before
     * initData reads it.
     */
    private Map<Integer, String> mUrls;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    /**
     * Holds only the most recent page's rows, not the whole list shown.
     */
    private List<OrderBean.BodyBean> mBody;

    @Override
    protected void initView() {
        mPosition = getInt(INTENT_KEY_IN_POSITION, 0);
        mUrls = new HashMap<>();
        mUrls.put(0, "http://shop-api.example/jk/JS2022/x.ashx?id=1&spsl=21101&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0");
        mUrls.put(1, "http://shop-api.example/jk/JS2022/x.ashx?id=1&spsl=21103&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0");
        mUrls.put(2, "http://shop-api.example/jk/JS2022/x.ashx?id=1&spsl=21102&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0");
        mUrls.put(3, "http://shop-api.example/jk/JS2022/x.ashx?id=1&spsl=21104&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0");
        mTab = findViewById(R.id.tab);
        mRecycler = findViewById(R.id.recycler);
        // The first tab is added as selected, and the requested tab is selected afterwards.
        mTab.addTab(mTab.newTab().setText(mTitles[0]), true);
        mTab.addTab(mTab.newTab().setText(mTitles[1]));
        mTab.addTab(mTab.newTab().setText(mTitles[2]));
        mTab.addTab(mTab.newTab().setText(mTitles[3]));
        // The starting tab is selected before the listener is added, so this selection starts no
        // load through the listener.
        mTab.getTabAt(mPosition).select();
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mPosition = tab.getPosition();
                page = 1;
                initData();
                // The adapter also receives the new tab index, keeping it in step with mPosition.
                mOrderAdapter.setSelectionPosition(mPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(linearLayoutManager);
        mOrderAdapter = new OrderAdapter(R.layout.item_order);
        mRecycler.setAdapter(mOrderAdapter);
        mOrderAdapter.setSelectionPosition(mPosition);
        mOrderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                OrderBean.BodyBean bodyBean = (OrderBean.BodyBean) adapter.getData().get(position);
                // Only rows whose S5 is exactly 待付款 react to a tap, opening PayActivity with the
                // order's S1 and the fixed values "0", "0" and 0.
                if ("待付款".equals(bodyBean.getS5())) {
                    PayActivity.start(getActivity(), "0", "0", 0, bodyBean.getS1());
                }
            }
        });
        mOrderAdapter.addChildClickViewIds(R.id.confirm);
        mOrderAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                OrderBean.BodyBean bodyBean = (OrderBean.BodyBean) adapter.getData().get(position);
                if (view.getId() == R.id.confirm) {
                    // Sends the order's S1 as mbid together with the id from UidUtil. On success
                    // the current tab reloads from page 1 and the server message is shown; on
                    // failure the error is only logged.
                    RxHttp.get("http://shop-api.example/jk/JS2022/x.ashx?id=1&spsl=21106&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                            .add("sb", UidUtil.getUid(getActivity(), "id"))
                            .add("mbid", bodyBean.getS1()).
                            asClass(HttpData.class).subscribe(data -> {
                                page = 1;
                                initData();
                                show(data.msg);
                    }, throwable -> Logger.e(throwable.toString()));
                }
            }
        });
        mOrderAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initData();
            }
        });

    }

    /**
     * Next page sent as mbid. It is reset to 1 on a tab change and after a confirm, and raised
     * only after a page with rows.
     */
    private int page = 1;

    @Override
    protected void initData() {
        // mPosition selects the URL, so after a tab switch the list reads from that tab's
        // endpoint, starting again at page 1.
        RxHttp.get(mUrls.get(mPosition))
                .add("sb", UidUtil.getUid(this, "id"))
                .add("mbid", page)
                .asClass(OrderBean.class)
                .to(RxLife.toMain(this))
                .subscribe(orderBean -> {
                    // Code 0 clears the list only on page 1, otherwise leaving earlier pages
                    // shown, and stops further loads.
                    if (orderBean.code == 0) {
                        if (page == 1) {
                            mOrderAdapter.setNewInstance(null);
                        }
                        mOrderAdapter.getLoadMoreModule().loadMoreEnd();
                        return;
                    }
                    mBody = orderBean.getBody();
                    if (page == 1) {
                        mOrderAdapter.setNewInstance(mBody);
                    } else {
                        mOrderAdapter.addData(mBody);
                    }
                    mOrderAdapter.getLoadMoreModule().loadMoreComplete();
                    // Fewer than 10 rows ends paging. Example: on tab 2, page 1 brings 10 rows and
                    // page becomes 2; page 2 brings 6 rows, which are appended, and loading ends.
                    if (mBody.size() < 10) {
                        mOrderAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                    page++;
                }, throwable -> mOrderAdapter.getLoadMoreModule().loadMoreFail());
    }

    @Override
    public void onLeftClick(@NonNull TitleBar titleBar) {
        onBackPressed();
    }
}
