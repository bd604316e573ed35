package h.apk.action;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method as needing the given Android permissions. Declarative only: nothing requests
 * them on its own, the method's caller does.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Permissions {

    /**
     * The permission names, e.g. Manifest.permission.REQUEST_INSTALL_PACKAGES.
     */
    String[] value();
}
