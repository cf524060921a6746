/*
 * Declares an empty final class with no fields or methods.
 */
package app.currency;

public final class Placeholder {
}
