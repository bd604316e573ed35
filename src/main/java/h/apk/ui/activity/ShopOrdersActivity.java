/*
 * Lists the shop's orders under three tabs; each tab position maps to its own query URL in mUrls,
 * and paging runs through the adapter's load-more module. Selecting a tab or completing a shipment
 * resets page to 1 and calls initData, which replaces the list on page 1 and appends on later
 * pages. Load-more calls initData with whatever page the last successful load left. Rows whose
 * JHS10 equals the ship label open a dialog that sends a courier name and tracking number for that
 * row's JHS1.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.android.material.tabs.TabLayout;
import com.hjq.bar.TitleBar;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.ShopOrderBean;
import h.apk.ui.adapter.ShopOrderAdapter;
import h.apk.ui.dialog.BaseDialog;
import h.apk.utils.UidUtil;
import h.apk.widget.RegexEditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class ShopOrdersActivity extends AppActivity {


    public static void start(Context context) {
        context.startActivity(new Intent(context, ShopOrdersActivity.class));
    }
    private TabLayout mTab;
    private RecyclerView mRecycler;
    /**
     * Keys 0 to 2 match tab positions, and initData looks up mPosition here, so every tab needs an
     * entry.
     */
    private Map<Integer, String> mUrls;
    /**
     * Tab captions in the same order as the mUrls keys: awaiting shipment, shipped, all.
     */
    private String[] mTitles = {"待发货", "已发货", "全部"};
    private ShopOrderAdapter mShopOrderAdapter;
    /**
     * Position of the selected tab; its default of 0 matches the first tab.
     */
    private int mPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_order;
    }

    @Override
    protected void initView() {
        mTab = findViewById(R.id.tab);
        mRecycler = findViewById(R.id.recycler);
        mUrls = new HashMap<>();
        mUrls.put(0, "http://api.example/jk/JS2022/x.ashx?id=1&spsl=21318&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0");
        mUrls.put(1, "http://api.example/jk/JS2022/x.ashx?id=1&spsl=21325&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0");
        mUrls.put(2, "http://api.example/jk/JS2022/x.ashx?id=1&spsl=21317&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0");
        // The tab listener is attached only after these calls, so these initial selections do not
        // run initData through it.
        mTab.addTab(mTab.newTab().setText(mTitles[0]), true);
        mTab.addTab(mTab.newTab().setText(mTitles[1]));
        mTab.addTab(mTab.newTab().setText(mTitles[2]));
        mTab.getTabAt(0).select();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecycler.setLayoutManager(linearLayoutManager);
        mShopOrderAdapter = new ShopOrderAdapter(R.layout.item_shop_order);
        mRecycler.setAdapter(mShopOrderAdapter);
        // Load-more reuses initData, relying on page having been incremented by the previous
        // successful load.
        mShopOrderAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initData();
            }
        });
        // Only taps on the logistics view reach the child click listener.
        mShopOrderAdapter.addChildClickViewIds(R.id.logistics);
        mShopOrderAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ShopOrderBean.JhBean jhBean = (ShopOrderBean.JhBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.logistics:
                        // Only rows whose JHS10 equals "发货" (ship) open the dialog; taps on other
                        // rows do nothing.
                        if ("发货".equals(jhBean.getJHS10())) {
                            new BaseDialog.Builder<>(getActivity())
                                    .setContentView(R.layout.deliver_dialog)
                                    .setOnClickListener(R.id.btn_dialog_custom_ok, new BaseDialog.OnClickListener<View>() {
                                        @Override
                                        public void onClick(BaseDialog dialog, View view) {
                                            // Both inputs are read when OK is tapped; an empty
                                            // courier name or tracking number shows a message and
                                            // leaves the dialog open.
                                            RegexEditText name = dialog.findViewById(R.id.name);
                                            RegexEditText trackingNumber = dialog.findViewById(R.id.price);
                                            if (TextUtils.isEmpty(name.getText().toString().trim())) {
                                                show("请填写快递名称");
                                                return;
                                            }
                                            if (TextUtils.isEmpty(trackingNumber.getText().toString().trim())) {
                                                show("请填写快递单号");
                                                return;
                                            }

                                            // Sends the row's JHS1 as mbid with the courier name
                                            // and number. On code 1 the dialog closes and the list
                                            // reloads; the server message is shown either way.
                                            RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&spsl=21319&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                                                    .add("sb", UidUtil.getUid(getActivity(), "id"))
                                                    .add("mbid", jhBean.getJHS1())
                                                    .add("AA", name.getText().toString().trim())
                                                    .add("AB", trackingNumber.getText().toString().trim())
                                                    .asClass(HttpData.class)
                                                    .subscribe(data -> {
                                                        show(data.msg);
                                                        if (data.code == 1) {
                                                            dialog.dismiss();
                                                            // reload the list from the first page
                                                            page = 1;
                                                            initData();
                                                        }
                                                    }, throwable -> Logger.e(throwable.toString()));

                                        }
                                    })
                                    .show();

                        }
                        break;
                }
            }
        });
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mPosition = tab.getPosition();
                page = 1;
                initData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Page number sent as mbid. It starts at 1 and returns to 1 on a tab change or a successful
     * shipment.
     */
    private int page = 1;

    @Override
    protected void initData() {
        RxHttp.get(mUrls.get(mPosition))
                .add("sb", UidUtil.getUid(getActivity(), "id"))
                .add("mbid", page)
                .asClass(ShopOrderBean.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    // Code 0 means no rows. On page 1 the list is cleared, for example after
                    // switching to an empty tab. Load-more ends and page is not incremented.
                    if (data.code == 0) {
                        if (page == 1) {
                            mShopOrderAdapter.setNewInstance(null);
                        }
                        mShopOrderAdapter.getLoadMoreModule().loadMoreEnd();
                        return;
                    }
                    // Holds only the page just received: page 1 replaces the adapter data and
                    // later pages are appended.
                    mJh = data.getJh();
                    if (page == 1) {
                        mShopOrderAdapter.setNewInstance(mJh);
                    } else {
                        mShopOrderAdapter.addData(mJh);
                    }
                    mShopOrderAdapter.getLoadMoreModule().loadMoreComplete();

                    // Fewer than 10 rows means the last page. For example, 10 rows on page 1 leave
                    // load-more active with page 2 next; 4 rows end load-more, and page still
                    // moves to 2 without triggering another load.
                    if (mJh.size() < 10) {
                        mShopOrderAdapter.getLoadMoreModule().loadMoreEnd();
                    }


                    page++;

                }, throwable -> mShopOrderAdapter.getLoadMoreModule().loadMoreFail());
    }

    private List<ShopOrderBean.JhBean> mJh;

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }
}
