/*
 * Holds two ordinal-to-case tables for switch statements. $EnumSwitchMapping$0 maps
 * CandidatePlacement constants to 1 through 3, and $EnumSwitchMapping$1 maps SuggestionMode
 * constants to 1 through 4, both in declaration order.
 */
package app.ime.suggest;

public abstract class PlacementModeMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] placements = new int[CandidatePlacement.values().length];
        // A NoSuchFieldError from a constant absent at run time is caught per entry, leaving only
        // that slot at 0. Example: OVERLAY_APP_UI has ordinal 2, so placements[2] becomes 3.
        try {
            placements[CandidatePlacement.ABOVE_CANDIDATES.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            placements[CandidatePlacement.BELOW_CANDIDATES.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            placements[CandidatePlacement.OVERLAY_APP_UI.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = placements;
        int[] modes = new int[SuggestionMode.values().length];
        try {
            modes[SuggestionMode.SUGGESTIONS_ONLY.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            modes[SuggestionMode.ACTIONS_ONLY.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            modes[SuggestionMode.SUGGESTIONS_ACTIONS_SHARED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            modes[SuggestionMode.SUGGESTIONS_ACTIONS_EXTENDED.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$1 = modes;
    }
}
