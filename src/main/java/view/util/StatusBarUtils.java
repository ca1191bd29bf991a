/*
 * Colors the status bar on Lollipop and later by first clearing translucency, then applying a
 * color resource. Below Lollipop each method returns false and leaves the window unchanged.
 */
package view.util;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public abstract class StatusBarUtils {


    /**
     * 此方法用于设置状态栏的颜色，版本在Android 5.0之前的话直接就返回false了
     *
     * @param activity 要设置的activity
     * @param colorId  颜色资源id
     * @return 是否设置成功
     */
    public static boolean setStatusBarColor(Activity activity, int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The status bar color does not show while FLAG_TRANSLUCENT_STATUS is set, so it must
            // be cleared first.
            setTranslucentStatus(window, false);
            // ContextCompat resolves colorId as a color resource id, so a raw ARGB value must not
            // be passed here.
            window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
            return true;
        }
        return false;
    }

    /**
     * Returns true on Lollipop and later whether turning translucency on or off.
     */
    public static boolean setTranslucentStatus(Window window, boolean on) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (on) {
                window.setFlags(bits, bits);
            } else {
                WindowManager.LayoutParams winParams = window.getAttributes();
                // Turning off also clears FLAG_LAYOUT_NO_LIMITS, even if something else had set
                // it.
                winParams.flags &= ~bits;
                window.setAttributes(winParams);
                window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
            return true;
        }
        return false;
    }


}
