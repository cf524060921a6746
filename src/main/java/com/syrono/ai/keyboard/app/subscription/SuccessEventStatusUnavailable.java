/*
 * Checked exception whose message is supplied by the code that throws it.
 */
package com.syrono.ai.keyboard.app.subscription;

public final class SuccessEventStatusUnavailable extends Exception {
    public SuccessEventStatusUnavailable(String message) {
        super(message);
    }
}
