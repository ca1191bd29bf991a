/*
 * An immutable carrier behind PrioritizedEvent. The constructor stores order, payload and priority
 * as given, nulls included, and each getter returns its field unchanged.
 */
package priority;

final class PrioritizedEventImpl extends PrioritizedEvent {
    private final Integer order;
    private final Object payload;
    private final Priority priority;

    PrioritizedEventImpl(Integer order, Object payload, Priority priority) {
        this.order = order;
        this.payload = payload;
        this.priority = priority;
    }

    @Override
    public Integer getOrder() {
        return order;
    }

    @Override
    public Object getPayload() {
        return payload;
    }

    @Override
    public Priority getPriorityLevel() {
        return priority;
    }
}
