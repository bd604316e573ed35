/*
 * Inflates the fragment_gold layout and does nothing more, since both initView and initData are
 * empty and no field is ever assigned.
 */
package h.apk.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.app.TitleBarFragment;
import h.apk.core.bean.GoldBean;
import h.apk.ui.adapter.GoldAdapter;

import java.util.List;

public class MessageMineFragment extends TitleBarFragment<AppActivity> {

    private RecyclerView mGoldRecycler;
    private GoldAdapter mGoldAdapter;
    private List<GoldBean.BodyBean> mBody;

    public static MessageMineFragment newInstance() {
        return new MessageMineFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gold;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
