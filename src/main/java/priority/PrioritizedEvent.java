package priority;

/**
 * Represents an event wrapping a payload with priority information.
 */
public abstract class PrioritizedEvent {
    /**
     * Creates a new event using the default priority level.
     * @param payload the underlying data.
     * @return a prioritized event wrapping the payload.
     */
    public static PrioritizedEvent withDefaultPriority(Object payload) {
        // Both factories pass null as the first constructor argument and differ only in the
        // priority level.
        return new PrioritizedEventImpl(null, payload, Priority.DEFAULT);
    }

    /**
     * Creates a new event using the highest priority level.
     * @param payload the underlying data.
     * @return a prioritized event wrapping the payload.
     */
    public static PrioritizedEvent withHighestPriority(Object payload) {
        return new PrioritizedEventImpl(null, payload, Priority.HIGHEST);
    }

    /**
     * Returns the explicit order assigned to this event, if any.
     * @return the numeric order, possibly {@code null}.
     */
    public abstract Integer getOrder();

    /**
     * Returns the wrapped payload.
     * @return the payload instance.
     */
    public abstract Object getPayload();

    /**
     * Returns the priority level assigned to this event.
     * @return the {@link Priority} enum value.
     */
    public abstract Priority getPriorityLevel();
}
