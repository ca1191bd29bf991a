/* Stand-in for Play services' Preconditions, which no registry serves here: null checks. */
package common;

public final class Preconditions {
    /** Returns the reference; throws NullPointerException when it is null. */
    public static <T> T checkNotNull(T reference) {
        // Play services' Preconditions throws with a "null reference" message; this stub's
        // exception has none.
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
