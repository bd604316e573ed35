// Stands in for Luban's OnCompressListener (not served here).
package top.zibin.luban;

import java.io.File;

/**
 * Told, on the main thread, when compressing starts and the file it gave (or the error).
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
