/*
 * Shows cash-back offers in a paged list. initData fetches the page held in page, sending it as
 * mbid, and either replaces the list (page 1) or appends to it, then moves page on. The adapter's
 * load-more listener calls initData again for the next page, and a tap opens
 * CashBackDetailActivity with the item's JHc1.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.CashBackBean;
import h.apk.ui.adapter.CashBackAdapter;
import h.apk.utils.UidUtil;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 返现: the paged list of cash-back offers (10 a page); a tap on one opens its detail.
 */
public class CashBackActivity extends AppActivity {
    private RecyclerView mRecycler;
    private CashBackAdapter mCashBackAdapter;
    private List<CashBackBean.JhBean> mJh;
    /**
     * The next page to request, starting at 1; it grows only after a response that is not dropped.
     */
    private int page = 1;

    public static void start(Context context) {
        Intent starter = new Intent(context, CashBackActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(false).init();
        setTitle("返现");
        mRecycler = findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(layoutManager);
        mCashBackAdapter = new CashBackAdapter(R.layout.item_cash_back);
        mRecycler.setAdapter(mCashBackAdapter);
        mCashBackAdapter.getLoadMoreModule().setOnLoadMoreListener(this::initData);
        mCashBackAdapter.setOnItemClickListener((adapter, view, position) ->
                CashBackDetailActivity.start(getActivity(), mCashBackAdapter.getItem(position).getJHc1()));
    }

    @Override
    protected void initData() {
        // On a network error only the load-more state is released and page stays the same, so the
        // next load-more asks for the same page again.
        RxHttp.get("http://shop.example/jk/JS2022/x.ashx?id=1&spsl=21204&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .add("mbid", page)
                .asClass(CashBackBean.class)
                .to(RxLife.toMain(this))
                .subscribe(cashBackBean -> {
                    // A response with code 0 is dropped before anything changes, so page does not
                    // advance and the list stays as it was.
                    if (cashBackBean.code == 0) {
                        return;
                    }
                    mCashBackAdapter.getLoadMoreModule().loadMoreComplete();
                    mJh = cashBackBean.getJh();
                    if (page == 1) {
                        mCashBackAdapter.setNewInstance(mJh);
                    } else {
                        mCashBackAdapter.addData(mJh);
                    }
                    // A page shorter than 10 rows is taken as the last one. For 7 rows,
                    // loadMoreEnd stops further requests; exactly 10 rows lets one more request go
                    // out, which may come back empty.
                    if (mJh.size() < 10) {
                        mCashBackAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                    page++;
                }, throwable -> mCashBackAdapter.getLoadMoreModule().loadMoreComplete());
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }
}
