/*
 * Empty class; SuggestionMode keeps one instance as its Companion.
 */
package app.ime.suggest;

public final class ModeCompanion {
}
