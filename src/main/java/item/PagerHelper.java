/*
 * A one-call start hook that the launcher invokes after setting up its lists.
 */
package item;

/**
 * Started by the launcher once its lists are set up.
 */
public interface PagerHelper {
    void start();
}
