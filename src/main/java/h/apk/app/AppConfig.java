package h.apk.app;

/**
 * App-wide constants that screens read, such as the package name behind the file provider's
 * authority ("h.apk.provider" in the manifest).
 */
public final class AppConfig {

    private AppConfig() {
    }

    /**
     * The application id.
     */
    public static String getPackageName() {
        // A literal; it has to change together with the application id.
        return "h.apk";
    }
}
