/*
 * Declares PermissionCompanion, a final class with no fields or methods.
 */
package app.navigation;

public final class PermissionCompanion {
}
