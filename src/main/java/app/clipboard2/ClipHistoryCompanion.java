/*
 * Memberless companion referenced by ClipHistoryState.Companion.
 */
package app.clipboard2;

public final class ClipHistoryCompanion {
}
