package priority;

/**
 * Callback interface for handling prioritized events.
 */
public interface EventHandler {
    /**
     * Handles an event.
     * @param pe a prioritized event.
     */
    public void onEvent(PrioritizedEvent pe);

    /**
     * Handles an event together with an {@link EventResult}.
     * @param pe a prioritized event.
     * @param er the result object.
     */
    public void onEventResult(PrioritizedEvent pe, EventResult er);
}
