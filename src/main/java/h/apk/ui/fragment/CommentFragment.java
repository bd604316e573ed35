/*
 * Sets up a vertical RecyclerView, reusing the attributes layout so the item_recycler id is found.
 * No adapter is attached and initData does nothing, so the list shows no items.
 */
package h.apk.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import h.apk.R;
import h.apk.app.TitleBarFragment;

public class CommentFragment extends TitleBarFragment {

    private RecyclerView mItemRecycler;


    public static CommentFragment newInstance() {
        return new CommentFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attributes;
    }


    @Override
    protected void initView() {
        mItemRecycler = findViewById(R.id.item_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        mItemRecycler.setLayoutManager(manager);

    }

    @Override
    protected void initData() {

    }
}
