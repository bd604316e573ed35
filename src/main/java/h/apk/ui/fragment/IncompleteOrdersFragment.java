/*
 * Shows the current user's unfinished orders in a vertical list. Every time the fragment resumes,
 * initData runs an HTTP GET that carries the device uid as "sb" and hands the returned body to the
 * adapter. The click handler reads rows from mBody, the list last given to the adapter. Tapping a
 * row opens PointDetailActivity with that row's S10 value.
 */
package h.apk.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.app.TitleBarFragment;
import h.apk.core.bean.IncompleteBean;
import h.apk.ui.activity.PointDetailActivity;
import h.apk.ui.adapter.IncompleteOrdersAdapter;
import h.apk.utils.UidUtil;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 未完结订单
 * */
public class IncompleteOrdersFragment extends TitleBarFragment<AppActivity> {
    private int page = 1;

    private RecyclerView mGoldRecycler;
    private IncompleteOrdersAdapter mIncompleteOrdersAdapter;
    private List<IncompleteBean.BodyBean> mBody;

    public static IncompleteOrdersFragment newInstance() {
        return new IncompleteOrdersFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gold;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the list when the user comes back from the detail
        // screen.
        initData();
    }

    @Override
    protected void initView() {
        mGoldRecycler = findViewById(R.id.gold_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mGoldRecycler.setLayoutManager(layoutManager);
        mIncompleteOrdersAdapter = new IncompleteOrdersAdapter(R.layout.item_incomplete_order);
        mGoldRecycler.setAdapter(mIncompleteOrdersAdapter);

        mIncompleteOrdersAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes into mBody, which is the same list the adapter shows, so
                // row and record line up.
                PointDetailActivity.start(getAttachActivity(), mBody.get(position).getS10());
            }
        });

    }

    @Override
    protected void initData() {
        RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&mbid=1&spsl=20907&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .asClass(IncompleteBean.class)
                .to(RxLife.toMain(this))
                .subscribe(
                        bean -> {
                            // A response code of 0 clears the list: setNewInstance(null) empties
                            // the adapter. mBody is not updated in that case.
                            if (bean.code == 0) {
                                mIncompleteOrdersAdapter.setNewInstance(null);
                                return;
                            }
                            mBody = bean.getBody();
                            mIncompleteOrdersAdapter.setNewInstance(mBody);
                        },
                        e -> {
                            // Failures are only logged, so the list keeps whatever it showed
                            // before.
                            Logger.e(e.toString());
                        });
    }
}
