/*
 * Tests ChatUtil's message store and the ChatActivity screen under Robolectric. The store test
 * saves five messages with save and reads them back, comparing their contents in order. Two screen
 * tests open a chat with LT10086 while the member is 10010. One sets server replies and checks the
 * requests, the stored rows and the list. The other sets none and checks for a toast without a
 * crash.
 */
package h.apk.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import h.apk.AppTest;
import h.apk.R;
import h.apk.core.bean.ImBean;
import h.apk.ui.chat.bean.ChatBean;
import h.apk.ui.chat.ui.ChatActivity;
import h.apk.utils.ChatUtil;
import h.apk.utils.Preferences;
import stub.server.StandInServer;

/** The chat store and the chat screen. */
public class ChatTest extends AppTest {

    /**
     * The id field carries the sender. The time goes in as a string, and getChatOne gives it back
     * as a Long, so 1000 comes back as Long 1000.
     */
    private static void save(String sender, String recipient, String content, long time) {
        ImBean bean = new ImBean();
        bean.setId(sender);
        bean.setRecipient(recipient);
        bean.setType("1");
        bean.setSendType("1");
        bean.setContent(content);
        bean.setTime(String.valueOf(time));
        ChatUtil.saveChatData(bean);
    }

    private static List<String> contents(List<ChatBean> beans) {
        List<String> list = new ArrayList<>();
        for (ChatBean bean : beans) {
            list.add(bean.getContent());
        }
        return list;
    }

    @Test
    public void storeKeepsPairsInTimeOrderTheLatestPerPartnerAndMarksPairsRead() {
        Preferences.setValue("chat", false);
        // Of these messages, only x, between LT2 and LT3, leaves LT1 out.
        save("LT1", "LT2", "a", 1000);
        save("LT3", "LT1", "c", 1500);
        save("LT2", "LT1", "b", 2000);
        save("LT1", "LT3", "d", 3000);
        save("LT2", "LT3", "x", 4000);

        // Both directions of the pair come back in time order, a (1000) then b (2000), even though
        // LT2 is named first.
        List<ChatBean> pair = ChatUtil.getChatOne("LT2", "LT1");
        assertEquals(Arrays.asList("a", "b"), contents(pair));
        ChatBean first = pair.get(0);
        // For a, saved with sender LT1 and recipient LT2, toId reads LT1 and fromId reads LT2. The
        // type string "1" comes back as int 1.
        assertEquals("LT1", first.getToId());
        assertEquals("LT2", first.getFromId());
        assertEquals(Long.valueOf(1000), first.getTime());
        assertEquals(1, first.getType());
        assertFalse(first.getIsRead());

        // This gives the latest message per partner of LT1, newest first: d (3000) for LT3, then b
        // (2000) for LT2.
        assertEquals(Arrays.asList("d", "b"), contents(ChatUtil.getChatList("LT1", new ArrayList<>())));
        // Naming LT2 in the list turns LT2's entry from b, which LT2 sent, into a, which LT1 sent.
        assertEquals(Arrays.asList("d", "a"), contents(ChatUtil.getChatList("LT1", Collections.singletonList("LT2"))));

        // This call marks b read and leaves queryRead(LT1) true. The LT3 and LT1 call then turns
        // it false, while queryRead(LT2) stays true.
        ChatUtil.setRead("LT1", "LT2");
        assertTrue(ChatUtil.getChatOne("LT1", "LT2").get(1).getIsRead());
        assertTrue(ChatUtil.queryRead("LT1"));
        ChatUtil.setRead("LT3", "LT1");
        assertFalse(ChatUtil.queryRead("LT1"));
        assertTrue(ChatUtil.queryRead("LT2"));
    }

    @Test
    public void chatShowsTheHeaderSavesAndAcknowledgesIncomingRowsAndSendsText() {
        Preferences.setValue("member", "10010");
        server.reply("20111", "{\"code\":1,\"msg\":\"\",\"S2\":\"我\",\"S3\":\"http://img.example/avatar_me.png\","
                + "\"S5\":\"茶叶小铺\",\"S6\":\"http://img.example/avatar_shop.png\"}");
        server.reply("H.ashx?access=1", "{\"code\":1,\"msg\":\"\",\"JH\":[{\"Id\":\"LT10086\",\"Recipient\":\"LT10010\","
                + "\"Type\":\"1\",\"SendType\":\"1\",\"Content\":\"在吗\",\"Sender\":\"茶叶小铺\",\"RecipientAA\":\"我\"}]}");
        server.reply("H.ashx?access=5", "{\"code\":1,\"msg\":\"\"}");
        server.reply("H.ashx?access=4", "{\"code\":1,\"msg\":\"\"}");
        ChatActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), "LT10086");
        ChatActivity chat = (ChatActivity) next();

        // AA is the bare member id, and AB is the partner without its LT prefix, so LT10086 gives
        // 10086. The title comes from the reply's S5.
        StandInServer.Call header = awaitCall("20111");
        assertEquals("10010", header.get("AA"));
        assertEquals("10086", header.get("AB"));
        assertEquals("茶叶小铺", chat.getTitle().toString());
        assertEquals("LT10086", server.last("H.ashx?access=1").get("Id"));
        // The acknowledgement echoes the incoming row's Id and Recipient, and that row is then
        // found in the store.
        StandInServer.Call ack = awaitCall("H.ashx?access=5");
        assertEquals("LT10086", ack.get("id"));
        assertEquals("LT10010", ack.get("Recipient"));
        assertEquals(Collections.singletonList("在吗"), contents(ChatUtil.getChatOne("LT10010", "LT10086")));

        EditText edit = chat.findViewById(R.id.edit_text);
        edit.setText("你好");
        click(chat.getWindow().getDecorView(), R.id.emotion_send);
        // The send carries the member as Id, the partner as Recipient and the header reply's S2 as
        // Sender. It is stored after the incoming row.
        StandInServer.Call sent = awaitCall("H.ashx?access=4");
        assertEquals("你好", sent.get("Content"));
        assertEquals("LT10010", sent.get("Id"));
        assertEquals("LT10086", sent.get("Recipient"));
        assertEquals("我", sent.get("Sender"));
        assertEquals(Arrays.asList("在吗", "你好"), contents(ChatUtil.getChatOne("LT10010", "LT10086")));

        RecyclerView list = chat.findViewById(R.id.recycler);
        assertTrue(text(list).contains("在吗"));
        assertTrue(text(list).contains("你好"));
        // Row 0, the partner's, holds the other user's icon, and row 1, the member's own, holds
        // the member's icon. A row that is not laid out gives a null holder.
        assertNotNull(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tb_other_user_icon));
        assertNotNull(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tb_my_user_icon));
    }

    @Test
    public void chatOfflineSaysTheTextWasNotSent() {
        // No replies are set here. The test needs only some toast and an empty crashes list, whose
        // text is printed on failure.
        Preferences.setValue("member", "10010");
        ChatActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), "LT10086");
        ChatActivity chat = (ChatActivity) next();
        awaitCall("20111");
        ((EditText) chat.findViewById(R.id.edit_text)).setText("你好");
        click(chat.getWindow().getDecorView(), R.id.emotion_send);
        awaitCall("H.ashx?access=4");
        assertNotNull(toast());
        assertTrue(crashes.toString(), crashes.isEmpty());
    }
}
