/*
 * Three modes, SELECT, OR and TYPE, with entries built from values().
 */
package app.chatprompt;

public enum PromptMode {
    SELECT,
    OR,
    TYPE,
    ;
    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
