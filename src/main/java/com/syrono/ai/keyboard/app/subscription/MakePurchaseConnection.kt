/*
 * Opens the billing purchase connection by delegating straight to
 * SubscriptionManager.startConnection.
 */
package com.syrono.ai.keyboard.app.subscription

fun SubscriptionManager.makePurchaseConnection() {
    startConnection()
}
