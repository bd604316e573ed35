package h.apk.core.bean;

import h.apk.utils.MultiTaskDownloader;

/**
 * One file download of {@link MultiTaskDownloader}: its address, the file it is saved to, its
 * state (one of MultiTaskDownloader's IDLE ... CANCEL) and progress in bytes and percent.
 */
public class DownloadTask {

    /**
     * The address is fixed when the task is made, so a different address needs a new task.
     */
    private final String url;
    /**
     * Stays null until a path is set.
     */
    private String localPath;
    /**
     * Each volatile field is seen by other threads as soon as it is written. Reading progress,
     * currentSize and totalSize one after another can still mix values from different moments.
     */
    private volatile int state = MultiTaskDownloader.IDLE;
    private volatile int progress;
    private volatile long currentSize;
    private volatile long totalSize;

    public DownloadTask(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** Percent done, 0 to 100. */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /** Bytes saved so far. */
    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    /** Size of the whole file in bytes, 0 while unknown. */
    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
