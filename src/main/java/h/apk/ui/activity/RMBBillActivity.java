/*
 * Shows the RMB wallet's bill list and lets the user transfer money to another user found by phone
 * number. The search button looks up the number; on success it stores the recipient's id in
 * transferId and enables the transfer button. The transfer button needs that id and an amount,
 * sends them, and reloads the bill list from page 1 when the server reports success. initData
 * loads the bill list page by page: the page field carries the position, and the adapter's
 * load-more module calls initData for each next page.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.bar.TitleBar;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.RmbBean;
import h.apk.core.bean.TransferBean;
import h.apk.ui.adapter.RmbAdapter;
import h.apk.utils.UidUtil;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 人民币钱包账单
 */
public class RMBBillActivity extends AppActivity {

    private AppCompatTextView mPhoneTitle;
    private TextView mCmsSearchTv;
    private EditText mCmsSearchEt;
    private AppCompatTextView mReceiver;
    private AppCompatTextView mReceiverMoney;
    private EditText mMoneyEt;
    private TextView mMoneyTv;
    private AppCompatTextView mRecord;
    private RecyclerView mBillRecycler;
    private RmbAdapter mRmbAdapter;
    private AppCompatTextView mTitle;

    /**
     * Next bill page to request; it rises by one after each non-empty page and is reset to 1 after
     * a successful transfer.
     */
    private int page = 1;
    private List<RmbBean.BodyBean> mBody;
    private AppCompatTextView mHu;
    private AppCompatTextView mDui;

    private CardView mCard;
    private CardView mCard2;
    private CardView mCard3;
    private AppCompatTextView mPointTitle;
    private TextView mPointTitleTv;
    private EditText mPointTitleEt;

    /**
     * Recipient id from the last successful lookup; every search clears it first, so a failed or
     * pending lookup leaves it empty and the transfer button refuses to send.
     */
    private String transferId;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RMBBillActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rmb_bill;
    }

    @Override
    protected void initView() {

        mPhoneTitle = findViewById(R.id.phone_title);
        mCmsSearchTv = findViewById(R.id.cms_search_tv);
        mCmsSearchEt = findViewById(R.id.cms_search_et);
        mReceiver = findViewById(R.id.receiver);
        mReceiverMoney = findViewById(R.id.receiver_money);
        mMoneyEt = findViewById(R.id.money_et);
        mMoneyTv = findViewById(R.id.money_tv);
        mRecord = findViewById(R.id.record);
        mBillRecycler = findViewById(R.id.bill_recycler);
        mTitle = findViewById(R.id.title);
        mCard = findViewById(R.id.card);
        mHu = findViewById(R.id.hu);
        mCard2 = findViewById(R.id.card2);
        mDui = findViewById(R.id.dui);
        mPointTitle = findViewById(R.id.point_title);
        mPointTitleTv = findViewById(R.id.point_title_tv);
        mPointTitleEt = findViewById(R.id.point_title_et);
        mCard3 = findViewById(R.id.card3);


        mCmsSearchTv.setOnClickListener(view -> {
            // An empty or all-space phone number is rejected before any request is made.
            if (TextUtils.isEmpty(mCmsSearchEt.getText().toString().trim())) {
                show("请输入对方手机号");
                return;
            }
            // Clearing the old recipient first means a failed lookup cannot leave the previous
            // person as the transfer target.
            transferId = null;
            mReceiver.setText("");
            RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&spsl=20706&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                    .add("sb", UidUtil.getUid(this, "id"))
                    .add("mbid", mCmsSearchEt.getText().toString().trim())
                    .asClass(TransferBean.class)
                    .to(RxLife.toMain(this))
                    .subscribe(transferBean -> {
                        // Code 0 shows the server message and leaves transferId empty; any other
                        // code takes S1 as the recipient id and shows msg in the recipient line.
                        if (transferBean.code == 0) {
                            show(transferBean.msg);
                        }
                        else {
                            // The transfer button is made clickable and enabled here, only after a
                            // lookup has produced a recipient.
                            mMoneyTv.setClickable(true);
                            mMoneyTv.setEnabled(true);
                            transferId = transferBean.getS1();

                            mReceiver.setText("接受方: " + transferBean.msg);
                        }

                    }, throwable -> show(throwable.toString()));
        });

        mMoneyTv.setOnClickListener(view -> {
            // Both checks run before the request: a missing recipient gives one message, an empty
            // amount another; the amount is sent as typed, trimmed, with no number check here.
            if (TextUtils.isEmpty(transferId)) {
                show("请先查找用户");
                return;
            }
            if (TextUtils.isEmpty(mMoneyEt.getText().toString().trim())) {
                show("请输入转账金额");
                return;
            }
            // Sends the recipient id as mbid and the amount as AA; the query string has no AA
            // entry of its own, so this added value is the only one.
            RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&spsl=20707&AB=23&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                    .add("sb", UidUtil.getUid(this, "id"))
                    .add("mbid", transferId)
                    .add("AA", mMoneyEt.getText().toString().trim())
                    .asClass(HttpData.class)
                    .to(RxLife.toMain(this))
                    .subscribe(httpData -> {
                        // The server message is shown whether the transfer succeeded or failed.
                        show(httpData.msg);
                        // After a successful transfer the bill list is loaded again from page 1.
                        if (httpData.code == 1) {
                            page = 1;
                            initData();
                        }
                    }, throwable -> show(throwable.toString()));
        });


        final LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mBillRecycler.setLayoutManager(manager);
        // A fixed size tells the RecyclerView that adapter changes do not alter its own
        // dimensions, so adding a page does not force a relayout of the view itself.
        mBillRecycler.setHasFixedSize(true);
        mRmbAdapter = new RmbAdapter(R.layout.item_bill);
        mBillRecycler.setAdapter(mRmbAdapter);
        // Scrolling to the end calls initData, which requests the page field's current value.
        mRmbAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initData();
            }
        });
    }

    @Override
    protected void initData() {

        // Requests one bill page, with the uid as sb and the page number as mbid.
        RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&spsl=20705&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(this, "id"))
                .add("mbid", page)
                .asClass(RmbBean.class)
                .to(RxLife.toMain(this))
                .subscribe(rmbBean -> {
                    // A code of 0 means no more rows: page 1 clears the list, and the load-more ends.
                    if (rmbBean.code == 0) {
                        if (page == 1) {
                            mRmbAdapter.setNewInstance(null);
                        }
                        mRmbAdapter.getLoadMoreModule().loadMoreEnd();
                        return;
                    }

                    // The header shows S1 and S2 on two lines, and mHu shows S3; both are only
                    // updated when the page has rows.
                    mTitle.setText(rmbBean.getS1() + "\n" + rmbBean.getS2());
                    mHu.setText(rmbBean.getS3());

                    // The load-more spinner is completed before rows are added; a page with fewer
                    // than 10 rows then ends loading. For example, page 1 with 10 rows moves page
                    // to 2, while page 2 with 6 rows is appended, ends loading, and sets page to
                    // 3.
                    mRmbAdapter.getLoadMoreModule().loadMoreComplete();
                    mBody = rmbBean.getBody();
                    if (page == 1) {
                        mRmbAdapter.setNewInstance(mBody);
                    }
                    else {
                        mRmbAdapter.addData(mBody);
                    }
                    if (mBody.size() < 10) {
                        mRmbAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                    page += 1;

                }, throwable -> {
                    // A failed request only completes the spinner; page is not advanced, so the
                    // next load-more asks for the same page again.
                    mRmbAdapter.getLoadMoreModule().loadMoreComplete();
                });
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }
}
