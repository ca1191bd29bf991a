/*
 * An abstract pair for subclasses to fill in: a value getter and a presence test.
 */
package optional;

/** A value that may be present. */
public abstract class OptionalValue {
    public abstract Object get();

    public abstract boolean isPresent();
}
