/*
 * Drives a points screen with four jobs: finding another user by phone, sending that user an
 * amount, moving points, and showing a paged history list. A successful phone lookup stores the
 * recipient id in transferId, and the transfer click requires it; the points-move click needs no
 * lookup. A successful transfer or points move sets page back to 1 and calls initData. The list's
 * load-more listener calls the same initData, so page is the one cursor shared by refreshes and
 * scrolling. Every request is bound with RxLife.toMain, so its callbacks run on the main thread.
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
import h.apk.core.bean.BillBean;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.TransferBean;
import h.apk.ui.adapter.BillAdapter;
import h.apk.utils.UidUtil;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class BillActivity extends AppActivity {

    private static final String INTENT_KEY_IN_ACTIVITY_CLASS = "activityClass";
    /**
     * Text passed in through start; each full-width colon in it becomes a line break in mTitle.
     */
    private String mPoint;
    private AppCompatTextView mPhoneTitle;
    private TextView mCmsSearchTv;
    private EditText mCmsSearchEt;
    private AppCompatTextView mReceiver;
    private AppCompatTextView mReceiverMoney;
    private EditText mMoneyEt;
    private TextView mMoneyTv;
    private AppCompatTextView mRecord;
    private RecyclerView mBillRecycler;
    private BillAdapter mBillAdapter;
    private AppCompatTextView mTitle;
    private CardView mCard;
    private AppCompatTextView mHu;
    private CardView mCard2;
    private AppCompatTextView mDui;
    private AppCompatTextView mPointTitle;
    private TextView mPointTitleTv;
    private EditText mPointTitleEt;
    private CardView mCard3;
    /**
     * Rows of the most recent page response, used to fill the adapter and to check the page size.
     */
    private List<BillBean.BodyBean> mBody;
    /**
     * Recipient id from the last successful phone lookup, sent as mbid in the transfer request; it
     * is null until a lookup succeeds.
     */
    private String transferId;
    /**
     * Next history page to request: it starts at 1, initData advances it after each page that has
     * rows, and a refresh sets it back to 1.
     */
    private int page = 1;


    /**
     * point is stored under "activityClass" and is read back as the title text in initView.
     */
    public static void start(Context context, String point) {
        Intent intent = new Intent(context, BillActivity.class);
        intent.putExtra(INTENT_KEY_IN_ACTIVITY_CLASS, point);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        mPoint = getString(INTENT_KEY_IN_ACTIVITY_CLASS);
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

        // Each full-width colon becomes a newline, so a value like A：B shows as two lines.
        mTitle.setText(mPoint.replace("：","\n"));

        mCmsSearchTv.setOnClickListener(v -> {
            // The trimmed phone text must not be empty; an entry of only spaces shows a prompt and
            // sends nothing.
            if (TextUtils.isEmpty(mCmsSearchEt.getText().toString().trim())) {
                show("请输入对方手机号");
                return;
            }
            // Clearing the old recipient before the request means a lookup that fails or returns
            // code 0 leaves no stale id for the transfer button.
            transferId = null;
            mReceiver.setText("");
            // The phone number goes as mbid and the user's id from UidUtil goes as sb; the fixed
            // query sets the remaining parameters to zero.
            RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&spsl=20706&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                    .add("sb", UidUtil.getUid(this, "id"))
                    .add("mbid", mCmsSearchEt.getText().toString().trim())
                    .asClass(TransferBean.class)
                    .to(RxLife.toMain(this))
                    .subscribe(httpData -> {
                        // Code 0 means no match, and only its msg is shown. Any other code counts
                        // as found: msg becomes the recipient label and getS1 becomes the id.
                        if (httpData.code == 0) {
                            show(httpData.msg);
                        } else {
                            // The amount button is made clickable and enabled only after a lookup
                            // finds a user.
                            mMoneyTv.setClickable(true);
                            mMoneyTv.setEnabled(true);
                            transferId = httpData.getS1();
                            mReceiver.setText("接受方: " + httpData.msg);
                        }
                    }, throwable -> show(throwable.toString()));
        });

        mMoneyTv.setOnClickListener(v -> {
            // transferId is only set by a successful phone lookup and cleared when another lookup
            // starts. A transfer is therefore tied to the user found, even if the phone field has
            // been edited since.
            if (TextUtils.isEmpty(transferId)) {
                show("请先查找用户");
                return;
            }
            // Only emptiness of the trimmed amount is checked here; the text is sent unparsed as
            // AA.
            if (TextUtils.isEmpty(mMoneyEt.getText().toString().trim())) {
                show("请输入转账金额");
                return;
            }
            // Unlike the lookup URL, the fixed query here leaves out AA because the amount is
            // added as AA below; mbid carries transferId, not the phone text.
            RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&spsl=20903&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                    .add("sb", UidUtil.getUid(BillActivity.this, "id"))
                    .add("mbid", transferId)
                    .add("AA", mMoneyEt.getText().toString().trim())
                    .asClass(HttpData.class)
                    .to(RxLife.toMain(this))
                    .subscribe(httpData -> {
                        // msg is shown for every response code; only code 1 triggers the reload.
                        show(httpData.msg);
                        if (httpData.code == 1) {
                            // After a successful transfer the list is loaded again from page 1.
                            page = 1;
                            initData();
                        }
                    }, throwable -> show(throwable.toString()));
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mBillRecycler.setLayoutManager(linearLayoutManager);
        mBillRecycler.setHasFixedSize(true);
        mBillAdapter = new BillAdapter(R.layout.item_bill);
        mBillRecycler.setAdapter(mBillAdapter);
        // Each load-more calls initData with the current page, which is the page after the last
        // one initData loaded successfully.
        mBillAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initData();
            }
        });


        // Unlike the transfer, this needs no prior lookup: the trimmed field text is sent as mbid,
        // and on code 1 the history reloads from page 1.
        mPointTitleTv.setOnClickListener(v -> {
            //积分划转
            RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&spsl=20902&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                    .add("sb", UidUtil.getUid(BillActivity.this, "id"))//用户id
                    .add("mbid", mPointTitleEt.getText().toString().trim())//要划转积分
                    .asClass(HttpData.class)
                    .to(RxLife.toMain(this))
                    .subscribe(httpData -> {
                        show(httpData.msg);
                        if (httpData.code == 1) {
                            page = 1;
                            initData();
                        }
                    }, throwable -> show(throwable.toString()));

        });

    }

    /**
     * Requests history page page as mbid; page 1 replaces the rows and later pages append.
     * Example: page 1 returns 10 rows, so they replace the list, load-more stays open and page
     * becomes 2. Page 2 then returns 4 rows, so they are appended, loading ends and page becomes
     * 3. If the last page has exactly 10 rows, the following request returns code 0 and ends
     * loading that way.
     */
    @Override
    protected void initData() {
        //获取积分流水
        RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&spsl=20901&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(this, "id"))
                .add("mbid", page)
                .asClass(BillBean.class)
                .to(RxLife.toMain(this))
                .subscribe(it -> {
                    // On code 0 there are no more rows: page 1 clears the list, and the load-more ends.
                    if (it.code == 0) {
                        if (page == 1) {
                            mBillAdapter.setNewInstance(null);
                        }
                        mBillAdapter.getLoadMoreModule().loadMoreEnd();
                        return;
                    }
                    mBody = it.getBody();
                    if (page == 1) {
                        // A refresh puts the new page in place of the old rows, and a
                        // scroll-triggered load adds the page to the end of the current rows.
                        mBillAdapter.setNewInstance(mBody);
                    } else {
                        mBillAdapter.addData(mBody);
                    }
                    mBillAdapter.getLoadMoreModule().loadMoreComplete();
                    // Fewer than 10 rows marks the last page, so 10 works as the page size.
                    if (mBody.size() < 10) {
                        mBillAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                    // The page only advances after a successful response. A failed request is
                    // retried on the next load-more with the same page number.
                    page++;
                }, error -> mBillAdapter.getLoadMoreModule().loadMoreComplete());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill;
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }
}
