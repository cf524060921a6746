/*
 * Holds the suspended state of SubscriptionManager.ackPurchase. result and label survive between
 * suspensions, and each resume calls ackPurchase again with this same object.
 */
package com.syrono.ai.keyboard.app.subscription

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class AckPurchaseContinuation
    constructor(private val manager: SubscriptionManager, completion: Continuation<Any?>?) : ContinuationImpl(completion) {

    @JvmField
    var result: Any? = null
    @JvmField
    var label = 0

    // Marks the continuation as resumed and re-enters ackPurchase
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Int.MIN_VALUE sets only the sign bit, so the step number kept in the lower bits of label
        // survives the OR.
        label = (label or Int.MIN_VALUE)
        return manager.ackPurchase(null, this)
    }
}
