/*
 * Invite-friends screen: on start it fetches one record for the id that UidUtil returns under key
 * "id", renders the record's link as a 300-pixel QR code, and fills both lists and the button
 * labels from it. The copy button puts that link on the clipboard. The receive button sends a
 * second request with the same id and shows the server's message. mLinkUrl is the only state
 * shared between the load and the copy handler. Both requests go through RxLife.toMain, so results
 * are handled on the main thread and are tied to this activity's lifecycle.
 */
package h.apk.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.king.zxing.util.CodeUtils;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.CodeBean;
import h.apk.core.bean.HttpData;
import h.apk.ui.adapter.CodeAdapter;
import h.apk.ui.adapter.CodeTwoAdapter;
import h.apk.utils.UidUtil;

import rxhttp.wrapper.param.RxHttp;

/**
 * 类的描述：邀请好友页面
 */
public class CodeActivity extends AppActivity {

    private AppCompatImageView mCode;
    private AppCompatTextView mLink;
    private AppCompatButton mCopyBtn;
    private AppCompatTextView mTitle;
    private RecyclerView mRecycler;
    private CodeAdapter mCodeAdapter;
    private AppCompatButton mReceiveBtn;
    private RecyclerView mRecyclerTwo;
    private CodeTwoAdapter mCodeTwoAdapter;
    /**
     * Set only by the initData response and read by the copy button, so it stays null until that
     * response arrives.
     */
    private String mLinkUrl;

    /**
     * Opens this screen; the intent carries no extras because the page loads everything itself.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CodeActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_code;
    }

    @Override
    protected void initView() {
        mCode = findViewById(R.id.code);
        mLink = findViewById(R.id.link);
        mCopyBtn = findViewById(R.id.copy_btn);
        mTitle = findViewById(R.id.title);
        mRecycler = findViewById(R.id.recycler);
        mReceiveBtn = findViewById(R.id.receive_btn);
        mRecyclerTwo = findViewById(R.id.recycler_two);
        // Each RecyclerView needs its own LayoutManager, because attaching one manager to two
        // lists throws.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecycler.setLayoutManager(linearLayoutManager);
        mRecyclerTwo.setLayoutManager(linearLayoutManager2);
        // The first list uses item_team rows and is filled from S6; the second uses item_text rows
        // and is filled from S5.
        mCodeAdapter = new CodeAdapter(R.layout.item_team);
        mCodeTwoAdapter = new CodeTwoAdapter(R.layout.item_text);
        mRecycler.setAdapter(mCodeAdapter);
        mRecyclerTwo.setAdapter(mCodeTwoAdapter);
        mCopyBtn.setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip has no label, and its text is whatever link the last initData response
            // stored.
            ClipData clipData = ClipData.newPlainText(null, mLinkUrl);
            cm.setPrimaryClip(clipData);
            show("复制成功");
        });
        // Each tap sends a new GET carrying the same "sb" id as initData; the button is never
        // disabled, so repeated taps send repeated requests.
        mReceiveBtn.setOnClickListener(v ->
                RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=20108&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                        .add("sb", UidUtil.getUid(this, "id"))
                        .asClass(HttpData.class)
                        .to(RxLife.toMain(this))
                        .subscribe(t -> {
                            // The response code is not inspected, so accepted and refused requests
                            // both end as a toast of msg.
                            show(t.msg);
                        }, throwable -> Logger.e(throwable.toString())));

    }

    @Override
    protected void initData() {
        RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=20107&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(this, "id"))
                .asClass(CodeBean.class)
                .to(RxLife.toMain(this))
                .subscribe(t -> {
                    // S2 is used three ways: it is stored for copying, encoded as a QR bitmap 300
                    // pixels square, and shown as text.
                    mLinkUrl = t.getS2();
                    //生成二维码
                    Bitmap qrCode = CodeUtils.createQRCode(t.getS2(), 300);
                    mCode.setImageBitmap(qrCode);
                    mLink.setText(t.getS2());
                    mCopyBtn.setText(t.getS3());
                    mTitle.setText(t.getS4());
                    mReceiveBtn.setText(t.getS7());
                    // setNewInstance replaces the adapter's rows rather than appending, so a
                    // repeated load would not duplicate items.
                    mCodeAdapter.setNewInstance(t.getS6());
                    mCodeTwoAdapter.setNewInstance(t.getS5());
                }, throwable -> Logger.e(throwable.toString()));
    }


    /**
     * The title bar's back arrow behaves like the system back key.
     */
    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }
}
