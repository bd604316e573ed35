/*
 * Keyword search screen that shows results page by page in a two-column grid and opens a product
 * detail on tap. Pressing the keyboard's search action stores the trimmed keyword, resets page to
 * 1 and calls initData. The adapter's load-more callback calls initData again with the advanced
 * page. The shared page counter decides whether a response replaces the list or is appended to it.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.bar.TitleBar;
import com.ifmvo.togetherad.core.helper.AdHelperNativeExpress;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.SearchBean;
import h.apk.ui.adapter.SearchAdapter;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class SearchActivity extends AppActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    private AppCompatEditText mEt;
    private RecyclerView mRecycler;
    private SearchAdapter mSearchAdapter;
    /**
     * Next page to request. It is reset to 1 on each new search and advances after each response
     * whose code is not 0.
     */
    private int page = 1;
    private List<SearchBean.BodyBean> mBody;
    private AdHelperNativeExpress mAdHelperNativeExpress;
    private String mKeyword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        mEt = findViewById(R.id.et);
        mRecycler = findViewById(R.id.recycler);
        mEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. An empty keyword starts no request, but the
                // action still returns true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mKeyword = mEt.getText().toString().trim();
                    if (!TextUtils.isEmpty(mKeyword)) {
                        page = 1;
                        initData();
                    }
                    return true;
                }
                return false;
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(gridLayoutManager);
        mSearchAdapter = new SearchAdapter(R.layout.item_search);
        mRecycler.setAdapter(mSearchAdapter);
        mSearchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The item's S1 is the id handed to ProductDetailActivity.
                SearchBean.BodyBean item = (SearchBean.BodyBean) adapter.getData().get(position);
                ProductDetailActivity.start(getActivity(), item.getS1());
            }
        });
        mSearchAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // Sends the keyword as AA (0 when none has been entered) and the page number as AB.
        RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&sb=0&mbid=0&spsl=20206&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("AA", TextUtils.isEmpty(mKeyword)? 0 : mKeyword)
                .add("AB", page)
                .asClass(SearchBean.class)
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    // Code 0 means no results: on page 1 the list is cleared, and in either case
                    // load-more is ended.
                    if (s.code == 0) {
                        if (page == 1) {
                            mSearchAdapter.setNewInstance(null);
                        }
                        mSearchAdapter.getLoadMoreModule().loadMoreEnd();
                        return;
                    }
                    mBody = s.getBody();
                    if (page == 1) {
                        mSearchAdapter.setNewInstance(mBody);
                    }else {
                        mSearchAdapter.addData(mBody);
                    }
                    mSearchAdapter.getLoadMoreModule().loadMoreComplete();
                    // Fewer than a full page means there is nothing more to load
                    if (mBody.size() < 10) {
                        mSearchAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                    // Example: a first page of 10 items replaces the list, leaves load-more open
                    // and moves page to 2.
                    page++;
                }, throwable -> {
                    // A failure leaves page unchanged, so a retried load-more requests the same
                    // page again.
                    mSearchAdapter.getLoadMoreModule().loadMoreFail();
                });
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }
}
