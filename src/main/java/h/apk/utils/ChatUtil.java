/*
 * Stores and queries chat messages through the ChatBeanDao from MyApp's shared DAO session.
 * saveChatData maps an incoming ImBean onto a new ChatBean row. The query methods match a
 * conversation by requiring both ToId and FromId to lie in the pair of user ids, which covers
 * messages in either direction. getChatList builds one newest message per counterpart, while
 * setRead and queryRead set and test the read flag.
 */
package h.apk.utils;

import android.text.TextUtils;

import h.apk.app.MyApp;
import h.apk.core.bean.ImBean;
import h.apk.db.ChatBeanDao;
import h.apk.ui.chat.bean.ChatBean;

import java.util.ArrayList;
import java.util.List;

public class ChatUtil{

    /**
     * 保存消息
     */
    public static void saveChatData(ImBean imBean){
        ChatBeanDao dao = MyApp.getDaoSession().getChatBeanDao();
        ChatBean chatBean=new ChatBean();
        chatBean.setToId(imBean.getId());
        chatBean.setToName(imBean.getSender());
        chatBean.setFromId(imBean.getRecipient());
        chatBean.setFromName(imBean.getRecipientAA());
        chatBean.setToAvatar(imBean.getAvatar());
        chatBean.setFromAvatar(imBean.getRecipientAvatar());
        chatBean.setContent(imBean.getContent());
        // Integer.parseInt throws NumberFormatException when type or send type is null or not
        // numeric, and then nothing is inserted. An empty time string is stored as null instead of
        // being parsed.
        chatBean.setType(Integer.parseInt(imBean.getType()));
        chatBean.setSend_type(Integer.parseInt(imBean.getSendType()));
        chatBean.setTime(TextUtils.isEmpty(imBean.getTime())?null:Long.parseLong(imBean.getTime()));
        // The read flag comes from the "chat" preference (false when unset), not from the message.
        chatBean.setRead(Preferences.getValue("chat", false));
        dao.insert(chatBean);
    }

    /**
     * 获取与某个好友的消息记录
     */
    public static List<ChatBean> getChatOne(String toId, String fromId) {
        ChatBeanDao dao = MyApp.getDaoSession().getChatBeanDao();
        return dao.queryBuilder()
                .where(ChatBeanDao.Properties.ToId.in(toId,fromId),
                        ChatBeanDao.Properties.FromId.in(fromId,toId))
                .build()
                .list();
    }

    /**
     *
     * @param fromId 当前登录人的Id
     */
    public static List<ChatBean> getChatList(String fromId, List<String> ids){
        ChatBeanDao dao = MyApp.getDaoSession().getChatBeanDao();
        List<ChatBean> beans = dao.queryBuilder()
                .whereOr(ChatBeanDao.Properties.ToId.in(fromId),
                        ChatBeanDao.Properties.FromId.in(fromId))
                .orderDesc(ChatBeanDao.Properties.Time)
                .build()
                .list();
        //获取好友的ID集合
        List<String> friendIds=new ArrayList<>();
        // beans are newest first, so friendIds lists counterparts in order of their latest
        // message. duplicate keeps first occurrences, and that fixes the order of the returned
        // list.
        for (ChatBean bean:beans) {
            if(fromId.equals(bean.getToId())){
                friendIds.add(bean.getFromId());
            }
            if(fromId.equals(bean.getFromId())){
                friendIds.add(bean.getToId());
            }
        }
        List<String> distinctIds = duplicate(friendIds);
        List<ChatBean> chatBeans=new ArrayList<>();
        for (String friendId:distinctIds) {
            // For each counterpart this fetches the single newest message of the pair, skipping
            // rows whose ToId is in ids. If every message of the pair is excluded, chat is null
            // and that counterpart is left out.
            ChatBean chat = dao.queryBuilder()
                    .where(ChatBeanDao.Properties.ToId.in(fromId,friendId),
                            ChatBeanDao.Properties.FromId.in(friendId,fromId))
                    .where(ChatBeanDao.Properties.ToId.notIn(ids))
                    .orderDesc(ChatBeanDao.Properties.Time)
                    .limit(1)
                    .unique();
            if(chat!=null){
                chatBeans.add(chat);
            }
        }
        return chatBeans;
    }

    /**
     * 修改聊天记录为已读
     */
    public static void setRead(String fromId,String toId){
        ChatBeanDao dao = MyApp.getDaoSession().getChatBeanDao();
        List<ChatBean> list = dao.queryBuilder()
                .where(ChatBeanDao.Properties.ToId.in(fromId,toId),
                        ChatBeanDao.Properties.FromId.in(toId,fromId))
                .build()
                .list();
        // Every message between the two ids is marked read, with one update call per row.
        for (ChatBean bean:list) {
            bean.setRead(true);
            dao.update(bean);
        }
    }
    /**
     * 查询是否有未读的聊天记录
     */
    public static boolean queryRead(String fromId) {
        ChatBeanDao dao = MyApp.getDaoSession().getChatBeanDao();
        // The whereOr and the following where are ANDed, so this finds unread rows where fromId is
        // on either side.
        List<ChatBean> list = dao.queryBuilder()
                .whereOr(ChatBeanDao.Properties.ToId.in(fromId),
                        ChatBeanDao.Properties.FromId.in(fromId))
                .where(ChatBeanDao.Properties.IsRead.eq(false))
                .build()
                .list();
        return list != null && list.size() != 0;
    }

    /**
     * 去除重复的条目
     */
    private static List<String> duplicate(List<String> list){
        // contains makes this quadratic in the list length. First-occurrence order is kept, e.g.
        // [b, a, b] becomes [b, a].
        List<String> distinct = new ArrayList<>(list.size());
        list.forEach(t -> {
            if(!distinct.contains(t)) {
                distinct.add(t);
            }
        });
        return distinct;
    }
}
