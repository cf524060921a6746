/*
 * Checked exception with a fixed message reporting that the device limit was exceeded.
 */
package com.syrono.ai.keyboard.app.subscription;

public final class DeviceLimitExceeded extends Exception {
    public DeviceLimitExceeded() {
        super("DeviceLimitExceeded");
    }
}
