package item;

/**
 * Handed to the pager helper by the launcher; it declares no members.
 */
public interface ItemCallback {
}
