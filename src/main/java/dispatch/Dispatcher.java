package dispatch;

import android.content.Context;

public abstract class Dispatcher {

  private static DispatcherImpl instance; 
    
	/**
	 * Lazily creates one shared instance; only the first caller's context is used, and later
	 * contexts are ignored.
	 */
	public static synchronized Dispatcher getInstance(Context context) {
		if (instance != null) {
      return instance;
    }
    instance = new DispatcherImpl(context);
    return instance;
  }

  public abstract boolean isActive();

  public abstract TicketEntry findTicket(String someKey);

  public abstract int getIndex(String someKey);

  /**
   * @return true if the ticket was registered and has been removed, false otherwise.
   */
  public abstract boolean releaseTicket(Ticket aTicket);

	public static interface Ticket {
  }
}
