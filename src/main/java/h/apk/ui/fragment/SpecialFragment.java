/*
 * Shows the special offers in a two-column grid and opens a product's detail on a tap. initData
 * fetches the offer list once. The same list goes into mBody and into the adapter, so a tapped
 * position indexes mBody directly. The reply comes on the main thread and ends with the fragment
 * through RxLife.
 */
package h.apk.ui.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.app.TitleBarFragment;
import h.apk.core.bean.SpecialBean;
import h.apk.ui.activity.ProductDetailActivity;
import h.apk.ui.adapter.SpecialAdapter;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * The special-offer goods as a page of the home screen, in two columns; a tap opens the product.
 */
public class SpecialFragment extends TitleBarFragment<AppActivity> {

    private RecyclerView mSpecialRecycler;
    private SpecialAdapter mSpecialAdapter;
    /**
     * The list the adapter shows; position 3 in a click is mBody.get(3), the fourth offer.
     */
    private List<SpecialBean.BodyBean> mBody;

    public static SpecialFragment newInstance() {
        return new SpecialFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choice;
    }

    @Override
    protected void initView() {
        mSpecialRecycler = findViewById(R.id.choice_recyclerview);
        mSpecialRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The grid's size does not follow its contents, so data changes skip a new measure of the
        // RecyclerView.
        mSpecialRecycler.setHasFixedSize(true);
        mSpecialAdapter = new SpecialAdapter(R.layout.special_item);
        mSpecialRecycler.setAdapter(mSpecialAdapter);
        mSpecialAdapter.setOnItemClickListener((adapter, view, position) ->
                ProductDetailActivity.start(getAttachActivity(), mBody.get(position).getCommodityID()));
    }

    @Override
    protected void initData() {
        RxHttp.get("http://backend.example/jk/JS2022/x.ashx?id=1&sb=0&mbid=0&spsl=20203&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .asClass(SpecialBean.class)
                .to(RxLife.toMain(this))
                .subscribe(body -> {
                    // Kept before being handed to the adapter, so the click handler reads the list
                    // now shown.
                    mBody = body.getBody();
                    mSpecialAdapter.setNewInstance(mBody);
                });
    }
}
