/*
 * Gives one session its own ChatBeanDao. The constructor copies the master's config for that DAO,
 * sets it up with the chosen identity scope and registers the DAO for ChatBean; clear empties that
 * scope's cache.
 */
package h.apk.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import h.apk.ui.chat.bean.ChatBean;

/**
 * One session on the chat database, handing out its DAOs (as greenDAO's generator would write it).
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig chatBeanDaoConfig;

    private final ChatBeanDao chatBeanDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps this session's identity scope apart from other sessions opened on the same
        // master.
        chatBeanDaoConfig = daoConfigMap.get(ChatBeanDao.class).clone();
        chatBeanDaoConfig.initIdentityScope(type);
        chatBeanDao = new ChatBeanDao(chatBeanDaoConfig, this);
        registerDao(ChatBean.class, chatBeanDao);
    }

    public void clear() {
        chatBeanDaoConfig.clearIdentityScope();
    }

    public ChatBeanDao getChatBeanDao() {
        return chatBeanDao;
    }
}
