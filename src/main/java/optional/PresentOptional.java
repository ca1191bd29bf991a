/*
 * Holds a value that is always reported as present, returning it from get and comparing, hashing
 * and printing by that value.
 */
package optional;

final class PresentOptional extends OptionalValue {
    private final Object value;

    PresentOptional(Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }

    @Override
    public boolean isPresent() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        // Only another PresentOptional can be equal, so any other OptionalValue subtype compares
        // unequal.
        if (o instanceof PresentOptional) {
            PresentOptional that = (PresentOptional) o;
            return value.equals(that.value);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return 1502476572 + value.hashCode();
    }

    @Override
    public String toString() {
        return "Optional.of(" + value + ")";
    }
}
