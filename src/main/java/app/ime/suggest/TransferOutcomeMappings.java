package app.ime.suggest;

import clip.TransferOutcome;

public abstract class TransferOutcomeMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // REPLACED, COPIED and DROPPED map to cases 1 to 3. Any other constant, or one absent at
        // run time, reads 0.
        int[] mapping = new int[TransferOutcome.values().length];
        try {
            mapping[TransferOutcome.REPLACED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[TransferOutcome.COPIED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[TransferOutcome.DROPPED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
