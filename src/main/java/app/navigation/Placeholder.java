/*
 * Empty final class with no fields, methods or behavior.
 */
package app.navigation;

public final class Placeholder {
}
