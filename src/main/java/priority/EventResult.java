package priority;

/** The result handed to {@link EventHandler#onEventResult}. */
public class EventResult {
}
