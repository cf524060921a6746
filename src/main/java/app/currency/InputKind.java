/*
 * Enum of two constants, PASSWORD and NUMBER, with a cached entries list.
 */
package app.currency;


public enum InputKind {
    PASSWORD,
    NUMBER;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    InputKind() {
    }
}
