/*
 * Checked exception with a fixed message reporting the token limit and asking for an upgrade.
 */
package com.syrono.ai.keyboard.app.subscription;

public final class TokenLimitExceeded extends Exception {
    public TokenLimitExceeded() {
        super("TokenLimitExceeded. Upgrade Plan");
    }
}
