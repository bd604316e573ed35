/*
 * Runs a form that adds or edits one sales product. initView reads the id extra and wires two
 * controls: an image picker whose pick is uploaded at once, and a commit button that checks the
 * three text fields and sends them with the image address. For an existing product only, initData
 * loads its current values into the form and keeps its image address, so saving without a new pick
 * sends the old image back. A successful save finishes the activity.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatImageView;

import com.hjq.bar.TitleBar;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.SellGoodsBean;
import h.apk.core.bean.UpHttpData;
import h.apk.utils.ImageLoadUtil;
import h.apk.utils.UidUtil;
import h.apk.widget.RegexEditText;
import h.apk.widget.SubmitButton;

import java.io.File;

import rxhttp.wrapper.param.RxHttp;

/**
 * Adds a sales product (id "0") or edits one: its image, name, price and stock; saving goes back
 * to the product list, which reloads.
 */
public class AddSellProductActivity extends AppActivity {

    private static final String INTENT_KEY_IN_ID = "id";

    private AppCompatImageView mImageView;
    private RegexEditText mNameView;
    private RegexEditText mPriceView;
    private RegexEditText mStockView;
    private SubmitButton mCommitView;

    /** The product's id, "0" for a new one. */
    private String mId;
    /** The uploaded image's address, "" until there is one. */
    private String mImageUrl = "";

    /**
     * @param id the product to edit, or "0" to add one
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, AddSellProductActivity.class);
        intent.putExtra(INTENT_KEY_IN_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_sell_product;
    }

    @Override
    protected void initView() {
        // initData reads mId to choose between adding and editing, so it depends on this
        // assignment.
        mId = getString(INTENT_KEY_IN_ID);
        setTitle("0".equals(mId) ? "添加商品" : "编辑商品");
        mImageView = findViewById(R.id.image);
        mNameView = findViewById(R.id.name_et);
        mPriceView = findViewById(R.id.et_price);
        mStockView = findViewById(R.id.number_et);
        mCommitView = findViewById(R.id.btn_commit);

        // Only the first picked path, data.get(0), is uploaded, and the request carries the value
        // UidUtil returns for "id" in its query.
        mImageView.setOnClickListener(v -> ImageSelectActivity.start(this, data -> {
            RxHttp.postForm("http://upload.example/Upload.ashx?AA=44&AB=" + UidUtil.getUid(this, "id"))
                    .addFile("file", new File(data.get(0)))
                    .asClass(UpHttpData.class)
                    .to(RxLife.toMain(this))
                    .subscribe(t -> {
                        // A code of "1" makes msg the image address: it becomes mImageUrl, is
                        // shown in the image view and is sent as AD on save. Any other code shows
                        // msg as a message instead.
                        if (t.code.equals("1")) {
                            mImageUrl = t.msg;
                            ImageLoadUtil.setImg(this, mImageView, mImageUrl);
                        } else {
                            show(t.msg);
                        }
                    }, throwable -> Logger.e(throwable.toString()));
        }));

        mCommitView.setOnClickListener(v -> {
            String name = mNameView.getText().toString().trim();
            String price = mPriceView.getText().toString().trim();
            String stock = mStockView.getText().toString().trim();
            // The three checks run in order and stop at the first empty field, so only one prompt
            // shows at a time. Because the text is trimmed, spaces alone count as empty.
            if (TextUtils.isEmpty(name)) {
                show("请填写商品名称");
                return;
            }
            if (TextUtils.isEmpty(price)) {
                show("请填写价格");
                return;
            }
            if (TextUtils.isEmpty(stock)) {
                show("请填写库存");
                return;
            }
            hideKeyboard(getCurrentFocus());
            mCommitView.showProgress();
            // AD is sent as 0 when no image has been uploaded or loaded, and as the image address
            // otherwise.
            RxHttp.get("http://shop.example/jk/JS2022/x.ashx?id=1&spsl=31013")
                    .add("sb", UidUtil.getUid(this, "id"))
                    .add("mbid", mId)
                    .add("AA", name)
                    .add("AB", price)
                    .add("AC", stock)
                    .add("AD", TextUtils.isEmpty(mImageUrl) ? 0 : mImageUrl)
                    .asClass(HttpData.class)
                    .to(RxLife.toMain(this))
                    .subscribe(o -> {
                        show(o.msg);
                        // Code 1 counts as saved: the button shows success and the activity
                        // closes. Any other code, and a network error below, puts the button into
                        // showError(2000) and keeps the form so it can be sent again.
                        if (o.code == 1) {
                            mCommitView.showSucceed();
                            finish();
                        } else {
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
        // A new product has nothing to load, so the form starts empty and mImageUrl stays "".
        if ("0".equals(mId)) {
            return;
        }
        // One product, with the keys of a row of the product list (S1 name, S3 image, S4 price, S5 stock).
        RxHttp.get("http://shop.example/jk/JS2022/x.ashx?id=1&spsl=31012")
                .add("sb", UidUtil.getUid(this, "id"))
                .add("mbid", mId)
                .asClass(SellGoodsBean.JhBean.class)
                .to(RxLife.toMain(this))
                .subscribe(bean -> {
                    mNameView.setText(bean.getS1());
                    mPriceView.setText(bean.getS4());
                    mStockView.setText(bean.getS5());
                    // An empty S3 leaves the current image and mImageUrl untouched.
                    if (!TextUtils.isEmpty(bean.getS3())) {
                        mImageUrl = bean.getS3();
                        ImageLoadUtil.setImg(this, mImageView, mImageUrl);
                    }
                }, throwable -> Logger.e(throwable.toString()));
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }
}
