/*
 * Builds a table from each CorrectionLevel ordinal to a switch index from 1 to 3. Any slot that is
 * not filled stays 0.
 */
package app.correction;

import settings.CorrectionLevel;

public abstract class DropsContentChecker {

    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[CorrectionLevel.values().length];
        try {
            // Each entry has its own guard. A constant missing from the enum loaded at run time
            // then leaves its slot at 0 instead of failing class initialization.
            mapping[CorrectionLevel.CONSERVATIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[CorrectionLevel.NORMAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[CorrectionLevel.AGGRESSIVE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
