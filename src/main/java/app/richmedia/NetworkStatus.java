/*
 * Lists four network status values and keeps an entries list built from values().
 */
package app.richmedia;

public enum NetworkStatus {
    OFFLINE,
    PROVIDER,
    THROTTLED,
    UNKNOWN;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    NetworkStatus() {
    }
}
