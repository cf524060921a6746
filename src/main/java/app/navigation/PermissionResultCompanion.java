/*
 * An empty class with no members; PermissionOutcome holds one instance of it as its Companion.
 */
package app.navigation;

public final class PermissionResultCompanion {
}
