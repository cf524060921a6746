package com.syrono.ai.keyboard.backend.internals;

/**
 * Represents an error that occurs in the API.
 *
 */
public final class ApiError extends Exception {

    /**
     * Creates a new instance of the ApiError class.
     *
     * @param message the error message
     */
    public ApiError(String message) {
        // A checked exception, so callers must handle API failures explicitly.
        super(message);
    }
}
