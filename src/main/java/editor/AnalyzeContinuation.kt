/*
 * Runs the editor's spelling analyzer on the given text and count, using the locale current at
 * call time.
 */
package editor

import app.pointers.LanguageTag

private suspend fun KeyboardTextEditor.analyzeContinuation(
    textToAnalyze: String, 
    count: Int
) = this.spellingAnalyzer.analyzeText(
    text = textToAnalyze, 
    count = count, 
    locale = LanguageTag.current()
)
