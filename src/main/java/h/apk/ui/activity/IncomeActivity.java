/*
 * Fills three vertical lists from one server endpoint, which is asked three times with AA set to
 * 1, 2 and 3. The S2 list of each reply goes into its own adapter. The three requests are
 * independent, so the lists fill in whatever order replies arrive, and one failing leaves only its
 * own list empty.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.IncomeBean;
import h.apk.ui.adapter.NewSignFourAdapter;
import h.apk.ui.adapter.NewSignThreeAdapter;
import h.apk.ui.adapter.NewSignTwoAdapter;
import h.apk.utils.UidUtil;

import rxhttp.wrapper.param.RxHttp;

/**
 * 收益: three lists of income texts, each asked from the server with its number (AA 1, 2, 3).
 */
public class IncomeActivity extends AppActivity {

    /**
     * The lists pair up as One with NewSignTwoAdapter, Two with NewSignThreeAdapter and Three with
     * NewSignFourAdapter.
     */
    private RecyclerView mIncomeOne;
    private RecyclerView mIncomeTwo;
    private RecyclerView mIncomeThree;
    private NewSignTwoAdapter mNewSignTwoAdapter;
    private NewSignThreeAdapter mNewSignThreeAdapter;
    private NewSignFourAdapter mNewSignFourAdapter;

    public static void start(Context context) {
        Intent starter = new Intent(context, IncomeActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income;
    }

    @Override
    protected void initView() {
        setTitle("收益");
        mIncomeOne = findViewById(R.id.income_one);
        mIncomeTwo = findViewById(R.id.income_two);
        mIncomeThree = findViewById(R.id.income_three);
        mIncomeOne.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mIncomeTwo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mIncomeThree.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // All three adapters bind the same item layout.
        mNewSignTwoAdapter = new NewSignTwoAdapter(R.layout.item_text_no_margin);
        mNewSignThreeAdapter = new NewSignThreeAdapter(R.layout.item_text_no_margin);
        mNewSignFourAdapter = new NewSignFourAdapter(R.layout.item_text_no_margin);
        mIncomeOne.setAdapter(mNewSignTwoAdapter);
        mIncomeTwo.setAdapter(mNewSignThreeAdapter);
        mIncomeThree.setAdapter(mNewSignFourAdapter);
    }

    @Override
    protected void initData() {
        // Type 1 fills the first list, type 2 the second and type 3 the third.
        loadIncome(1, mNewSignTwoAdapter);
        loadIncome(2, mNewSignThreeAdapter);
        loadIncome(3, mNewSignFourAdapter);
    }

    /**
     * Asks for the income list of this number and shows it in the adapter.
     */
    private void loadIncome(int type, BaseQuickAdapter<IncomeBean.S2Bean, BaseViewHolder> adapter) {
        // Every request carries the uid as "sb" and the list number as "AA" on top of the fixed
        // query.
        RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=20316&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .add("AA", type)
                .asClass(IncomeBean.class)
                .to(RxLife.toMain(this))
                .subscribe(incomeBean -> {
                    // A code of 0 shows the server's message and leaves the list as it was; any
                    // other code is taken as success.
                    if (incomeBean.code == 0) {
                        show(incomeBean.msg);
                        return;
                    }
                    // Replaces the adapter's whole list with the reply's items.
                    adapter.setNewInstance(incomeBean.getS2());
                }, throwable -> Logger.e(throwable.toString()));
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        // The title bar's back button behaves like the system back.
        onBackPressed();
    }
}
