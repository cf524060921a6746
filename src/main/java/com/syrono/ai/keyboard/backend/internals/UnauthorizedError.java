package com.syrono.ai.keyboard.backend.internals;

/**
 * Represents an unauthorized 401 error.
 */
public final class UnauthorizedError extends Exception {

    /**
     * Creates a new instance of UnauthorizedError
     */
    public UnauthorizedError() {
        // The message is fixed and carries the status code before the colon.
        super("401:Unauthorized");
    }
}
