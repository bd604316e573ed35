/*
 * Screen for applying as a regional agent. It loads page texts, lists and an agreement from a
 * remote endpoint, then lets the user pick an agent level, a province/city/district, a payment
 * option and a number of years, and submits them. initView binds the views, sets up the lists and
 * wires every click and radio handler. initData sends the two loading requests and runs again
 * after a successful submission so the page refreshes. The radio listeners and the address dialog
 * write into shared fields (type, moneyType, the selected names, contract), and the commit and
 * receive requests read those fields at click time.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.ContractBean;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.RegionBean;
import h.apk.ui.adapter.BonusAdapter;
import h.apk.ui.adapter.RegionAreaAdapter;
import h.apk.ui.adapter.RegionCityAdapter;
import h.apk.ui.adapter.RegionOneAdapter;
import h.apk.ui.adapter.RegionProvinceAdapter;
import h.apk.ui.adapter.RegionTwoAdapter;
import h.apk.ui.dialog.AddressDialog;
import h.apk.ui.dialog.MiddleDialog;
import h.apk.utils.UidUtil;

import rxhttp.wrapper.param.RxHttp;

public class RegionActivity extends AppActivity {
    private AppCompatTextView mContract;
    private CardView mCard;
    private AppCompatTextView mAgent;
    private RadioGroup mDeviceRadioGroup;
    private AppCompatTextView mProvince;
    private AppCompatTextView mCity;
    private AppCompatTextView mCityText;
    private AppCompatTextView mArea;
    private AppCompatTextView mAreaText;
    private AppCompatTextView mAgentTitle;
    private EditText mAgentEt;
    private AppCompatTextView mYear;
    private RadioGroup mRadioGroup;
    private AppCompatCheckBox mSee;
    private AppCompatButton mBtnCommit;
    private RecyclerView mTask;
    private RecyclerView mProfit;
    private AppCompatTextView mTitle1;
    private AppCompatTextView mText1;
    private AppCompatTextView mText2;
    private AppCompatTextView mText3;
    private AppCompatTextView mTitle2;
    private AppCompatTextView mText4;
    private AppCompatTextView mText5;
    private AppCompatTextView mText6;
    private AppCompatButton mBtnReceiveCommit;
    private RecyclerView mMyAgent;
    private RecyclerView mProvinceRecycler;
    private RecyclerView mCityRecycler;
    private RecyclerView mAreaRecycler;
    private AppCompatTextView mProvinceText;
    private RegionProvinceAdapter mRegionProvinceAdapter;
    private RegionCityAdapter mRegionCityAdapter;
    private RegionAreaAdapter mRegionAreaAdapter;
    private AppCompatTextView mRegionText;
    private AppCompatTextView mRegionProvince;
    private AppCompatTextView mRegionCity;
    private AppCompatTextView mRegionArea;
    private RegionOneAdapter mRegionOneAdapter;
    private RegionTwoAdapter mRegionTwoAdapter;
    private BonusAdapter mBonusAdapter;
    private LinearLayoutCompat mLl;
    private AppCompatTextView mTitle3;
    private AppCompatTextView mText7;
    private AppCompatTextView mText8;
    private AppCompatTextView mText9;
    /**
     * type is the agent level: 0 until a level radio button is checked, then 1 for province, 2 for
     * city and 3 for district. moneyType starts at 4, and the payment group only ever sets it to 3
     * (the ali button) or 4 (any other checked button).
     */
    private int type = 0, moneyType = 4;
    /**
     * Names chosen in the address dialog. They stay empty until the dialog reports a choice, and
     * each request sends only the one that matches type.
     */
    private String mSelectedProvince = "", mSelectedCity = "", mSelectedArea = "";
    /**
     * Agreement text stored by the first request in initData and read each time the agreement link
     * is tapped. It stays null until that request succeeds.
     */
    private String contract;

    /**
     * Launches this screen from any Context with no extras, so all of its state comes from
     * initData and user input.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, RegionActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_region;
    }

    @Override
    protected void initView() {
        // Each view is looked up once here and kept in a field; the handlers below read those
        // fields when they fire.
        mContract = findViewById(R.id.contract);
        mCard = findViewById(R.id.card);
        mAgent = findViewById(R.id.agent);
        mDeviceRadioGroup = findViewById(R.id.device_radio_group);
        mProvince = findViewById(R.id.province);
        mCity = findViewById(R.id.city);
        mCityText = findViewById(R.id.city_text);
        mArea = findViewById(R.id.area);
        mAreaText = findViewById(R.id.area_text);
        mAgentTitle = findViewById(R.id.agent_title);
        mAgentEt = findViewById(R.id.agent_et);
        mYear = findViewById(R.id.year);
        mRadioGroup = findViewById(R.id.radio_group);
        mSee = findViewById(R.id.see);
        mBtnCommit = findViewById(R.id.btn_commit);
        mTask = findViewById(R.id.task);
        mProfit = findViewById(R.id.profit);
        mTitle1 = findViewById(R.id.title1);
        mText1 = findViewById(R.id.text1);
        mText2 = findViewById(R.id.text2);
        mText3 = findViewById(R.id.text3);
        mTitle2 = findViewById(R.id.title2);
        mText4 = findViewById(R.id.text4);
        mText5 = findViewById(R.id.text5);
        mText6 = findViewById(R.id.text6);
        mBtnReceiveCommit = findViewById(R.id.btn_receive_commit);
        mMyAgent = findViewById(R.id.my_agent);
        mProvinceRecycler = findViewById(R.id.province_recycler);
        mCityRecycler = findViewById(R.id.city_recycler);
        mAreaRecycler = findViewById(R.id.area_recycler);
        mProvinceText = findViewById(R.id.province_text);
        mRegionText = findViewById(R.id.region_text);
        mRegionProvince = findViewById(R.id.region_province);
        mRegionCity = findViewById(R.id.region_city);
        mRegionArea = findViewById(R.id.region_area);
        mTask.setBackgroundColor(2);
        mProfit.setBackgroundColor(2);
        mMyAgent.setBackgroundColor(2);
        // 设置网格布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        GridLayoutManager layoutManager1 = new GridLayoutManager(getActivity(), 2);
        GridLayoutManager layoutManager2 = new GridLayoutManager(getActivity(), 2);
        // Province, city and district lists are two-column grids. Each gets its own manager
        // because a LayoutManager can be attached to only one RecyclerView.
        mProvinceRecycler.setLayoutManager(layoutManager);
        mCityRecycler.setLayoutManager(layoutManager1);
        mAreaRecycler.setLayoutManager(layoutManager2);
        // All five adapters created here use the same item_text row layout.
        mRegionProvinceAdapter = new RegionProvinceAdapter(R.layout.item_text);
        mRegionCityAdapter = new RegionCityAdapter(R.layout.item_text);
        mRegionAreaAdapter = new RegionAreaAdapter(R.layout.item_text);
        mProvinceRecycler.setAdapter(mRegionProvinceAdapter);
        mCityRecycler.setAdapter(mRegionCityAdapter);
        mAreaRecycler.setAdapter(mRegionAreaAdapter);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // These two vertical lists receive the first two arrays of the profile response in
        // initData.
        mTask.setLayoutManager(layoutManager3);
        mProfit.setLayoutManager(layoutManager4);
        mRegionOneAdapter = new RegionOneAdapter(R.layout.item_text);
        mRegionTwoAdapter = new RegionTwoAdapter(R.layout.item_text);
        mTask.setAdapter(mRegionOneAdapter);
        mProfit.setAdapter(mRegionTwoAdapter);
        //查看协议
        mContract.setOnClickListener(v -> new MiddleDialog.Builder(this)
                .setGravity(Gravity.CENTER)
                .setList(contract)
                .show());
        //选择地区
        AddressDialog.Builder builder = new AddressDialog.Builder(this)
                .setListener((dialog, province, city, area) -> {
                    // A pick updates the three labels and the three selection fields together, so
                    // the displayed names and the values sent to the server stay in step.
                    mRegionProvince.setText(province);
                    mRegionCity.setText(city);
                    mRegionArea.setText(area);
                    mSelectedProvince = province;
                    mSelectedCity = city;
                    mSelectedArea = area;
                });
        // One builder serves all three labels, so tapping any of them opens the same dialog, which
        // reports province, city and district together.
        mRegionProvince.setOnClickListener(v -> builder.show());
        mRegionCity.setOnClickListener(v -> builder.show());
        mRegionArea.setOnClickListener(v -> builder.show());
        //选择代理级别
        mDeviceRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            // 处理RadioButton选择事件
            if (radioGroup.getCheckedRadioButtonId() == R.id.radio_province) {
                // Only these three IDs change type; any other checked ID leaves the previous value
                // in place.
                type = 1;
            }
            if (radioGroup.getCheckedRadioButtonId() == R.id.radio_city) {
                type = 2;
            }
            if (radioGroup.getCheckedRadioButtonId() == R.id.radio_area) {
                type = 3;
            }
        });
        // Payment code: 3 when the ali button is checked, 4 for any other checked button.
        mRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> moneyType = checkedId == R.id.ali ? 3 : 4);
        // Checks run in a fixed order and stop at the first failure with a toast: level, then
        // payment, then years, then region.
        mBtnCommit.setOnClickListener(v -> {
            Logger.e(type + "这里的值");
            if (type == 0) {
                show("请选择代理");
                return;
            }
            if (moneyType == 0) {
                show("请选择付款方式");
                return;
            }

            // Years are taken as trimmed text and sent as a string. There is no numeric check, so
            // any non-blank text passes.
            if (TextUtils.isEmpty(mAgentEt.getText().toString().trim())) {
                show("请输入代理年份");
                return;
            }
            // The labels start with these prompt texts and the dialog listener replaces them. A
            // match therefore means that part of the region has not been chosen yet.
            if (mRegionProvince.getText().toString().trim().equals("选省份v") ||
                mRegionCity.getText().toString().trim().equals("选市v") ||
                mRegionArea.getText().toString().trim().equals("选区县v")) {
                show("请选择代理区域");
                return;
            }
            // Only the parameter that matches the level carries a name, and the other two send 0.
            // For example, type 2 with city X sends mbid=0, AA=X and AB=0, plus the years in AC
            // and the payment code in AD.
            RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&spsl=20308&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                    .add("sb", UidUtil.getUid(this, "id"))
                    .add("mbid", type == 1 ? mSelectedProvince : 0)
                    .add("AA", type == 2 ? mSelectedCity : 0)
                    .add("AB", type == 3 ? mSelectedArea : 0)
                    .add("AC", mAgentEt.getText().toString().trim())
                    .add("AD", moneyType)
                    .asClass(HttpData.class)
                    .subscribe(httpData -> {
                        show(httpData.msg);
                        // On success, initData runs again and reloads both requests, so the labels
                        // and lists show the server's updated state.
                        if (httpData.code == 1) initData();
                    }, throwable -> Logger.e(throwable.toString()));
        });
        //领取
        mBtnReceiveCommit.setOnClickListener(v -> RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&spsl=20309&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(this, "id"))
                .add("mbid", type == 1 ? mSelectedProvince : 0)
                .add("AA", type == 2 ? mSelectedCity : 0)
                .add("AB", type == 3 ? mSelectedArea : 0)
                .add("AC", mAgentEt.getText().toString().trim())
                .add("AD", moneyType)
                .asClass(HttpData.class)
                .subscribe(httpData -> show(httpData.msg), throwable -> Logger.e(throwable.toString())));
        // These views are looked up only here, after the handlers. The profile callback in
        // initData writes to them.
        mTitle3 = findViewById(R.id.title3);
        mText7 = findViewById(R.id.text7);
        mText8 = findViewById(R.id.text8);
        mText9 = findViewById(R.id.text9);
    }

    /**
     * Sends two independent requests whose responses can arrive in either order. One stores the
     * agreement text, and the other fills the labels and all five lists.
     */
    @Override
    protected void initData() {
        RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&sb=YOUR_DEVICE_ID&mbid=0&spsl=20310&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .asClass(ContractBean.class)
                .subscribe(contractBean -> {
                    // Only stored here; the agreement dialog picks it up on the next tap of the
                    // link.
                    contract = contractBean.getS1();
                }, throwable -> Logger.e(throwable.toString()));
        // The device id is appended as the sb parameter. RxLife.toMain delivers the result on the
        // main thread and ends the subscription with this screen's lifecycle, which lets the
        // callback update views.
        RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=20307&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .asClass(RegionBean.class)
                .to(RxLife.toMain(this))
                .subscribe(regionBean -> {
                    // Each getter result goes straight into one view. S9, S10 and S18 are skipped
                    // and not shown on this screen.
                    mProvince.setText(regionBean.getS6());
                    mCity.setText(regionBean.getS7());
                    mArea.setText(regionBean.getS8());
                    mBtnCommit.setText(regionBean.getS11());
                    // setNewInstance makes the returned list the adapter's data, replacing
                    // whatever an earlier load showed.
                    mRegionOneAdapter.setNewInstance(regionBean.getS12());
                    mRegionTwoAdapter.setNewInstance(regionBean.getS13());
                    mTitle1.setText(regionBean.getS14());
                    mText1.setText(regionBean.getS15());
                    mText2.setText(regionBean.getS16());
                    mText3.setText(regionBean.getS17());
                    mTitle2.setText(regionBean.getS19());
                    mText4.setText(regionBean.getS20());
                    mText5.setText(regionBean.getS21());
                    mText6.setText(regionBean.getS22());
                    mBtnReceiveCommit.setText(regionBean.getS23());
                    mTitle3.setText(regionBean.getS24());
                    // Each of these lines shows two response parts joined by string concatenation;
                    // for example, parts "a" and "b" display as "ab".
                    mText7.setText(regionBean.getS24ED1() + regionBean.getS24ED2());
                    mText8.setText(regionBean.getS24ED3() + regionBean.getS24ED4());
                    mText9.setText(regionBean.getS24ED5() + regionBean.getS24ED6());
                    // The region grids are filled last, from the province, city and county lists
                    // of the same response.
                    mRegionProvinceAdapter.setNewInstance(regionBean.getProvince());
                    mRegionCityAdapter.setNewInstance(regionBean.getCity());
                    mRegionAreaAdapter.setNewInstance(regionBean.getCounty());
                }, throwable -> Logger.e(throwable.toString()));
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        // The title bar's left button behaves like the system back action.
        onBackPressed();
    }
}
