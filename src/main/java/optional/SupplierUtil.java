package optional;

import java.io.Serializable;

public abstract class SupplierUtil {
    public static ValueSupplier memoize(ValueSupplier delegate) {
        // Already memoizing suppliers are returned unchanged, so repeated calls do not stack
        // wrappers. Serializable delegates get the serializable wrapper.
        return delegate instanceof MemoizingSupplier || delegate instanceof SerializableMemoizingSupplier
                ? delegate
                : (delegate instanceof Serializable ? new SerializableMemoizingSupplier(delegate)
                : new MemoizingSupplier(delegate));
    }

    public static ValueSupplier ofInstance(Object instance) {
        return new ConstantSupplier(instance);
    }

    private static class ConstantSupplier implements ValueSupplier, Serializable {
        final Object value;

        ConstantSupplier(Object value) {
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof ConstantSupplier) {
                ConstantSupplier that = (ConstantSupplier) obj;
                return ObjectUtils.equal(value, that.value);
            }

            return false;
        }

        @Override
        public Object get() {
            return value;
        }

        @Override
        public int hashCode() {
            return ObjectUtils.hashCodeOf(value);
        }

        @Override
        public String toString() {
            String valueOf = String.valueOf(value);

            // The capacity is the text length plus 22: 21 for "Suppliers.ofInstance(" and 1 for
            // ")".
            return new StringBuilder(valueOf.length() + 22)
                    .append("Suppliers.ofInstance(")
                    .append(valueOf)
                    .append(")").toString();
        }
    }

    static class MemoizingSupplier implements ValueSupplier {
        volatile ValueSupplier delegate;
        /**
         * Double-checked locking: memoizedValue is written before the volatile flag, so a thread
         * that sees true also sees the value.
         */
        volatile boolean initialized;
        Object memoizedValue;

        MemoizingSupplier(ValueSupplier delegate) {
            this.delegate = (ValueSupplier) Checks.checkNotNull(delegate);
        }

        @Override
        public Object get() {
            if (!initialized) {
                synchronized (this) {
                    if (!initialized) {
                        ValueSupplier delegate = this.delegate;

                        // Throws NullPointerException if the delegate is null.
                        delegate.getClass();

                        // A null result is memoized too. Only the flag, never the value, decides
                        // whether to call the delegate again.
                        Object obj = delegate.get();

                        memoizedValue = obj;
                        initialized = true;
                        // The delegate is dropped after its single call so it can be collected.
                        // toString then shows the result instead.
                        this.delegate = null;

                        return obj;
                    }
                }
            }

            return Casts.uncheckedCast(memoizedValue);
        }

        @Override
        public String toString() {
            Object delegate = this.delegate;
            Object previous;

            if (delegate == null) {
                String valueOf = String.valueOf(memoizedValue);

                // 25 is the length of "<supplier that returned " (24) plus ">" (1).
                previous = new StringBuilder(valueOf.length() + 25)
                        .append("<supplier that returned ")
                        .append(valueOf)
                        .append(">").toString();
            } else {
                previous = delegate;
            }

            String valueOf = String.valueOf(previous);

            // 19 is the length of "Suppliers.memoize(" (18) plus ")" (1).
            return new StringBuilder(valueOf.length() + 19)
                    .append("Suppliers.memoize(")
                    .append(valueOf)
                    .append(")").toString();
        }
    }

    static class SerializableMemoizingSupplier implements ValueSupplier, Serializable {
        final ValueSupplier delegate;
        /**
         * The flag and value are transient, so after deserialization the delegate, which is kept
         * for this reason, is called again on the first get.
         */
        transient volatile boolean initialized;
        transient Object memoizedValue;

        SerializableMemoizingSupplier(ValueSupplier delegate) {
            this.delegate = (ValueSupplier) Checks.checkNotNull(delegate);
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

            return Casts.uncheckedCast(memoizedValue);
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder().append("Suppliers.memoize(");
            Object obj;

            // This read happens outside the lock. The value is visible because it is written
            // before the volatile flag is set.
            if (initialized) {
                String valueOf = String.valueOf(memoizedValue);

                obj = new StringBuilder(valueOf.length() + 25)
                        .append("<supplier that returned ")
                        .append(valueOf)
                        .append(">").toString();
            } else {
                obj = delegate;
            }

            String valueOf = String.valueOf(obj);

            return builder
                    .append(valueOf)
                    .append(")").toString();
        }
    }
}
