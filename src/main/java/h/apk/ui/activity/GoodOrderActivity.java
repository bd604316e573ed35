/*
 * Shows an order screen for the pair of values passed to start(). It is built from server requests
 * that all send the device id, and most of them also send those values. initData loads the header,
 * keeps its S6 and S5 values and then calls initOrder; initSelect is fired at the same time to
 * give the product list to the selection dialog. initOrder is the refresh point: it sends the
 * chosen product, the entered quantity and the stored S6/S5, then redraws the counters, the button
 * states and the line list. Picking a product, submitting a quantity and deleting a line each end
 * in initOrder. The submit-order button sends S6 and S5 and opens the billing screen on success.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeButton;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.BusinessBean;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.SelfOrderBean;
import h.apk.core.bean.SelfSelectBean;
import h.apk.ui.adapter.GoodOrderAdapter;
import h.apk.ui.dialog.MessageDialog;
import h.apk.ui.dialog.SelectProductDialog;
import h.apk.ui.fragment.OrderFragment;
import h.apk.utils.UidUtil;

import rxhttp.wrapper.param.RxHttp;

public class GoodOrderActivity extends AppActivity {
    /**
     * Extra keys that start() writes and initView reads back into mOne and mTwo; both values are
     * sent as AA and AB on the header, order and product-list requests.
     */
    public static final String INTENT_KEY_IN_ONE = "one";
    public static final String INTENT_KEY_IN_TWO = "two";
    private String mOne;
    private String mTwo;
    private AppCompatTextView mTitle;
    private AppCompatTextView mText;
    private AppCompatTextView mPreferential;
    private AppCompatTextView mPreferentialOne;
    private AppCompatTextView mPreferentialTwo;
    private AppCompatTextView mPreferentialThree;
    private ShapeButton mSubmitOrder;
    private AppCompatTextView mPrice;
    private AppCompatTextView mOrder;
    private AppCompatTextView mSelectProduct;
    private AppCompatTextView mProduct;
    private AppCompatTextView mProductNumber;
    private AppCompatTextView mPriceOne;
    private AppCompatTextView mPriceTwo;
    private AppCompatTextView mSelectAmount;
    private AppCompatEditText mAmountEdit;
    private AppCompatTextView mAmountText;
    private ShapeButton mSubmit;
    private CardView mCard;

    /**
     * Quantity sent as AC by initOrder; it stays "0" until the user submits a non-blank amount.
     */
    private String mNumber = "0";
    /**
     * S6 and S5 from the header response; they are null until it arrives, then sent by initOrder,
     * the delete request and submit order.
     */
    private String mS6;
    private String mS5;
    /**
     * Sent as mbid by initSelect; nothing here changes it from "0".
     */
    private String mSelect = "0";
    private RecyclerView mRecycler;
    private GoodOrderAdapter mGoodOrderAdapter;
    private SelectProductDialog.Builder mSelectBuilder;
    /**
     * Product id from the selection dialog, sent as mbid by initOrder; it is "0" until one is
     * picked.
     */
    private String mSelectedProduct = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods;
    }

    @Override
    protected void initView() {
        mOne = getString(INTENT_KEY_IN_ONE);
        mTwo = getString(INTENT_KEY_IN_TWO);
        mTitle = findViewById(R.id.title);
        mText = findViewById(R.id.text);
        mPreferential = findViewById(R.id.preferential);
        mPreferentialOne = findViewById(R.id.preferential_one);
        mPreferentialTwo = findViewById(R.id.preferential_two);
        mPreferentialThree = findViewById(R.id.preferential_three);
        mSubmitOrder = findViewById(R.id.submit_order);
        mPrice = findViewById(R.id.price);
        mOrder = findViewById(R.id.order);
        mSelectProduct = findViewById(R.id.select_product);
        mProduct = findViewById(R.id.product);
        mProductNumber = findViewById(R.id.product_number);
        mPriceOne = findViewById(R.id.price_one);
        mPriceTwo = findViewById(R.id.price_two);
        mSelectAmount = findViewById(R.id.select_amount);
        mAmountEdit = findViewById(R.id.amount_edit);
        mAmountText = findViewById(R.id.amount_text);
        mSubmit = findViewById(R.id.submit);
        mCard = findViewById(R.id.card);
        mRecycler = findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(layoutManager);
        mGoodOrderAdapter = new GoodOrderAdapter(R.layout.item_billing);
        mRecycler.setAdapter(mGoodOrderAdapter);

        // One builder is reused for every product tap, so the list that initSelect gives it stays
        // in place between openings.
        mSelectBuilder = new SelectProductDialog.Builder(getActivity());

        mProduct.setOnClickListener(v -> {
            // The listener is set again on each tap before show(). Choosing an entry closes the
            // dialog, shows its text, stores its id, hides the card and refreshes the order.
            mSelectBuilder.setListener((dialog, index, message, mbid) -> {
                dialog.dismiss();
                mProduct.setText(message);
                mSelectedProduct = mbid;
                mCard.setVisibility(View.GONE);
                initOrder();
            }).show();

        });

        mSubmitOrder.setOnClickListener(v -> {
            // Submits the order identified by the stored S6 and S5. Only code 1 opens the billing
            // screen with OrderFragment; any other code, or an error, which is only logged, leaves
            // the screen as it is.
            RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&spsl=30010")
                    .add("sb", UidUtil.getUid(getActivity(), "id"))
                    .add("AA", mS6)
                    .add("AB", mS5)
                    .asClass(HttpData.class)
                    .to(RxLife.toMain(this))
                    .subscribe(data -> {
                        if(data.code == 1) {
                            OrderBillingActivity.start(getActivity(), OrderFragment.class);
                        }
                    }, throwable -> Logger.e(throwable.toString()));
        });

        mSubmit.setOnClickListener(v -> {
            // A blank or whitespace-only amount shows a prompt and leaves mNumber unchanged;
            // otherwise the trimmed text becomes the quantity and the order is recalculated.
            if(TextUtils.isEmpty(mAmountEdit.getText().toString().trim())) {
                show("请输入数量");
                return;
            }
            mNumber = mAmountEdit.getText().toString().trim();
            initOrder();
        });

        mGoodOrderAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // After the user confirms, the pressed line's S5 is sent as mbid along with the
                // order's S6; on code 1 the list is reloaded through initOrder.
                SelfOrderBean.SsBean item = (SelfOrderBean.SsBean) adapter.getData().get(position);
                new MessageDialog.Builder(GoodOrderActivity.this)
                        .setTitle("提示")
                        .setMessage("是否删除？")
                        .setListener(dialog -> {
                            RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&spsl=30009")
                                    .add("sb", UidUtil.getUid(getActivity(), "id"))
                                    .add("mbid", item.getS5())
                                    .add("AA", mS6)
                                    .asClass(HttpData.class)
                                    .to(RxLife.toMain(GoodOrderActivity.this))
                                    .subscribe(data -> {
                                        if (data.code == 1) {
                                            initOrder();
                                        }
                                    }, throwable -> Logger.e(throwable.toString()));
                        })
                        .show();
                // Returning true marks the long press as handled.
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // The header request; its S6 is shown as the order text and also kept as the key that
        // later requests send.
        RxHttp
                .get("http://api.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=30006")
                .add("sb", UidUtil.getUid(getActivity(), "id"))
                .add("AA", mOne)
                .add("AB", mTwo)
                .asClass(BusinessBean.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    mTitle.setText(data.getS0());
                    mText.setText(data.getS1());
                    mPreferential.setText(data.getS1());
                    mPreferentialOne.setText(data.getS3());
                    mPreferentialTwo.setText(data.getS1());
                    mPreferentialThree.setText(data.getS1());
                    mPrice.setText("金额：" + data.getS7());
                    mOrder.setText("订单：" + data.getS6());
                    mS6 = data.getS6();
                    mS5 = data.getS5();
                    // initOrder waits for this response, so its first call already carries S6 and
                    // S5.
                    initOrder();
                }, throwable -> Logger.e(throwable.toString()));
        // Runs as soon as the header request is issued, not after it completes, because it does
        // not use S6 or S5.
        initSelect();
    }

    /**
     * Recalculates the order from the current product, quantity and S6/S5. It is called from
     * initData and after each product pick, quantity submit and successful delete.
     */
    private void initOrder(){
        RxHttp
                .get("http://api.example/jk/JS2022/x.ashx?id=1&spsl=30007")
                .add("sb", UidUtil.getUid(getActivity(), "id"))
                .add("mbid", mSelectedProduct)
                .add("AA", mOne)
                .add("AB", mTwo)
                .add("AC", mNumber)
                .add("AD", mS6)
                .add("AE", mS5)
                .asClass(SelfOrderBean.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    mSubmitOrder.setText(data.getS0());
                    // S1 equal to "0" disables the submit-order button; any other value enables
                    // it, so a later response can turn it back on.
                    if (data.getS1().equals("0")) {
                        mSubmitOrder.setEnabled(false);
                        mSubmitOrder.setClickable(false);
                    } else {
                        mSubmitOrder.setEnabled(true);
                        mSubmitOrder.setClickable(true);
                    }
                    mProductNumber.setText(data.getS4());
                    mPriceOne.setText(data.getS5());
                    mPriceTwo.setText(data.getS6());
                    mSelectAmount.setText(data.getS7());
                    mAmountText.setText(data.getS8());
                    mSubmit.setText(data.getS9());
                    // S10 enables or disables the quantity submit button in the same way.
                    if (data.getS10().equals("0")) {
                        mSubmit.setEnabled(false);
                        mSubmit.setClickable(false);
                    } else {
                        mSubmit.setEnabled(true);
                        mSubmit.setClickable(true);
                    }
                    // Replaces the whole line list with the entries in the response.
                    mGoodOrderAdapter.setNewInstance(data.getSs());
                }, throwable -> Logger.e(throwable.toString()));
    }

    private void initSelect(){
        RxHttp
                .get("http://api.example/jk/JS2022/x.ashx?id=1&spsl=30008")
                .add("sb", UidUtil.getUid(getActivity(), "id"))
                .add("mbid", mSelect)
                .add("AA", mOne)
                .add("AB", mTwo)
                .asClass(SelfSelectBean.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    // The product list reaches the dialog builder only while mSelect is "0", its
                    // starting value.
                    if (mSelect.equals("0")) {
                        mSelectBuilder.setData(data.getJh(), mOne, mTwo);
                    }
                }, throwable -> Logger.e(throwable.toString()));
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }

    /**
     * Launches the screen with the two values that the header, order and product-list requests
     * send as AA and AB; no result is returned.
     */
    public static void start(Context context, String one, String two) {
        Intent intent = new Intent(context, GoodOrderActivity.class);
        intent.putExtra(GoodOrderActivity.INTENT_KEY_IN_ONE, one);
        intent.putExtra(GoodOrderActivity.INTENT_KEY_IN_TWO, two);
        context.startActivity(intent);
    }
}
