/*
 * Builds the account screen shown inside HomeActivity. initView binds the views, sets up the
 * function grid in one of two ways depending on the stored "hide" preference, and wires each click
 * to an activity. initData runs on every resume: it fetches a UserBean and fills the labels,
 * images and grid from it. Two fields carry state between the methods: mUserBean, which the
 * stock-bill click needs, and mHomeIconAdapter, which initData refreshes only if initView created
 * it. The response handler writes into the views that initView binds, so it relies on initView
 * having run first.
 */
package h.apk.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.TitleBarFragment;
import h.apk.core.bean.GrideImageBean;
import h.apk.core.bean.IconBean;
import h.apk.core.bean.ShopMemberBean;
import h.apk.core.bean.UserBean;
import h.apk.ui.activity.BillActivity;
import h.apk.ui.activity.CodeActivity;
import h.apk.ui.activity.DownloadActivity;
import h.apk.ui.activity.HomeActivity;
import h.apk.ui.activity.MineCouponActivity;
import h.apk.ui.activity.MineShopActivity;
import h.apk.ui.activity.OrderActivity;
import h.apk.ui.activity.PersonalDataActivity;
import h.apk.ui.activity.PostCouponActivity;
import h.apk.ui.activity.RMBBillActivity;
import h.apk.ui.activity.SellActivity;
import h.apk.ui.activity.SettingActivity;
import h.apk.ui.activity.ShopMemberActivity;
import h.apk.ui.activity.SignNewActivity;
import h.apk.ui.activity.VerificationActivity;
import h.apk.ui.activity.VipActivity;
import h.apk.ui.activity.WithdrawActivity;
import h.apk.ui.adapter.GrideGlideAdapter;
import h.apk.ui.adapter.HomeIconAdapter;
import h.apk.utils.ImageLoadUtil;
import h.apk.utils.Preferences;
import h.apk.utils.UidUtil;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * The content depends on two sources: the "hide" preference, read once in initView, and the user
 * response, fetched in initData.
 */
public class MeFragment extends TitleBarFragment<HomeActivity> {
    private AppCompatImageView mMeIcon;
    private AppCompatTextView mMePhone;
    private AppCompatTextView mMeMember;
    private AppCompatTextView mMeRecharge;
    private AppCompatImageView mMeSetting;
    private AppCompatTextView mMeBalance;
    private AppCompatTextView mMeBill;
    private AppCompatTextView mMeWithdrawal;
    private AppCompatTextView mStock;
    private AppCompatTextView mMeStockBill;
    private AppCompatTextView mMeProfit;
    private AppCompatTextView mMeShare;
    private CardView mMeOrder;
    private AppCompatTextView mMeOrderText;
    private AppCompatTextView mMeSign;
    private AppCompatTextView mMePayment;
    private AppCompatTextView mMeConsignment;
    private AppCompatTextView mMeReceived;
    private AppCompatTextView mMeEvaluation;
    private AppCompatTextView mMeAllOrder;
    private AppCompatTextView mMeFunction;
    private RecyclerView mMeFunctionRecycler;
    private AppCompatImageView mMePaymentIv, mMeConsignmentIv, mMeReceivedIv, mMeEvaluationIv, mMeAllOrderIv;
    private View mLine, mLine1, mLine2, mLine3, mLine4, mLine5;
    /**
     * Created only in the hide == 0 branch of initView. Otherwise it stays null, and initData
     * checks for that before it refreshes the grid.
     */
    private HomeIconAdapter mHomeIconAdapter;
    /**
     * Holds the latest user response and is replaced on each successful initData request. It is
     * null until the first response arrives.
     */
    private UserBean mUserBean;
    public static MeFragment newInstance() {
        // A plain factory with no arguments; what the screen shows comes from preferences and the
        // server.
        return new MeFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.me_fragment;
    }

    @Override
    protected void initView() {
        mMeIcon = findViewById(R.id.me_icon);
        mMePhone = findViewById(R.id.me_phone);
        mMeMember = findViewById(R.id.me_member);
        mMeRecharge = findViewById(R.id.me_recharge);
        mMeSetting = findViewById(R.id.me_setting);
        mMeBalance = findViewById(R.id.me_balance);
        mMeBill = findViewById(R.id.me_bill);
        mMeWithdrawal = findViewById(R.id.me_withdrawal);
        mStock = findViewById(R.id.stock);
        mMeStockBill = findViewById(R.id.me_stock_bill);
        mMeProfit = findViewById(R.id.me_profit);
        mMeShare = findViewById(R.id.me_share);
        mMeOrder = findViewById(R.id.me_order);
        mMeOrderText = findViewById(R.id.me_order_text);
        mMeSign = findViewById(R.id.me_sign);
        mMePayment = findViewById(R.id.me_payment);
        mMeConsignment = findViewById(R.id.me_consignment);
        mMeReceived = findViewById(R.id.me_received);
        mMeEvaluation = findViewById(R.id.me_evaluation);
        mMeAllOrder = findViewById(R.id.me_all_order);
        mMeFunction = findViewById(R.id.me_function);
        mMeFunctionRecycler = findViewById(R.id.me_function_recycler);
        mMePaymentIv = findViewById(R.id.me_payment_iv);
        mMeConsignmentIv = findViewById(R.id.me_consignment_iv);
        mMeReceivedIv = findViewById(R.id.me_received_iv);
        mMeEvaluationIv = findViewById(R.id.me_evaluation_iv);
        mMeAllOrderIv = findViewById(R.id.me_all_order_iv);
        mLine = findViewById(R.id.line);
        mLine1 = findViewById(R.id.line1);
        mLine2 = findViewById(R.id.line2);
        mLine3 = findViewById(R.id.line3);
        mLine4 = findViewById(R.id.line4);
        mLine5 = findViewById(R.id.line5);
        // Sets the starting order icons from fixed URLs. Each one is overwritten by the S22 image
        // once initData succeeds.
        ImageLoadUtil.setImg(getAttachActivity(), mMePaymentIv, "http://img.example/Public/APPxt/huiYuan/hui1.png");
        ImageLoadUtil.setImg(getAttachActivity(), mMeConsignmentIv, "http://img.example/Public/APPxt/huiYuan/hui2.png");
        ImageLoadUtil.setImg(getAttachActivity(), mMeReceivedIv, "http://img.example/Public/APPxt/huiYuan/hui3.png");
        ImageLoadUtil.setImg(getAttachActivity(), mMeEvaluationIv, "http://img.example/Public/APPxt/huiYuan/hui3.png");
        ImageLoadUtil.setImg(getAttachActivity(), mMeAllOrderIv, "http://img.example/Public/APPxt/huiYuan/hui6.png");
        // Four columns per row, so 6 icons fill two rows: 4, then 2.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        mMeFunctionRecycler.setLayoutManager(manager);
        List<String> strings = new ArrayList<>();
        // The stored flag defaults to 9 when unset. Only 9 and 0 are handled; any other value
        // keeps every view visible and leaves the grid without an adapter.
        int hide = Preferences.getValue("hide", 9);
        // Hides the member, recharge, withdrawal, stock, profit, share and sign entries with their
        // divider lines, and shows a one-item grid.
        if (hide == 9) {
            mMeMember.setVisibility(View.GONE);
            mMeRecharge.setVisibility(View.GONE);
            mMeWithdrawal.setVisibility(View.GONE);
            mMeStockBill.setVisibility(View.GONE);
            mMeProfit.setVisibility(View.GONE);
            mStock.setVisibility(View.GONE);
            mMeShare.setVisibility(View.GONE);
            mMeSign.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
            mLine1.setVisibility(View.GONE);
            mLine2.setVisibility(View.GONE);
            mLine3.setVisibility(View.GONE);
            mLine4.setVisibility(View.GONE);
            mLine5.setVisibility(View.GONE);
            strings.add("下载");
            List<String> strings1 = new ArrayList<>();
            strings1.add("http://img.example/Public/APPxt/huiYuan/xztb.jpg");

            List<GrideImageBean> datas = new ArrayList<>();
            // Pairs labels and images by index, so strings1 needs at least as many entries as
            // strings; here each holds one.
            for (int i = 0; i < strings.size(); i++) {
                GrideImageBean bean = new GrideImageBean();
                bean.setImage(strings1.get(i));
                bean.setText(strings.get(i));
                datas.add(bean);
            }
            // In this branch the adapter receives its full list at construction, unlike the hide
            // == 0 branch.
            GrideGlideAdapter adapter = new GrideGlideAdapter(R.layout.gride_item, datas);
            mMeFunctionRecycler.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // Position 0 is the only item in this one-item grid.
                    if (position == 0) {
                        DownloadActivity.start(getAttachActivity());
                    }
                }
            });
        }

        // In this branch the adapter starts empty. Its items come from the server's function list,
        // which initData loads.
        if (hide == 0) {
            List<String> strings1 = new ArrayList<>();
            strings1.add("http://img.example/Public/APPxt/huiYuan/hui7.png");
            strings1.add("http://img.example/Public/APPxt/huiYuan/hui10.png");
            strings1.add("http://img.example/Public/APPxt/huiYuan/hui11.png");
            strings1.add("http://img.example/Public/APPxt/huiYuan/hui14.png");
            strings1.add("http://img.example/Public/APPxt/huiYuan/hui9.png");
            strings1.add("http://img.example/Public/APPxt/huiYuan/hui8.png");
            strings1.add("http://img.example/Public/APPxt/huiYuan/xztb.jpg");
            strings1.add("http://img.example/Public/APPxt/huiYuan/hui13.png");
            strings1.add("http://img.example/Public/APPxt/huiYuan/hui15.png");
            strings1.add("http://img.example/Public/APPxt/huiYuan/hui12.png");
            strings1.add("http://img.example/Public/APPxt/ShouYe/xsxttb.png");

            mHomeIconAdapter = new HomeIconAdapter(R.layout.gride_item);
            mMeFunctionRecycler.setAdapter(mHomeIconAdapter);
            mHomeIconAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // The type is the GnjhBean S3 value that initData copied. Any type other than
                    // "1" to "7" matches no case, and the tap does nothing.
                    String type = ((IconBean) adapter.getData().get(position)).getType();
                    switch (type) {
                        case "1":
                            //我的二维码
                           CodeActivity.start(getAttachActivity());
                            break;
                        case "2":
                            //我的优惠头
                            MineCouponActivity.start(getAttachActivity());
                            break;
                        case "3":
                            //推广优惠券
                            PostCouponActivity.start(getAttachActivity());
                            break;
                        case "4":
                            //批量查单
                            VerificationActivity.start(getAttachActivity());
                            break;
                        case "5":
                            //商户中心
                            RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=21321&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                                    .add("sb", UidUtil.getUid(getActivity(), "id"))
                                    .asClass(ShopMemberBean.class)
                                    .subscribe(shopMemberBean -> {
                                        // A shop-member S20 of "2" opens MineShopActivity; any
                                        // other value opens ShopMemberActivity. A failed request
                                        // is only logged and opens nothing. Unlike initData, this
                                        // request is not bound to the fragment lifecycle through
                                        // RxLife.
                                        if (shopMemberBean.getS20().equals("2")) {
                                            MineShopActivity.start(getAttachActivity());
                                        } else {
                                            ShopMemberActivity.start(getAttachActivity());
                                        }
                                    }, throwable -> Logger.e(throwable.toString()));
                            break;
                        case "6":
                            //下载
                            DownloadActivity.start(getAttachActivity());
                            break;
                        case "7":
                            //企业后台
                            SellActivity.start(getAttachActivity());
                            break;
                    }
                }
            });
        }

        // The listeners below are set for every hide value, including on views that the hide == 9
        // branch made GONE.
        mMeSetting.setOnClickListener(view -> SettingActivity.start(getAttachActivity()));
        mMeMember.setOnClickListener(view -> VipActivity.start(getAttachActivity()));
        mMePhone.setOnClickListener(view -> PersonalDataActivity.start(getAttachActivity()));
        mMeIcon.setOnClickListener(view -> PersonalDataActivity.start(getAttachActivity()));
        mMeBill.setOnClickListener(view -> RMBBillActivity.start(getAttachActivity()));
        mMeRecharge.setOnClickListener(view -> WithdrawActivity.start(getAttachActivity()));
        // mUserBean stays null until the first user request succeeds, so a tap before then does nothing.
        mMeStockBill.setOnClickListener(view -> {
            if (mUserBean == null) return;
            BillActivity.start(getAttachActivity(), mUserBean.getS12());
        });
        mMeWithdrawal.setOnClickListener(view -> WithdrawActivity.start(getAttachActivity()));
        // Each order entry opens OrderActivity with the same number from its icon and its label:
        // payment 1, consignment and received 2, evaluation 3, all orders 0.
        mMePaymentIv.setOnClickListener(view -> OrderActivity.start(getAttachActivity(), 1));
        mMeConsignmentIv.setOnClickListener(view -> OrderActivity.start(getAttachActivity(), 2));
        mMeReceivedIv.setOnClickListener(view -> OrderActivity.start(getAttachActivity(), 2));
        mMeEvaluationIv.setOnClickListener(view -> OrderActivity.start(getAttachActivity(), 3));
        mMeAllOrderIv.setOnClickListener(view -> OrderActivity.start(getAttachActivity(), 0));
        mMePayment.setOnClickListener(view -> OrderActivity.start(getAttachActivity(), 1));
        mMeConsignment.setOnClickListener(view -> OrderActivity.start(getAttachActivity(), 2));
        mMeReceived.setOnClickListener(view -> OrderActivity.start(getAttachActivity(), 2));
        mMeEvaluation.setOnClickListener(view -> OrderActivity.start(getAttachActivity(), 3));
        mMeAllOrder.setOnClickListener(view -> OrderActivity.start(getAttachActivity(), 0));
        mMeSign.setOnClickListener(view -> SignNewActivity.start(getAttachActivity()));

    }

    @Override
    protected void initData() {
        // Sends a GET with the uid under "sb". RxLife.toMain delivers the result on the main
        // thread and ties the subscription to this fragment, so the callback can update views. A
        // failure is only logged, leaving the previous texts and mUserBean in place.
        RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&spsl=20114")
                .add("sb", UidUtil.getUid(getAttachActivity(), "id"))
                .asClass(UserBean.class)
                .to(RxLife.toMain(this))
                .subscribe(bean -> {
                    // Kept for the stock-bill click, which passes the bean's S12 to BillActivity.
                    mUserBean = bean;
                    ImageLoadUtil.setImg(getContext(), mMeIcon, bean.getS0());
                    mMePhone.setText(bean.getS1());
                    mMeMember.setText(bean.getS2());
                    // Label and value are joined with no separator, so S9 "A:" and S3 "12.50" show
                    // "A:12.50". The stock, profit and share lines follow the same pattern.
                    mMeBalance.setText(bean.getS9() + bean.getS3());
                    mStock.setText(bean.getS10() + bean.getS4());
                    mMeRecharge.setText(bean.getS5());
                    mMeBill.setText(bean.getS6());
                    mMeWithdrawal.setText(bean.getS7());
                    mMeStockBill.setText(bean.getS8());
                    mMeProfit.setText(bean.getS13() + bean.getS11());
                    mMeShare.setText(bean.getS14() + bean.getS12());
                    mMeOrderText.setText(bean.getS15());
                    mMeSign.setText(bean.getS16());
                    // Each order entry has its own label, S17 to S21; all share the S22 image, which
                    // replaces the images loaded in initView.
                    mMePayment.setText(bean.getS17());
                    ImageLoadUtil.setImg(getContext(), mMePaymentIv, bean.getS22());
                    mMeConsignment.setText(bean.getS18());
                    ImageLoadUtil.setImg(getContext(), mMeConsignmentIv, bean.getS22());
                    mMeReceived.setText(bean.getS19());
                    ImageLoadUtil.setImg(getContext(), mMeReceivedIv, bean.getS22());
                    mMeEvaluation.setText(bean.getS20());
                    ImageLoadUtil.setImg(getContext(), mMeEvaluationIv, bean.getS22());
                    mMeAllOrder.setText(bean.getS21());
                    ImageLoadUtil.setImg(getContext(), mMeAllOrderIv, bean.getS22());
                    //动态功能
                    List<UserBean.GnjhBean> gnjh = bean.getGnjh();
                    // Only entries whose S4 is "1" become icons, in server order. For example, S4
                    // values "1", "0", "1" yield two icons, from the first and third entries.
                    List<IconBean> iconBeans = new ArrayList<>();
                    for (UserBean.GnjhBean gnjhBean : gnjh) {
                        if (gnjhBean.getS4().equals("1")) {
                            IconBean iconBean = new IconBean();
                            iconBean.setText(gnjhBean.getS2());
                            iconBean.setImage(gnjhBean.getS1());
                            iconBean.setType(gnjhBean.getS3());
                            iconBeans.add(iconBean);
                        }
                    }
                    // the icon adapter only exists when "hide" is 0
                    if (mHomeIconAdapter != null) {
                        // setNewInstance replaces the adapter's whole list, so each resume shows
                        // exactly the latest server set.
                        mHomeIconAdapter.setNewInstance(iconBeans);
                    }
                }, throwable -> Logger.e(throwable.toString()));
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the base class's setting.
        return !super.isStatusBarEnabled();
    }
}
