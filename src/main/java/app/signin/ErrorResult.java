/*
 * AuthResult variant wrapping an Exception, which getError returns unchanged.
 */
package app.signin;

public final class ErrorResult extends AuthResult {
    private final Exception error;

    public ErrorResult(Exception error) {
        this.error = error;
    }

    public final Exception getError() {
        return error;
    }
}
