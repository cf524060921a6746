/*
 * Lists four step states in the declaration order WAITING, RUNNING, DONE, FAILED. $ENTRIES is
 * built once from values() when the enum class initializes.
 */
package app.sync2;

public enum StepState {
    WAITING,
    RUNNING,
    DONE,
    FAILED;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
