package app.editor.compose;

public final class CacheEntry {
    public static final CacheEntry INSTANCE = new CacheEntry();
    private static final float IconRequiredSize = 24;
    private static final float IconSpacing = 8;
    /**
     * Uses 16 on the first and third sides and IconSpacing (8) on the second and fourth. Changing
     * IconSpacing changes this padding too.
     */
    private static final I.o0_2 ContentPadding = new I.p0_2(16, IconSpacing, 16, IconSpacing);

    public static I.o0_2 getContentPadding() {
        return ContentPadding;
    }

    public static float getIconRequiredSize() {
        return IconRequiredSize;
    }

    public static float getIconSpacing() {
        return IconSpacing;
    }
}
