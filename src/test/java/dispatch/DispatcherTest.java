/*
 * Checks that the Dispatcher fetched for the application is one shared instance and that it starts
 * with no tickets. A null key throws, an unknown or null key gives index -2, a foreign ticket is
 * not released, and the dispatcher is not active.
 */
package dispatch;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DispatcherTest {
    @Test
    public void freshDispatcherHasNoTickets() {
        Dispatcher d = Dispatcher.getInstance(RuntimeEnvironment.getApplication());
        assertSame(d, Dispatcher.getInstance(RuntimeEnvironment.getApplication()));
        assertThrows(NullPointerException.class, () -> d.findTicket(null));
        assertNull(d.findTicket("k"));
        assertEquals(-2, d.getIndex("k"));
        assertEquals(-2, d.getIndex(null));
        // An anonymous Ticket that this dispatcher never issued must not count as released.
        assertFalse(d.releaseTicket(new Dispatcher.Ticket() {}));
        assertFalse(d.isActive());
    }
}
