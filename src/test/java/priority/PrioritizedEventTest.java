/*
 * Checks that both PrioritizedEvent factories keep the given payload, set DEFAULT or HIGHEST
 * priority, and leave the order null.
 */
package priority;

import static org.junit.Assert.*;

import org.junit.Test;

public class PrioritizedEventTest {
    @Test
    public void factoriesSetPayloadAndLevelWithoutOrder() {
        Object p = new Object();
        PrioritizedEvent d = PrioritizedEvent.withDefaultPriority(p);
        PrioritizedEvent h = PrioritizedEvent.withHighestPriority(p);
        assertSame(p, d.getPayload());
        assertSame(p, h.getPayload());
        assertEquals(Priority.DEFAULT, d.getPriorityLevel());
        assertEquals(Priority.HIGHEST, h.getPriorityLevel());
        assertNull(d.getOrder());
        assertNull(h.getOrder());
    }
}
