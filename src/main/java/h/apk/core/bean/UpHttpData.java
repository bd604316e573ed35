package h.apk.core.bean;

/**
 * Reply of a file upload (Upload.ashx). Here "code" is a String, compared with "1" for success,
 * and "msg" holds the stored file's name or address on success, the error text otherwise.
 */
public class UpHttpData {

    /**
     * Public fields bound by name. A missing key leaves null, which never equals "1".
     */
    public String code;
    public String msg;
}
