/*
 * Shows one cash-back offer and reloads it each time a tab is tapped. initData sends the offer id
 * from the extra and the current mTab, then fills the title bar, picture, two texts and both lists
 * from the response. The tab adapter's click handler marks the tapped tab, sets mTab and calls
 * initData again, so the whole screen is refreshed from one request.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.CashBackDetailBean;
import h.apk.ui.adapter.CashDetailAdapter;
import h.apk.ui.adapter.CashDetailTwoAdapter;
import h.apk.utils.ImageLoadUtil;
import h.apk.utils.UidUtil;

import rxhttp.wrapper.param.RxHttp;

/**
 * One cash-back offer: its picture, name and text, a row of tabs (S7JH) and the lines of the
 * chosen tab (JH2). A tap on a tab marks it and asks the server again with its number (AA,
 * counted from 1; 0 before any tap).
 */
public class CashBackDetailActivity extends AppActivity {
    private static final String INTENT_KEY_IN_ID = "id";
    private String mId;
    private AppCompatImageView mImage;
    private AppCompatTextView mTitle;
    private AppCompatTextView mText;
    private RecyclerView mTitleRecycler;
    private RecyclerView mRecycler;
    private CashDetailTwoAdapter mCashDetailTwoAdapter;
    private CashDetailAdapter mCashDetailAdapter;
    /**
     * Kept across requests, so every reload after a tap asks for the same tab until another one is
     * tapped.
     */
    private int mTab = 0;

    public static void start(Context context, String id) {
        Intent starter = new Intent(context, CashBackDetailActivity.class);
        starter.putExtra(INTENT_KEY_IN_ID, id);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_back_detail;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(false).init();
        mId = getString(INTENT_KEY_IN_ID);
        mImage = findViewById(R.id.image);
        mTitle = findViewById(R.id.title);
        mText = findViewById(R.id.text);
        mTitleRecycler = findViewById(R.id.title_recycler);
        mRecycler = findViewById(R.id.recycler);
        // The tabs scroll sideways in their own list, apart from the vertical list of lines.
        mTitleRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mCashDetailTwoAdapter = new CashDetailTwoAdapter(R.layout.item_radio_two);
        mTitleRecycler.setAdapter(mCashDetailTwoAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mCashDetailAdapter = new CashDetailAdapter(R.layout.item_cash_back_detail);
        mRecycler.setAdapter(mCashDetailAdapter);
        mCashDetailTwoAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The mark is set before the request is sent, so the tapped tab shows as chosen even
            // if the request fails.
            mCashDetailTwoAdapter.setSelectionPosition(position);
            // Positions count from 0, so position 2, the third tab, is sent as AA 3.
            mTab = position + 1;
            initData();
        });
    }

    @Override
    protected void initData() {
        // AA is the only parameter that changes with the tab; the other lettered ones are fixed at
        // 0 in the query.
        RxHttp.get("http://shop.example/jk/JS2022/x.ashx?id=1&spsl=21205&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .add("mbid", mId)
                .add("AA", mTab)
                .asClass(CashBackDetailBean.class)
                .to(RxLife.toMain(this))
                .subscribe(cashBackDetailBean -> {
                    // Runs only on success. A failed request is just logged, and the screen keeps
                    // what it showed before.
                    setTitle(cashBackDetailBean.getS1());
                    ImageLoadUtil.setImg(this, mImage, cashBackDetailBean.getS2());
                    mTitle.setText(cashBackDetailBean.getS3());
                    mText.setText(cashBackDetailBean.getS4());
                    // Both lists are replaced on every response, tabs included, so the tab row
                    // always reflects the last reply.
                    mCashDetailTwoAdapter.setNewInstance(cashBackDetailBean.getS7JH());
                    mCashDetailAdapter.setNewInstance(cashBackDetailBean.getJH2());
                }, throwable -> Logger.e(throwable.toString()));
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }
}
