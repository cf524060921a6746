/*
 * Names two media kinds, each with a fixed string from getWireValue: gifs for GIF and stickers for
 * STICKER.
 */
package app.richmedia;

public enum MediaKind {
    GIF("gifs"),
    STICKER("stickers");

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String wireValue;

    MediaKind(String wireValue) {
        this.wireValue = wireValue;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }

    public final String getWireValue() {
        return this.wireValue;
    }
}
