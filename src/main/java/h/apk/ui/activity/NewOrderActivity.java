/*
 * Lists orders page by page and lets the user narrow them by status and by customer, then act on a
 * row. Three fields hold the query: select is the status sent as mbid, name is the customer sent
 * as AA, and page is sent as AB. Every picker choice and every successful action resets page to 1
 * and calls initData, which replaces the list on page 1 and appends on later pages. Each response
 * also rebuilds the customer names offered by the customer picker. A row's enter button either
 * ships an order marked 未发货 after a confirm dialog or sends a typed amount, and both reload the
 * list.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.hjq.bar.TitleBar;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.NewOrderBean;
import h.apk.ui.adapter.NewOrderAdapter;
import h.apk.ui.dialog.InputDefaulDialog;
import h.apk.ui.dialog.MessageDialog;
import h.apk.utils.UidUtil;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class NewOrderActivity extends AppActivity {

    /**
     * Plain intent with no extras; the list starts with status 1, customer "0" and page 1.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, NewOrderActivity.class));
    }

    private TextView mProvince;
    private AppCompatTextView mProvinceSelect;
    private TextView mCity;
    private AppCompatTextView mCitySelect;
    private TextView mAge;
    private AppCompatTextView mAgeSelect;
    private RecyclerView mRecycler;
    private NewOrderAdapter mNewOrderAdapter;
    /**
     * Null until the first initData response arrives, so the customer picker does nothing before
     * then. It is rebuilt from each response's Kh entries.
     */
    private List<String> mCustomerNames;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_order;
    }

    @Override
    protected void initView() {
        mProvince = findViewById(R.id.province);
        mProvinceSelect = findViewById(R.id.province_select);
        mCity = findViewById(R.id.city);
        mCitySelect = findViewById(R.id.city_select);
        mAge = findViewById(R.id.age);
        mAgeSelect = findViewById(R.id.age_select);
        mRecycler = findViewById(R.id.recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(linearLayoutManager);
        mNewOrderAdapter = new NewOrderAdapter(R.layout.item_new_order);
        mRecycler.setAdapter(mNewOrderAdapter);
        // Tapping a row opens OrderBillingActivity with that row's DD7 and the fixed value 3.
        mNewOrderAdapter.setOnItemClickListener((adapter, view, position) ->
                OrderBillingActivity.start(this,
                        ((NewOrderBean.DdBean) adapter.getData().get(position)).getDD7(), 3));
        mNewOrderAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initData();
            }
        });
        // Only the enter view inside a row is registered, so the child listener below fires just
        // for it.
        mNewOrderAdapter.addChildClickViewIds(R.id.enter);
        mNewOrderAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            NewOrderBean.DdBean ddBean = (NewOrderBean.DdBean) adapter.getData().get(position);
            // The branch depends only on DD5: exactly 未发货 leads to the confirm dialog, and any
            // other value leads to the amount dialog. equals is called on DD5, so it must not be
            // null.
            if (ddBean.getDD5().equals("未发货")) {
                new MessageDialog.Builder(this).setTitle("发货").setMessage("是否发货？")
                        .setListener(dialog -> {
                            // The confirm case sends mbid 1 and AB 0, with the order's DD7 as AA
                            // and the id from UidUtil as sb.
                            RxHttp.get("http://shop-api.example/jk/JS2022/x.ashx?id=1&spsl=30002")
                                    .add("sb", UidUtil.getUid(this, "id"))
                                    .add("mbid", 1)
                                    .add("AA", ddBean.getDD7())
                                    .add("AB", 0)
                                    .asClass(HttpData.class)
                                    .to(RxLife.toMain(this))
                                    .subscribe(data -> {
                                        // On success the list is fetched again from the first
                                        // page, and then the server message is shown.
                                        page = 1;
                                        initData();
                                        show(data.msg);
                                    }, throwable -> Logger.e(throwable.toString()));
                        }).show();
            } else {
                // The amount case sends mbid 2 and passes the typed dialog text as AB, exactly as
                // entered.
                new InputDefaulDialog.Builder(this).setTitle("收款")
                        .setHint("请输入收款金额")
                        .setListener((dialog, content) -> {
                            RxHttp.get("http://shop-api.example/jk/JS2022/x.ashx?id=1&spsl=30002")
                                    .add("sb", UidUtil.getUid(this, "id"))
                                    .add("mbid", 2)
                                    .add("AA", ddBean.getDD7())
                                    .add("AB", content)
                                    .asClass(HttpData.class)
                                    .to(RxLife.toMain(this))
                                    .subscribe(data -> {
                                        page = 1;
                                        initData();
                                        show(data.msg);
                                    }, throwable -> Logger.e(throwable.toString()));
                        }).show();
            }

        });
        mCitySelect.setOnClickListener(view -> {
            OptionPicker picker = new OptionPicker(getActivity());
            // The status picker has two entries and select becomes position + 1, so 未发货 maps to 1
            // and 未收款 to 2.
            String[] strings = new String[]{"未发货", "未收款"};
            picker.setData(strings[0], strings[1]);
            picker.setOnOptionPickedListener(new OnOptionPickedListener() {
                @Override
                public void onOptionPicked(int position, Object item) {
                    mCitySelect.setText(item.toString());
                    select = position + 1;
                    page = 1;
                    // Changing status puts the customer filter back to "0" and resets its label,
                    // since the next response rebuilds the customer names for the new status.
                    name = "0";
                    initData();
                    mAgeSelect.setText("没有选客户");
                }
            });
            picker.show();
        });
        mAgeSelect.setOnClickListener(view -> {
            // Before a first response there are no names to pick, so the tap is ignored.
            if (mCustomerNames != null) {
                OptionPicker picker = new OptionPicker(getActivity());
                picker.setData(mCustomerNames);
                picker.setOnOptionPickedListener(new OnOptionPickedListener() {
                    @Override
                    public void onOptionPicked(int position, Object item) {
                        mAgeSelect.setText(item.toString());
                        // The picked name itself becomes the AA filter, while the status in select
                        // is kept.
                        name = item.toString();
                        page = 1;
                        initData();
                    }
                });
                picker.show();
            }
        });
    }

    /**
     * Customer filter sent as AA; "0" is its start value and is restored whenever the status
     * changes.
     */
    private String name = "0";
    /**
     * Next page sent as AB, counted from 1 and raised only after a page with rows.
     */
    private int page = 1;
    /**
     * Status sent as mbid, either 1 or 2 as set by the status picker.
     */
    private int select = 1;

    @Override
    protected void initData() {
        RxHttp.get("http://shop-api.example/jk/JS2022/x.ashx?id=1&spsl=30001&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(this, "id"))
                .add("mbid", select)
                .add("AA", name)
                .add("AB", page).
                asClass(NewOrderBean.class)
                .to(RxLife.toMain(this))
                .subscribe(newOrderBean -> {
                    // The header text and customer names are refreshed before the code check, so
                    // they update even when code is 0.
                    mAge.setText(newOrderBean.getS3());
                    mCustomerNames = new ArrayList<>();
                    for (NewOrderBean.KhBean khBean : newOrderBean.getKh()) {
                        mCustomerNames.add(khBean.getDD1());
                    }
                    // Code 0 ends loading and replaces the list only on page 1, so a later empty
                    // page keeps the rows already shown.
                    if (newOrderBean.code == 0) {
                        mNewOrderAdapter.getLoadMoreModule().loadMoreEnd();
                        if (page == 1) {
                            mNewOrderAdapter.setNewInstance(newOrderBean.getDd());
                        }
                        return;
                    }
                    List<NewOrderBean.DdBean> body = newOrderBean.getDd();
                    if (page == 1) {
                        mNewOrderAdapter.setNewInstance(body);
                    } else {
                        mNewOrderAdapter.addData(body);
                    }
                    mNewOrderAdapter.getLoadMoreModule().loadMoreComplete();
                    // Fewer than 10 rows ends paging. Example: with status 2 and name "0", page 1
                    // returns 10 rows and page becomes 2; page 2 returns 3 rows, which are
                    // appended, and load-more ends.
                    if (body.size() < 10) {
                        mNewOrderAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                    page++;
                }, error -> mNewOrderAdapter.getLoadMoreModule().loadMoreFail());
    }

    @Override
    public void onLeftClick(@NonNull TitleBar titleBar) {
        onBackPressed();
    }
}
