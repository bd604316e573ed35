/*
 * Lists the user's sell goods page by page through the adapter's load-more module, with actions to
 * open, edit, delete or add a product. initData fetches the page held in page, replaces the list
 * on page 1 and appends otherwise, then advances page; the load-more listener calls initData to
 * get the next page. Every resume after the first resets page to 1 and refetches, so the list is
 * current after returning from AddSellProductActivity. Delete asks for confirmation, removes the
 * goods by its s2, and reloads from page 1 when the server answers code 1.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.bar.TitleBar;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.SellGoodsBean;
import h.apk.ui.adapter.GoodsListAdapter;
import h.apk.ui.dialog.MessageDialog;
import h.apk.utils.UidUtil;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class SellProductActivity extends AppActivity {

    private AppCompatTextView mTitle;
    private RecyclerView mRecycler;

    private GoodsListAdapter mGoodsListAdapter;
    /**
     * Holds only the rows of the most recent successful page, not the whole list.
     */
    private List<SellGoodsBean.JhBean> mJh;
    private int page = 1;
    /**
     * Marks the first onResume, which is the only one that skips the reload.
     */
    private boolean first = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes, such as coming back from AddSellProductActivity, start over at page 1 so
        // the list is replaced rather than appended to.
        if (!first) {
            page = 1;
            initData();
        }
        first = false;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SellProductActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_management;
    }

    @Override
    protected void initView() {
        setTitle("销售商品");
        mTitle = findViewById(R.id.title);
        mRecycler = findViewById(R.id.recycler);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(linearLayoutManager);
        mGoodsListAdapter = new GoodsListAdapter(R.layout.item_management);
        mRecycler.setAdapter(mGoodsListAdapter);

        mGoodsListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Adapter data is the jh list of SellGoodsBean, so each row casts back to JhBean.
                SellGoodsBean.JhBean bean = (SellGoodsBean.JhBean) adapter.getData().get(position);
                // Tapping a row and tapping its edit view both open the same screen with the
                // goods' s2.
                AddSellProductActivity.start(getActivity(), bean.getS2());
            }
        });
        // Child views must be registered here before their clicks reach the listener below.
        mGoodsListAdapter.addChildClickViewIds(R.id.edit, R.id.delete);
        mGoodsListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                SellGoodsBean.JhBean bean = (SellGoodsBean.JhBean) adapter.getData().get(position);
                // The two view ids are distinct, so at most one of these branches runs for a
                // click.
                if (view.getId() == R.id.edit) {
                    AddSellProductActivity.start(getActivity(), bean.getS2());
                }
                if (view.getId() == R.id.delete) {
                    new MessageDialog.Builder(SellProductActivity.this)
                            .setTitle("提示")
                            .setMessage("确定删除该商品吗？")
                            .setListener(dialog -> {
                                // bean is captured from the tapped row, so the deletion targets
                                // that goods' s2 even though the dialog returns later.
                                RxHttp.get("http://shop.example/jk/JS2022/x.ashx?id=1&spsl=31014")
                                        .add("sb", UidUtil.getUid(getActivity(), "id"))
                                        .add("mbid", bean.getS2())
                                        .asClass(HttpData.class)
                                        .to(RxLife.toMain(SellProductActivity.this))
                                        .subscribe(o -> {
                                            // A successful delete reloads from page 1, so the
                                            // removed row disappears and paging restarts.
                                            if (o.code == 1) {
                                                page = 1;
                                                initData();
                                            }
                                        }, throwable -> Logger.e(throwable.toString()));
                            })
                            .show();
                }
            }
        });
        // Load-more calls initData with page already advanced by the last successful response,
        // which fetches the next page.
        mGoodsListAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            initData();
        });
    }

    @Override
    protected void initData() {
        RxHttp.get("http://shop.example/jk/JS2022/x.ashx?id=1&spsl=31011")
                .add("sb", UidUtil.getUid(getActivity(), "id"))
                .add("mbid", page)
                .asClass(SellGoodsBean.class)
                .to(RxLife.toMain(this))
                .subscribe(bean -> {
                    // The screen title and the header text are updated from every response,
                    // including those with code 0.
                    setTitle(bean.getS0());
                    mTitle.setText(bean.getS1());
                    // Code 0 means no rows. On page 1 the list is emptied; on later pages the
                    // existing rows stay. Either way load-more ends and page is not advanced.
                    if (bean.code == 0) {
                        if (page == 1) {
                            mGoodsListAdapter.setNewInstance(null); //第一页没有加载到数据的时候清空之前的数据
                        }
                        mGoodsListAdapter.getLoadMoreModule().loadMoreEnd();
                        return;
                    }
                    mJh = bean.getJh();
                    mGoodsListAdapter.getLoadMoreModule().loadMoreComplete();
                    if (page == 1) {
                        mGoodsListAdapter.setNewInstance(mJh);
                    } else {
                        mGoodsListAdapter.addData(mJh);
                    }
                    // A page is taken as full at 10 rows. For example, with 25 goods, pages 1 and
                    // 2 bring 10 rows each and page 3 brings 5, which ends load-more and leaves
                    // page at 4.
                    if (mJh.size() < 10) {
                        mGoodsListAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                    page++;
                }, throwable -> mGoodsListAdapter.getLoadMoreModule().loadMoreFail());
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // "0" is passed in place of a goods id when adding a new product.
        AddSellProductActivity.start(getActivity(), "0");
    }
}
