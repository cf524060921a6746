/*
 * Builds three tables, each sized to its enum and indexed by ordinal, that turn a constant into a
 * small case number. Constants that are not listed keep 0, and a NoSuchFieldError catch leaves a
 * missing constant's slot at 0.
 */
package app.keyboard.textkey;

import gestures.PreciseEditMode;
import app.gesture.SwipeDirection;
import gestures.TouchPhase;

public abstract class GestureSwitchMapping {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        // Swipe directions UP, DOWN, LEFT and RIGHT map to 1 through 4 in that order.
        int[] is = new int[SwipeDirection.values().length];
        try {
            is[SwipeDirection.UP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[SwipeDirection.DOWN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[SwipeDirection.LEFT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[SwipeDirection.RIGHT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
        // Only TOUCH_UP (1) and TOUCH_MOVE (2) are set; any other touch phase reads 0.
        int[] is1 = new int[TouchPhase.values().length];
        try {
            is1[TouchPhase.TOUCH_UP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is1[TouchPhase.TOUCH_MOVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = is1;
        // The four precise edit modes map to 1 through 4: deleting characters and words take 1 and
        // 3, selecting characters and words take 2 and 4.
        int[] is2 = new int[PreciseEditMode.values().length];
        try {
            is2[PreciseEditMode.DELETE_CHARACTERS_PRECISELY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is2[PreciseEditMode.SELECT_CHARACTERS_PRECISELY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is2[PreciseEditMode.DELETE_WORDS_PRECISELY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is2[PreciseEditMode.SELECT_WORDS_PRECISELY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$2 = is2;
    }
}
