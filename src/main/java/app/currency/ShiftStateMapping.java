/*
 * Maps ShiftState ordinals: UNSHIFTED 1, SHIFTED_MANUAL 2, SHIFTED_AUTOMATIC 3, CAPS_LOCK 4. The
 * numbers are not interchangeable with ShiftStateAltMapping, and a missing constant stays 0.
 */
package app.currency;

import app.input.ShiftState;

public abstract class ShiftStateMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[ShiftState.values().length];
        try {
            iArr[ShiftState.UNSHIFTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ShiftState.SHIFTED_MANUAL.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            iArr[ShiftState.SHIFTED_AUTOMATIC.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            iArr[ShiftState.CAPS_LOCK.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
