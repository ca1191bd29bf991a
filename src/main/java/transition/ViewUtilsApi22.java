/*
 * Declares nothing of its own and behaves as ViewUtilsApi21 does.
 */
package transition;

class ViewUtilsApi22 extends ViewUtilsApi21 {
}
