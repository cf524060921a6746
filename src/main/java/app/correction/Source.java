/*
 * Lists two origins, PACK and USER, and caches an entries list built from values().
 */
package app.correction;


public enum Source {
    PACK, USER;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
