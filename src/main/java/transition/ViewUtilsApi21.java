/*
 * An empty link in the chain that behaves exactly as ViewUtilsApi19.
 */
package transition;

class ViewUtilsApi21 extends ViewUtilsApi19 {
}
