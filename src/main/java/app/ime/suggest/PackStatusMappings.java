/*
 * Builds a table from PackDownloadStatus ordinals to case numbers for switch statements: 1 for
 * DOWNLOADING up to 5 for NO_PACK.
 */
package app.ime.suggest;

import app.langpack.PackDownloadStatus;

public abstract class PackStatusMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[PackDownloadStatus.values().length];
        // Each entry has its own try. A constant missing at run time raises NoSuchFieldError,
        // which is skipped, so only that slot stays 0; unlisted statuses also read 0.
        try {
            mapping[PackDownloadStatus.DOWNLOADING.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[PackDownloadStatus.QUEUED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[PackDownloadStatus.FAILED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[PackDownloadStatus.INSTALLED.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[PackDownloadStatus.NO_PACK.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
