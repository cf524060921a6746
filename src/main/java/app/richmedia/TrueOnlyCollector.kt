/*
 * Passes only true values to the downstream collector and drops every false emission.
 */
package app.richmedia

import kotlinx.coroutines.flow.FlowCollector

class TrueOnlyCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            downstream.emit(value)
        }
    }
}
