/*
 * Maps DropOutcome ordinals to switch cases: REPLACED 1, COPIED 2, DROPPED 3. Any other constant,
 * or one missing at run time and caught as NoSuchFieldError, reads 0.
 */
package app.ime.suggest;

import editor.DropOutcome;

public abstract class TransferOutcomeMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[DropOutcome.values().length];
        try {
            mapping[DropOutcome.REPLACED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[DropOutcome.COPIED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[DropOutcome.DROPPED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
