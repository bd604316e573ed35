/*
 * Shows a paged vertical list of group-order entries fetched from a remote endpoint. initView
 * wires the adapter's load-more callback to initData, so the same method fetches both the first
 * page and every later page. The page field is the shared cursor: it is sent as "mbid" and
 * advanced only after a successful response. Tapping an item's button opens TogetherDetailActivity
 * with that entry's JHc1 value.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.bar.TitleBar;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.TogetherBean;
import h.apk.ui.adapter.TogetherAdapter;
import h.apk.utils.UidUtil;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class TogetherActivity extends AppActivity {
    private RecyclerView mRecycler;
    private TogetherAdapter mTogetherAdapter;
    private List<TogetherBean.JhBean> mJh;
    /**
     * One-based page cursor sent with each request. It starts at 1 so the first response replaces
     * the list instead of appending to it.
     */
    private int page = 1;

    public static void start(Context context) {
        Intent starter = new Intent(context, TogetherActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_back;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(false).init();
        setTitle("拼单");
        mRecycler = findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(layoutManager);
        mTogetherAdapter = new TogetherAdapter(R.layout.item_together);
        mRecycler.setAdapter(mTogetherAdapter);
        // Load-more calls initData again, which reads the current page. The page increment after
        // each success is what moves the next call on to the next batch.
        mTogetherAdapter.getLoadMoreModule().setOnLoadMoreListener(this::initData);
        mTogetherAdapter.addChildClickViewIds(R.id.btn);
        mTogetherAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn:
                        // The listener receives a wildcard-typed adapter, so the tapped item is
                        // taken from its data list and cast to JhBean.
                        List<?> data = adapter.getData();
                        TogetherDetailActivity.start(getActivity(), ((TogetherBean.JhBean) data.get(position)).getJHc1());
                        break;
                }

            }
        });
    }

    @Override
    protected void initData() {
        // The user id and current page are added as query parameters. RxLife.toMain delivers the
        // result on the main thread and ties the subscription to this activity's lifecycle.
        RxHttp.get("http://shop.example/jk/JS2022/x.ashx?id=1&spsl=21206&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .add("mbid", page)
                .asClass(TogetherBean.class)
                .to(RxLife.toMain(this))
                .subscribe(togetherBean -> {
                    // A code of 0 ends paging without touching the list or the page counter.
                    if (togetherBean.code == 0) {
                        mTogetherAdapter.getLoadMoreModule().loadMoreEnd();
                        return;
                    }
                    mTogetherAdapter.getLoadMoreModule().loadMoreComplete();
                    mJh = togetherBean.getJh();
                    if (page == 1) {
                        mTogetherAdapter.setNewInstance(mJh);
                    } else {
                        mTogetherAdapter.addData(mJh);
                    }
                    // A batch with fewer than 10 entries is treated as the last one. For example,
                    // 7 entries on page 3 are appended and paging stops, though page still becomes
                    // 4.
                    if (mJh.size() < 10) {
                        mTogetherAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                    page++;
                }, throwable -> mTogetherAdapter.getLoadMoreModule().loadMoreComplete());
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }
}
