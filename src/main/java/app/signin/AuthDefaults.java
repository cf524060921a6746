/*
 * Stateless singleton whose only member is the shared INSTANCE.
 */
package app.signin;

public final class AuthDefaults {

    public static final AuthDefaults INSTANCE = new AuthDefaults();
}
