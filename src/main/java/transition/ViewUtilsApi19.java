/*
 * Adds no members, so every call reaches ViewUtilsBase unchanged.
 */
package transition;

class ViewUtilsApi19 extends ViewUtilsBase {
}
