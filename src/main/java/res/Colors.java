package res;

/**
 * The six backgrounds and their dark variants.
 */
public final class Colors {
    public static final int backgroundDefault = R.color.background_default;
    public static final int background1 = R.color.background_1;
    public static final int background2 = R.color.background_2;
    public static final int background3 = R.color.background_3;
    public static final int background4 = R.color.background_4;
    public static final int background5 = R.color.background_5;
    public static final int backgroundDarkDefault = R.color.background_dark_default;
    public static final int backgroundDark1 = R.color.background_dark_1;
    public static final int backgroundDark2 = R.color.background_dark_2;
    public static final int backgroundDark3 = R.color.background_dark_3;
    public static final int backgroundDark4 = R.color.background_dark_4;
    public static final int backgroundDark5 = R.color.background_dark_5;

    private Colors() {
    }
}
