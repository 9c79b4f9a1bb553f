package app.main;

/**
 * The ids are literal, so they must match the resources generated for this app.
 */
public final class ThemeAttributes {
    // Theme attribute resource ids
    public static final int[] themeAttrs = {2130903215, 2130903216, 2130903217, 2130903218};
}
