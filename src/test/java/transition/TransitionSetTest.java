/*
 * Checks that a new TransitionSet plays three transitions one after another: a fade out, then a
 * ChangeBounds move, then a fade in.
 */
package transition;

import static org.junit.Assert.*;

import android.transition.ChangeBounds;
import android.transition.Fade;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransitionSetTest {
    @Test
    public void fadesOutThenMovesThenFadesInInSequence() {
        TransitionSet t = new TransitionSet();
        // Sequential ordering makes each step wait for the previous one, so the fade in starts
        // only after the move has finished.
        assertEquals(android.transition.TransitionSet.ORDERING_SEQUENTIAL, t.getOrdering());
        assertEquals(3, t.getTransitionCount());
        assertEquals(Fade.OUT, ((Fade) t.getTransitionAt(0)).getMode());
        assertTrue(t.getTransitionAt(1) instanceof ChangeBounds);
        assertEquals(Fade.IN, ((Fade) t.getTransitionAt(2)).getMode());
    }
}
