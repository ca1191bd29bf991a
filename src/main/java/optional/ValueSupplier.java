package optional;

/** Supplies a value. */
public interface ValueSupplier {
    Object get();
}
