/*
 * Lists the three content types and maps each to a MediaKind, with EMOJI mapped to null.
 */
package app.richmedia;

import kotlin.NoWhenBranchMatchedException;

public enum ContentType {
    EMOJI,
    GIF,
    STICKER;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }

    /**
     * Callers must handle the null returned for EMOJI; the default branch throws
     * NoWhenBranchMatchedException for any constant not listed.
     */
    public final MediaKind toMediaKind() {
        switch (this) {
            case STICKER:
                return MediaKind.STICKER;
            case EMOJI:
                return null;
            case GIF:
                return MediaKind.GIF;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
