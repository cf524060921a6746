/*
 * Reports an editor content change to typing metrics with the current word in lowercase and raw
 * form, the cursor offset, and the word start offset. The start offset is -1 when there is no
 * current word or the offset is negative.
 */
package app.dictionary3

import app.backup.TypingMetrics
import editor.EditorContent

internal object ContentDeleteEvent {
    fun record(
        content: EditorContent,
        provider: PredictionSuggestionProvider,
        session: Int?,
        madeByDelete: Boolean?,
    ) {
        // Any exception here is swallowed, so a metrics failure never reaches the caller.
        runCatching {
            TypingMetrics.onContentChanged(
                content.lowercaseCurrentWord(),
                content.currentWordText(),
                provider.context,
                content.offset,
                if (content.localCurrentWord.hasWord() && content.offset >= 0) content.currentWordAtOffset().startOffset else -1,
                session,
                madeByDelete,
            )
        }
    }
}
