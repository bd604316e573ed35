/*
 * Shows one sell order and lets the user pick a product, enter an amount and a price and submit
 * them, or run one of up to three operations on the order. initData loads the order by the id
 * given to start and fills the views. It also keeps s6 in mS6, which the submit and operation
 * requests later send, and it calls initSelect. With selectId "0", initSelect loads the product
 * list into the picker dialog; after a pick it loads that product's figures. When submit or an
 * operation gets code 1 back, it calls initData again, so the views show the new state. mS6 is
 * null until the first detail response arrives.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeButton;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.AddOrderDetailBean;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.SelfSelectBean;
import h.apk.ui.adapter.AddOrderDetailAdapter;
import h.apk.ui.dialog.SelectSellProductDialog;
import h.apk.utils.UidUtil;
import h.apk.widget.RegexEditText;

import rxhttp.wrapper.param.RxHttp;

public class SellOrderDetailActivity extends AppActivity {

    /**
     * Key under which start stores the order id; initView reads it back into mId with the same
     * key.
     */
    private static final String INTENT_KEY_IN_ID = "order_id";

    private static final String INTENT_KEY_IN_POSITION = "position";
    private static final String INTENT_KEY_IN_FRAGMENT_INDEX = "fragmentIndex";
    private static final String INTENT_KEY_IN_FRAGMENT_CLASS = "fragmentClass";

    private AppCompatTextView title;
    private LinearLayout mSubmitOrder;
    private AppCompatTextView text;
    private AppCompatTextView preferential;
    private AppCompatTextView preferentialOne;
    private AppCompatTextView preferentialTwo;
    private AppCompatTextView preferentialThree;
    private AppCompatTextView price;
    private AppCompatTextView order;
    private AppCompatTextView selectProduct;
    private AppCompatTextView product;
    private AppCompatTextView productNumber;
    private AppCompatTextView priceOne;
    private AppCompatTextView priceTwo;
    private AppCompatTextView selectAmount;
    private RegexEditText amountEdit;
    private AppCompatTextView amountText;
    private ShapeButton submit;
    private CardView card;
    private RecyclerView recycler;
    private ShapeButton mOrderOne;
    private ShapeButton mOrderTwo;
    private ShapeButton mOrderThree;
    private RegexEditText mPriceEdit;

    private String mId;
    private AddOrderDetailAdapter mAddOrderDetailAdapter;
    private SelectSellProductDialog.Builder mBuilder;
    private String selectId = "0"; //"0" 获取商品列表，否则获取所选商品信息
    /**
     * Operation code "1", "2" or "3", set by the matching order button just before initOp sends it
     * as AA.
     */
    private String mOperation;
    /**
     * Copy of the detail response's s6. Submit sends it as AA and initOp sends it as mbid, so both
     * send null if used before initData has answered.
     */
    private String mS6;

    public static void start(Context context, String id, int position) {
        Intent intent = new Intent(context, SellOrderDetailActivity.class);
        intent.putExtra(INTENT_KEY_IN_ID, id);
        intent.putExtra(INTENT_KEY_IN_POSITION, position);

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sell_order_detail;
    }

    @Override
    protected void initView() {
        // mId must be set before initData runs, since initData and submit send it as mbid.
        mId = getString(INTENT_KEY_IN_ID);
        title = findViewById(R.id.title);
        text = findViewById(R.id.text);
        preferential = findViewById(R.id.preferential);
        preferentialOne = findViewById(R.id.preferential_one);
        preferentialTwo = findViewById(R.id.preferential_two);
        preferentialThree = findViewById(R.id.preferential_three);
        price = findViewById(R.id.price);
        order = findViewById(R.id.order);
        selectProduct = findViewById(R.id.select_product);
        product = findViewById(R.id.product);
        productNumber = findViewById(R.id.product_number);
        priceOne = findViewById(R.id.price_one);
        priceTwo = findViewById(R.id.price_two);
        selectAmount = findViewById(R.id.select_amount);
        amountEdit = findViewById(R.id.amount_edit);
        mPriceEdit = findViewById(R.id.price_edit);
        amountText = findViewById(R.id.amount_text);
        submit = findViewById(R.id.submit);
        card = findViewById(R.id.card);
        recycler = findViewById(R.id.recycler);
        mOrderOne = findViewById(R.id.order_one);
        mOrderTwo = findViewById(R.id.order_two);
        mOrderThree = findViewById(R.id.order_three);

        // Each button stores its code first, because initOp reads mOperation when it builds the
        // request.
        mOrderOne.setOnClickListener(v -> {
            mOperation = "1";
            initOp();
        });
        mOrderTwo.setOnClickListener(v -> {
            mOperation = "2";
            initOp();
        });
        mOrderThree.setOnClickListener(v -> {
            mOperation = "3";
            initOp();
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(linearLayoutManager);
        mAddOrderDetailAdapter = new AddOrderDetailAdapter(R.layout.item_expense_detail);
        recycler.setAdapter(mAddOrderDetailAdapter);

        // The builder is created once and reused, so the list that initSelect passes to setData is
        // still there each time the dialog is shown.
        mBuilder = new SelectSellProductDialog.Builder(getActivity());
        product.setOnClickListener(v -> {
            // On a pick the dialog is dismissed, the name is shown and the id becomes selectId.
            // initSelect then fetches that product's figures instead of the list, because selectId
            // is no longer "0".
            mBuilder.setListener((dialog, position, name, id) -> {
                        dialog.dismiss();
                        product.setText(name);
                        selectId = id;
                        initSelect();
                    }
            ).show();
        });
        //提交
        submit.setOnClickListener(v -> {
            // Sends mS6 as AA, the chosen product id as AB, and the trimmed amount and price texts
            // as AC and AD. The server message is shown whatever the code, a code of 1 reloads the
            // order, and errors are swallowed.
            RxHttp.get("http://shop.example/jk/JS2022/x.ashx?id=1&spsl=31009")
                    .add("sb", UidUtil.getUid(getContext(), "id"))
                    .add("mbid", mId)
                    .add("AA", mS6)
                    .add("AB", selectId)
                    .add("AC", amountEdit.getText().toString().trim())
                    .add("AD", mPriceEdit.getText().toString().trim())
                    .asClass(HttpData.class)
                    .to(RxLife.toMain(this))
                    .subscribe(o -> {
                        show(o.msg);
                        if (o.code == 1) {
                            initData();
                        }
                    }, throwable -> {
                    });
        });
    }

    @Override
    protected void initData() {
        // Same endpoint as submit but with only sb and mbid, which returns the order's details and
        // its jh rows.
        RxHttp.get("http://shop.example/jk/JS2022/x.ashx?id=1&spsl=31009")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .add("mbid", mId)
                .asClass(AddOrderDetailBean.class)
                .to(RxLife.toMain(this))
                .subscribe(bean -> {
                    title.setText(bean.getS4());
                    text.setText(bean.getS0());
                    preferentialOne.setText(bean.getS2());
                    price.setText(bean.getS6());
                    order.setText(bean.getS1());
                    preferential.setText(bean.getS5());
                    // The price field is prefilled with s7, the same value that becomes the submit
                    // button's label below.
                    mPriceEdit.setText(bean.getS7());
                    mS6 = bean.getS6();

                    // TextUtils.isEmpty treats both null and "" as empty. Each operation button is
                    // hidden when its label is empty and relabelled otherwise.
                    if (TextUtils.isEmpty(bean.getS10())) {
                        mOrderOne.setVisibility(View.GONE);
                    } else {
                        mOrderOne.setText(bean.getS10());
                    }
                    if (TextUtils.isEmpty(bean.getS8())) {
                        mOrderTwo.setVisibility(View.GONE);
                    } else {
                        mOrderTwo.setText(bean.getS8());
                    }
                    if (TextUtils.isEmpty(bean.getS9())) {
                        mOrderThree.setVisibility(View.GONE);
                    } else {
                        mOrderThree.setText(bean.getS9());
                    }
                    submit.setText(bean.getS7());

                    // Submit is enabled and clickable only when s5 is exactly "0"; s5 is also
                    // displayed in preferential.
                    if (bean.getS5().equals("0")) {
                        submit.setEnabled(true);
                        submit.setClickable(true);
                    } else {
                        submit.setEnabled(false);
                        submit.setClickable(false);
                    }
                    mAddOrderDetailAdapter.setNewInstance(bean.getJh());
                }, throwable -> {
                });
        // initSelect is called right after the detail request is dispatched, not inside its
        // callback, so the two requests run at the same time.
        initSelect();
    }

    private void initSelect() {
        // mbid is fixed to 1 and AA to 0, and only AB varies, carrying selectId.
        RxHttp.get("http://shop.example/jk/JS2022/x.ashx?id=1&spsl=31010")
                .add("sb", UidUtil.getUid(getActivity(), "id"))
                .add("mbid", 1)
                .add("AA", 0)
                .add("AB", selectId)
                .asClass(SelfSelectBean.class)
                .to(RxLife.toMain(this))
                .subscribe(bean -> {

                    // With selectId "0" the response feeds the picker's list. Otherwise its s3, s2
                    // and s4 fill the product count and the two price views.
                    if (selectId.equals("0")) {
                        mBuilder.setData(bean.getJh());
                    } else {
                        productNumber.setText(bean.getS3());
                        priceOne.setText(bean.getS2());
                        priceTwo.setText(bean.getS4());
                    }
                }, throwable -> {
                });
    }

    private void initOp() {
        // Sends mS6 as mbid and the chosen operation as AA. As with submit, the message is always
        // shown and code 1 reloads the order.
        RxHttp.get("http://shop.example/jk/JS2022/x.ashx?id=1&spsl=31015")
                .add("sb", UidUtil.getUid(getActivity(), "id"))
                .add("mbid", mS6)
                .add("AA", mOperation)
                .asClass(HttpData.class)
                .to(RxLife.toMain(this))
                .subscribe(o -> {
                    show(o.msg);
                    if (o.code == 1) {
                        initData();
                    }
                }, throwable -> {
                });
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }

}
