package h.apk.ui.sig;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Makes the user signature that TUILogin takes, locally, for testing: an HMAC-SHA256 over the user
 * id, the issue time and the validity, with a local secret, Base64 of "id:time:expire:hmac".
 * A real app gets it from its server instead.
 */
public final class GenerateTestUserSig {

    /** Local secret; a placeholder, not a real key. */
    private static final String SECRET_KEY = "YOUR_TEST_SECRET_KEY";

    /** Validity in seconds: 7 days. */
    private static final long EXPIRE_TIME = 7 * 24 * 60 * 60;

    private GenerateTestUserSig() {
    }

    public static String genTestUserSig(String userId) {
        // Seconds, to match EXPIRE_TIME.
        long time = System.currentTimeMillis() / 1000;
        // For example, user "u1" at time 1000 gives "u1:1000:604800".
        String content = userId + ":" + time + ":" + EXPIRE_TIME;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            // NO_WRAP keeps each Base64 string on one line, with no newline.
            String hmac = Base64.encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            return Base64.encodeToString((content + ":" + hmac).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Only reached when HmacSHA256 is missing or the key is rejected. It is unchecked so
            // callers need no try.
            throw new IllegalStateException(e);
        }
    }
}
