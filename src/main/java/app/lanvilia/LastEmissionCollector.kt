package app.lanvilia

import app.voice.VoiceField
import kotlin.jvm.internal.Ref

/**
 * Records every field the flow emits (null included) into [last], so the walk can fall back to the
 * latest one.
 */
internal class LastEmissionCollector(
    private val last: Ref.ObjectRef<VoiceField?>,
) : suspend (VoiceField?) -> Unit {
    override suspend operator fun invoke(value: VoiceField?): Unit {
        // Overwritten on every emission, so only the latest value remains.
        last.element = value
    }
}
