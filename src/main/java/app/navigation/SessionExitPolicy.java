/*
 * Three exit choices; entries caches them as a Kotlin EnumEntries list.
 */
package app.navigation;


public enum SessionExitPolicy {
    KEEP, RETURN_TO_HOST, FORGET;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
