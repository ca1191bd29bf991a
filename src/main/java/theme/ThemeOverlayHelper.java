package theme;

import res.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Utilities for applying style overlays defined via XML attributes.
 */
public abstract class ThemeOverlayHelper {
    /**
     * Index 0 must stay android:theme and index 1 R.attr.theme, because resolveThemeOverlay reads
     * them by position.
     */
    private static final int[] themeAttrs = {
            android.R.attr.theme, R.attr.theme
    };

    private static final int[] overlayAttrs = {
            R.attr.themeOverlay
    };

    /**
     * Resolves the theme declared via {@code android:theme} or
     * {@link R.attr#theme} on the provided attribute set.
     * @param context the context used to resolve attributes.
     * @param set the attribute collection defined in XML.
     * @return resource id of the theme or {@code 0} if not present.
     */
    private static int resolveThemeOverlay(Context context, AttributeSet set) {
        TypedArray a = context.obtainStyledAttributes(set, themeAttrs);
        int themeId = a.getResourceId(0, 0);
        int overlayId = a.getResourceId(1, 0);
        a.recycle();

        // android:theme takes precedence. R.attr.theme is used only when android:theme is absent,
        // and 0 is returned when neither is set.
        return themeId == 0 ? overlayId : themeId;
    }

    /**
     * Resolves the style override declared via {@link R.attr#themeOverlay}
     * on the provided attribute set.
     * @param context the context used to resolve attributes.
     * @param set the attribute collection defined in XML.
     * @param defStyleAttr default style attribute.
     * @param defStyleRes default style resource.
     * @return resource id of the style override or {@code 0} if not present.
     */
    private static int resolveStyleOverride(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
        // The default style attribute and style resource are consulted, so a themeOverlay set in a
        // default style counts as well.
        TypedArray a = context.obtainStyledAttributes(set, overlayAttrs, defStyleAttr, defStyleRes);
        int themeId = a.getResourceId(0, 0);
        a.recycle();

        return themeId;
    }

    /**
     * Wraps the supplied context with a {@link ContextThemeWrapper} applying any
     * overlays requested through the provided attributes.
     * @param context the base context.
     * @param set the attribute collection defined in XML.
     * @param defStyleAttr default style attribute.
     * @param defStyleRes default style resource.
     * @return a themed context or the original context if no overlay applies.
     */
    public static Context wrapWithStyle(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
        int overlay = resolveStyleOverride(context, set, defStyleAttr, defStyleRes);
        // This check prevents re-wrapping a context that already carries this overlay, for example
        // when the call is repeated on an already wrapped context.
        boolean isDifferent = !(context instanceof ContextThemeWrapper) || ((ContextThemeWrapper) context).getThemeResId() != overlay;

        if (overlay != 0 && isDifferent) {
            Context c = new ContextThemeWrapper(context, overlay);
            // The theme is read from the incoming attributes and applied with force=true, so its
            // values override those of the overlay.
            int overlayId = resolveThemeOverlay(context, set);
            if (overlayId != 0) {
                c.getTheme().applyStyle(overlayId, true);
            }

            return c;
        }

        // With no overlay, or the same overlay, any android:theme or R.attr.theme on the set is
        // not applied.
        return context;
    }
}
