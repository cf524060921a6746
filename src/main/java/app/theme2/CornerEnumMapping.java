/*
 * Lookup table from CornerPosition ordinals to 1..4 in declaration order; for example, TOP_END
 * (ordinal 1) maps to 2. Each entry sits in its own try block, so a constant missing at run time
 * leaves its slot at 0 instead of failing class initialisation.
 */
package app.theme2;

public abstract class CornerEnumMapping { 
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] cornerEnumMappingArray = new int[CornerPosition.values().length];
        try {
            cornerEnumMappingArray[CornerPosition.TOP_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cornerEnumMappingArray[CornerPosition.TOP_END.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cornerEnumMappingArray[CornerPosition.BOTTOM_END.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            cornerEnumMappingArray[CornerPosition.BOTTOM_START.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = cornerEnumMappingArray;
    }
}
