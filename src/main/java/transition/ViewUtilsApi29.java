/*
 * Forwards every transition helper straight to View's own methods, so none of ViewUtilsBase's
 * saved-alpha bookkeeping is used.
 */
package transition;

import android.graphics.Matrix;
import android.view.View;

/** API 29 made these View methods public; transition alpha is kept apart from alpha there. */
class ViewUtilsApi29 extends ViewUtilsApi23 {
  /**
   * Both alpha bookkeeping methods are empty, since there is no saved alpha to keep or drop here.
   */
  @Override
  void saveNonTransitionAlpha(View view) {
  }

  @Override
  void clearNonTransitionAlpha(View view) {
  }

  @Override
  void setTransitionAlpha(View view, float alpha) {
    view.setTransitionAlpha(alpha);
  }

  @Override
  float getTransitionAlpha(View view) {
    return view.getTransitionAlpha();
  }

  @Override
  void setTransitionVisibility(View view, int visibility) {
    view.setTransitionVisibility(visibility);
  }

  @Override
  void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
    view.setLeftTopRightBottom(left, top, right, bottom);
  }

  @Override
  void transformMatrixToGlobal(View view, Matrix matrix) {
    // Unlike the base version, no walk over the parents happens here; the platform builds the
    // whole view-to-window transform itself.
    view.transformMatrixToGlobal(matrix);
  }

  @Override
  void transformMatrixToLocal(View view, Matrix matrix) {
    view.transformMatrixToLocal(matrix);
  }
}
