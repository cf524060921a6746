/*
 * Checked exception with a fixed message reporting the free voice limit and asking for an upgrade.
 */
package com.syrono.ai.keyboard.app.subscription;

public final class VoiceFreeLimitExceeded extends Exception {
    public VoiceFreeLimitExceeded() {
        super("VoiceFreeLimitExceeded. Upgrade Plan");
    }
}
