package transition;

public class TransitionSet
  extends TransitionGroup {

  public TransitionSet() {
    setupTransitions();
  }

  private void setupTransitions() {
    setOrdering(1);
    // Children are added in this order: VisibilityTransition(2), ChangeTransition, then
    // VisibilityTransition(1).
    addTransition(new VisibilityTransition(2)).addTransition(new ChangeTransition()).addTransition(new VisibilityTransition(1));
  }

}
