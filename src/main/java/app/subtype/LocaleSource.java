/*
 * Two locale origins; class initialisation builds the entries list from values() in declaration
 * order and then creates the companion.
 */
package app.subtype;



public enum LocaleSource {
    SYSTEM_LOCALE,
    NATIVE_LOCALE;

    private static final kotlin.enums.EnumEntries ENTRIES;
    public static final LocaleSourceCompanion Companion;

    static {
        LocaleSource[] localeSourceArrValues = values();
        ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(localeSourceArrValues);
        Companion = new LocaleSourceCompanion();
    }
}
