/*
 * Keeps keyboard flags in a mutable raw ULong and publishes snapshots of them as a StateFlow. Each
 * write to rawValue goes through RawValueDelegate, which reports UI-mode changes and then calls
 * dispatchCurrentValue. The value, replayCache and collect members all read the internal flow, not
 * the raw field.
 */
package app.currency

import com.syrono.ai.keyboard.ime.ImeUiMode
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ImeStateHolder : KeyboardFlags(0uL), StateFlow<KeyboardFlags> {
    private val dispatchFlow: MutableStateFlow<KeyboardFlags> = MutableStateFlow(KeyboardFlags(0uL))
    override var rawValue: ULong by RawValueDelegate(0uL, this)
    private val batchEditCount = AtomicInteger(0)
    override val value: KeyboardFlags get() = dispatchFlow.value
    override val replayCache: List<KeyboardFlags> get() = dispatchFlow.replayCache
    @Volatile
    var onImeUiModeSet: ((ImeUiMode, ImeUiMode) -> Unit)? = null

    init{
        dispatchCurrentValue()
    }

    override suspend fun collect(collector: FlowCollector<KeyboardFlags>): Nothing {
        dispatchFlow.collect(collector)
    }

    fun beginBatchEdit() { batchEditCount.incrementAndGet() }

    // Publishes the current raw value unless a batch edit is in progress.
    fun dispatchCurrentValue() {
        if (batchEditCount.get() == 0) {
            dispatchFlow.value = KeyboardFlags(rawValue)
        }
    }
    /**
     * Pair this with beginBatchEdit. The count only returns to zero when the outermost batch ends,
     * so nested edits are published once, as a single snapshot.
     */
    fun endBatchEdit() { batchEditCount.decrementAndGet()
        dispatchCurrentValue()
    }

    companion object
}
