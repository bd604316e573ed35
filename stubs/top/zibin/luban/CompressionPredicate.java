// Stands in for Luban's CompressionPredicate (not served here).
package top.zibin.luban;

/**
 * Says whether the image at a path should be compressed; one that shouldn't is handed back as it is.
 */
public interface CompressionPredicate {

    boolean apply(String path);
}
