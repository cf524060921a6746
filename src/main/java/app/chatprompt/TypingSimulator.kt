package app.chatprompt

import app.notes.screen.NoteTitleContent
import kotlinx.coroutines.delay

/** Plays the select, or and type steps through [update], typing [words] one at a time, [loops] times. */
object TypingSimulator {
    suspend fun simulateTyping(words: List<String>, loops: Int, update: NoteTitleContent) {
        // One pass lasts 3950 ms plus 90 ms per word, so five words take 4400 ms; loops of zero or
        // less play nothing.
        repeat(loops) {
            update(PromptMode.SELECT, "")
            delay(1600)
            update(PromptMode.OR, "")
            delay(700)
            update(PromptMode.TYPE, "")
            delay(250)
            for (w in words) {
                update(PromptMode.TYPE, w)
                delay(90)
            }
            delay(1400)
        }
    }
}
