package transition;

import android.transition.ChangeBounds;

/** Moves and resizes views whose bounds change. */
public class ChangeTransition extends ChangeBounds {
}
