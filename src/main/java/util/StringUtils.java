/*
 * Null-aware string equality that never calls equals on a null receiver.
 */
package util;

public abstract class StringUtils {

    /** True when both are null or equal. */
    public static boolean areEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
