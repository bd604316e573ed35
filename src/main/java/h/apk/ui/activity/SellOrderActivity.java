/*
 * Shows a vertical list of sell orders fetched from a remote endpoint and filtered by a type code
 * that three buttons switch between. Each button resets page to 1 and calls initData, so the first
 * response replaces the list, while a call made with page above 1 appends rows instead. page and
 * type are shared between the button handlers and the request. Tapping a row opens
 * SellOrderDetailActivity with that row's s2 value.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeButton;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.SellOrderBean;
import h.apk.ui.adapter.SellOrderAdapter;
import h.apk.utils.UidUtil;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class SellOrderActivity extends AppActivity {

    private RecyclerView recycler;

    private ShapeButton mButtonOne;
    private ShapeButton mButtonTwo;
    private ShapeButton mButtonThree;
    private SellOrderAdapter mSellOrderAdapter;

    /**
     * Page number sent as mbid. It is reset to 1 on every filter change and advanced only after a
     * response whose code is not 0.
     */
    private int page = 1;
    /**
     * Filter code sent as AA. It is "0" until one of the buttons sets "1", "2" or "3".
     */
    private String type = "0";

    public static void start(Context context) {
        context.startActivity(new Intent(context, SellOrderActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sell_order;
    }

    @Override
    protected void initView() {
        recycler = findViewById(R.id.recycler);
        mButtonOne = findViewById(R.id.button_one);
        mButtonTwo = findViewById(R.id.button_two);
        mButtonThree = findViewById(R.id.button_three);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(linearLayoutManager);
        mSellOrderAdapter = new SellOrderAdapter(R.layout.item_expense);
        recycler.setAdapter(mSellOrderAdapter);

        mSellOrderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The adapter's data is the jh list from SellOrderBean, so each row casts back to
                // JhBean.
                SellOrderBean.JhBean bean = (SellOrderBean.JhBean) adapter.getData().get(position);
                // The row's s2 is passed as the order id, always with position 0.
                SellOrderDetailActivity.start(getActivity(), bean.getS2(), 0);
            }
        });
        mButtonOne.setOnClickListener(v -> {
            type = "1";
            // Resetting the page before initData makes the response replace the old list rather
            // than append to it.
            page = 1;
            initData();
        });
        mButtonTwo.setOnClickListener(v -> {
            type = "2";
            page = 1;
            initData();
        });
        mButtonThree.setOnClickListener(v -> {
            type = "3";
            page = 1;
            initData();
        });
    }

    @Override
    protected void initData() {
        // Sends the user id as sb, the current page as mbid and the filter as AA. RxLife.toMain
        // delivers the result on the main thread and binds it to this activity's lifecycle.
        RxHttp.get("http://shop.example/jk/JS2022/x.ashx?id=1&spsl=31008")
                .add("sb", UidUtil.getUid(getActivity(),"id"))
                .add("mbid", page)
                .add("AA", type)
                .asClass(SellOrderBean.class)
                .to(RxLife.toMain(this))
                .subscribe(bean -> {
                    // Code 0 ends load-more and replaces the list with whatever jh holds, whatever
                    // the current page is. page is not advanced.
                    if (bean.code == 0) {
                        mSellOrderAdapter.getLoadMoreModule().loadMoreEnd();
                        mSellOrderAdapter.setNewInstance(bean.getJh()); //没有加载到数据的时候清空之前的数据
                        return;
                    }
                    List<SellOrderBean.JhBean> jh = bean.getJh();
                    if (page == 1) {
                        mSellOrderAdapter.setNewInstance(jh);
                    } else {
                        mSellOrderAdapter.addData(jh);
                    }
                    // A page is taken as full at 10 rows. For example, 7 rows on page 2 end
                    // load-more, and page still moves to 3.
                    if (jh.size() < 10) {
                        mSellOrderAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                    page++;
                }, throwable -> {
                    // On failure page is left unchanged, so the next call asks for the same page
                    // again.
                    mSellOrderAdapter.getLoadMoreModule().loadMoreComplete();
                });
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }

}
