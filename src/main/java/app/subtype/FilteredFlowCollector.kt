package app.subtype

import kotlinx.coroutines.flow.FlowCollector

// Emits the given names followed by the available languages not already among them.
internal class FilteredFlowCollector(private val upstream: FlowCollector<List<String>>, private val viewModel: SubtypeManager) :
    FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) {
        val selected = value.toMutableList()
        // The available languages are fetched again on every emission; entries already in value
        // are skipped, while duplicates within value are kept.
        val remaining = viewModel.getAvailableLanguages().filter { it !in value }
        selected.addAll(remaining)
        val combined = selected.toList()
        upstream.emit(combined)
    }
}
