/*
 * Drives an order-billing screen against a remote endpoint through RxHttp. initData sends the
 * current order id, customer name, type id and product id, then uses the reply to fill the labels,
 * set the two buttons' enabled state, show or hide the line-item card and rebuild the four picker
 * lists. It runs on every resume and after most picks. Four BillingOneDialog pickers write choices
 * into shared selection fields. Two buttons post either a new order for a customer or a product
 * line with amount and price. Each request is bound to the fragment lifecycle by RxLife and
 * delivers its result on the main thread.
 */
package h.apk.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.TitleBarFragment;
import h.apk.core.bean.OrderBillBean;
import h.apk.ui.activity.OrderBillingActivity;
import h.apk.ui.adapter.BillingAdapter;
import h.apk.ui.dialog.BaseDialog;
import h.apk.ui.dialog.BillingOneDialog;
import h.apk.utils.UidUtil;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class BillingFragment extends TitleBarFragment<OrderBillingActivity> {


    private final static String INTENT_KEY_IN_ID = "id";
    private RecyclerView mRecycler;
    private BillingAdapter mBillingAdapter;
    private AppCompatTextView mTitle,mSelectCustom, mCustom, mCustomTwo,mType, mCustomPhone, mProductNumber, mSelectType, mProduct, mSelectProduct, mPrice, mCode, mNumber, mVipPrice, mSelectAmount, mAmountText, mUnitPrice, mPriceText
            ;

    private AppCompatEditText mPriceEdit,mAmountEdit;
    private AppCompatButton mCreateOrderButton,mCreateProductButton;

    private CardView mCard;
    private String mId;
    private List<String> mOne,mTwo,mThree,mFour;
    private List<OrderBillBean.SplBean> mPl;
    private List<OrderBillBean.SpinBean> mSb;
    private List<OrderBillBean.KehuBean> mKh;
    private BillingOneDialog.Builder mDialogOne, mDialogTwo,mDialogThree,mDialogFour;

    /**
     * These are the selection values sent with the requests. "0" means no type or product has been
     * chosen. customerName is sent as "0" until a customer is picked. customerId stays null until
     * the second picker sets it, or until a reply contains exactly one customer.
     */
    private String customerName = "0",typeId="0",productId="0",customerId=null;;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the server each time the fragment returns to the foreground, so the screen
        // reflects changes made elsewhere.
        initData();
    }

    public static BillingFragment newInstance() {
        return new BillingFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_billing;
    }


    @Override
    protected void initView() {
        // The observer is bound to this fragment's lifecycle. It only stores the posted id and
        // does not reload anything; the next initData sends the new id.
        LiveEventBus.get("order_id", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String id) {
               mId = id;
            }
        });
        // The starting order id comes from the host activity under the same key. If it is empty,
        // initData runs in mode "1".
        mId = getAttachActivity().getString("order_id");
        mTitle = findViewById(R.id.title);
        mSelectCustom = findViewById(R.id.select_custom);
        mCustom = findViewById(R.id.custom);
        mCustomTwo = findViewById(R.id.custom_two);
        mCreateOrderButton = findViewById(R.id.create_order_button);
        mCustomPhone = findViewById(R.id.custom_phone);
        mProductNumber = findViewById(R.id.product_number);
        mSelectType = findViewById(R.id.select_type);
        mType = findViewById(R.id.type);
        mSelectProduct = findViewById(R.id.select_product);
        mProduct = findViewById(R.id.product);
        mPrice = findViewById(R.id.price);
        mCode = findViewById(R.id.code);
        mNumber = findViewById(R.id.number);
        mVipPrice = findViewById(R.id.vip_price);
        mSelectAmount = findViewById(R.id.select_amount);
        mAmountEdit = findViewById(R.id.amount_edit);
        mAmountText = findViewById(R.id.amount_text);
        mUnitPrice = findViewById(R.id.unit_price);
        mPriceEdit = findViewById(R.id.price_edit);
        mPriceText = findViewById(R.id.price_text);
        mCreateProductButton = findViewById(R.id.create_product_button);
        mRecycler = findViewById(R.id.recycler);
        mCard = findViewById(R.id.card);

        LinearLayoutManager manager = new LinearLayoutManager(getAttachActivity(),
                LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(manager);
        mBillingAdapter = new BillingAdapter(R.layout.item_billing);
        mRecycler.setAdapter(mBillingAdapter);


        // The four builders are created once and reused. Each click resets title, data and
        // listener, so a picker always shows the list built by the latest initData.
        mDialogOne = new BillingOneDialog.Builder(getActivity());
        mDialogTwo = new BillingOneDialog.Builder(getActivity());
        mDialogThree = new BillingOneDialog.Builder(getActivity());
        mDialogFour = new BillingOneDialog.Builder(getActivity());

        mCustom.setOnClickListener(v -> mDialogOne.setTitle("选客户")
                .setData(mOne)
                .setListener(new BillingOneDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog, int position, String text) {
                        mCustom.setText(text);
                        // The customer name matters only while there is no order id. In that case
                        // it is stored and the data reloaded. Once an order exists, a pick only
                        // changes the label.
                        if (TextUtils.isEmpty(mId)) {
                            customerName = text;
                            initData();
                        }
                        dialog.dismiss();
                    }

                }).show());


        mCustomTwo.setOnClickListener(v -> mDialogTwo.setTitle("选客户")
                .setData(mTwo)
                .setListener(new BillingOneDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog, int position, String text) {
                        mCustomTwo.setText(text);
                        // position indexes mKh, which was walked in the same order that built
                        // mTwo. So row i of the picker maps to customer bean i.
                        customerId =mKh.get(position).getKehujhid();
                        dialog.dismiss();
                    }

                }).show());

        mType.setOnClickListener(v -> mDialogThree.setTitle("选类型")
                .setData(mThree)
                .setListener(new BillingOneDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog, int position, String text) {
                        mType.setText(text);
                        typeId =mPl.get(position).getSPLJH2();
                        // Picking a type resets productId to "0" so a product from the previous
                        // type is not sent. The reload then rebuilds mFour for the new type.
                        productId = "0";
                        initData();
                        dialog.dismiss();
                    }

                }).show());

        mProduct.setOnClickListener(v -> {
            // An empty value and "0" both count as no type chosen.
            if (TextUtils.isEmpty(typeId)||typeId.equals("0")){
                show("请先选择类型");
                return;
            }
            mDialogFour.setTitle("选商品")
                    .setData(mFour)
                    .setListener(new BillingOneDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog, int position, String text) {
                            mProduct.setText(text);
                            productId = mSb.get(position).getSPIN2();
                            initData();
                            dialog.dismiss();
                        }

                    }).show();
        });

        mCreateProductButton.setOnClickListener(v -> {
            // The type, product, amount and price are checked in that order. The first one missing
            // shows its toast and stops the request.
            if (TextUtils.isEmpty(typeId)||typeId.equals("0")){
                show("请选择类型");
                return;
            }
            if (TextUtils.isEmpty(productId)||productId.equals("0")){
                show("请选择商品");
                return;
            }
            if (TextUtils.isEmpty(mAmountEdit.getText().toString().trim())){
                show("请输入数量");
                return;
            }

            if (TextUtils.isEmpty(mPriceEdit.getText().toString().trim())){
                show("请输入价格");
                return;
            }


            // mbid is 0 here. The order id, product id and trimmed amount and price are sent in AA
            // to AD.
            RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&spsl=30004")
                    .add("sb", UidUtil.getUid(getActivity(), "id"))
                    .add("mbid", 0)
                    .add("AA", mId)
                    .add("AB", productId)
                    .add("AC", mAmountEdit.getText().toString().trim())
                    .add("AD", mPriceEdit.getText().toString().trim())
                    .asClass(OrderBillBean.class)
                    .to(RxLife.toMain(this))
                    .subscribe(response->{
                        show(response.msg);
                        // The reply message is always shown. The line list is replaced only when
                        // code is 1, and a null or empty list hides the card.
                        if (response.code==1){
                            List<OrderBillBean.SpdlBean> gd = response.getSpdl();
                            if (gd!=null&&gd.size()>0){
                                mCard.setVisibility(View.VISIBLE);
                                mBillingAdapter.setNewInstance(response.getSpdl());

                            }else{
                                mCard.setVisibility(View.GONE);
                            }

                        }
                    });
        });

        mCreateOrderButton.setOnClickListener(v -> {
            // TextUtils.isEmpty treats null and "" alike, so both block the request.
            if (TextUtils.isEmpty(customerId)){
                show("请选择客户");
                return;
            }
            // Same request type as the product button, but mbid carries the customer id and AA to
            // AD are zeros. On code 1 the returned S20 becomes mId, so the reload runs in mode
            // "2".
            RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&spsl=30004")
                    .add("sb", UidUtil.getUid(getActivity(), "id"))
                    .add("mbid", customerId)
                    .add("AA", 0)
                    .add("AB", 0)
                    .add("AC", 0)
                    .add("AD", 0)
                    .asClass(OrderBillBean.class)
                    .to(RxLife.toMain(this))
                    .subscribe(response->{
                        if (response.code==1){
                            mId = response.getS20();
                            initData();
                        }else {
                            show(response.msg);
                        }
                    });
        });
    }

    @Override
    protected void initData() {
        // mbid is "1" without an order id and "2" with one. For example, after creating an order
        // mId is set, t becomes "2" and customerName is blanked.
        String t = "2";
        if (TextUtils.isEmpty(mId)){
            t = "1";
        }else {
            // Clears the customer name so neither the "0" default nor an earlier pick is sent once
            // an order exists.
            customerName = "";
        }
            RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&spsl=30003")
                    .add("sb", UidUtil.getUid(getActivity(), "id"))
                    .add("mbid", t)
                    .add("AA", mId)
                    .add("AB", customerName)
                    .add("AC", typeId)
                    .add("AD", productId)
                    .asClass(OrderBillBean.class)
                    .to(RxLife.toMain(this))
                    .subscribe(response -> {
                        mTitle.setText(response.getS3());
                        mSelectCustom.setText(response.getS4());
                        mCustomPhone.setText(response.getS5());
                        mProductNumber.setText(response.getS6());
                        mSelectType.setText(response.getS7());
                        mSelectProduct.setText(response.getS8());
                        mPrice.setText(response.getS9());
                        mCode.setText(response.getS10());
                        mNumber.setText(response.getS11());
                        mVipPrice.setText(response.getS12());
                        mSelectAmount.setText(response.getS13());
                        mAmountText.setText(response.getS14());
                        mUnitPrice.setText(response.getS15());
                        mPriceText.setText(response.getS16());
                        mPriceEdit.setText(response.getS21());
                        // A value of "0" disables the create-order button, and any other value
                        // enables it. S19 controls the product button the same way.
                        if (response.getS18().equals("0")){
                            mCreateOrderButton.setEnabled(false);
                            mCreateOrderButton.setClickable(false);

                        }else {
                            mCreateOrderButton.setEnabled(true);
                            mCreateOrderButton.setClickable(true);
                        }
                        if (response.getS19().equals("0")){
                            mCreateProductButton.setEnabled(false);
                            mCreateProductButton.setClickable(false);

                        }else {
                            mCreateProductButton.setEnabled(true);
                            mCreateProductButton.setClickable(true);
                        }
                        List<OrderBillBean.SpdlBean> gd = response.getSpdl();
                        if (gd!=null&&gd.size()>0){
                            mCard.setVisibility(View.VISIBLE);
                            mBillingAdapter.setNewInstance(response.getSpdl());
                        }else{
                        mCard.setVisibility(View.GONE);
                        }


                        // Each picker list is rebuilt from scratch on every reply, so picks always
                        // index the latest data.
                        mOne = new ArrayList<>();
                        List<OrderBillBean.KelBean> kel = response.getKel();
                        for (OrderBillBean.KelBean kelBean : kel) {
                            mOne.add(kelBean.getKeljh());
                        }
                        // With exactly one entry, the label is filled without opening the picker.
                        // For customers, customerId is also taken from that single bean, so the
                        // create-order button works straight away.
                        if (mOne.size()==1){
                            mCustom.setText(mOne.get(0));
                        }
                        mTwo = new ArrayList<>();
                        mKh = response.getKehu();
                        for (OrderBillBean.KehuBean kehuBean : mKh) {
                            mTwo.add(kehuBean.getKehujh());
                        }
                        if (mTwo.size()==1){
                            mCustomTwo.setText(mTwo.get(0));
                            customerId = mKh.get(0).getKehujhid();
                        }
                        mThree = new ArrayList<>();
                        mPl = response.getSpl();
                        // mThree and mPl, and likewise mFour and mSb, are built in the same order,
                        // so a picker position can index the bean list directly.
                        for (OrderBillBean.SplBean splBean : mPl) {
                            mThree.add(splBean.getSPLJH1());
                        }

                        mFour = new ArrayList<>();
                        mSb = response.getSpin();
                        for (OrderBillBean.SpinBean spinBean : mSb) {
                            mFour.add(spinBean.getSPIN1());
                        }

                    });
    }


}
