package optional;

abstract class ObjectUtils {
    /** True when both are null or a.equals(b). */
    static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /** 0 for null, else o.hashCode(). */
    static int hashCodeOf(Object o) {
        return o == null ? 0 : o.hashCode();
    }
}
