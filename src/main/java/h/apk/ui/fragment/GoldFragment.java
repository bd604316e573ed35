/*
 * Shows a two-column grid of GoldAdapter items. initView wires the grid and a click handler.
 * onResume calls initData on every resume, so the grid refreshes each time the fragment becomes
 * visible. initData sends the stored uid as sb and page as mbid. A response with code 0 changes
 * nothing; any other code replaces the grid and stores the rows in mBody. A row click reads S7
 * from mBody at the tapped position. Failed requests are ignored, so the grid keeps whatever it
 * last showed.
 */
package h.apk.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.app.TitleBarFragment;
import h.apk.core.bean.GoldBean;
import h.apk.ui.activity.PointDetailActivity;
import h.apk.ui.adapter.GoldAdapter;
import h.apk.utils.UidUtil;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class GoldFragment extends TitleBarFragment<AppActivity> {


    private List<GoldBean.BodyBean> mBody;
    /**
     * Sent as the mbid query value on each request.
     */
    private int page = 1;
    private RecyclerView mGoldRecycler;
    private GoldAdapter mGoldAdapter;

    public static GoldFragment newInstance() {
        return new GoldFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, the first one included.
        initData();
    }

    @Override
    protected void initView() {
        mGoldRecycler = findViewById(R.id.gold_recycler);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mGoldRecycler.setLayoutManager(gridLayoutManager);
        mGoldAdapter = new GoldAdapter(R.layout.item_gold);
        mGoldRecycler.setAdapter(mGoldAdapter);
        mGoldAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // Looks up the row in mBody, not in the adapter, so mBody and the adapter's list
                // must stay the same rows.
                PointDetailActivity.start(getAttachActivity(), mBody.get(position).getS7());
            }
        });
    }

    @Override
    protected void initData() {
        RxHttp.get("https://service.example/jk/JS2022/x.ashx?id=1&spsl=20904&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .add("mbid", page)
                .asClass(GoldBean.class)
                .to(RxLife.toMain(this))
                .subscribe(body -> {
                    // A code-0 response leaves both mBody and the grid as they were.
                    if (body.code == 0) return;
                    mBody = body.getBody();
                    mGoldAdapter.setNewInstance(mBody);
                }, throwable -> {
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gold;
    }
}
