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
        if (o instanceof PresentOptional) {
            PresentOptional that = (PresentOptional) o;
            // The value must be non-null. equals and hashCode dereference it and throw otherwise.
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
        String valueOf = String.valueOf(value);

        // The capacity is the text length plus 13: 12 for "Optional.of(" and 1 for ")".
        return new StringBuilder(valueOf.length() + 13)
                .append("Optional.of(")
                .append(valueOf)
                .append(")").toString();
    }
}
