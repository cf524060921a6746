/*
 * Empty holder type; SubscriptionStatus exposes one instance as its Companion field.
 */
package com.syrono.ai.keyboard.app.subscription;

public final class SubscriptionStatus$Companion {
}
