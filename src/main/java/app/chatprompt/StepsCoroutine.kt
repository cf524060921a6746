package app.chatprompt

import androidx.compose.runtime.MutableState

/**
 * Marks shown on every update; this function never sets it back to false.
 */
suspend fun stepsCoroutine(steps: List<String>, shown: MutableState<Boolean>, typed: MutableState<String>) {
    // Types the steps out one after another with a 100 ms delay, updating both states as it goes
    TypingSimulator.simulateTyping(steps, 100) { _, text: String ->
        typed.value = text
        shown.value = true
    }
}
