// Stands in for RxHttp (not served here): a file to upload as one part of a multipart form.
package rxhttp.wrapper.entity;

import java.io.File;

/**
 * A file sent under a form field name.
 */
public class UpFile {

    private final String key;
    private final File file;

    public UpFile(String key, File file) {
        this.key = key;
        this.file = file;
    }

    public String getKey() {
        return key;
    }

    public File getFile() {
        return file;
    }
}
