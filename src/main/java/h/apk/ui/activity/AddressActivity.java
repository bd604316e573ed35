/*
 * Runs a form that replaces the delivery address of one order. The order number and the current
 * address come in as extras. The region is picked in an AddressDialog, which fills mProvince,
 * mCity and mRegion, while the consignee, phone and street are typed in. The commit button checks
 * the fields, joins region and street into one address and sends it with the order number; code 1
 * closes the screen.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.bar.TitleBar;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.HttpData;
import h.apk.ui.dialog.AddressDialog;
import h.apk.utils.UidUtil;
import h.apk.widget.RegexEditText;
import h.apk.widget.SubmitButton;

import rxhttp.wrapper.param.RxHttp;

/**
 * Changes the delivery address of an order: shows the current one, takes the consignee, phone,
 * region and street, and saves them to the order; the pay screen reloads the order on return.
 */
public class AddressActivity extends AppActivity {

    private static final String INTENT_KEY_IN_ADDRESS = "address";
    private static final String INTENT_KEY_IN_ORDER_NUMBER = "orderNumber";

    private AppCompatTextView mOldAddressView;
    private RegexEditText mConsigneeView;
    private RegexEditText mPhoneView;
    private AppCompatTextView mRegionView;
    private RegexEditText mStreetView;
    private SubmitButton mCommitView;

    private String mOrderNumber;
    /**
     * Passed back into the dialog so it opens on the last pick; it is "" before the first one.
     */
    private String mProvince = "";
    private String mCity = "";
    /** Province, city and area as picked, "" until picked. */
    private String mRegion = "";

    /**
     * @param address     the order's present address
     * @param orderNumber the order whose address this sets
     */
    public static void start(Context context, String address, String orderNumber) {
        Intent intent = new Intent(context, AddressActivity.class);
        intent.putExtra(INTENT_KEY_IN_ADDRESS, address);
        intent.putExtra(INTENT_KEY_IN_ORDER_NUMBER, orderNumber);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected void initView() {
        mOrderNumber = getString(INTENT_KEY_IN_ORDER_NUMBER);
        mOldAddressView = findViewById(R.id.old_address);
        mConsigneeView = findViewById(R.id.consignee_et);
        mPhoneView = findViewById(R.id.number_et);
        mRegionView = findViewById(R.id.street);
        mStreetView = findViewById(R.id.street_et);
        mCommitView = findViewById(R.id.btn_commit);

        mOldAddressView.setText(getString(INTENT_KEY_IN_ADDRESS));

        // The dialog reports province, city and area separately. The area is not kept on its own,
        // because only the joined region is sent.
        mRegionView.setOnClickListener(v -> new AddressDialog.Builder(this)
                .setProvince(mProvince)
                .setCity(mCity)
                .setListener((dialog, province, city, area) -> {
                    mProvince = province;
                    mCity = city;
                    // The parts are joined with no separator: for province A, city B and area C
                    // the region reads "ABC", and on commit the street is appended the same way.
                    mRegion = province + city + area;
                    mRegionView.setText(mRegion);
                })
                .show());

        mCommitView.setOnClickListener(v -> {
            String consignee = mConsigneeView.getText().toString().trim();
            String phone = mPhoneView.getText().toString().trim();
            String street = mStreetView.getText().toString().trim();
            if (TextUtils.isEmpty(consignee)) {
                show("请填写收货人");
                return;
            }
            // The phone check is on length alone. Exactly 11 characters after trimming passes
            // whatever they are, and an empty field fails.
            if (phone.length() != 11) {
                show(getString(R.string.common_phone_input_error));
                return;
            }
            // mRegion stays "" until a pick is made in the dialog, so this check fails while the
            // region is untouched.
            if (TextUtils.isEmpty(mRegion)) {
                show(getString(R.string.address_title));
                return;
            }
            if (TextUtils.isEmpty(street)) {
                show("请填写详细地址");
                return;
            }
            hideKeyboard(getCurrentFocus());
            mCommitView.showProgress();
            // The consignee, phone and joined address are sent as AA, AB and AC, and the fixed
            // query fills the remaining lettered parameters with 0.
            RxHttp.get("https://api.shop.example/jk/JS2022/x.ashx?id=1&spsl=20209&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                    .add("sb", UidUtil.getUid(this, "id"))
                    .add("mbid", mOrderNumber)
                    .add("AA", consignee)
                    .add("AB", phone)
                    .add("AC", mRegion + street)
                    .asClass(HttpData.class)
                    .to(RxLife.toMain(this))
                    .subscribe(data -> {
                        show(data.msg);
                        if (data.code == 1) {
                            mCommitView.showSucceed();
                            // The pay screen reads the order again when it comes back.
                            finish();
                        } else {
                            // On failure the screen stays open with the form intact, so it can be
                            // sent again.
                            mCommitView.showError(2000);
                        }
                    }, throwable -> {
                        Logger.e(throwable.toString());
                        mCommitView.showError(2000);
                    });
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }
}
