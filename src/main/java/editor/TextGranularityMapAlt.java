/*
 * Builds at class load a table from TextGranularity ordinal to switch case number, with CHARACTERS
 * as 1 and WORDS as 2, giving {1, 2}. Unresolvable constants stay 0.
 */
package editor;

public abstract class TextGranularityMapAlt {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] granularityMap = new int[TextGranularity.values().length];
        try {
            granularityMap[TextGranularity.CHARACTERS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            granularityMap[TextGranularity.WORDS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = granularityMap;
    }
}
