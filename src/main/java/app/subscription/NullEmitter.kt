package app.subscription

import kotlinx.coroutines.flow.FlowCollector

// =============================================================================
// NULL EMITTER FLOW
// =============================================================================

/**
 * Emits `null` to the collector. Used when the user is not logged in and the
 * free trial experiment is not active.
 */
internal class NullEmitter {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // Emits an explicit `null` rather than completing empty, so collectors always receive one
        // value.
        collector.emit(null)
    }
}
