/*
 * Lists conversations by merging messages fetched from the chat server with chats stored locally
 * through ChatUtil. initData first shows the local list at once. It then fetches the server
 * messages, turns each into a ChatBean, and replaces the list with those followed by the local
 * chats, passing along the ids just received. The list reloads on activity resume, on each
 * non-first fragment resume, and whenever a "read" event is posted on LiveEventBus. Tapping a
 * conversation opens the chat with whichever side is not the user.
 */
package h.apk.ui.fragment;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.app.TitleBarFragment;
import h.apk.core.bean.FriendListBean;
import h.apk.core.bean.OnlineBean;
import h.apk.ui.adapter.ChatListAdapter;
import h.apk.ui.chat.bean.ChatBean;
import h.apk.ui.chat.ui.ChatActivity;
import h.apk.utils.ChatUtil;
import h.apk.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class MessageMessageFragment extends TitleBarFragment<AppActivity> {
    private RecyclerView mRecycler;
    private ChatListAdapter mChatListAdapter;
    private int page = 1;

    public static MessageMessageFragment newInstance() {
        return new MessageMessageFragment();
    }

    /**
     * The user's own chat id, "LT" plus the stored member value. It is assigned in initData, which
     * the click handler depends on.
     */
    private String mToId;
    private List<FriendListBean.BodyBean> mBody;

    @Override
    protected void onActivityResume() {
        initData();
    }

    @Override
    protected void onFragmentResume(boolean first) {
        if (!first) {
            initData();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_message;
    }

    @Override
    protected void initView() {
        mRecycler = findViewById(R.id.recycler);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecycler.setLayoutManager(linearLayoutManager1);
        mChatListAdapter = new ChatListAdapter(R.layout.item_message);
        mRecycler.setAdapter(mChatListAdapter);
        mChatListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ChatBean item = (ChatBean) adapter.getData().get(position);

                // The two checks are independent. If the user is the recipient, the chat opens
                // with the sender, and the reverse. If the user is on neither side, nothing opens.
                if (mToId.equals(item.getToId())) {
                    ChatActivity.start(getActivity(), item.getFromId());
                }
                if (mToId.equals(item.getFromId())) {
                    ChatActivity.start(getActivity(), item.getToId());
                }
            }

        });

        // Observing with this fragment as lifecycle owner means events are delivered only while it
        // is active. Each event reloads the whole list.
        LiveEventBus.get("read", boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        mToId = "LT" + Preferences.getValue("member", "");
        // Empty when first passed to ChatUtil below. The response callback fills it with the ids
        // received, before the second getChatList call.
        List<String> idList = new ArrayList<>();

        List<ChatBean> chatList = ChatUtil.getChatList(mToId, idList);
        // Guards the immediate local display; the merge at the end of the callback adds its result
        // without the same check.
        if (chatList != null) {
            mChatListAdapter.setNewInstance(chatList);
        }


        RxHttp.get("http://chat.api.example/H.ashx")
                .add("access", "3")
                .add("Recipient", mToId)
                .asClass(OnlineBean.class)
                .to(RxLife.toMain(this))
                .subscribe(onlineBean -> {
                    List<ChatBean> chats = new ArrayList<>();
                    List<OnlineBean.JhBean> jh = onlineBean.getJh();

                    for (OnlineBean.JhBean jhBean : jh) {
                        ChatBean bean = new ChatBean();
                        bean.setToId(jhBean.getId());
                        bean.setToName(jhBean.getSender());
                        bean.setFromId(jhBean.getRecipient());
                        bean.setFromName(jhBean.getRecipientAA());
                        bean.setToAvatar(jhBean.getAvatar());
                        bean.setFromAvatar(jhBean.getRecipientAvatar());
                        bean.setContent(jhBean.getContent());
                        // Type and send type arrive as strings. A non-numeric value makes parseInt
                        // throw inside the callback, which routes it to the error consumer, so it
                        // is only logged.
                        bean.setType(Integer.parseInt(jhBean.getType()));
                        bean.setSend_type(Integer.parseInt(jhBean.getSendType()));
                        // The timestamp is the moment of receipt on this device, not a time sent
                        // by the server.
                        bean.setTime(System.currentTimeMillis());
                        bean.setRead(false);
                        chats.add(bean);
                        idList.add(jhBean.getId());
                    }
                    // Server messages come first, followed by the local chats for the same id.
                    chats.addAll(ChatUtil.getChatList(mToId, idList));
                    mChatListAdapter.setNewInstance(chats);
                }, throwable -> Logger.e(throwable.toString()));
    }
}
