/*
 * Six constants with no fields. The entries field caches their values() list as Kotlin
 * EnumEntries.
 */
package app.rennebex;

/** The distinct restriction causes. */
public enum RestrictionKind {
    PERM, LIMIT, IDLE, REC, PROC, ERROR;
    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
