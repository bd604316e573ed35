/*
 * Runs a one-to-one chat screen that keeps its conversation in local storage through ChatUtil and
 * syncs it with a chat server over HTTP polling. Outgoing text and uploaded images are sent to the
 * server, saved locally and appended to the list right away. Incoming messages are fetched on
 * start and then every three seconds by a Handler loop, saved, acknowledged one by one, and then
 * the whole conversation is reloaded from storage. A separate request fetches both parties' names
 * and avatars, which later outgoing messages and the call kit's self info use. A bottom panel
 * offers the photo album plus audio and video calls to fromId, and keyboard, panel and list
 * touches are arranged so that opening one closes the other.
 */
package h.apk.ui.chat.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeButton;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.qcloud.tuicore.interfaces.TUILoginListener;
import com.tencent.qcloud.tuikit.TUICommonDefine;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallDefine;
import com.tencent.qcloud.tuikit.tuicallkit.TUICallKit;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.GrideBean;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.ImBean;
import h.apk.core.bean.InfoBean;
import h.apk.core.bean.UpHttpData;
import h.apk.ui.activity.ImagePreviewActivity;
import h.apk.ui.activity.ImageSelectActivity;
import h.apk.ui.adapter.GrideAdapter;
import h.apk.ui.chat.adapter.ChatAdapter;
import h.apk.ui.chat.bean.ChatBean;
import h.apk.ui.chat.bean.MessageBean;
import h.apk.ui.chat.bean.OffLineBean;
import h.apk.ui.sig.GenerateTestUserSig;
import h.apk.utils.ChatUtil;
import h.apk.utils.KeyBoardUtils;
import h.apk.utils.Preferences;
import h.apk.utils.ScreenUtil;
import h.apk.utils.UidUtil;
import h.apk.widget.NoScrollViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.entity.UpFile;
import rxhttp.wrapper.param.RxHttp;

public class ChatActivity extends AppActivity {

    /**
     * Key under which start stores the peer id; initView reads it back into fromId with the same
     * key.
     */
    public static final String INTENT_KEY_IN_ACTIVITY_CLASS = "activityClass";
    private static final String INTENT_KEY_IN_ACTIVITY_NAME = "name";
    private static final String INTENT_KEY_IN_ACTIVITY_ICON = "icon";
    private LinearLayoutManager mLinearLayoutManager;
    private ChatAdapter mChatAdapter;
    private ShapeButton mEmotionSend;
    private RecyclerView mRecycler, mPzRecycler;
    private ImageView mEmotionButton, mEmotionAdd;
    private EditText mEditText;
    private NoScrollViewPager mViewpager;
    private RelativeLayout mEmotionLayout;
    private LinearLayout mBottomLl;
    public int bottomStatusHeight = 0;
    public int listSlideHeight = 0;
    /**
     * toId is sent as the sender Id of outgoing messages, and fromId as their recipient and call
     * target; the four name and icon fields stay null until the info request in initData returns.
     */
    private String toId, fromId, fromName, fromIcon, toName, toIcon;
    private boolean fromIdIsOnline = false, toIdIsOnline = false;


    /**
     * Opens the chat with the given id as fromId. The id needs at least two characters, because
     * initData drops its first two before querying profile info.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(INTENT_KEY_IN_ACTIVITY_CLASS, id);
        context.startActivity(intent);
    }


    @Override
    protected void initView() {
        // The chat flag stays true while this screen is alive and is reset to false in onDestroy.
        Preferences.setValue("chat", true);
        fromId = getString(INTENT_KEY_IN_ACTIVITY_CLASS);
        // The LT prefix gives toId the two-character prefix that initData strips off again, e.g.
        // member 123 becomes LT123.
        toId = "LT" + Preferences.getValue("member", "");
        mEditText = findViewById(R.id.edit_text);
        mEmotionButton = findViewById(R.id.emotion_button);
        mEmotionAdd = findViewById(R.id.emotion_add);
        mEmotionSend = findViewById(R.id.emotion_send);
        mEmotionLayout = findViewById(R.id.emotion_layout);
        mViewpager = findViewById(R.id.viewpager);
        mRecycler = findViewById(R.id.recycler);
        mPzRecycler = findViewById(R.id.pz_recycler);
        mBottomLl = findViewById(R.id.bottom_ll);

        // Labels (album, voice call, video call) and icons are paired by index, so both lists must
        // keep the same length and order. The grid click handler relies on positions 0, 1 and 2
        // matching this order.
        List<String> stringList = new ArrayList<>();
        stringList.add("相册");
        stringList.add("语音通话");
        stringList.add("视频通话");
        List<Integer> pzIcons = new ArrayList<>();
        pzIcons.add(R.drawable.icon_chat_photo);
        pzIcons.add(R.drawable.phone);
        pzIcons.add(R.drawable.video_chat);
        List<GrideBean> grideBeans = new ArrayList<>();
        for (int i = 0; i < stringList.size(); i++) {
            GrideBean grideBean = new GrideBean();
            grideBean.setImage(pzIcons.get(i));
            grideBean.setText(stringList.get(i));
            grideBeans.add(grideBean);
        }
        // Four columns for three entries leaves one empty slot in the single row.
        GridLayoutManager gridLayoutManager4 = new GridLayoutManager(getContext(), 4);
        mPzRecycler.setLayoutManager(gridLayoutManager4);
        GrideAdapter grideAdapter = new GrideAdapter(R.layout.gride_item, grideBeans);
        mPzRecycler.setAdapter(grideAdapter);
        // Opening the plus panel clears edit focus and hides the keyboard, so the two are not open
        // at the same time.
        mEmotionAdd.setOnClickListener(v -> {
            //打开加号布局
            mEmotionLayout.setVisibility(View.VISIBLE);
            mEditText.clearFocus();
            //隐藏键盘
            KeyBoardUtils.hideKeyBoard(getActivity(), mEmotionAdd);

        });

        mLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // Stacking from the end keeps the newest message at the bottom when the list is shorter
        // than the screen.
        mLinearLayoutManager.setStackFromEnd(true);
        mChatAdapter = new ChatAdapter();
        mLinearLayoutManager.scrollToPositionWithOffset(mChatAdapter.getItemCount() - 1, Integer.MIN_VALUE);
        mRecycler.setLayoutManager(mLinearLayoutManager);
        mRecycler.setAdapter(mChatAdapter);
        // Only the content view of each row reports child clicks, and only image rows react to
        // them.
        mChatAdapter.addChildClickViewIds(R.id.content);
        mChatAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The view type decides the action: types 2 and 3 open a preview of the message
                // content, which for uploaded images holds the link returned by the upload.
                int viewType = adapter.getItemViewType(position);
                MessageBean messageBean = (MessageBean) adapter.getData().get(position);
                // 图片消息类型
                if (viewType == 2 || viewType == 3) {
                    ImagePreviewActivity.start(getActivity(), messageBean.getContent());
                }
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send and plus buttons swap places, so send can only be tapped when the box
                // holds text. Whitespace-only text still shows send but yields empty content after
                // trim.
                if (s.length() > 0) {
                    mEmotionAdd.setVisibility(View.GONE);
                    mEmotionSend.setVisibility(View.VISIBLE);
                } else {
                    mEmotionAdd.setVisibility(View.VISIBLE);
                    mEmotionSend.setVisibility(View.GONE);
                }
            }
        });
        mEmotionSend.setOnClickListener(v -> {
            // ImBean type 1 marks a message sent from here, and SendType 1 marks text. Incoming
            // messages are saved with type 2 in getMessage, and loadData maps these pairs back to
            // display codes.
            ImBean imBean = new ImBean();
            imBean.setId(toId);
            imBean.setRecipient(fromId);
            imBean.setType("1");
            imBean.setSendType("1");
            imBean.setAvatar(toIcon);
            imBean.setSender(toName);
            imBean.setRecipientAA(fromName);
            imBean.setRecipientAvatar(fromIcon);
            imBean.setTime(System.currentTimeMillis() + "");
            imBean.setContent(mEditText.getText().toString().trim());
            // The server send and the local save run independently. The message is saved and shown
            // even if the request fails, in which case sendMessage only shows an error.
            sendMessage(imBean);
            ChatUtil.saveChatData(imBean);
            // The local bubble uses send_type 1, the same code loadData gives a saved type 1,
            // SendType 1 message, so it looks the same after a reload.
            List<MessageBean> messageBeans = new ArrayList<>();
            MessageBean messageBean = new MessageBean();
            messageBean.setSend_type(1);
            messageBean.setType(0);
            messageBean.setContent(mEditText.getText().toString().trim());
            messageBean.setToUserAvatar(toIcon);
            messageBean.setTime(System.currentTimeMillis() + "");
            messageBeans.add(messageBean);
            // setNewInstance replaces an empty list outright, otherwise addData appends; either
            // way the list then scrolls to the new last row.
            if (mChatAdapter.getData().size() == 0) {
                mChatAdapter.setNewInstance(messageBeans);
            } else {
                mChatAdapter.addData(messageBeans);
            }
            mChatAdapter.notifyDataSetChanged();
            mRecycler.scrollToPosition(mChatAdapter.getData().size() - 1);
            // Clearing the text fires the watcher, which swaps send back to the plus button.
            mEditText.setText("");
            hideKeyboard(mEmotionSend);
        });
        grideAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Album entry: only the first selected path is uploaded, as a multipart field
                // named file, and the panel is closed before the upload starts.
                if (position == 0) {
                    ImageSelectActivity.start(ChatActivity.this, data -> {
                        File file = new File(data.get(0));
                        mEmotionLayout.setVisibility(View.GONE);
                        //上传成功后，获取图片链接，发送消息
                        RxHttp.postForm("https://upload.example/Upload.ashx?AA=2&AB=" + UidUtil.getUid(getActivity(), "id"))
                                .addFile(new UpFile("file", file))
                                .asClass(UpHttpData.class)
                                .subscribe(httpData -> {
                                    Logger.e(httpData.toString());
                                    // The upload reply's code is a string. On 1, msg carries the
                                    // image link that becomes the message content; otherwise msg
                                    // is shown as the error.
                                    if (httpData.code.equals("1")) {
                                        ImBean imBean = new ImBean();
                                        imBean.setId(toId);
                                        imBean.setRecipient(fromId);
                                        imBean.setType("1");
                                        // SendType 2 marks an image message.
                                        imBean.setSendType("2");
                                        imBean.setAvatar(toIcon);
                                        imBean.setSender(toName);
                                        imBean.setContent(httpData.msg);
                                        imBean.setRecipientAA(fromName);
                                        imBean.setRecipientAvatar(fromIcon);
                                        imBean.setTime(System.currentTimeMillis() + "");
                                        sendMessage(imBean);
                                        ChatUtil.saveChatData(imBean);
                                        List<MessageBean> messageBeans = new ArrayList<>();
                                        MessageBean messageBean = new MessageBean();
                                        // send_type 3 with type 1 matches what loadData produces
                                        // for a saved sent image, so the bubble is unchanged after
                                        // reload.
                                        messageBean.setSend_type(3);
                                        messageBean.setType(1);
                                        messageBean.setContent(httpData.msg);
                                        messageBean.setToUserAvatar(toIcon);
                                        messageBean.setTime(System.currentTimeMillis() + "");
                                        messageBeans.add(messageBean);

                                        // This subscription has no RxLife main-thread binding, so
                                        // the list changes are posted to run on the UI thread.
                                        post(() -> {
                                            if (mChatAdapter.getData().size() == 0) {
                                                mChatAdapter.setNewInstance(messageBeans);
                                            } else {
                                                mChatAdapter.addData(messageBeans);
                                            }
                                            mChatAdapter.notifyDataSetChanged();
                                            mRecycler.scrollToPosition(mChatAdapter.getData().size() - 1);
                                        });

                                    } else {
                                        show(httpData.msg);
                                    }
                                }, throwable -> {
                                    Logger.e(throwable.toString());
                                });
                    });
                }
                // Positions 1 and 2 start an audio or a video call to fromId through TUICallKit.
                if (position == 1) {
                    TUICallKit.createInstance(getActivity())
                            .call(fromId, TUICallDefine.MediaType.Audio);
                }
                if (position == 2) {
                    TUICallKit.createInstance(getActivity())
                            .call(fromId, TUICallDefine.MediaType.Video);
                }
            }
        });

        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a user drag hides the keyboard; the programmatic scrolls after sending or
                // loading never enter the dragging state.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyBoardUtils.hideKeyBoard(getActivity(), mEditText);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        mRecycler.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the RecyclerView, so scrolling and row
                // clicks still work after the panel and keyboard close.
                mEmotionLayout.setVisibility(View.GONE);
                hideKeyboard(mRecycler);
                return false;
            }
        });
        bottomStatusHeight = ScreenUtil.getBottomStatusHeight(this);
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus closes the plus panel, mirroring the plus button, which clears
                // focus when it opens the panel.
                if (hasFocus) {
                    //关闭加号布局
                    if (mEmotionLayout.getVisibility() == View.VISIBLE) {
                        mEmotionLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    /**
     * Rebuilds the whole list from ChatUtil's stored conversation between toId and fromId instead
     * of appending, so each call replaces what is shown. Stored type 1 means sent and 2 received;
     * SendType 1 is text and 2 is image. For example, a received image (2, 2) becomes send_type 2
     * and a sent text (1, 1) becomes 1. Any other pair leaves send_type at the MessageBean
     * default.
     */
    private void loadData() {
        List<ChatBean> chatBeans = ChatUtil.getChatOne(toId, fromId);
        List<MessageBean> messageBeans = new ArrayList<>();
        for (ChatBean chatBean : chatBeans) {
            MessageBean messageBean = new MessageBean();
            if (chatBean.getType() == 1 && chatBean.getSend_type() == 1) {
                messageBean.setSend_type(1);
            }
            if (chatBean.getType() == 1 && chatBean.getSend_type() == 2) {
                messageBean.setSend_type(3);
            }
            if (chatBean.getType() == 2 && chatBean.getSend_type() == 1) {
                messageBean.setSend_type(0);
            }
            if (chatBean.getType() == 2 && chatBean.getSend_type() == 2) {
                messageBean.setSend_type(2);
            }
            messageBean.setType(chatBean.getType());
            messageBean.setFromUserName(chatBean.getFromName());
            messageBean.setToUserName(chatBean.getToName());
            messageBean.setFromUserAvatar(chatBean.getFromAvatar());
            messageBean.setToUserAvatar(chatBean.getToAvatar());
            messageBean.setContent(chatBean.getContent());
            messageBean.setTime(chatBean.getTime() + "");
            messageBeans.add(messageBean);
        }
        mChatAdapter.setNewInstance(messageBeans);
        mRecycler.scrollToPosition(mChatAdapter.getData().size() - 1);
        // After the list is shown, the conversation is marked read in storage and a read event
        // carrying true is posted on LiveEventBus.
        ChatUtil.setRead(toId, fromId);
        LiveEventBus.get("read", boolean.class).post(true);
    }


    @Override
    protected void initData() {
        // Requests pending messages, shows stored history at once, then schedules the first poll
        // three seconds later. From then on heartBeatRunnable reschedules itself.
        getMessage();
        loadData();
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
        // Profile lookup: both ids lose their two-character prefix, so toId LT123 is sent as
        // AA=123. fromId must have at least two characters or substring throws.
        RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=20111&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(this, "id"))
                .add("AA", toId.substring(2))
                .add("AB", fromId.substring(2))
                .asClass(InfoBean.class)
                .to(RxLife.toMain(this))
                .subscribe(infoBean -> {
                    // S5 and S6 fill the fromId side and S2 and S3 the toId side. Messages sent
                    // before this reply arrives carry null names and avatars.
                    setTitle(infoBean.getS5());
                    toName = infoBean.getS2();
                    toIcon = infoBean.getS3();
                    fromName = infoBean.getS5();
                    fromIcon = infoBean.getS6();
                    // The toId side's name and avatar are given to TUICallKit as the caller's own
                    // profile; the result is only logged.
                    TUICallKit.createInstance(getActivity()).setSelfInfo(toName, toIcon, new TUICommonDefine.Callback() {
                        @Override
                        public void onSuccess() {
                            Logger.e("头像和昵称设置成功");
                        }

                        @Override
                        public void onError(int errCode, String errMsg) {
                            Logger.e("头像和昵称设置失败" + errMsg);
                        }
                    });

                }, throwable -> Logger.e(throwable.toString()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending heartbeat callback stops the polling loop, which would otherwise
        // keep rescheduling itself through mHandler after the screen is gone.
        Preferences.setValue("chat", false);
        mHandler.removeCallbacks(heartBeatRunnable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }


    /**
     * Pushes one message to the chat server with access 4, passing every ImBean field as a query
     * parameter. OpenDoor is the sender Id followed by the timestamp, e.g. LT5 and 1000 give
     * LT51000. A code other than 1 shows the server's message, and a failure is logged and shown
     * as text.
     */
    private void sendMessage(ImBean imBean) {
        RxHttp.get("https://chat.example/H.ashx")
                .add("access", "4")
                .add("Id", imBean.getId())
                .add("Recipient", imBean.getRecipient())
                .add("Type", imBean.getType())
                .add("SendType", imBean.getSendType())
                .add("Content", imBean.getContent())
                .add("Avatar", imBean.getAvatar())
                .add("Time", imBean.getTime())
                .add("Sender", imBean.getSender())
                .add("RecipientAA", imBean.getRecipientAA())
                .add("RecipientAvatar", imBean.getRecipientAvatar())
                .add("OpenDoor", imBean.getId() + imBean.getTime())
                .asClass(HttpData.class)
                .to(RxLife.toMain(this))
                .subscribe(httpData -> {
                    if (httpData.code != 1) {
                        show(httpData.msg);
                    }
                }, throwable -> {
                    Logger.e(throwable.toString());
                    show(throwable.toString());
                });
    }


    /**
     * Created while the activity is constructed, so the polling runnable is posted to that
     * thread's looper.
     */
    private final Handler mHandler = new Handler();
    /**
     * Three seconds between polls, and also the delay before the first scheduled poll.
     */
    private static final long HEART_BEAT_RATE = 3000L;

    //定时拉取新消息
    private final Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            getMessage();
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };

    /**
     * Polls with access 1 for messages from fromId to toId, and code 0 returns without reloading.
     * Otherwise each entry is saved as type 2 (received), with its time replaced by the local
     * clock at receipt, and acknowledged through read. The list is then rebuilt once from storage
     * by loadData.
     */
    private void getMessage() {
        RxHttp.get("https://chat.example/H.ashx")
                .add("access", "1")
                .add("Id", fromId)
                .add("Recipient", toId)
                .asClass(OffLineBean.class)
                .to(RxLife.toMain(this))
                .subscribe(offLineBean -> {
                    if (offLineBean.code == 0) {
                        return;
                    }
                    for (OffLineBean.JhBean jhBean : offLineBean.getJh()) {
                        ImBean imBean = new ImBean();
                        imBean.setId(jhBean.getId());
                        imBean.setRecipient(jhBean.getRecipient());
                        imBean.setType("2");
                        imBean.setSendType(jhBean.getSendType());
                        imBean.setContent(jhBean.getContent());
                        imBean.setAvatar(jhBean.getAvatar());
                        imBean.setTime(System.currentTimeMillis() + "");
                        imBean.setSender(jhBean.getSender());
                        imBean.setRecipientAA(jhBean.getRecipientAA());
                        imBean.setRecipientAvatar(jhBean.getRecipientAvatar());
                        imBean.setOpenDoor(jhBean.getOpenDoor());
                        ChatUtil.saveChatData(imBean);
                        // One read acknowledgement goes out per message, using that message's own
                        // Id and recipient.
                        read(jhBean.getId(), jhBean.getRecipient());
                    }
                    loadData();
                }, throwable -> {
                    Logger.e(throwable.toString());
                });
    }

    /**
     * Tells the server with access 5 that messages from id to the given recipient were received;
     * the reply is only logged.
     */
    private void read(String id, String to) {
        RxHttp.get("https://chat.example/H.ashx")
                .add("access", "5")
                .add("id", id)
                .add("Recipient", to)
                .asClass(HttpData.class)
                .to(RxLife.toMain(this))
                .subscribe(httpData -> {
                    Logger.e(httpData.msg);
                }, throwable -> {
                    Logger.e(throwable.toString());
                });
    }

    /**
     * Registers a login listener that logs being kicked offline or an expired signature. It then
     * logs into TUICore with toName as the user Id and a signature generated from that Id by
     * GenerateTestUserSig. The login callbacks take no action.
     */
    private void initVoice() {
        TUILogin.addLoginListener(new TUILoginListener() {
            @Override
            public void onKickedOffline() {
                super.onKickedOffline();
                Logger.e("你被踢出了底线。请重新登录！");
            }

            @Override
            public void onUserSigExpired() {
                super.onUserSigExpired();
                Logger.e("您的用户签名信息已过期");
            }
        });
        // 登录
        int SDKAPPID = 0; // 在 https://console.cloud.tencent.com/trtc 控制台中创建应用后可见，请将 0 替换为您的 SDKAppId
        String USERID = toName; // 当前用户Id，中英文建议以字符串类型传入，如果以整型传入，后台会自动转换为字符串类型，导致和控制台用户 Id 不一致，如无法接通问题。
        TUILogin.login(this, SDKAPPID, USERID, GenerateTestUserSig.genTestUserSig(USERID), new TUICallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
    }
}
