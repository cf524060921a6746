package app.nextsentence

import java.util.concurrent.atomic.AtomicReference

/**
 * Holds the editor context captured when a field loses focus, so that a
 * follow-up action runs on focus regain only if the context still matches.
 *
 * Thread-safe via [AtomicReference].
 */
class HeldContextHolder {

  /** Null when nothing is held and the next regain should not replay. */
  private val heldIn = AtomicReference<SessionToken?>(null)

  /**
   * Record a focus-lost event with the editor's [context] at that moment.
   *
   * [replayable] decides whether the next regain may replay. Returns true
   * when nothing was held.
   */
  fun holdContext(context: String?, replayable: Boolean): Boolean {
    // A non-replayable hold replaces any earlier held context with null, so an older focus loss
    // can no longer replay.
    heldIn.set(if (replayable) SessionToken(context) else null)
    return !replayable
  }

  /**
   * Called on focus-won. Runs [action] only if [currentContext] matches what
   * was recorded on focus-lost. The held context is cleared either way.
   *
   * Returns the result of [action]; false if the held context didn't match
   * or nothing was held.
   */
  fun consumeHeld(currentContext: String?, action: () -> Boolean): Boolean {
    // The held value is taken and cleared atomically, so [action] runs at most once per hold, even
    // with concurrent callers.
    val held = heldIn.getAndSet(null)
    // A null current context never matches, even when a null context was held.
    if (held == null || currentContext == null) return false
    if (held.session != currentContext) return false
    return action()
  }

  /** Wipe any held context. */
  fun clearHeld() = heldIn.set(null)

  /** Ends a hold when the shown suggestion goes away. */
  fun release() = clearHeld()

  /**
   * Whether the display of a shown suggestion may be logged at [now]: not while the word strip
   * ([stripShowing]) covers it.
   */
  fun shouldLogNow(now: Long, stripShowing: Boolean): Boolean = !stripShowing
}
