package h.apk;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import rxhttp.wrapper.param.RxHttp;
import stub.server.StandInServer;

/** Base of the app's tests: the stand-in server, and ways to wait, look and act as a user. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StandInServer server;

    /** Errors that no subscriber took (RxJava's global handler): on a device each one ends the app. */
    protected final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws IOException {
        server = new StandInServer().start();
        RxHttp.setOkHttpClient(server.client());
        // Unhandled RxJava errors are collected here instead of being thrown.
        RxJavaPlugins.setErrorHandler(crashes::add);
    }

    @After
    public void stopServer() throws IOException {
        // The global handler is reset before the server stops, so errors from the shutdown do not
        // reach a finished test.
        RxJavaPlugins.reset();
        server.stop();
    }

    /** Loads the start data file that the start command uses. */
    protected void loadStartData() throws IOException {
        // The path is relative to the working directory of the test run.
        try (FileInputStream in = new FileInputStream("stubs/start-data.json")) {
            server.load(in);
        }
    }

    /** Runs the main looper until the condition holds (replies come on other threads). */
    protected static void await(BooleanSupplier condition) {
        // Waiting gives up after 10 seconds.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // idle() runs whatever the replies posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The short sleep gives network threads time to deliver their replies.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the server has answered the endpoint, then lets the reply reach the screen. */
    protected StandInServer.Call awaitCall(String key) {
        await(() -> server.last(key) != null);
        settle();
        return server.last(key);
    }

    /** Lets pending replies and posted work run. */
    protected static void settle() {
        // Ten rounds of 30 ms, about 300 ms in all, with a final idle for work posted in the last
        // round.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the n-th call (from 1) to the endpoint. */
    protected StandInServer.Call awaitCall(String key, int n) {
        // n counts from 1, so the first call is get(0).
        await(() -> server.calls(key).size() >= n);
        settle();
        return server.calls(key).get(n - 1);
    }

    /** A reply whose list under key holds the items from..to of the template, # being the number. */
    protected static String list(String key, String item, int from, int to) {
        return list(key, item, from, to, "");
    }

    /** The same, with more fields (ending in a comma) before the list. */
    protected static String list(String key, String item, int from, int to, String more) {
        StringJoiner items = new StringJoiner(",");
        for (int i = from; i <= to; i++) {
            items.add(item.replace("#", String.valueOf(i)));
        }
        // list("data", "{\"id\":#}", 1, 3) gives
        // {"code":1,"msg":"","data":[{"id":1},{"id":2},{"id":3}]}. When from is greater than to,
        // the list is empty.
        return "{\"code\":1,\"msg\":\"\"," + more + "\"" + key + "\":[" + items + "]}";
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and visible.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** The activity that the app asked to start last, started as the host would. */
    @SuppressWarnings("unchecked")
    protected static Activity next() {
        // getNextStartedActivity removes the intent, so each started activity is returned only
        // once. It returns null when none is pending.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return start(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The intent that the app asked to start last, without starting it. */
    protected static Intent nextIntent() {
        // This also removes the intent, so a later next() will not see it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A SubmitButton's state (a private field): 1 in progress, 3 showing the error. */
    protected static int state(View button) {
        // This reads the field by name, so renaming mState in SubmitButton breaks it.
        return ReflectionHelpers.getField(button, "mState");
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }

    /** A plain screen to start the tested one from. */
    protected static Activity host() {
        return start(Activity.class);
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    protected static View dialogView() {
        return dialog().getWindow().getDecorView();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The row at the position, scrolled into view. */
    protected static View row(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        settle();
        // The position must be within the adapter. Otherwise no holder is found and reading
        // itemView throws.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void scrollToEnd(RecyclerView recycler) {
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        settle();
    }

    /** Taps the shown text under root, or the nearest parent that takes taps. */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no " + text + " in " + text(root), view);
        // The search walks up until a view with a click listener is found, such as a row whose
        // text view takes no taps itself.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    protected static View find(View view, String text) {
        // Hidden subtrees are skipped. The text must match in full, and the first match in
        // depth-first order wins.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every text shown under the view, in screen order. */
    protected static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        collect(view, list);
        return list;
    }

    protected static String text(View view) {
        return String.join(" | ", texts(view));
    }

    private static void collect(View view, List<String> list) {
        // Views that are not VISIBLE, and their children, are left out, as are empty texts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                list.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), list);
            }
        }
    }
}
