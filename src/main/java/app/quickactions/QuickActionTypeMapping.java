/*
 * Maps a QuickActionType ordinal to a switch case number: INTERACTIVE_BUTTON gives 1 and the other
 * kinds stay 0.
 */
package app.quickactions;

public abstract class QuickActionTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[QuickActionType.values().length];
        try {
            // If the constant is missing at runtime, the NoSuchFieldError is swallowed and its
            // slot stays 0.
            iArr[QuickActionType.INTERACTIVE_BUTTON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
