/*
 * Checks ThemeOverlayHelper.wrapWithStyle with attribute sets built by Robolectric. With a
 * themeOverlay attribute, the context is wrapped in a ContextThemeWrapper on that overlay, and the
 * style named by the theme attribute is applied over it. Either the platform or the app's own
 * theme attribute can name that style. The given context comes back unchanged when no overlay is
 * set or when it is already a wrapper on that overlay.
 */
package theme;

import static org.junit.Assert.*;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import androidx.appcompat.view.ContextThemeWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import res.R;

@RunWith(RobolectricTestRunner.class)
public class ThemeOverlayHelperTest {
    private static final String LIGHT = "@android:style/Theme.Material.Light";

    /**
     * Puts the overlay under R.attr.themeOverlay and the theme under the given attribute, leaving
     * either out when it is null. This lets one test pass both android.R.attr.theme and
     * R.attr.theme.
     */
    private static AttributeSet set(String overlay, int themeAttr, String theme) {
        org.robolectric.android.AttributeSetBuilder b = Robolectric.buildAttributeSet();
        if (overlay != null) b.addAttribute(R.attr.themeOverlay, overlay);
        if (theme != null) b.addAttribute(themeAttr, theme);
        return b.build();
    }

    /**
     * Resolves attr in the context's theme, following references, and fails the test when the
     * theme does not define it. It returns the raw data word.
     */
    private static int resolve(Context c, int attr) {
        TypedValue v = new TypedValue();
        assertTrue(c.getTheme().resolveAttribute(attr, v, true));
        return v.data;
    }

    @Test
    public void wrapsWithOverlayAndAppliesThemeOverIt() {
        Context app = RuntimeEnvironment.getApplication();
        Context c = ThemeOverlayHelper.wrapWithStyle(app, set(LIGHT, android.R.attr.theme, "@style/Row"), 0, 0);
        assertEquals(android.R.style.Theme_Material_Light, ((ContextThemeWrapper) c).getThemeResId());
        // Only the low bit of the boolean's data word is compared, so the test does not depend on
        // the exact nonzero value used for true.
        assertEquals(1, resolve(c, android.R.attr.isLightTheme) & 1);
        // Opaque white text shows that the Row style's attributes sit on top of the light overlay.
        assertEquals(0xFFFFFFFF, resolve(c, android.R.attr.textColor));
        // A dark Material theme under the app's own theme attribute overrides the light overlay,
        // so isLightTheme reads 0.
        c = ThemeOverlayHelper.wrapWithStyle(app, set(LIGHT, R.attr.theme, "@android:style/Theme.Material"), 0, 0);
        assertEquals(0, resolve(c, android.R.attr.isLightTheme));
    }

    @Test
    public void keepsContextWithoutOverlayOrWhenAlreadyCarried() {
        Context app = RuntimeEnvironment.getApplication();
        // A theme attribute alone, without an overlay, does not cause any wrapping.
        assertSame(app, ThemeOverlayHelper.wrapWithStyle(app, set(null, android.R.attr.theme, LIGHT), 0, 0));
        Context carried = new ContextThemeWrapper(app, android.R.style.Theme_Material_Light);
        assertSame(carried, ThemeOverlayHelper.wrapWithStyle(carried, set(LIGHT, android.R.attr.theme, "@style/Row"), 0, 0));
    }
}
