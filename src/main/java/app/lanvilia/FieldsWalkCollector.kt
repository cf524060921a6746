/*
 * Collects voice fields until the first non-empty one, writing each emission into a shared
 * reference for fallback.
 */
package app.lanvilia

import app.voice.VoiceField
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onEach

internal class FieldsWalkCollector(
    private val fields: Flow<VoiceField?>,
    private val last: Ref.ObjectRef<VoiceField?>,
) : suspend (CoroutineScope) -> VoiceField? {
    /**
     * The result is null when the flow ends without a non-empty field, and last then holds its
     * final emission.
     */
    override suspend operator fun invoke(scope: CoroutineScope): VoiceField? =
        fields.onEach(LastEmissionCollector(last)).firstOrNull(NonEmptyFieldPredicate())
}
