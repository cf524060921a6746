package app.ime.suggest

import app.langpack.PackState
import app.spelling.PackManager
import kotlinx.coroutines.flow.FlowCollector

/** Maps shared per-language pack states to one pack's state for a pack tag. */
class PackTagCollector(
    private val unsafeFlow: FlowCollector<PackState?>,
    private val packTag: String,
) : FlowCollector<Map<String, PackState>> {

    override suspend fun emit(value: Map<String, PackState>) {
        // Each emitted map is reduced to this packTag's state before it is forwarded.
        unsafeFlow.emit(PackManager.findStateForLanguage(packTag, value))
    }
}
