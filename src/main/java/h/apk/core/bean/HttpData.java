package h.apk.core.bean;

/**
 * Base of every reply bean: the server's status number "code" (callers test 1 for success, 0 for
 * failure) and its message "msg", read by Gson from the keys of the same names.
 */
public class HttpData {

    /**
     * A reply without "code" leaves 0. Subclasses must not declare their own code or msg field,
     * because Gson rejects a class with two fields for one key.
     */
    public int code;
    public String msg;
}
