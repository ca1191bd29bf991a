/* Stand-in for Firebase's event publisher (subscriber), which no registry serves here: keeps the subscriptions that are handed to it and hands each published event to those of its type. */
package events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class EventPublisher {
    public interface Handler {
        void handle(Object event);
    }

    private record Subscription(Class<?> type, Executor executor, Handler handler) {
    }

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();

    public void subscribe(Class<?> type, Executor executor, Handler handler) {
        subscriptions.add(new Subscription(type, executor, handler));
    }

    public void publish(Object event) {
        for (Subscription s : subscriptions) {
            if (s.type().isInstance(event)) {
                s.executor().execute(() -> s.handler().handle(event));
            }
        }
    }
}
