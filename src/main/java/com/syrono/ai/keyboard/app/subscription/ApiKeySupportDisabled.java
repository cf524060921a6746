/*
 * Checked exception carrying a fixed message that asks the user to upgrade the plan.
 */
package com.syrono.ai.keyboard.app.subscription;

public final class ApiKeySupportDisabled extends Exception {
    public ApiKeySupportDisabled() {
        super("TokenLimitExceeded. Upgrade Plan");
    }
}
