/*
 * Lists the two color formats, HEX8 and RGBA, in that ordinal order.
 */
package app.theme2;

public enum ColorFormat {
    HEX8,
    RGBA;

    private static final Qb.EntryList entries = android.support.v4.media.session.a_2.N(values());
    public static final CachedResult Companion = new CachedResult();
}
