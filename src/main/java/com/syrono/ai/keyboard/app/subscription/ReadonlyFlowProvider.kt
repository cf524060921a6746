/*
 * Gives read-only StateFlow views of the manager's flags: classId 0 returns isReady, and any other
 * value returns isPurchaseLoader.
 */
package com.syrono.ai.keyboard.app.subscription

import kotlinx.coroutines.flow.asStateFlow

class ReadonlyFlowProvider
    constructor(private val manager: SubscriptionManager, private val classId: Int) : () -> Any {

    override operator fun invoke(): Any {
        return when (classId) {
            0 -> ((manager.isReady)).asStateFlow()
            else -> (manager.isPurchaseLoader).asStateFlow()
        }
    }
}
