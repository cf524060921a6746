package app.handwriting

import kotlinx.coroutines.delay

internal object TimedPollStepper {

    /**
     * Runs one bounded poll step: until [askExtBudget] milliseconds have passed on [now], asks
     * [askExt] every [pollStep] milliseconds unless [isCanceled], and returns IN_STEP as soon as
     * an answer's value is null or accepted by [isValueOrSkip]. After the deadline it returns
     * OUT_OF_STEP if the last ask got an answer (or no ask was made), otherwise NO_ANSWER.
     */
    suspend fun pollStep(
        askExtBudget: Long,
        pollStep: Long,
        now: () -> Long,
        isCanceled: () -> Boolean,
        askExt: suspend (Long) -> TimedValue<String?>?,
        isValueOrSkip: (String?) -> Boolean,
    ): StepResult {
        val deadline = now() + askExtBudget
        // Starts true so that if every ask is skipped by cancellation, the result is OUT_OF_STEP
        // rather than NO_ANSWER.
        var answered = true
        while (true) {
            if (!isCanceled()) {
                // Passes the remaining budget, never below 1 ms; for example, once the deadline
                // has passed, askExt gets 1.
                val result = askExt((deadline - now()).coerceAtLeast(1L))
                answered = result != null
                val value = result?.value
                if (result != null && (value == null || isValueOrSkip(value))) {
                    return StepResult.IN_STEP
                }
            }
            // The deadline is checked after the ask, so a budget of 0 still gets one ask.
            if (now() >= deadline) {
                break
            }
            delay(pollStep)
        }
        return if (answered) {
            StepResult.OUT_OF_STEP
        } else {
            StepResult.NO_ANSWER
        }
    }
}
