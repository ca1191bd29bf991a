/*
 * Converts dp and sp values to pixels and wraps common TextView and View setters so that a null
 * view is skipped. Each setter returns whether it actually acted.
 */
package view.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public abstract class ViewUtils {

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     *
     * @param dipValue dp值
     * @return px值
     */
    public static float dpToPx(final float dipValue) {
        // Uses the system display metrics, not a context's, and does not round: at density 2.0,
        // 16dp gives 32.0px.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return dipValue * scale;
    }

    /**
     * 将sp值转换为px值，保证文字大小不变
     *
     * @param spValue sp值
     */
    public static float spToPx(final float spValue) {

        // Sp conversion uses the scaled density, so the result also follows the user's font size
        // setting.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, Resources.getSystem().getDisplayMetrics());
    }


    /**
     * 使用给定Context的DisplayMetrics将dp值转换为px值
     */
    public static float dpToPxForContext(Context context, float dpVal) {
        // Uses the given context's resources, so it reflects that context's configuration rather
        // than the system defaults.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }

    public static boolean setTextIfNotNull(TextView view, String text) {
        // A null view or null text returns false; an empty string is still set and returns true.
        if (view == null) {
            return false;
        } else if (text == null) {
            return false;
        } else {
            view.setText(text);
            return true;
        }
    }

    /**
     * Returns false only when the view is null; the color is applied unchecked.
     */
    public static boolean setTextColorSafe(TextView view, int color) {
        if (view == null) {
            return false;
        } else {
            view.setTextColor(color);
            return true;
        }
    }

    public static boolean setVisibilitySafe(View view, int visibility) {
        if (view == null) {
            return false;
        } else {
            // The visibility value is passed as is, for example View.VISIBLE, View.INVISIBLE or
            // View.GONE.
            view.setVisibility(visibility);
            return true;
        }
    }

}
