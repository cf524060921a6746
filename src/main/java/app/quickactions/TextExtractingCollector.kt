package app.quickactions

import editor.EditorContent
import kotlinx.coroutines.flow.FlowCollector

// Forwards the text of each editor content to the delegate
class TextExtractingCollector(
    private val delegate: FlowCollector<String>
) : FlowCollector<EditorContent> {
    override suspend fun emit(value: EditorContent) {
        // Only the text is forwarded, so changes that leave the text unchanged are later dropped
        // as duplicates.
        delegate.emit(value.text)
    }
}
