/*
 * Declares a final class with no members, so it carries no state.
 */
package app.spelling;

public final class SubtypeSourceCompanion {
}
