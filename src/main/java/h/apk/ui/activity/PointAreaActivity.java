/*
 * Lists purchasable items in a two-column grid and lets the user buy one through a specification
 * dialog. initData fetches the item list and the page title for the category held in id. Tapping
 * an item's buy view opens the dialog. Its listener checks the chosen spec and the typed quantity
 * before sending the purchase request, and closes the dialog only when the server reports success.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.bar.TitleBar;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.PointAreaBean;
import h.apk.ui.adapter.PointAreaAdapter;
import h.apk.ui.dialog.SimpleSpecificationDialog;
import h.apk.utils.UidUtil;

import rxhttp.wrapper.param.RxHttp;

public class PointAreaActivity extends AppActivity {

    private RecyclerView mRecycler;
    private PointAreaAdapter mPointAreaAdapter;
    /**
     * Category sent as the AA parameter of the list request; it stays "0" because nothing in this
     * class changes it.
     */
    private String id = "0";

    public static void start(Context context) {
        Intent intent = new Intent(context, PointAreaActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_area;
    }

    @Override
    protected void initView() {
        mRecycler = findViewById(R.id.recycler);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        mRecycler.setLayoutManager(manager);

        mPointAreaAdapter = new PointAreaAdapter(R.layout.item_point_area);
        mRecycler.setAdapter(mPointAreaAdapter);

        // Registers the buy view so that the child-click listener below fires for it.
        mPointAreaAdapter.addChildClickViewIds(R.id.buy);
        mPointAreaAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The items are the JhBean entries set in initData, so position indexes that list
                // directly.
                PointAreaBean.JhBean item = (PointAreaBean.JhBean) adapter.getData().get(position);
                if (view.getId() == R.id.buy){
                    new SimpleSpecificationDialog.Builder(PointAreaActivity.this)
                            .setData(item.getGg())
                            .setListener((dialog,index,text) ->{
                                // An index of -1 means no spec was picked; otherwise the same
                                // index later selects the spec whose GG3 value is sent as AB.
                                if (index == -1){
                                    show("请选择规格");
                                    return;
                                }
                                if (TextUtils.isEmpty(text)){
                                    show("请输入购买件数");
                                    return;
                                }
                                // Sends the user id, the item's JHc1, the typed quantity and the
                                // chosen spec's GG3. The server message is shown every time, but
                                // the dialog stays open unless code is 1, so the user can correct
                                // the input and retry.
                                RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&spsl=21210&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                                        .add("sb", UidUtil.getUid(PointAreaActivity.this,"id"))
                                        .add("mbid",item.getJHc1())
                                        .add("AA",text)
                                        .add("AB",item.getGg().get(index).getGG3())
                                        .asClass(HttpData.class).subscribe(data ->{
                                    show(data.msg);
                                    if (data.code == 1){
                                        dialog.dismiss();
                                    }
                                }, throwable -> show(throwable.toString()));
                            })
                            .show();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The response is delivered on the main thread through RxLife, so the title and adapter
        // can be updated directly, and the subscription is tied to this activity's lifecycle.
        RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&mbid=1&spsl=21209&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(this,"id")).add("AA",id).asClass(PointAreaBean.class)
                .to(RxLife.toMain(this)).subscribe(data ->{
                    setTitle(data.getS1());
            mPointAreaAdapter.setNewInstance(data.getJh());
        }, throwable -> show(throwable.toString()));
    }

    @Override
    public void onLeftClick(@NonNull TitleBar titleBar) {
        onBackPressed();
    }
}
