/*
 * Emulates transition alpha, visibility and bounds with ordinary View setters, and builds
 * view-to-window matrices by walking up the parents. A caller saves a view's alpha before a
 * transition, sets transition alpha during it and clears the saved value afterwards.
 */
package transition;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import java.util.WeakHashMap;

/** Works through View's public API; transition alpha is applied on top of the saved alpha. */
class ViewUtilsBase {
  /**
   * The keys are weak, so a view dropped elsewhere leaves the map even if clear is never called.
   */
  private final WeakHashMap<View, Float> savedAlpha = new WeakHashMap<>();

  void saveNonTransitionAlpha(View view) {
    // Only the first save counts, so a second save partway through a transition cannot capture an
    // already faded alpha.
    if (!savedAlpha.containsKey(view)) savedAlpha.put(view, view.getAlpha());
  }

  void clearNonTransitionAlpha(View view) {
    savedAlpha.remove(view);
  }

  void setTransitionAlpha(View view, float alpha) {
    Float saved = savedAlpha.get(view);
    // Example: a saved 0.8 and a transition alpha of 0.5 set the alpha to 0.4. A view with no
    // saved value takes the given alpha directly.
    view.setAlpha(saved == null ? alpha : saved * alpha);
  }

  float getTransitionAlpha(View view) {
    Float saved = savedAlpha.get(view);
    // Reverses the product: 0.4 / 0.8 gives 0.5. A saved zero returns the raw alpha rather than
    // divide by zero.
    return saved == null || saved == 0 ? view.getAlpha() : view.getAlpha() / saved;
  }

  void setTransitionVisibility(View view, int visibility) {
    view.setVisibility(visibility);
  }

  void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
    view.setLeft(left);
    view.setTop(top);
    view.setRight(right);
    view.setBottom(bottom);
  }

  /** Pre-concatenates the view-to-window transform, so matrix then maps view coordinates. */
  void transformMatrixToGlobal(View view, Matrix matrix) {
    ViewParent parent = view.getParent();
    if (parent instanceof View) {
      View p = (View) parent;
      // Recurses to the root first, so each ancestor's transform comes ahead of the child's
      // scroll, offset and own matrix.
      transformMatrixToGlobal(p, matrix);
      matrix.preTranslate(-p.getScrollX(), -p.getScrollY());
    }
    matrix.preTranslate(view.getLeft(), view.getTop());
    matrix.preConcat(view.getMatrix());
  }

  /** Post-concatenates the inverse of the view-to-window transform. */
  void transformMatrixToLocal(View view, Matrix matrix) {
    Matrix global = new Matrix();
    Matrix inverse = new Matrix();
    transformMatrixToGlobal(view, global);
    // If the transform cannot be inverted, invert returns false and leaves inverse as the
    // identity, so matrix is unchanged.
    global.invert(inverse);
    matrix.postConcat(inverse);
  }
}
