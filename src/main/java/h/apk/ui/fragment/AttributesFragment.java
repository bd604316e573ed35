/*
 * Shows a list of detail attributes. initView gives the recycler a vertical LinearLayoutManager
 * and an AttrAdapter built with the item layout, and initData hands mBody to the adapter as its
 * data.
 */
package h.apk.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import h.apk.R;
import h.apk.app.AppFragment;
import h.apk.core.bean.DetailBean;
import h.apk.ui.adapter.AttrAdapter;

import java.util.List;

public class AttributesFragment extends AppFragment {

    private RecyclerView mItemRecycler;
    private AttrAdapter mAttrAdapter;
    /**
     * This is the list handed to the adapter in initData.
     */
    private List<DetailBean.BodyBean> mBody;


    public static AttributesFragment newInstance() {
        return new AttributesFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attributes;
    }


    @Override
    protected void initView() {
        mItemRecycler = findViewById(R.id.item_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(getAttachActivity(),
                LinearLayoutManager.VERTICAL, false);
        mItemRecycler.setLayoutManager(manager);
        mAttrAdapter = new AttrAdapter(R.layout.item_attr);
        mItemRecycler.setAdapter(mAttrAdapter);
    }

    @Override
    protected void initData() {

        mAttrAdapter.setNewInstance(mBody);
    }


}
