package app.autocorrect2

import kotlinx.coroutines.delay

/** Polls a predicate until it holds, and confirms it still holds after a settle interval. */
class ConditionPoller {
  /**
   * Suspends until [condition] holds both before and after a wait of [settleMs] milliseconds,
   * re-checking every [pollMs] milliseconds while it does not hold.
   */
  suspend fun awaitCondition(
    condition: () -> Boolean,
    pollMs: Long,
    settleMs: Long
  ) {
    // Has no timeout; it ends only when the condition holds or the coroutine is cancelled.
    while (true) {
      if (!condition()) {
        delay(pollMs)
        continue
      }
      // Wait the settle interval and check again before returning.
      delay(settleMs)
      // Returns only after two true checks a settle interval apart; otherwise polling starts over.
      if (condition()) return
    }
  }
}
