package attrs;

import res.R;

/**
 * Attributes that the theme overlay helper reads.
 */
public final class AttrIds {
    public static final int theme = R.attr.theme;
    public static final int themeOverlay = R.attr.themeOverlay;

    private AttrIds() {
    }
}
