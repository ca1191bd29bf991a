/*
 * Holds either a fixed id or a ticket id: a fixed item's ticket id is null, and a ticket item's id
 * is -1. ItemView uses this difference to choose the text it shows.
 */
package item;

/**
 * An entry of a launcher list: one of the fixed ways to play a paddle, or an extra entry named by
 * its ticket id.
 */
public final class Item {

    private final int id;
    private final String ticketId;

    public Item(int id) {
        this.id = id;
        this.ticketId = null;
    }

    /**
     * An extra entry has no fixed id, so it reads as -1.
     */
    public Item(String ticketId) {
        this.id = -1;
        this.ticketId = ticketId;
    }

    public int getId() {
        return id;
    }

    public String getTicketId() {
        return ticketId;
    }
}
