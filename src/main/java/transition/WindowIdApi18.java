/*
 * Reads the view's WindowId once at construction; attaching the view later does not update it.
 */
package transition;

import android.view.View;
import android.view.WindowId;

/** Wraps the view's WindowId, null while detached. */
class WindowIdApi18 implements WindowIdImpl {
  private final WindowId id;

  WindowIdApi18(View view) {
    id = view.getWindowId();
  }
}
