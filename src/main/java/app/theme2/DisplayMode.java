/*
 * Two layouts a preview can take: Tile or Full.
 */
package app.theme2;

import kotlin.enums.EnumEntries;

public enum DisplayMode {
    Tile,
    Full;

    private static final EnumEntries entries = android.support.v4.media.session.a_2.N(values());
}
