/*
 * Static table for switching on TextGranularity: the index is the ordinal and the value the case
 * number, so CHARACTERS (0) holds 1 and WORDS (1) holds 2.
 */
package editor;

public abstract class TextGranularitySwitchMap {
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
