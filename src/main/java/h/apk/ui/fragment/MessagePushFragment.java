/*
 * Shows a server-provided list of records with a text box and send button below it. initData fills
 * the list and also takes the tip text (S2) and the button label (S3) from the same response.
 * Sending puts the trimmed text into the mbid parameter and shows the server's reply message. The
 * list is not reloaded after a send, so new entries appear only on the next initData call.
 */
package h.apk.ui.fragment;

import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.app.TitleBarFragment;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.PushBean;
import h.apk.ui.adapter.PushAdapter;
import h.apk.utils.UidUtil;

import rxhttp.wrapper.param.RxHttp;

public class MessagePushFragment extends TitleBarFragment<AppActivity> {

    private RecyclerView mRecycler;
    private PushAdapter mPushAdapter;
    private AppCompatEditText mMessage;
    private AppCompatButton mBtn;
    private AppCompatTextView mTip;

    public static MessagePushFragment newInstance() {
        return new MessagePushFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_push;
    }

    @Override
    protected void initView() {
        mRecycler = findViewById(R.id.recycler);
        mMessage = findViewById(R.id.message);
        mBtn = findViewById(R.id.btn);
        mTip = findViewById(R.id.tip);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecycler.setLayoutManager(linearLayoutManager);
        mPushAdapter = new PushAdapter(R.layout.item_money);
        mRecycler.setAdapter(mPushAdapter);

        mBtn.setOnClickListener(v -> {
            // Trimmed empty input shows a prompt and stops, so no blank request is sent.
            if (TextUtils.isEmpty(mMessage.getText().toString().trim())) {
                show("请输入消息内容");
                return;
            }
            RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&spsl=20506&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                    .add("sb", UidUtil.getUid(getContext(), "id"))
                    .add("mbid", mMessage.getText().toString().trim())
                    .asClass(HttpData.class)
                    .to(RxLife.toMain(this))
                    .subscribe(httpData -> show(httpData.msg), throwable -> Logger.e(throwable.toString()));

        });
    }

    @Override
    protected void initData() {
        RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=20505&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .asClass(PushBean.class)
                .to(RxLife.toMain(this))
                .subscribe(pushBean -> {
                    // The list, tip and button label all change together, only on success; on
                    // failure they keep their previous values.
                    mPushAdapter.setNewInstance(pushBean.getBody());
                    mTip.setText(pushBean.getS2());
                    mBtn.setText(pushBean.getS3());
                }, throwable -> Logger.e(throwable.toString()));
    }
}
