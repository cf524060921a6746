/*
 * Unchecked exception that keeps both a message and the Throwable that caused it.
 */
package com.syrono.ai.keyboard.ime.clever_reply;

public final class InFlightCancelledException extends RuntimeException {
    public InFlightCancelledException(String message, Throwable cause) {
        super(message, cause);
    }
}
