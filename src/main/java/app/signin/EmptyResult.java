/*
 * AuthResult variant with no data, shared through its single INSTANCE.
 */
package app.signin;

public final class EmptyResult extends AuthResult {
    public static final EmptyResult INSTANCE = new EmptyResult();
}
