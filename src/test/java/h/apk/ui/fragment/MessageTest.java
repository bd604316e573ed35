/*
 * Tests the message tab's contacts page (index 1) and push page (index 2) under Robolectric. page
 * loads the start data and then calls open. open starts the home screen on MessageFragment, turns
 * its pager and returns the child fragment of the asked class. The tests click through search,
 * add, accept, refuse and push, then check the recorded request parameters, the toasts and the
 * views. The last test sets malformed replies and requires no crash.
 */
package h.apk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import h.apk.AppTest;
import h.apk.R;
import h.apk.ui.activity.HomeActivity;
import h.apk.ui.chat.ui.ChatActivity;
import stub.server.StandInServer;

/** The message tab's contacts and platform push pages. */
public class MessageTest extends AppTest {

    /** Opens the home screen on the message tab, turns to the page and returns its fragment. */
    private <F extends Fragment> F page(int index, Class<F> cls) throws Exception {
        loadStartData();
        return open(index, cls);
    }

    /** The same, on the replies already set. */
    private <F extends Fragment> F open(int index, Class<F> cls) {
        HomeActivity.start(RuntimeEnvironment.getApplication(), MessageFragment.class);
        HomeActivity home = (HomeActivity) next();
        MessageFragment message = null;
        // The loop keeps the last MessageFragment it meets. The pager is then looked up inside
        // that fragment's view.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageFragment) {
                message = (MessageFragment) fragment;
            }
        }
        ((ViewPager) message.getView().findViewById(R.id.viewpager)).setCurrentItem(index);
        // The child fragments are searched only after settle(). When none is of the asked class,
        // the AssertionError names that class.
        settle();
        for (Fragment fragment : message.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return cls.cast(fragment);
            }
        }
        throw new AssertionError(cls.getSimpleName());
    }

    /**
     * RecyclerView gives null for a position with no laid-out holder, so asking for a row that is
     * not on screen fails with a NullPointerException.
     */
    private static View row(View root, int recycler, int position) {
        return ((RecyclerView) root.findViewById(recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void contactsFindAddAnswerRequestsAndOpenChat() throws Exception {
        MessageListFragment contacts = page(1, MessageListFragment.class);
        awaitCall("20510");
        awaitCall("20501");
        View root = contacts.getView();
        assertTrue(text(root.findViewById(R.id.add_recycler)).contains("李小花"));
        assertTrue(text(root.findViewById(R.id.recycler)).contains("王大米"));

        // The search sends the typed phone as mbid. The reply's S2 then fills the name, and the
        // add button shows.
        server.reply("20511", "{\"code\":1,\"msg\":\"\",\"S1\":\"10099\",\"S2\":\"赵六\",\"S3\":\"http://img.example/a.png\"}");
        ((EditText) root.findViewById(R.id.phone_et)).setText("13900139000");
        click(root, R.id.yuan);
        assertEquals("13900139000", awaitCall("20511").get("mbid"));
        assertEquals("赵六", text(root.findViewById(R.id.name)));
        assertEquals(View.VISIBLE, root.findViewById(R.id.add).getVisibility());

        server.reply("20507", "{\"code\":1,\"msg\":\"已发送好友申请\"}");
        // The 20501 count is taken before adding, so the wait below passes only once adding has
        // asked for the contact list again.
        int lists = server.calls("20501").size();
        click(root, R.id.add);
        assertEquals("10099", awaitCall("20507").get("mbid"));
        await(() -> server.calls("20501").size() > lists);
        assertEquals("已发送好友申请", toast());

        // Accepting the first request sends AA 1 with that row's mbid, 10021. Refusing the same
        // row makes a second 20508 call with AA 2.
        server.reply("20508", "{\"code\":1,\"msg\":\"已同意\"}");
        row(root, R.id.add_recycler, 0).findViewById(R.id.accept).performClick();
        StandInServer.Call accept = awaitCall("20508");
        assertEquals("1", accept.get("AA"));
        assertEquals("10021", accept.get("mbid"));
        assertEquals("已同意", toast());
        row(root, R.id.add_recycler, 0).findViewById(R.id.refuse).performClick();
        await(() -> server.calls("20508").size() == 2);
        assertEquals("2", server.last("20508").get("AA"));

        // Tapping a contact starts ChatActivity, with the contact's LT id under
        // INTENT_KEY_IN_ACTIVITY_CLASS.
        row(root, R.id.recycler, 0).performClick();
        Intent chat = nextIntent();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("LT10086", chat.getStringExtra(ChatActivity.INTENT_KEY_IN_ACTIVITY_CLASS));
    }

    @Test
    public void contactsSearchNeedsAPhoneAndAFailedSearchHidesAdd() throws Exception {
        View root = page(1, MessageListFragment.class).getView();
        // With the phone field empty, the search shows a toast and sends nothing, so no 20511 call
        // is recorded.
        click(root, R.id.yuan);
        assertEquals("请输入手机号", toast());
        assertNull(server.last("20511"));

        server.reply("20511", "{\"code\":1,\"msg\":\"\",\"S1\":\"10099\",\"S2\":\"赵六\"}");
        ((EditText) root.findViewById(R.id.phone_et)).setText("13900139000");
        click(root, R.id.yuan);
        awaitCall("20511");
        assertEquals(View.VISIBLE, root.findViewById(R.id.add).getVisibility());
        // A code 0 reply hides the add button again. The count is 2, not 3, because the empty
        // search made no call. The visibility is read after settle().
        server.reply("20511", "{\"code\":0,\"msg\":\"用户不存在\"}");
        click(root, R.id.yuan);
        await(() -> server.calls("20511").size() == 2);
        settle();
        assertEquals(View.GONE, root.findViewById(R.id.add).getVisibility());
    }

    @Test
    public void pushesListAndPostCheckingTheText() throws Exception {
        MessagePushFragment push = page(2, MessagePushFragment.class);
        awaitCall("20505");
        View root = push.getView();
        assertTrue(text(root).contains("平台公告：端午节全场包邮"));
        assertTrue(text(root).contains("每条推送消耗10积分"));
        assertEquals("发送推送", text(root.findViewById(R.id.btn)));

        // Posting an empty message shows a toast and makes no 20506 call.
        click(root, R.id.btn);
        assertEquals("请输入消息内容", toast());
        assertNull(server.last("20506"));

        server.reply("20506", "{\"code\":1,\"msg\":\"推送成功\"}");
        ((EditText) root.findViewById(R.id.message)).setText("新品上架");
        click(root, R.id.btn);
        // The push text goes out under the mbid key, and the toast shows the reply's msg.
        assertEquals("新品上架", awaitCall("20506").get("mbid"));
        assertEquals("推送成功", toast());
    }

    @Test
    public void contactsAndPushesOfflineDoNotCrash() throws Exception {
        View root = page(1, MessageListFragment.class).getView();
        // Search, add and accept run with no replies set for them here; only their calls are
        // awaited.
        awaitCall("20510");
        ((EditText) root.findViewById(R.id.phone_et)).setText("13900139000");
        click(root, R.id.yuan);
        awaitCall("20511");
        click(root, R.id.add);
        awaitCall("20507");
        row(root, R.id.add_recycler, 0).findViewById(R.id.accept).performClick();
        awaitCall("20508");

        server.reply("20508", "{\"code\":1,\"msg\":\"已拒绝\"}");
        // After the refusal, the list reload meets a malformed reply ("{"). The refusal's toast
        // must still show once that new 20510 call is made.
        server.reply("20510", "{");
        int lists = server.calls("20510").size();
        row(root, R.id.add_recycler, 0).findViewById(R.id.refuse).performClick();
        await(() -> server.calls("20510").size() > lists);
        settle();
        assertEquals("已拒绝", toast());

        // Reopening the tab makes a new 20505 call against the malformed reply, and a post must
        // still go out afterwards.
        server.reply("20505", "{");
        int pushes = server.calls("20505").size();
        View push = open(2, MessagePushFragment.class).getView();
        await(() -> server.calls("20505").size() > pushes);
        ((EditText) push.findViewById(R.id.message)).setText("新品上架");
        click(push, R.id.btn);
        awaitCall("20506");
        assertTrue(crashes.toString(), crashes.isEmpty());
    }
}
