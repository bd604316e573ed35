/*
 * Shows one expense-detail record. start puts an id into the intent extras, and initView reads it
 * back and sets up a vertical list. initData requests the record for the current user and that id,
 * then fills five text views from S0–S4 and the list from Jh. Request failures are only logged,
 * leaving the views empty.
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
import h.apk.core.bean.ExpensesDetailBean;
import h.apk.ui.adapter.ExpenseDetailAdapter;
import h.apk.utils.UidUtil;

import rxhttp.wrapper.param.RxHttp;

/**
 * desc : 费用明细
 */
public class ExpensesDetailActivity extends AppActivity {
    /**
     * Extra key shared by start, which writes the record id, and initView, which reads it back.
     */
    private static final String INTENT_KEY_IN_ACTIVITY_CLASS = "activityClass";

    private AppCompatTextView text;
    private AppCompatTextView textOne;
    private AppCompatTextView textTwo;
    private AppCompatTextView textThree;
    private AppCompatTextView textFour;
    private RecyclerView recyclerView;
    private ExpenseDetailAdapter mExpenseDetailAdapter;
    private String mId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expensen_detail;
    }

    @Override
    protected void initView() {
        // mId is sent as the mbid parameter by initData.
        mId = getString(INTENT_KEY_IN_ACTIVITY_CLASS);
        text = findViewById(R.id.text);
        textOne = findViewById(R.id.text_one);
        textTwo = findViewById(R.id.text_two);
        textThree = findViewById(R.id.text_three);
        textFour = findViewById(R.id.text_four);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        mExpenseDetailAdapter = new ExpenseDetailAdapter(R.layout.item_expense_detail);
        recyclerView.setAdapter(mExpenseDetailAdapter);
    }

    @Override
    protected void initData() {
        // sb carries the user id from UidUtil under "id", and mbid the record id. RxLife.toMain
        // delivers the result on the main thread and drops it once the activity is destroyed.
        RxHttp.get("http://api-host.example/jk/JS2022/x.ashx?id=1&spsl=30012")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .add("mbid", mId)
                .asClass(ExpensesDetailBean.class)
                .to(RxLife.toMain(this))
                .subscribe(expensesDetailBean -> {
                    text.setText(expensesDetailBean.getS0());
                    textOne.setText(expensesDetailBean.getS1());
                    textTwo.setText(expensesDetailBean.getS2());
                    textThree.setText(expensesDetailBean.getS3());
                    textFour.setText(expensesDetailBean.getS4());
                    // setNewInstance replaces any rows already shown with the record's Jh entries.
                    mExpenseDetailAdapter.setNewInstance(expensesDetailBean.getJh());
                }, throwable -> Logger.e(throwable.toString()));
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }

    /**
     * The id becomes the mbid value of the detail request.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ExpensesDetailActivity.class);
        intent.putExtra(INTENT_KEY_IN_ACTIVITY_CLASS, id);
        context.startActivity(intent);
    }
}
