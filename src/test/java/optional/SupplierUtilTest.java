package optional;

import static org.junit.Assert.*;

import java.io.Serializable;
import org.junit.Test;

public class SupplierUtilTest {
    private static int calls;

    private static ValueSupplier counting(Object v) {
        return () -> { calls++; return v; };
    }

    @Test
    public void memoizeCallsDelegateOnceAlsoForNullAndPassesMemoizingThrough() {
        calls = 0;
        ValueSupplier m = SupplierUtil.memoize(counting(null));
        assertNull(m.get());
        assertNull(m.get());
        assertEquals(1, calls);
        assertSame(m, SupplierUtil.memoize(m));
    }

    @Test
    public void serializableDelegateGetsSerializableMemoizingWrapper() {
        calls = 0;
        Object v = new Object();
        ValueSupplier m = SupplierUtil.memoize((ValueSupplier & Serializable) () -> { calls++; return v; });
        assertTrue(m instanceof Serializable);
        assertSame(v, m.get());
        assertSame(v, m.get());
        assertEquals(1, calls);
        assertSame(m, SupplierUtil.memoize(m));
        assertSame(v, SupplierUtil.ofInstance(v).get());
    }
}
