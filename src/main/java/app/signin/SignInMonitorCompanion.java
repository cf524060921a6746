/*
 * Empty class with no fields or methods of its own.
 */
package app.signin;

public final class SignInMonitorCompanion {
}
