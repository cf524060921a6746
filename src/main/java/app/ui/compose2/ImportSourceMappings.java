/*
 * Lookup table from ImportSource ordinal to a switch case number: FILE_SYS gives 1 and
 * SHARE_INTENT gives 2. It is sized from values(), and any slot left unset stays 0.
 */
package app.ui.compose2;

public abstract class ImportSourceMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ImportSource.values().length];
        // tolerate constants missing from the enum at runtime
        try {
            mapping[ImportSource.FILE_SYS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[ImportSource.SHARE_INTENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
