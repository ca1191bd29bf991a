/*
 * Static helpers for view transitions that pass each call to one version-specific implementation.
 * That implementation is chosen once, when the class is loaded, from the running API level. The
 * class also exposes two Property objects, so animators can drive a view's transition alpha and
 * clip bounds. It builds overlay and window-id wrappers that use the platform classes from API 18
 * upward and legacy classes below that.
 */
package transition;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

import androidx.core.view.ViewCompat;

abstract class ViewUtils {
    
  private static final ViewUtilsBase IMPL;
    
  /**
   * Animators call get and set with Object arguments, and these casts route them to the typed
   * helpers. The target must therefore be a View and the value a Float.
   */
  static final Property TRANSLATION_ALPHA = new Property(Float.class, "translationAlpha") {
        
    public Float getAlpha(View view) {
      return ViewUtils.getTransitionAlpha(view); 
    }

    public void setAlpha(View view, Float alpha) {
      ViewUtils.setTransitionAlpha(view, alpha); 
    }

    public Object get(Object o) {
      return this.getAlpha((View) o);
    }

    public void set(Object target, Object aValue) {
      this.setAlpha((View) target, (Float) aValue);
    }
  };
    
  /**
   * Reads and writes clip bounds through ViewCompat. Its set casts, so the target must be a View
   * and the value a Rect.
   */
  static final Property CLIP_BOUNDS = new Property(Rect.class, "clipBounds") {
        
    public Rect getClipBounds(View view) {
      return ViewCompat.getClipBounds(view);
    }

    public void setClipBounds(View view, Rect clipBounds) {
      ViewCompat.setClipBounds(view, clipBounds);
    }

    public Object get(Object aObj) {
      return this.getClipBounds((View) aObj);
    }

    public void set(Object anObj, Object aValue) {
      this.setClipBounds((View) anObj, (Rect) aValue);
    }
  };
    
  static void clearNonTransitionAlpha(View view) {
    IMPL.clearNonTransitionAlpha(view); 
  }

  static ViewOverlayImpl getOverlay(View view) {
    return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) ? new ViewOverlayApi18(view) : LegacyViewOverlay.createFrom(view);
  }

  static float getTransitionAlpha(View view) {
    return IMPL.getTransitionAlpha(view); 
  }

  static WindowIdImpl getWindowId(View view) {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? new WindowIdApi18(view) : new LegacyWindowId(view.getWindowToken());
  }

  static void saveNonTransitionAlpha(View view) {
    IMPL.saveNonTransitionAlpha(view);
  }

  static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
    IMPL.setLeftTopRightBottom(view, left, top, right, bottom);
  }

  static void setTransitionAlpha(View view, float alpha) {
    IMPL.setTransitionAlpha(view, alpha);
  }

  static void setTransitionVisibility(View view, int visibility) { IMPL.setTransitionVisibility(view, visibility);
  }

  static void transformMatrixToGlobal(View view, Matrix matrix) {
    IMPL.transformMatrixToGlobal(view, matrix);
  }

  static void transformMatrixToLocal(View view, Matrix matrix) {
    IMPL.transformMatrixToLocal(view, matrix);
  }

  static {
    // Picks the newest implementation the device supports, checking from Q downward. For example,
    // API 24 meets M but not Q, so ViewUtilsApi23 is used. Below KITKAT the base class is used.
    int sdk = Build.VERSION.SDK_INT;
    IMPL = (sdk >= Build.VERSION_CODES.Q) ? 
      new ViewUtilsApi29() : 
      (sdk >= Build.VERSION_CODES.M) ? 
        new ViewUtilsApi23() : 
        (sdk >= Build.VERSION_CODES.LOLLIPOP_MR1) ? 
          new ViewUtilsApi22() : 
          (sdk >= Build.VERSION_CODES.LOLLIPOP) ? 
            new ViewUtilsApi21() : 
            (sdk >= Build.VERSION_CODES.KITKAT) ? 
              new ViewUtilsApi19() : 
              new ViewUtilsBase();
  }
}
