/*
 * Empty final class, and ForceMode keeps one instance of it as Companion.
 */
package app.currency;

public final class EnumCompanion {
}
