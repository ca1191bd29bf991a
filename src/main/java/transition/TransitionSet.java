package transition;

import android.transition.ChangeBounds;
import android.transition.Fade;

public class TransitionSet
  extends android.transition.TransitionSet {

  public TransitionSet() {
    setupTransitions();
  }

  private void setupTransitions() {
    setOrdering(ORDERING_SEQUENTIAL);
    // Children are added in this order: Fade(OUT), ChangeBounds, then Fade(IN).
    addTransition(new Fade(Fade.OUT)).addTransition(new ChangeBounds()).addTransition(new Fade(Fade.IN));
  }

}
