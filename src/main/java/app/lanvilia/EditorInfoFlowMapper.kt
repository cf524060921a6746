/*
 * Adapts a collector of VoiceField values so it can receive EditorInfoWrapper values: each wrapper
 * is converted with EditorInfoMapper.fromEditorInfo and forwarded downstream, which may be null.
 */
package app.lanvilia

import app.voice.EditorInfoMapper
import app.voice.VoiceField
import editor.EditorInfoWrapper
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps raw [EditorInfoWrapper] flow values to [VoiceField] via [EditorInfoMapper.fromEditorInfo].
 */
class EditorInfoFlowMapper(
    private val thisUnsafeFlow: FlowCollector<VoiceField?>
) : FlowCollector<EditorInfoWrapper> {
    override suspend fun emit(value: EditorInfoWrapper) {
        val info = value.editorInfo
        val field = EditorInfoMapper.fromEditorInfo(info)
        thisUnsafeFlow.emit(field)
    }
}
