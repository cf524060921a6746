package app.richmedia;

public enum MediaKind {
    /**
     * Each constant carries a fixed lowercase plural string returned by getWireValue.
     */
    GIF("gifs"),
    STICKER("stickers");

    private static final Qb.a_2 entries = android.support.v4.media.session.a_2.N(values());
    private final String wireValue;

    MediaKind(String wireValue) {
        this.wireValue = wireValue;
    }

    public static Qb.a_2 getEntries() {
        return entries;
    }

    public final String getWireValue() {
        return this.wireValue;
    }
}
