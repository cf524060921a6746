/*
 * Starts SubscriptionHomeCoroutine in the given scope on the Default dispatcher, then returns at
 * once without waiting for that work to finish.
 */
package app.home

import app.subscription.SubscriptionBillingManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun subscriptionLaunchCoroutine(
    scope: CoroutineScope,
    subscriptionManager: Lazy<SubscriptionBillingManager>,
) {
    scope.launch(Dispatchers.Default) { SubscriptionHomeCoroutine(subscriptionManager) }
}
