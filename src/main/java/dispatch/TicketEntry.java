package dispatch;

/** An entry kept for a ticket. */
public interface TicketEntry extends Dispatcher.Ticket {
}
