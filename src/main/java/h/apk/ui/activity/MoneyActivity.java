/*
 * Shows eight vertical lists stacked on one screen, each backed by its own adapter class using the
 * shared item_money row layout. initView gives every RecyclerView a separate LinearLayoutManager
 * and its adapter. initData makes one request whose MoneyBean holds a platform list, and element i
 * of that list supplies the rows of list i+1.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.MoneyBean;
import h.apk.ui.adapter.MoneyAdapter;
import h.apk.ui.adapter.MoneyEightAdapter;
import h.apk.ui.adapter.MoneyFiveAdapter;
import h.apk.ui.adapter.MoneyFourAdapter;
import h.apk.ui.adapter.MoneySevenAdapter;
import h.apk.ui.adapter.MoneySixAdapter;
import h.apk.ui.adapter.MoneyThreeAdapter;
import h.apk.ui.adapter.MoneyTwoAdapter;
import h.apk.utils.UidUtil;

import rxhttp.wrapper.param.RxHttp;

/**
 * 推广赚钱
 */
public class MoneyActivity extends AppActivity {
    /**
     * Launch helper; no extras are passed, so the screen needs no input from the caller.
     */
    public static void start(Context c) {
        c.startActivity(new Intent(c,MoneyActivity.class));
    }
    
    /**
     * Recyclers 1 to 8 pair with the adapters below in the same order, and with platform entries 0
     * to 7 of the response.
     */
    private RecyclerView mRecycler1;
    private RecyclerView mRecycler2;
    private RecyclerView mRecycler3;
    private RecyclerView mRecycler4;
    private RecyclerView mRecycler5;
    private RecyclerView mRecycler6;
    private RecyclerView mRecycler7;
    private RecyclerView mRecycler8;
    private MoneyAdapter mMoneyAdapter;
    private MoneyTwoAdapter mMoneyTwoAdapter;
    private MoneyThreeAdapter mMoneyThreeAdapter;
    private MoneyFourAdapter mMoneyFourAdapter;
    private MoneyFiveAdapter mMoneyFiveAdapter;
    private MoneySixAdapter mMoneySixAdapter;
    private MoneySevenAdapter mMoneySevenAdapter;
    private MoneyEightAdapter mMoneyEightAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_money;
    }

    @Override
    protected void initView() {
        mRecycler1 = findViewById(R.id.recycler1);
        mRecycler2 = findViewById(R.id.recycler2);
        mRecycler3 = findViewById(R.id.recycler3);
        mRecycler4 = findViewById(R.id.recycler4);
        mRecycler5 = findViewById(R.id.recycler5);
        mRecycler6 = findViewById(R.id.recycler6);
        mRecycler7 = findViewById(R.id.recycler7);
        mRecycler8 = findViewById(R.id.recycler8);
        // A LayoutManager can be attached to only one RecyclerView, and setLayoutManager throws if
        // the same instance is given to a second one. That is why each list gets its own instance.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        LinearLayoutManager layoutManager5 = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        LinearLayoutManager layoutManager6 = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        LinearLayoutManager layoutManager7 = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        LinearLayoutManager layoutManager8 = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mRecycler1.setLayoutManager(layoutManager);
        mRecycler2.setLayoutManager(layoutManager2);
        mRecycler3.setLayoutManager(layoutManager3);
        mRecycler4.setLayoutManager(layoutManager4);
        mRecycler5.setLayoutManager(layoutManager5);
        mRecycler6.setLayoutManager(layoutManager6);
        mRecycler7.setLayoutManager(layoutManager7);
        mRecycler8.setLayoutManager(layoutManager8);
        // All eight adapters inflate item_money and start empty; initData fills them with
        // setNewInstance.
        mMoneyAdapter = new MoneyAdapter(R.layout.item_money);
        mMoneyTwoAdapter = new MoneyTwoAdapter(R.layout.item_money);
        mMoneyThreeAdapter = new MoneyThreeAdapter(R.layout.item_money);
        mMoneyFourAdapter = new MoneyFourAdapter(R.layout.item_money);
        mMoneyFiveAdapter = new MoneyFiveAdapter(R.layout.item_money);
        mMoneySixAdapter = new MoneySixAdapter(R.layout.item_money);
        mMoneySevenAdapter = new MoneySevenAdapter(R.layout.item_money);
        mMoneyEightAdapter = new MoneyEightAdapter(R.layout.item_money);
        mRecycler1.setAdapter(mMoneyAdapter);
        mRecycler2.setAdapter(mMoneyTwoAdapter);
        mRecycler3.setAdapter(mMoneyThreeAdapter);
        mRecycler4.setAdapter(mMoneyFourAdapter);
        mRecycler5.setAdapter(mMoneyFiveAdapter);
        mRecycler6.setAdapter(mMoneySixAdapter);
        mRecycler7.setAdapter(mMoneySevenAdapter);
        mRecycler8.setAdapter(mMoneyEightAdapter);
    }

    @Override
    protected void initData() {
        // Only the device id is added to the fixed query string. The result is handled on the main
        // thread, and the subscription follows this activity's lifecycle.
        RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=20311&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(this, "id"))
                .asClass(MoneyBean.class)
                .to(RxLife.toMain(this))
                .subscribe(moneyBean -> {
             // Each list takes the s1 collection of one platform entry by fixed index, so the
             // response needs at least eight entries. With seven, for example, get(7) throws and
             // the eighth list is never filled.
             mMoneyAdapter.setNewInstance(moneyBean.getPlatform().get(0).getS1());
             mMoneyTwoAdapter.setNewInstance(moneyBean.getPlatform().get(1).getS1());
             mMoneyThreeAdapter.setNewInstance(moneyBean.getPlatform().get(2).getS1());
             mMoneyFourAdapter.setNewInstance(moneyBean.getPlatform().get(3).getS1());
             mMoneyFiveAdapter.setNewInstance(moneyBean.getPlatform().get(4).getS1());
             mMoneySixAdapter.setNewInstance(moneyBean.getPlatform().get(5).getS1());
             mMoneySevenAdapter.setNewInstance(moneyBean.getPlatform().get(6).getS1());
             mMoneyEightAdapter.setNewInstance(moneyBean.getPlatform().get(7).getS1());
                });
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }
}
