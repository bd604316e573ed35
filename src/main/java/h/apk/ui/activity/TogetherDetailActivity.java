/*
 * Shows one group order identified by the id passed through start, lets the user join it with an
 * amount, and refreshes after joining. start stores the id under the "activityClass" extra, and
 * initView reads it back into mId. Both the detail fetch and the join request send that id as
 * "mbid". initData maps the response's string fields onto the header views and fills two lists:
 * one through TogetherDetailAdapter and a member list through MemberAdapter. A join response shows
 * the server's message and calls initData again, so the screen is redrawn from fresh server data.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.TogetherDetailBean;
import h.apk.core.bean.TogetherErrorBean;
import h.apk.ui.adapter.MemberAdapter;
import h.apk.ui.adapter.TogetherDetailAdapter;
import h.apk.utils.ImageLoadUtil;
import h.apk.utils.UidUtil;

import rxhttp.wrapper.param.RxHttp;

public class TogetherDetailActivity extends AppActivity {
    /**
     * Extra key under which start stores the id and initView reads it back.
     */
    private static final String INTENT_KEY_IN_ACTIVITY_CLASS = "activityClass";
    private RecyclerView mRecycler;
    private TogetherDetailAdapter mTogetherDetailAdapter;
    /**
     * Id read from the launching intent; both the detail request and the join request send it as
     * "mbid".
     */
    private String mId;
    private RecyclerView mMemberRecycler;
    private AppCompatImageView mImage;
    private AppCompatTextView mTitle;
    private AppCompatTextView mTitle1;
    private AppCompatTextView mTitle2;
    private AppCompatTextView mNumber;
    private AppCompatTextView mTotal;
    private AppCompatTextView mText;
    private AppCompatTextView mText1;
    private AppCompatTextView mText2;
    private AppCompatTextView mText3;
    private AppCompatEditText mMoneyEt;
    private AppCompatButton mCommit;
    private MemberAdapter mMemberAdapter;
    private AppCompatTextView mMemberText, mMemberText1;

    public static void start(Context context, String id) {
        Intent starter = new Intent(context, TogetherDetailActivity.class);
        starter.putExtra(INTENT_KEY_IN_ACTIVITY_CLASS, id);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_together_detail;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(false).init();
        // Reads back the id that start put under this key.
        mId = getString(INTENT_KEY_IN_ACTIVITY_CLASS);
        mRecycler = findViewById(R.id.recycler);
        mImage = findViewById(R.id.image);
        mTitle = findViewById(R.id.title);
        mTitle1 = findViewById(R.id.title1);
        mTitle2 = findViewById(R.id.title2);
        mNumber = findViewById(R.id.number);
        mTotal = findViewById(R.id.total);
        mText = findViewById(R.id.text);
        mText1 = findViewById(R.id.text1);
        mText2 = findViewById(R.id.text2);
        mMoneyEt = findViewById(R.id.money_et);
        mText3 = findViewById(R.id.text3);
        mCommit = findViewById(R.id.commit);
        mMemberText = findViewById(R.id.member_text);
        mMemberText1 = findViewById(R.id.member_text1);
        mMemberRecycler = findViewById(R.id.member_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(layoutManager);
        mTogetherDetailAdapter = new TogetherDetailAdapter(R.layout.item_money);
        mRecycler.setAdapter(mTogetherDetailAdapter);
        // Each RecyclerView gets its own LinearLayoutManager because a layout manager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mMemberRecycler.setLayoutManager(layoutManager1);
        mMemberAdapter = new MemberAdapter(R.layout.item_money_center);
        mMemberRecycler.setAdapter(mMemberAdapter);
        mCommit.setOnClickListener(v -> {
            // Only emptiness after trimming is checked here; the trimmed text is then sent as AA
            // unchanged.
            if (TextUtils.isEmpty(mMoneyEt.getText().toString().trim())) {
                show("请输入拼单金额");
                return;
            }
            // Sends the user id, this order's id and the entered amount. Whatever the server
            // replies, its S1 text is shown and the detail is reloaded.
            RxHttp.get("http://shop.example/jk/JS2022/x.ashx?id=1&spsl=21208&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                    .add("sb", UidUtil.getUid(getContext(), "id"))
                    .add("mbid", mId)
                    .add("AA", mMoneyEt.getText().toString().trim())
                    .asClass(TogetherErrorBean.class)
                    .subscribe(togetherErrorBean -> {
                        show(togetherErrorBean.getS1());
                        // Reloading after the join refreshes the lists, texts and button state
                        // from the server instead of patching them locally.
                        initData();
                    }, throwable -> Logger.e(throwable.toString()));
        });
    }

    @Override
    protected void initData() {
        // Fetches the detail keyed by the same user and order ids. RxLife.toMain delivers the
        // result on the main thread, tied to this activity's lifecycle.
        RxHttp.get("http://shop.example/jk/JS2022/x.ashx?id=1&spsl=21207&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .add("mbid", mId)
                .asClass(TogetherDetailBean.class)
                .to(RxLife.toMain(this))
                .subscribe(togetherDetailBean -> {
                    setTitle(togetherDetailBean.getS1());
                    // setNewInstance replaces the list rather than appending, so repeated reloads
                    // after joins do not duplicate rows.
                    mTogetherDetailAdapter.setNewInstance(togetherDetailBean.getJhsm());
                    mTitle.setText(togetherDetailBean.getS3());
                    ImageLoadUtil.setImg(this, mImage, togetherDetailBean.getS4());
                    mTitle1.setText(togetherDetailBean.getS5());
                    mTitle2.setText(togetherDetailBean.getS11());
                    mNumber.setText(togetherDetailBean.getS12());
                    mTotal.setText(togetherDetailBean.getS6());
                    mText.setText(togetherDetailBean.getS7());
                    mText1.setText(togetherDetailBean.getS8());
                    mText2.setText(togetherDetailBean.getS13());
                    mText3.setText(togetherDetailBean.getS14());
                    // The commit button's label comes from the server and can change after each
                    // reload.
                    mCommit.setText(togetherDetailBean.getS15());
                    mMemberText.setText(togetherDetailBean.getS17());
                    mMemberAdapter.setNewInstance(togetherDetailBean.getJh());
                    // An S16 of "0" makes the commit button both unclickable and disabled; any
                    // other value turns it back on when the detail is reloaded.
                    mCommit.setClickable(!togetherDetailBean.getS16().equals("0"));
                    mCommit.setEnabled(!togetherDetailBean.getS16().equals("0"));
                }, throwable -> Logger.e(throwable.toString()));
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }
}
