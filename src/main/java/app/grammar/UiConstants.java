/*
 * Singleton holder with a shared INSTANCE and no state.
 */
package app.grammar;

public final class UiConstants {
    public static final UiConstants INSTANCE = new UiConstants();
}
