/*
 * Empty final class with no fields or methods.
 */
package app.ime.suggest;

public final class ReservedHolderM {
}
