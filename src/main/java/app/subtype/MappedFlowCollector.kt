package app.subtype

import app.support.AppUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each subtype to the display name of its primary locale tag and emits the resulting list.
 */
internal class MappedFlowCollector(private val upstream: FlowCollector<List<String>>) :
    FlowCollector<List<Subtype>> {
    /**
     * One name per subtype, in the same order; duplicate names are kept.
     */
    override suspend fun emit(value: List<Subtype>) =
        upstream.emit(value.map { AppUtils.localeDisplayName(it.primaryLocale.toTag('-')) })

}
