/*
 * Checks that SupplierUtil.memoize calls its delegate only once, even when the delegate returns
 * null. It also checks that a Serializable delegate gets a Serializable wrapper and that an
 * already memoizing supplier comes back unchanged.
 */
package optional;

import static org.junit.Assert.*;

import java.io.Serializable;
import java.util.function.Supplier;
import org.junit.Test;

public class SupplierUtilTest {
    /**
     * Counts delegate calls. It is static so the lambdas can bump it, and each test zeroes it
     * first because the tests share it.
     */
    private static int calls;

    private static Supplier counting(Object v) {
        return () -> { calls++; return v; };
    }

    @Test
    public void memoizeCallsDelegateOnceAlsoForNullAndPassesMemoizingThrough() {
        calls = 0;
        // A null result must still be cached, so the second get does not reach the delegate.
        Supplier m = SupplierUtil.memoize(counting(null));
        assertNull(m.get());
        assertNull(m.get());
        assertEquals(1, calls);
        assertSame(m, SupplierUtil.memoize(m));
    }

    @Test
    public void serializableDelegateGetsSerializableMemoizingWrapper() {
        calls = 0;
        Object v = new Object();
        // The intersection cast makes the lambda itself Serializable, which is what selects the
        // serializable wrapper.
        Supplier m = SupplierUtil.memoize((Supplier & Serializable) () -> { calls++; return v; });
        assertTrue(m instanceof Serializable);
        assertSame(v, m.get());
        assertSame(v, m.get());
        assertEquals(1, calls);
        assertSame(m, SupplierUtil.memoize(m));
        assertSame(v, SupplierUtil.ofInstance(v).get());
    }
}
