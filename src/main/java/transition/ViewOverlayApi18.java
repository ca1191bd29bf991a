/*
 * Captures the view's overlay once at construction and keeps it in overlay.
 */
package transition;

import android.view.View;
import android.view.ViewOverlay;

/** The view's own platform overlay. */
class ViewOverlayApi18 implements ViewOverlayImpl {
  final ViewOverlay overlay;

  ViewOverlayApi18(View view) {
    overlay = view.getOverlay();
  }
}
