/*
 * A marker type shared by the token-based and platform window id holders.
 */
package transition;

interface WindowIdImpl {
}
