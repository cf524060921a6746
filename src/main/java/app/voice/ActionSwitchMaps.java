/*
 * Builds two fixed int tables, indexed by enum ordinal, that turn ClipAction and ClipRestoreState
 * constants into case numbers starting at 1. Both tables are filled once when the class
 * initializes.
 */
package app.voice;

public abstract class ActionSwitchMaps {
    // Ordinal lookup tables for switches over ClipAction and ClipRestoreState
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Sized from values() so every ordinal has a slot; any constant not assigned below keeps
        // 0, which matches no case number.
        int[] actionMap = new int[ClipAction.values().length];
        // Each assignment is wrapped on its own, so a constant that does not exist at runtime
        // throws NoSuchFieldError and is skipped while the rest of the table still fills.
        try {
            actionMap[ClipAction.SHOW_RETRY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ClipAction.PARK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[ClipAction.DROP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = actionMap;
        int[] restoreMap = new int[ClipRestoreState.values().length];
        try {
            restoreMap[ClipRestoreState.RESTORED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            restoreMap[ClipRestoreState.NONE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            restoreMap[ClipRestoreState.LOST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            restoreMap[ClipRestoreState.CLIP_MISSING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = restoreMap;
    }
}
