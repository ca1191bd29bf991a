package transition;

/** A group of transitions; ordering and addTransition come from the platform's TransitionSet. */
public class TransitionGroup extends android.transition.TransitionSet {
}
