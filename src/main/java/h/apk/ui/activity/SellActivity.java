/*
 * Shows a sales overview screen. initData fetches one SellBean for the device's uid, writes its S1
 * to S5 into five text views and puts its Tb entries into a horizontal list. Tapping an entry
 * either shows that entry's S4 as a message, when its S3 is "0", or opens the customer, order or
 * product screen for positions 0, 1 and 2. initView must run before initData, because the response
 * handler writes into the views and adapter that initView creates.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.SellBean;
import h.apk.ui.adapter.SellAdapter;
import h.apk.utils.UidUtil;

import rxhttp.wrapper.param.RxHttp;

public class SellActivity extends AppActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SellActivity.class));
    }

    private AppCompatTextView mText;
    private AppCompatTextView mTextOne;
    private AppCompatTextView mTextTwo;
    private AppCompatTextView mTextThree;
    private AppCompatTextView mTextFour;
    private RecyclerView mRecycler;

    @Override
    protected void initView() {

        mText = findViewById(R.id.text);
        mTextOne = findViewById(R.id.text_one);
        mTextTwo = findViewById(R.id.text_two);
        mTextThree = findViewById(R.id.text_three);
        mTextFour = findViewById(R.id.text_four);
        mRecycler = findViewById(R.id.recycler);
        // The entries scroll sideways, so the position of each tile matches the fixed
        // position-to-screen mapping in the click handler.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecycler.setLayoutManager(layoutManager);
        mSellAdapter = new SellAdapter(R.layout.item_sell_item);
        mRecycler.setAdapter(mSellAdapter);
        // S3 is compared with "0" by calling equals on it, so every entry needs a non-null S3.
        // When S3 is not "0", positions past 2 do nothing.
        mSellAdapter.setOnItemClickListener((adapter, view, position) -> {
            SellBean.TbBean tbBean = (SellBean.TbBean) adapter.getData().get(position);
            if (tbBean.getS3().equals("0")) {
                show(tbBean.getS4());
            } else {
                if (position == 0) {SellCustomerActivity.start(getActivity());}
                if (position == 1) {SellOrderActivity.start(getActivity());}
                if (position == 2) {SellProductActivity.start(getActivity());}
            }
        });
    }

    /**
     * Assigned in initView and read by the response handler in initData.
     */
    private SellAdapter mSellAdapter;

    @Override
    protected void initData() {
        // The sb parameter is the uid stored under "id". RxLife.toMain delivers the result on the
        // main thread, bound to this activity's lifecycle. A failure is only logged, and the views
        // keep whatever they showed before.
        RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=31001")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .asClass(SellBean.class)
                .to(RxLife.toMain(this))
                .subscribe(sellBean -> {
                    mText.setText(sellBean.getS1());
                    mTextOne.setText(sellBean.getS2());
                    mTextTwo.setText(sellBean.getS3());
                    mTextThree.setText(sellBean.getS4());
                    mTextFour.setText(sellBean.getS5());
                    // setNewInstance replaces the adapter's whole list rather than appending, so
                    // calling initData again cannot duplicate tiles.
                    mSellAdapter.setNewInstance(sellBean.getTb());
                }, throwable -> Logger.e(throwable.toString()));
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sell;
    }

}
