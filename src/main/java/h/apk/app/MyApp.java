package h.apk.app;

import android.app.Application;

import com.hjq.toast.ToastUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import h.apk.db.DaoMaster;
import h.apk.db.DaoSession;
import h.apk.utils.Preferences;
import h.apk.utils.WxLoginUtil;

/**
 * The application: sets up logging, toasts, the settings and the chat database ("chat.db") when
 * the process starts, and WeChat once the user has agreed at an earlier start. The ad SDKs are set
 * up later, by the splash screen, once the user agreed.
 */
public final class MyApp extends Application {

    private static DaoSession sDaoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.addLogAdapter(new AndroidLogAdapter());
        ToastUtils.init(this);
        Preferences.init(this);
        // The one session every getDaoSession() shares, opened on the main thread at start-up.
        // DevOpenHelper drops and recreates all tables on a schema upgrade.
        sDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "chat.db").getWritableDb()).newSession();
        // Needs Preferences.init above. The default false keeps a fresh install from setting up
        // WeChat.
        if (Preferences.getValue("first", false)) {
            WxLoginUtil.initWx(this);
        }
    }

    /**
     * The session of the chat database.
     */
    public static DaoSession getDaoSession() {
        return sDaoSession;
    }
}
