/*
 * A marker type shared by the legacy and platform overlay holders.
 */
package transition;

interface ViewOverlayImpl {
}
