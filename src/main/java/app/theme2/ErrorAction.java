/*
 * Four outcomes a caller can choose between: apply, show a download error, show a generic error,
 * or ignore.
 */
package app.theme2;

import kotlin.enums.EnumEntries;

public enum ErrorAction {
    APPLY,
    SHOW_DOWNLOAD_ERROR,
    SHOW_GENERIC_ERROR,
    IGNORE;

    private static final EnumEntries entries = android.support.v4.media.session.a_2.N(values());
}
