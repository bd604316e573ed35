/*
 * Shows a summary screen. initData makes one request and spreads its fields over the title, the
 * numbered text views and a list. The button sends a separate request and displays its msg. Both
 * requests send the UidUtil user id as sb with mbid fixed at 0 in the URL, and they differ in
 * their spsl value. Nothing here pages the list or reloads the summary after the button request.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.BonusBean;
import h.apk.core.bean.HttpData;
import h.apk.ui.adapter.BonusAdapter;
import h.apk.utils.UidUtil;

import rxhttp.wrapper.param.RxHttp;

public class BonusActivity extends AppActivity {

    private AppCompatImageView mTop;
    private AppCompatTextView mTitle;
    private AppCompatTextView mS2;
    private AppCompatTextView mS3;
    private AppCompatTextView mS4;
    private AppCompatTextView mS5;
    private AppCompatTextView mS6;
    private AppCompatTextView mS7;
    private AppCompatTextView mS8;
    private AppCompatTextView mS9;
    private AppCompatTextView mS10;
    private AppCompatTextView mS11;
    private AppCompatTextView mS12;
    private AppCompatTextView mS13;
    private AppCompatTextView mS14;
    private AppCompatTextView mS17;
    private AppCompatTextView mS18;
    private AppCompatTextView mS19;
    private AppCompatTextView mS20;
    private RecyclerView mBonusRecycler;
    private AppCompatButton mBtn1;
    private BonusAdapter mBonusAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BonusActivity.class));
    }

    @Override
    protected void initView() {
        mTop = findViewById(R.id.top);
        mTitle = findViewById(R.id.title);
        mS2 = findViewById(R.id.s2);
        mS3 = findViewById(R.id.s3);
        mS4 = findViewById(R.id.s4);
        mS5 = findViewById(R.id.s5);
        mS6 = findViewById(R.id.s6);
        mS7 = findViewById(R.id.s7);
        mS8 = findViewById(R.id.s8);
        mS9 = findViewById(R.id.s9);
        mS10 = findViewById(R.id.s10);
        mS11 = findViewById(R.id.s11);
        mS12 = findViewById(R.id.s12);
        mS13 = findViewById(R.id.s13);
        mS14 = findViewById(R.id.s14);
        mS17 = findViewById(R.id.s17);
        mS18 = findViewById(R.id.s18);
        mS19 = findViewById(R.id.s19);
        mS20 = findViewById(R.id.s20);
        mBonusRecycler = findViewById(R.id.bonus_recycler);
        mBtn1 = findViewById(R.id.btn1);

        // A vertical list of fixed size, filled only by initData.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mBonusRecycler.setLayoutManager(linearLayoutManager);
        mBonusRecycler.setHasFixedSize(true);
        mBonusAdapter = new BonusAdapter(R.layout.item_bonus);
        mBonusRecycler.setAdapter(mBonusAdapter);

        // Only the msg of the response is shown; the code is not checked and the summary on screen
        // stays as it was.
        mBtn1.setOnClickListener(view -> {
            RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=20306&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                    .add("sb", UidUtil.getUid(getContext(), "id"))
                    .asClass(HttpData.class)
                    .subscribe(httpData -> {
                                show(httpData.msg);
                            }
                    );
        });
    }

    @Override
    protected void initData() {
        // The whole screen comes from this one BonusBean response; the sb id is the only value
        // added to the fixed query.
        RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=20305&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .asClass(BonusBean.class)
                .to(RxLife.toMain(this))
                .subscribe(it -> {
                    // getS1 fills the title, and getS2 to getS10 each go to the view with the same
                    // number.
                    mTitle.setText(it.getS1());
                    mS2.setText(it.getS2());
                    mS3.setText(it.getS3());
                    mS4.setText(it.getS4());
                    mS5.setText(it.getS5());
                    mS6.setText(it.getS6());
                    mS7.setText(it.getS7());
                    mS8.setText(it.getS8());
                    mS9.setText(it.getS9());
                    mS10.setText(it.getS10());
                    // From here the view numbers and getter names differ: mS11 to mS14 take
                    // getS111 to getS114, mS17 takes getS14, and mS18 to mS20 take getS151 to
                    // getS153. A change to a layout id or a bean field has to follow this mapping,
                    // not the numbers.
                    mS11.setText(it.getS111());
                    mS12.setText(it.getS112());
                    mS13.setText(it.getS113());
                    mS14.setText(it.getS114());
                    mS17.setText(it.getS14());
                    mS18.setText(it.getS151());
                    mS19.setText(it.getS152());
                    mS20.setText(it.getS153());
                    // The list is replaced in full on each call; there is no paging, so every row
                    // arrives in this single response.
                    mBonusAdapter.setNewInstance(it.getBody());
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bonus;
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }
}
