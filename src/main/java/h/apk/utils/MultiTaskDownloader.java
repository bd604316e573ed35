package h.apk.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import h.apk.core.bean.DownloadTask;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.wrapper.param.RxHttp;

/**
 * Downloads files over RxHttp's okhttp client, {@value #MAX_RUNNING} at a time (the others wait), each into its
 * task's local path. A paused or cancelled task keeps what it has and resumes from there with a
 * Range request. Every change of a task is posted to {@link #getLiveTask()} on the main thread; a
 * finished file's path is kept in {@link ACache} under "download" and posted on the LiveEventBus
 * key "download".
 */
public final class MultiTaskDownloader {

    public static final int IDLE = 0;
    public static final int WAITING = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSED = 3;
    public static final int COMPLETED = 4;
    public static final int FAIL = 5;
    public static final int CANCEL = 6;

    private static final int MAX_RUNNING = 3;

    /**
     * getAllTask returns this list itself, so the caller sees later changes to it.
     */
    private static final List<DownloadTask> sTasks = new ArrayList<>();
    private static final MutableLiveData<DownloadTask> sLiveTask = new MutableLiveData<>();
    private static final Map<DownloadTask, Future<?>> sFutures = new ConcurrentHashMap<>();
    /** The state a running task is asked to stop in (PAUSED or CANCEL). */
    private static final Map<DownloadTask, Integer> sStops = new ConcurrentHashMap<>();
    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(MAX_RUNNING);
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private MultiTaskDownloader() {
    }

    /** The task that changed last. */
    public static LiveData<DownloadTask> getLiveTask() {
        return sLiveTask;
    }

    /** All tasks, in the order they were added. */
    public static List<DownloadTask> getAllTask() {
        return sTasks;
    }

    /** Adds the tasks whose url is not in the list yet and starts them. */
    public static void addTasks(List<DownloadTask> tasks) {
        // Duplicates are found by url. Each new task is added before the next is checked, so
        // repeats within one call are skipped too.
        for (DownloadTask task : tasks) {
            boolean known = false;
            for (DownloadTask old : sTasks) {
                known |= old.getUrl().equals(task.getUrl());
            }
            if (!known) {
                sTasks.add(task);
                download(task);
            }
        }
    }

    /** Queues the task; it starts, or resumes, once a place is free. */
    public static void download(DownloadTask task) {
        // Clears a stop request left from an earlier run, which would otherwise end this run at
        // its first read.
        sStops.remove(task);
        update(task, WAITING);
        // The pool runs at most MAX_RUNNING tasks; the others wait in its queue in state WAITING.
        sFutures.put(task, sExecutor.submit(() -> run(task)));
    }

    /** Takes a waiting task out of the queue (state CANCEL). */
    public static void removeWaitTask(DownloadTask task) {
        stop(task, CANCEL);
    }

    /** Pauses a running task (state PAUSED). */
    public static void pauseTask(DownloadTask task) {
        stop(task, PAUSED);
    }

    /** Stops every waiting and running task (state CANCEL). */
    public static void cancelAllTask() {
        for (DownloadTask task : sTasks) {
            if (task.getState() == WAITING || task.getState() == DOWNLOADING) {
                stop(task, CANCEL);
            }
        }
    }

    private static void stop(DownloadTask task, int state) {
        // Locks the task, as run() does, so it can't start between the state check and the cancel.
        // A waiting task leaves the queue; a running one sees the stop.
        synchronized (task) {
            if (task.getState() == WAITING) {
                // not started: it leaves the queue
                sFutures.remove(task).cancel(false);
                update(task, state);
            } else {
                // running: it stops at its next read
                sStops.put(task, state);
            }
        }
    }

    private static void run(DownloadTask task) {
        synchronized (task) {
            // The task was stopped while it was waiting.
            if (task.getState() != WAITING) {
                return;
            }
            update(task, DOWNLOADING);
        }
        // Bytes already written by an earlier run; the download resumes after them.
        long start = task.getCurrentSize();
        Request.Builder request = new Request.Builder().url(task.getUrl());
        if (start > 0) {
            request.header("Range", "bytes=" + start + "-");
        }
        try (Response response = RxHttp.getOkHttpClient().newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // 206: the server sends the rest; 200: the whole file again
            boolean append = response.code() == 206;
            if (!append) {
                // A server that ignores Range sends the file from byte 0, so the file is
                // overwritten, not appended.
                start = 0;
            }
            ResponseBody body = response.body();
            long length = body.contentLength();
            // For example, resuming at 4000 with a 206 of length 6000 gives a total of 10000. An
            // unknown length (-1) gives 0, which holds progress at 0.
            task.setTotalSize(length >= 0 ? start + length : 0);
            task.setCurrentSize(start);
            try (InputStream in = body.byteStream();
                 OutputStream out = new FileOutputStream(new File(task.getLocalPath()), append)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    task.setCurrentSize(task.getCurrentSize() + read);
                    // Checked after each write, so a stop keeps every byte received, and
                    // currentSize matches the file for the next resume.
                    Integer stop = sStops.remove(task);
                    if (stop != null) {
                        update(task, stop);
                        return;
                    }
                    // For example, 2500 of 10000 gives 25. A change is posted only when the whole
                    // percent changes.
                    int progress = task.getTotalSize() > 0 ? (int) (task.getCurrentSize() * 100 / task.getTotalSize()) : 0;
                    if (progress != task.getProgress()) {
                        task.setProgress(progress);
                        notifyChanged(task);
                    }
                }
            }
            sFutures.remove(task);
            // The total becomes the bytes actually received, so an unknown length is filled in.
            task.setTotalSize(task.getCurrentSize());
            task.setProgress(100);
            // The context-free ACache.get() needs ACache.get(Context) to have run before.
            ACache.get().put("download", task.getLocalPath());
            update(task, COMPLETED);
            // Posted from the main thread, like every other change.
            sHandler.post(() -> LiveEventBus.get("download").post(task.getLocalPath()));
        } catch (IOException e) {
            sFutures.remove(task);
            Integer stop = sStops.remove(task);
            // An IOException after a stop request reports the requested state instead of FAIL.
            update(task, stop != null ? stop : FAIL);
        }
    }

    private static void update(DownloadTask task, int state) {
        task.setState(state);
        notifyChanged(task);
    }

    private static void notifyChanged(DownloadTask task) {
        // setValue must run on the main thread. Posting each value, instead of using postValue,
        // delivers every change instead of only the latest one.
        sHandler.post(() -> sLiveTask.setValue(task));
    }
}
