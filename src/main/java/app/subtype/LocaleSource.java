package app.subtype;

import android.support.v4.media.session.MediaSessionHelper;

import Qb.EntryList;

public enum LocaleSource {
    SYSTEM_LOCALE,
    NATIVE_LOCALE;

    private static final EntryList ENTRIES;
    public static final LocaleSourceCompanion Companion;

    static {
        LocaleSource[] localeSourceArrValues = values();
        // ENTRIES is built once at class load from values(), in declaration order.
        ENTRIES = MediaSessionHelper.entriesOf(localeSourceArrValues);
        Companion = new LocaleSourceCompanion();
    }
}
