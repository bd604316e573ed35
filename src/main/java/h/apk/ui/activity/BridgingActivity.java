/*
 * Shows a paged list of entries, each row with a button that asks for that entry's details. The
 * button sends the row's getS29 as mbid, and the reply code decides what happens. Code 0 shows
 * msg. Code 1 copies S12, S14 and S13 from the first jh item into the row object and redraws that
 * row. Code 6 opens a PayDialog with getS1 as the amount, and confirming repeats the same request.
 * Paging goes through initData and the shared page field, which the adapter's load-more listener
 * drives.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.bar.TitleBar;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.BridgingBean;
import h.apk.core.bean.SeePhoneBean;
import h.apk.ui.adapter.BridgingAdapter;
import h.apk.ui.dialog.BaseDialog;
import h.apk.ui.dialog.PayDialog;
import h.apk.utils.UidUtil;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class BridgingActivity extends AppActivity {

    private RecyclerView mRecycler;
    private List<BridgingBean.JhBean> mJh;
    private BridgingAdapter mBridgingAdapter;
    /**
     * Next list page; it advances only after a page with rows, so a failed load asks again for the
     * same page.
     */
    private int page = 1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BridgingActivity.class));
    }

    @Override
    protected void initView() {
        mRecycler = findViewById(R.id.recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(linearLayoutManager);
        mBridgingAdapter = new BridgingAdapter(R.layout.item_bridging);
        mRecycler.setAdapter(mBridgingAdapter);
        // Each load-more fetches the page held in page, which initData increments after each
        // successful page.
        mBridgingAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initData();
            }
        });
        // The btn id has to be registered as a child click view, or the listener below is not
        // called for it.
        mBridgingAdapter.addChildClickViewIds(R.id.btn);
        mBridgingAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {

                // The row bean at the clicked position is kept by the callbacks below and changed
                // in place, so notifyItemChanged redraws the row with the new values.
                BridgingBean.JhBean child = ((BridgingBean.JhBean) baseAdapter.getData().get(position));

                switch (view.getId()) {
                    case R.id.btn:
                        // This URL carries only id and spsl. The request made after confirming
                        // sends exactly the same parameters as this first one.
                        RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&spsl=21413")
                                .add("sb", UidUtil.getUid(BridgingActivity.this, "id"))
                                .add("mbid", child.getS29())
                                .asClass(SeePhoneBean.class)
                                .to(RxLife.toMain(BridgingActivity.this))
                                .subscribe(
                                        responseCommon -> {
                                            if (responseCommon.code == 0) {
                                                //code=0 展示msg
                                                show(responseCommon.msg);
                                            } else if (responseCommon.code == 1) {
                                                //code=1 展示信息
                                                child.setS12(responseCommon.getJh().get(0).getS12());
                                                // Index 0 of getJh is read without a size check, so
                                                // an empty list on code 1 throws here. The row shows
                                                // S14 as wx and S13 as qq.
                                                child.setS14(responseCommon.getJh().get(0).getS14());
                                                child.setS13(responseCommon.getJh().get(0).getS13());
                                                baseAdapter.notifyItemChanged(position);
                                            } else if (responseCommon.code == 6) {
                                                //code=6 弹窗确认
                                                new PayDialog.Builder(BridgingActivity.this)
                                                        .setMoney(responseCommon.getS1())
                                                        .setListener(new PayDialog.OnListener() {
                                                            @Override
                                                            public void onConfirm(BaseDialog dialog) {
                                                                //确认后继续请求
                                                                RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&spsl=21413")
                                                                        .add("sb", UidUtil.getUid(BridgingActivity.this, "id"))
                                                                        .add("mbid", child.getS29())
                                                                        .asClass(SeePhoneBean.class)
                                                                        .to(RxLife.toMain(BridgingActivity.this))
                                                                        .subscribe(responseCommon1 -> {
                                                                            // The repeated request acts only on code 1; any
                                                                            // other code, including 0 or 6, leaves the row as it
                                                                            // was and shows nothing.
                                                                            if (responseCommon1.code == 1) {//code=1 展示信息
                                                                                child.setS12(responseCommon1.getJh().get(0).getS12());
                                                                                child.setS14(responseCommon1.getJh().get(0).getS14());
                                                                                child.setS13(responseCommon1.getJh().get(0).getS13());
                                                                                baseAdapter.notifyItemChanged(position);
                                                                            }
                                                                        }, throwable -> Logger.e(throwable.toString()));
                                                            }
                                                        }).show();
                                            }
                                        },
                                        throwable -> Logger.e(throwable.toString())
                                );
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Requests page page as mbid: page 1 replaces the list, later pages append, and fewer than
        // 10 rows ends loading. Example: 10 rows on page 1 leave load-more open and set page to 2;
        // 3 rows on page 2 are appended, end loading and set page to 3.
        RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&spsl=21407&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(this, "id"))
                .add("mbid", page)
                .asClass(BridgingBean.class)
                .to(RxLife.toMain(this))
                .subscribe(it -> {
                    // Code 0 ends load-more and leaves the rows already shown in place, without
                    // advancing page.
                    if (it.code == 0) {
                        mBridgingAdapter.getLoadMoreModule().loadMoreEnd();
                        return;
                    }
                    mJh = it.getJh();
                    if (page == 1) {
                        mBridgingAdapter.setNewInstance(mJh);
                    } else {
                        mBridgingAdapter.addData(mJh);
                    }
                    mBridgingAdapter.getLoadMoreModule().loadMoreComplete();
                    if (mJh.size() < 10) {
                        mBridgingAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                    page++;
                }, error -> mBridgingAdapter.getLoadMoreModule().loadMoreFail());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bridging;
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }
}
