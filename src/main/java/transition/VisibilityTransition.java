package transition;

import android.transition.Fade;

/** Fades views in (mode 1) or out (mode 2) as they appear or disappear. */
public class VisibilityTransition extends Fade {
  public VisibilityTransition(int mode) {
    super(mode);
  }
}
