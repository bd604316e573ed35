/*
 * Shows two server-fed lists on one screen: incoming friend requests, each with accept and refuse
 * buttons, and the friend list, where tapping an entry opens a chat. A phone-number search fills
 * in a single result card. Its id is kept in mSearchId so the add button can send a request for
 * that person. initData loads both lists, and it runs again after an accept or refuse, after a
 * successful add, and on every resume except the first. Every request is bound through
 * RxLife.toMain, so callbacks run on the main thread and end with the fragment; failures are only
 * logged.
 */
package h.apk.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeTextView;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.app.TitleBarFragment;
import h.apk.core.bean.AddSearchBean;
import h.apk.core.bean.FriendListBean;
import h.apk.core.bean.HttpData;
import h.apk.ui.adapter.AddAdapter;
import h.apk.ui.adapter.FriendAdapter;
import h.apk.ui.adapter.GoldAdapter;
import h.apk.ui.chat.ui.ChatActivity;
import h.apk.utils.ImageLoadUtil;
import h.apk.utils.UidUtil;
import h.apk.widget.RegexEditText;

import rxhttp.wrapper.param.RxHttp;

public class MessageListFragment extends TitleBarFragment<AppActivity> {

    private AppCompatTextView mPhone;
    private RegexEditText mPhoneEt;
    private ShapeButton mYuan;
    private AppCompatImageView mIcon;
    private AppCompatTextView mName;
    private ShapeTextView mAdd;
    private RecyclerView mAddRecycler;
    private RecyclerView mRecycler;
    private AddAdapter mAddAdapter;
    private FriendAdapter mFriendAdapter;
    /**
     * Holds S1 from the latest search response. The add button sends it as mbid, so it stays null
     * until a search has succeeded.
     */
    private String mSearchId;
    private RecyclerView mGoldRecycler;
    private GoldAdapter mGoldAdapter;

    public static MessageListFragment newInstance() {
        return new MessageListFragment();
    }

    @Override
    protected void onFragmentResume(boolean first) {
        if (!first) {
            initData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_list;
    }

    @Override
    protected void initView() {
        mPhone = findViewById(R.id.phone);
        mPhoneEt = findViewById(R.id.phone_et);
        mYuan = findViewById(R.id.yuan);
        mIcon = findViewById(R.id.icon);
        mName = findViewById(R.id.name);
        mAdd = findViewById(R.id.add);
        mAddRecycler = findViewById(R.id.add_recycler);
        mRecycler = findViewById(R.id.recycler);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mAddRecycler.setLayoutManager(linearLayoutManager);
        mAddAdapter = new AddAdapter(R.layout.item_message_add);
        mAddRecycler.setAdapter(mAddAdapter);
        mAddAdapter.addChildClickViewIds(R.id.accept, R.id.refuse);
        // Only the two ids registered just above reach this listener, and each sends the same
        // request with a different AA value.
        mAddAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The cast relies on mAddAdapter only ever holding the bodies of FriendListBean
                // responses, as set in initData.
                FriendListBean.BodyBean item = (FriendListBean.BodyBean) adapter.getData().get(position);
                if ((view.getId() == R.id.accept) || view.getId() == R.id.refuse) {
                    // Maps the tapped button to AA. Accept gives acceptType "1", and the refuse
                    // check below is false, so type stays "1". Refuse gives acceptType null, then
                    // type "2". The enclosing if keeps any other id out, so null is never sent.
                    String acceptType = view.getId() == R.id.accept ? "1" : null;
                    String type = view.getId() == R.id.refuse ? "2" : acceptType;
                    RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&spsl=20508&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                            .add("sb", UidUtil.getUid(getContext(), "id"))
                            .add("mbid", item.getOppositeMemberID())
                            .add("AA", type)
                            .asClass(HttpData.class)
                            .to(RxLife.toMain(MessageListFragment.this))
                            .subscribe(httpData -> {
                                show(httpData.msg);
                                // Reloads both lists whatever code came back, so the handled
                                // request drops out or stays according to the server.
                                initData();
                            }, throwable -> Logger.e(throwable.toString()));
                }

            }
        });


        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecycler.setLayoutManager(linearLayoutManager1);
        mFriendAdapter = new FriendAdapter(R.layout.item_message);
        mRecycler.setAdapter(mFriendAdapter);
        mFriendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                FriendListBean.BodyBean item = (FriendListBean.BodyBean) adapter.getData().get(position);
                // Chat ids are the member id prefixed with "LT", the same prefix
                // MessageMessageFragment puts on the user's own id.
                ChatActivity.start(getActivity(), "LT" + item.getOppositeMemberID());
            }
        });


        mYuan.setOnClickListener((View v) -> {
            // Input is trimmed before the check, so whitespace alone counts as empty; the toast
            // shows and no request is sent.
            if (TextUtils.isEmpty(mPhoneEt.getText().toString().trim())) {
                show("请输入手机号");
                return;
            }
            RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&spsl=20511&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                    .add("sb", UidUtil.getUid(getContext(), "id"))
                    .add("mbid", mPhoneEt.getText().toString().trim())
                    .asClass(AddSearchBean.class)
                    .to(RxLife.toMain(this))
                    .subscribe(addSearchBean -> {
                        mSearchId = addSearchBean.getS1();
                        mName.setText(addSearchBean.getS2());
                        ImageLoadUtil.setImg(getActivity(), mIcon, addSearchBean.getS3());
                        // The add button appears only when the search response code is 1. Any
                        // other code hides it, so a stale mSearchId cannot be sent from a failed
                        // search.
                        mAdd.setVisibility(addSearchBean.code == 1 ? View.VISIBLE : View.GONE);
                    }, throwable -> Logger.e(throwable.toString()));
        });

        mAdd.setOnClickListener((View v) -> {
            RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&spsl=20507&AA=347&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                    .add("sb", UidUtil.getUid(getContext(), "id"))
                    .add("mbid", mSearchId)
                    .asClass(HttpData.class)
                    .to(RxLife.toMain(this))
                    .subscribe(httpData -> {
                        show(httpData.msg);
                        // Only a code of 1 reloads the lists; other codes just show the server
                        // message.
                        if (httpData.code == 1) {
                            initData();
                        }
                    }, throwable -> Logger.e(throwable.toString()));
        });


    }


    @Override
    protected void initData() {
        // The two requests run in parallel and may finish in either order. Each one replaces only
        // its own adapter's data through setNewInstance, so the order does not matter.
        RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&mbid=1&spsl=20510&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .asClass(FriendListBean.class)
                .to(RxLife.toMain(this))
                .subscribe(friendListBean -> {
                    mAddAdapter.setNewInstance(friendListBean.getBody());
                }, throwable -> Logger.e(throwable.toString()));
        RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&mbid=1&spsl=20501&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .asClass(FriendListBean.class)
                .to(RxLife.toMain(this))
                .subscribe(friendListBean -> {
                            mFriendAdapter.setNewInstance(friendListBean.getBody());
                        },
                        throwable -> Logger.e("好友列表" + throwable.toString()));

    }
}
