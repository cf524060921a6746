/*
 * Checked exception with a fixed message for a subscription purchase that is invalid or too early.
 */
package com.syrono.ai.keyboard.app.subscription;

public final class InValidOrTooEarlySubscriptionPurchase extends Exception {
    public InValidOrTooEarlySubscriptionPurchase() {
        super("Invalid/Too Early Subscription Purchase");
    }
}
