package app.ime.suggest;

import app.langpack.PackState2;

public abstract class PackStatusMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Ordinals map to 1-based case numbers, and unlisted slots stay 0. Each store is guarded,
        // so a constant absent at run time leaves 0 instead of failing class initialization.
        int[] mapping = new int[PackState2.values().length];
        try {
            mapping[PackState2.DOWNLOADING.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[PackState2.QUEUED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[PackState2.FAILED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[PackState2.INSTALLED.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[PackState2.NO_PACK.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
