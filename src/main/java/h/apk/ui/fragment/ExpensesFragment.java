/*
 * Shows a paged list of expense rows fetched with RxHttp. initView builds a vertical list backed
 * by ExpenseAdapter and points its load-more callback at initData. initData asks for page number
 * `page`, sent as mbid together with the stored uid as sb, and the response decides whether rows
 * replace or extend the list and whether paging stops. `page` is the state the callbacks share:
 * resumes after the first reset it to 1, and it advances only after a response with a non-zero
 * code. Tapping a row opens the detail screen with that row's S2 value.
 */
package h.apk.ui.fragment;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.TitleBarFragment;
import h.apk.core.bean.ExpensesBean;
import h.apk.ui.activity.ExpensesDetailActivity;
import h.apk.ui.activity.OrderBillingActivity;
import h.apk.ui.adapter.ExpenseAdapter;
import h.apk.utils.UidUtil;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class ExpensesFragment extends TitleBarFragment<OrderBillingActivity> {

    private TextView mAge;
    private AppCompatTextView mAgeSelect;
    private TextView mCity;
    private AppCompatTextView mCitySelect;
    private List<String> mK;
    private TextView mProvince;
    private AppCompatTextView mProvinceSelect;
    private RecyclerView mRecycler;
    private ExpenseAdapter mExpenseAdapter;
    /**
     * Next page to request; the value 1 means the response replaces the list instead of appending
     * to it.
     */
    private int page = 1;
    private String name = "0";
    private int select = 1;

    @Override
    protected void onFragmentResume(boolean first) {
        // Only later resumes reload, and they restart at page 1 so the fresh response replaces the
        // stale rows.
        if (!first) {
            page = 1;
            initData();
        }
    }

    public static ExpensesFragment newInstance() {
        return new ExpensesFragment();
    }

    @Override
    protected void initView() {
        mRecycler = findViewById(R.id.recycler);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(linearLayout);
        mExpenseAdapter = new ExpenseAdapter(R.layout.item_expense);
        mRecycler.setAdapter(mExpenseAdapter);

        mExpenseAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Reads from the adapter's own data, so the position matches the rows actually shown,
            // including appended pages.
            ExpensesBean.JhBean item = (ExpensesBean.JhBean) adapter.getData().get(position);
            ExpensesDetailActivity.start(getActivity(), item.getS2());
        });
        // Load-more reuses initData; the last success already advanced page, so this fetches the
        // following page and appends it.
        mExpenseAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // fragment's lifecycle.
        RxHttp.get("https://service.example/jk/JS2022/x.ashx?id=1&spsl=30011")
                .add("sb", UidUtil.getUid(getActivity(), "id"))
                .add("mbid", page)
                .asClass(ExpensesBean.class)
                .to(RxLife.toMain(this))
                .subscribe(body -> {
                    // A code of 0 ends paging; on page 1 it replaces the whole list with whatever
                    // this response carries, later pages keep the rows already shown.
                    if (body.code == 0) {
                        mExpenseAdapter.getLoadMoreModule().loadMoreEnd();
                        if (page == 1)
                            mExpenseAdapter.setNewInstance(body.getJh());
                    } else {
                        List<ExpensesBean.JhBean> jh = body.getJh();
                        if (page == 1)
                            mExpenseAdapter.setNewInstance(jh);
                        else mExpenseAdapter.addData(jh);
                        mExpenseAdapter.getLoadMoreModule().loadMoreComplete();
                        // A page with fewer than 10 rows is treated as the last one: 7 rows ends
                        // paging, while exactly 10 leaves load-more open for the next page.
                        if (jh.size() < 10)
                            mExpenseAdapter.getLoadMoreModule().loadMoreEnd();
                        // Advancing here and not on error means a failed request leaves page
                        // unchanged, so the next load-more asks for the same page again.
                        page++;
                    }
                }, throwable -> mExpenseAdapter.getLoadMoreModule().loadMoreComplete());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expenses;
    }

}
