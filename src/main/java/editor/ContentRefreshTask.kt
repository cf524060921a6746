package editor

import android.view.inputmethod.InputConnection

/**
 * Background job that rebuilds the batch from [content] and, if the
 * composing region actually changed, publishes it and pushes the new
 * composing region to the editor.
 */
internal suspend fun EditorSession.contentRefreshTask(
    content: EditorContent, ic: InputConnection,
) {
    val rebuilt = buildContentFrom(content)
    // An unchanged composing region means there is nothing to publish or push to the editor.
    if (rebuilt.composing != content.composing) {
        pushOwnEdit(rebuilt)
        onReset()
        updateComposingRegion(ic, rebuilt.composing)
    }
}
