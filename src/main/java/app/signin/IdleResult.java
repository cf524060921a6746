/*
 * Stateless AuthResult variant used through its shared INSTANCE.
 */
package app.signin;

public final class IdleResult extends AuthResult {
    public static final IdleResult INSTANCE = new IdleResult();
}
