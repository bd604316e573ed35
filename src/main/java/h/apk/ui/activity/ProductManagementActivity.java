/*
 * Lists the user's products page by page and lets each row be edited or deleted. initData fetches
 * the current page and either replaces or extends the adapter's rows. When the user reaches the
 * end of the list, the adapter's load-more module calls initData again, and the page field carries
 * the position between calls. A delete first asks for confirmation and sends the row's JSHS1 value
 * to the server; on success it resets page to 1 and reloads, so the list is rebuilt from the top.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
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
import h.apk.core.bean.HttpData;
import h.apk.core.bean.ProductListBean;
import h.apk.ui.adapter.ProductListAdapter;
import h.apk.ui.dialog.MessageDialog;
import h.apk.utils.UidUtil;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 产品管理
 */
public class ProductManagementActivity extends AppActivity {

    private AppCompatTextView mTitle;
    private RecyclerView mRecycler;
    private ProductListAdapter mProductListAdapter;
    /**
     * Next page number to request; it starts at 1, moves up by one after each non-empty response,
     * and is reset to 1 after a delete.
     */
    private int page = 1;
    /**
     * Rows of the most recent page only; the adapter holds the accumulated rows.
     */
    private List<ProductListBean.JhBean> mJh;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ProductManagementActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_management;
    }

    @Override
    protected void initView() {
        mTitle = findViewById(R.id.title);
        mRecycler = findViewById(R.id.recycler);
        final LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecycler.setLayoutManager(manager);
        mProductListAdapter = new ProductListAdapter(R.layout.item_management);
        mRecycler.setAdapter(mProductListAdapter);
        // When the user scrolls to the bottom, the load-more module calls initData, which sends
        // the current page.
        mProductListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initData();
            }
        });

        // Only the edit and delete views inside a row report child clicks; the listener tells them
        // apart by view id.
        mProductListAdapter.addChildClickViewIds(R.id.edit, R.id.delete);
        mProductListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The adapter's data is the JhBean list given to it in initData, so the cast
                // matches; the row's JSHS1 identifies the product for both actions.
                ProductListBean.JhBean datum = (ProductListBean.JhBean) adapter.getData().get(position);
                if (view.getId() == R.id.edit) {
                    ShopProductDetailActivity.start(getActivity(), datum.getJSHS1());
                }
                if (view.getId() == R.id.delete) {
                    new MessageDialog.Builder(ProductManagementActivity.this)
                            .setTitle("提示")
                            .setMessage("确定删除该商品吗？")
                            .setListener(dialog -> {
                                // Runs only after the user confirms; the delete request sends the
                                // uid as sb and the row's JSHS1 as mbid, and a failed request is
                                // only logged.
                                RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&spsl=21316&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                                        .add("sb", UidUtil.getUid(getActivity(), "id"))
                                        .add("mbid", datum.getJSHS1())
                                        .asClass(HttpData.class)
                                        .to(RxLife.toMain(ProductManagementActivity.this))
                                        .subscribe(data -> {
                                            // On code 1 the list is fetched again from page 1, so
                                            // the next response replaces all rows instead of
                                            // appending; with any other code nothing changes.
                                            if (data.code == 1) {
                                                page = 1;
                                                initData();
                                            }
                                        }, throwable -> Logger.e(throwable.toString()));
                            })
                            .show();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Sends the page number as mbid, so each call fetches the page that the page field
        // currently names.
        RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&spsl=21307&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(getActivity(), "id"))
                .add("mbid", page)
                .asClass(ProductListBean.class)
                .to(RxLife.toMain(this))
                .subscribe(productListBean -> {
                    // The screen title and the mTitle text come from the response and are set
                    // before the code check, so they update even when there are no rows.
                    setTitle(productListBean.getS1());
                    mTitle.setText(productListBean.getS2());

                    // A code of 0 on the first page clears the list; on a later page it ends loading
                    // and keeps the rows. Either way page stays unchanged.
                    if (productListBean.code == 0) {
                        if (page == 1) {
                            mProductListAdapter.setNewInstance(null);
                        }
                        mProductListAdapter.getLoadMoreModule().loadMoreEnd();
                        return;
                    }
                    mJh = productListBean.getJh();



                    // Page 1 replaces the adapter's rows, as happens after a delete; later pages
                    // are appended below the existing ones.
                    if (page == 1) {
                        mProductListAdapter.setNewInstance(mJh);
                    }
                    else {
                        mProductListAdapter.addData(mJh);
                    }
                    // A page with fewer than 10 rows is taken as the last. For example, page 1
                    // with 10 rows moves page to 2 and keeps load-more open; page 2 with 4 rows is
                    // then appended, loading ends, and page becomes 3.
                    mProductListAdapter.getLoadMoreModule().loadMoreComplete();
                    if (mJh.size() < 10) {
                        mProductListAdapter.getLoadMoreModule().loadMoreEnd();
                    }

                    // page only advances after rows were shown; on a failed request loadMoreFail
                    // is called and page stays, so a retry asks for the same page.
                    page++;
                }, throwable -> mProductListAdapter.getLoadMoreModule().loadMoreFail());
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }
}
