/*
 * An empty step between ViewUtilsApi22 and ViewUtilsApi29 that adds no behaviour.
 */
package transition;

class ViewUtilsApi23 extends ViewUtilsApi22 {
}
