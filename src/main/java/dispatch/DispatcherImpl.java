/*
 * Concrete dispatcher that Dispatcher.getInstance creates. It looks tickets up by key in one map,
 * under that map's own lock, and removes released tickets from a second map, under that second
 * map's lock.
 */
package dispatch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DispatcherImpl extends Dispatcher {

  private final List queue = new ArrayList();
  private final Map ticketsByKey = new HashMap();
  
  private final Context appContext;
  private final Thread mainThread = Looper.getMainLooper().getThread();
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  
  private final Map tickets = new HashMap();
  private final List history = new ArrayList();

  private boolean active;
  
	DispatcherImpl(Context aContext) {
    appContext = aContext.getApplicationContext();
	}

  @Override
  public TicketEntry findTicket(String someKey) {
    Preconditions.requireNonNull(someKey);
    synchronized (ticketsByKey) {
      return (TicketEntry) ticketsByKey.get(someKey);
    }
  }

  @Override
  public int getIndex(String someKey) {
    // A null key returns -2 straight away, before findTicket would throw NullPointerException. A
    // non-null key also yields -2 once findTicket returns without throwing.
    if (someKey == null) return -2;
    // the lookup only validates the key; no index is tracked
    findTicket(someKey);
    return -2;
  }

  @Override
  public boolean isActive() {
    return active;
  }

  @Override
  public boolean releaseTicket(Ticket aTicket) { 
    synchronized (tickets) {
      // The result is true only when the map held this ticket under itself as key and value,
      // compared by identity. An absent ticket makes remove return null, so the result is false.
      return (tickets.remove(aTicket) == aTicket);
    }
  }
  
}
