/*
 * Lists points for sale on a page that reads the user's uid and talks to one backend endpoint.
 * initView wires the list and the button, and initData loads what the page shows. A tap on the
 * button checks both fields, then posts the listing and reloads the page through initData when the
 * server accepts it. Every reply comes back on the main thread through RxLife.toMain(this) and
 * stops with the fragment. Network errors are only logged.
 */
package h.apk.ui.fragment;

import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.app.TitleBarFragment;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.PendingBean;
import h.apk.ui.adapter.PendingAdapter;
import h.apk.utils.UidUtil;
import h.apk.widget.RegexEditText;

import rxhttp.wrapper.param.RxHttp;

/**
 * 挂单: the page of the points screen that lists points for sale. Shows what may be listed (S1),
 * takes the amount and the unit price, lists the rules (sm) and posts the listing with the
 * button (its text S31).
 */
public class PendingOrderFragment extends TitleBarFragment<AppActivity> {

    private AppCompatTextView mGoldText;
    private RegexEditText mGoldView;
    private RegexEditText mPriceView;
    private RecyclerView mRecycler;
    private AppCompatButton mBtn;
    /**
     * Made once in initView; each reload in initData replaces its whole data set.
     */
    private PendingAdapter mPendingAdapter;

    public static PendingOrderFragment newInstance() {
        return new PendingOrderFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pending;
    }

    @Override
    protected void initView() {
        mGoldText = findViewById(R.id.gold_text);
        mGoldView = findViewById(R.id.et_gold);
        mPriceView = findViewById(R.id.et_price);
        mRecycler = findViewById(R.id.recycler);
        mBtn = findViewById(R.id.btn);

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mPendingAdapter = new PendingAdapter(R.layout.item_text);
        mRecycler.setAdapter(mPendingAdapter);

        // Amount is checked before price, so with both empty only the amount prompt shows; only
        // emptiness after trim is checked here.
        mBtn.setOnClickListener(v -> {
            String amount = mGoldView.getText().toString().trim();
            String price = mPriceView.getText().toString().trim();
            if (TextUtils.isEmpty(amount)) {
                show("请填写数量");
                return;
            }
            if (TextUtils.isEmpty(price)) {
                show("请填写单价");
                return;
            }
            // The query string is fixed; add appends sb as the device uid, AA as the amount and AB
            // as the unit price.
            RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=20910&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                    .add("sb", UidUtil.getUid(getContext(), "id"))
                    .add("AA", amount)
                    .add("AB", price)
                    .asClass(HttpData.class)
                    .to(RxLife.toMain(this))
                    .subscribe(httpData -> {
                        // The server's message is shown whatever the code, so a refusal also
                        // reaches the user.
                        show(httpData.msg);
                        if (httpData.code == 1) {
                            // Fields are cleared only on code 1; any other code keeps the input
                            // for another try.
                            mGoldView.setText("");
                            mPriceView.setText("");
                            initData();
                        }
                    }, throwable -> Logger.e(throwable.toString()));
        });
    }

    @Override
    protected void initData() {
        RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=20909&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .asClass(PendingBean.class)
                .to(RxLife.toMain(this))
                .subscribe(bean -> {
                    // Code 0 leaves the views untouched, e.g. on a first load the layout's own
                    // texts stay; any other code fills all three.
                    if (bean.code == 0) {
                        return;
                    }
                    mGoldText.setText(bean.getS1());
                    mBtn.setText(bean.getS31());
                    mPendingAdapter.setNewInstance(bean.getSm());
                }, throwable -> Logger.e(throwable.toString()));
    }
}
