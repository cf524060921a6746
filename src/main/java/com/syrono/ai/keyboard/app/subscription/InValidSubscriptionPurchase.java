/*
 * Checked exception with a fixed message for an invalid subscription purchase.
 */
package com.syrono.ai.keyboard.app.subscription;

public final class InValidSubscriptionPurchase extends Exception {
    public InValidSubscriptionPurchase() {
        super("Invalid Subscription Purchase");
    }
}
