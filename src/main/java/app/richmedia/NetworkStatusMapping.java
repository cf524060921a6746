/*
 * Builds two switch tables, one from NetworkStatus ordinals to case numbers 1 to 4 and one from
 * MediaKind ordinals to 1 and 2.
 */
package app.richmedia;

public abstract class NetworkStatusMapping {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] statusMapping = new int[NetworkStatus.values().length];
        // A NoSuchFieldError for any constant is caught and leaves its slot at 0, so the remaining
        // entries are still filled.
        try {
            statusMapping[NetworkStatus.OFFLINE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Case numbers follow this table, not declaration order: THROTTLED gets 2 and PROVIDER
            // 3, although PROVIDER is declared second.
            statusMapping[NetworkStatus.THROTTLED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            statusMapping[NetworkStatus.PROVIDER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            statusMapping[NetworkStatus.UNKNOWN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = statusMapping;
        int[] kindMapping = new int[MediaKind.values().length];
        try {
            kindMapping[MediaKind.GIF.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindMapping[MediaKind.STICKER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$1 = kindMapping;
    }
}
