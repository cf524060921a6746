/*
 * Returns the editor content that EditorInstance.selectOrDefault picks from the expected content
 * and the active flow's current value.
 */
package app.nextsentence

import editor.EditorContent
import editor.EditorInstance

internal fun ModelStatus.usageStateReader(): EditorContent {
    val editor = editorInstance
    val expected = editor.expectedContent
    val actual = editor.activeContentFlow.value
    return EditorInstance.selectOrDefault(expected, actual)
}
