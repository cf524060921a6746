/*
 * Enumerates four voice screen states and caches their entries list.
 */
package app.voice;

public enum VoiceState {
    RECORDING,
    LOADING,
    ERROR,
    RESULT;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
