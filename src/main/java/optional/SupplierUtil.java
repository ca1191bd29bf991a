/*
 * Wraps suppliers so that a delegate runs once and its result is reused, or supplies one fixed
 * value. memoize picks the serializable or the plain memoizing wrapper by whether the delegate is
 * Serializable. Both wrappers use double-checked locking on a volatile initialized flag, so
 * concurrent first calls run the delegate once.
 */
package optional;

import java.io.Serializable;
import java.util.Objects;
import java.util.function.Supplier;

public abstract class SupplierUtil {
    public static Supplier memoize(Supplier delegate) {
        // A supplier that is already one of the two memoizing wrappers is returned unchanged, so
        // memoizing twice adds no second layer of caching.
        return delegate instanceof MemoizingSupplier || delegate instanceof SerializableMemoizingSupplier
                ? delegate
                : (delegate instanceof Serializable ? new SerializableMemoizingSupplier(delegate)
                : new MemoizingSupplier(delegate));
    }

    public static Supplier ofInstance(Object instance) {
        return new ConstantSupplier(instance);
    }

    private static class ConstantSupplier implements Supplier, Serializable {
        final Object value;

        ConstantSupplier(Object value) {
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof ConstantSupplier) {
                ConstantSupplier that = (ConstantSupplier) obj;
                // Objects.equals lets two constant suppliers of null compare equal.
                return Objects.equals(value, that.value);
            }

            return false;
        }

        @Override
        public Object get() {
            return value;
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(value);
        }

        @Override
        public String toString() {
            return "Suppliers.ofInstance(" + value + ")";
        }
    }

    static class MemoizingSupplier implements Supplier {
        volatile Supplier delegate;
        volatile boolean initialized;
        Object memoizedValue;

        MemoizingSupplier(Supplier delegate) {
            this.delegate = Objects.requireNonNull(delegate);
        }

        @Override
        public Object get() {
            if (!initialized) {
                synchronized (this) {
                    if (!initialized) {
                        Supplier delegate = this.delegate;

                        Objects.requireNonNull(delegate);

                        Object obj = delegate.get();

                        memoizedValue = obj;
                        // memoizedValue is written before the volatile flag is set, so a thread
                        // that later reads initialized as true also sees the cached value.
                        initialized = true;
                        // Clearing the delegate drops this wrapper's reference to it, and toString
                        // treats a null delegate as the sign that a value is cached.
                        this.delegate = null;

                        return obj;
                    }
                }
            }

            return memoizedValue;
        }

        @Override
        public String toString() {
            Object delegate = this.delegate;
            Object previous;

            if (delegate == null) {
                previous = "<supplier that returned " + memoizedValue + ">";
            } else {
                previous = delegate;
            }

            return "Suppliers.memoize(" + previous + ")";
        }
    }

    static class SerializableMemoizingSupplier implements Supplier, Serializable {
        final Supplier delegate;
        /**
         * Because these fields are transient, a deserialized copy starts uninitialized and calls
         * the kept delegate again on its first get.
         */
        transient volatile boolean initialized;
        transient Object memoizedValue;

        SerializableMemoizingSupplier(Supplier delegate) {
            this.delegate = Objects.requireNonNull(delegate);
        }

        @Override
        public Object get() {
            if (!initialized) {
                synchronized (this) {
                    if (!initialized) {
                        Object obj = delegate.get();

                        memoizedValue = obj;
                        initialized = true;
                        return obj;
                    }
                }
            }

            return memoizedValue;
        }

        @Override
        public String toString() {
            Object obj;

            // The flag is checked here rather than the delegate, because the final delegate is
            // never cleared.
            if (initialized) {
                obj = "<supplier that returned " + memoizedValue + ">";
            } else {
                obj = delegate;
            }

            return "Suppliers.memoize(" + obj + ")";
        }
    }
}
