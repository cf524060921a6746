/*
 * Commits the given text through the editor's commitText, always passing false as the second
 * argument.
 */
package editor

private suspend fun KeyboardTextEditor.speakContinuation(
	text: String	
) {
	this.commitText(text, false)
}
