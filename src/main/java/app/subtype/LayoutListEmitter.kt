package app.subtype

import kotlinx.coroutines.flow.FlowCollector

class LayoutListEmitter(private val subtypeManager: SubtypeManager) {
    // Falls back to the manager's current list when the upstream flow fails
    suspend operator fun invoke(collector: FlowCollector<List<String>>, cause: Throwable) =
        collector.emit(subtypeManager.availableLanguageSupportedByGpt)
}
