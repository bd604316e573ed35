/*
 * Fetches a goods list from a remote endpoint in initData and shows it in a two-column grid. mBody
 * keeps the last loaded list so the click listener can map a tapped position back to its bean. A
 * tap opens the product detail activity with that item's commodity id.
 */
package h.apk.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.app.TitleBarFragment;
import h.apk.core.bean.GoodsBean;
import h.apk.ui.activity.ProductDetailActivity;
import h.apk.ui.adapter.ChoiceAdapter;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class ChoiceFragment extends TitleBarFragment<AppActivity> {

    private RecyclerView mChoiceRecyclerview;
    private ChoiceAdapter mChoiceAdapter;
    private List<GoodsBean.BodyBean> mBody;

    public static ChoiceFragment newInstance() {
        return new ChoiceFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choice;
    }


    @Override
    protected void initView() {
        mChoiceRecyclerview = findViewById(R.id.choice_recyclerview);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // Tells the RecyclerView that its own size does not depend on the adapter contents, so
        // item changes do not force it to re-measure itself.
        mChoiceRecyclerview.setHasFixedSize(true);
        mChoiceRecyclerview.setLayoutManager(gridLayoutManager);
        mChoiceAdapter = new ChoiceAdapter(R.layout.choice_item);
        mChoiceRecyclerview.setAdapter(mChoiceAdapter);
        mChoiceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The adapter received mBody itself, so an adapter position is also an index into
                // mBody.
                ProductDetailActivity.start(getAttachActivity(), mBody.get(position).getCommodityID());
            }
        });
    }


    @Override
    protected void initData() {

        // Every parameter is fixed in the query, so each call fetches the same list. On failure
        // the error is only logged and the grid keeps what it showed before.
        RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&sb=0&mbid=0&spsl=20202&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .asClass(GoodsBean.class)
                .to(RxLife.toMain(this))
                .subscribe(goodsBean -> {
                    mBody = goodsBean.getBody();
                    mChoiceAdapter.setNewInstance(mBody);
                }, throwable -> Logger.e(throwable.toString()));
    }

}
