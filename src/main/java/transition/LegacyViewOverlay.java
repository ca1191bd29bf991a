/*
 * Keeps the view it was created from in host. createFrom is the only way to build one.
 */
package transition;

import android.view.View;

/** Below API 18 there is no platform overlay; only the host view is kept. */
class LegacyViewOverlay implements ViewOverlayImpl {
  final View host;

  private LegacyViewOverlay(View host) {
    this.host = host;
  }

  static LegacyViewOverlay createFrom(View view) {
    return new LegacyViewOverlay(view);
  }
}
