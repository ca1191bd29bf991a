package optional;

abstract class Checks {
    /** Returns the reference; throws NullPointerException when it is null. */
    static Object checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
