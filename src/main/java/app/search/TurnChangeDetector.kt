package app.search

import app.lanvilia.isAllowedPackage
import app.lanvilia.isFieldEmpty
import app.voice.VoiceField

/**
 * Tells "focus moved to another place" apart from "the same field came back". A change of
 * application is always a turn change; a return to the same field only stops counting as one
 * when a fresh, not yet used turn time (at most 10 s old) backs it up for an allowed package.
 */
class TurnChangeDetector {
  private var field: VoiceField? = null
  private var leftField: Boolean = false
  private var usedTurnAtMs: Long = 0

  /**
   * @param field The newly focused field, or null when there is none.
   * @param now The current time.
   * @return Whether the new field is a turn change.
   */
  fun updateTurn(
    field: VoiceField?,
    samePackage: Boolean,
    anyContextOn: Boolean,
    contextUpdateTurnTime: Long,
    now: Long,
    name: String,
    defer: String,
  ): Boolean {
    // An empty field counts the same as no focused field.
    val field = field?.takeIf { !it.isFieldEmpty }
    if (field == null) {
      // Losing focus marks that the field was left, so a later return to it can count as a turn.
      if (this.field != null) leftField = true
      return false
    }

    val prev = this.field
    val prevLeft = leftField
    this.field = field
    leftField = false

    // The first field seen is never a turn change.
    if (prev == null) return false
    // An application switch is always a turn change
    if (prev.packageName != field.packageName) return true
    // With samePackage set, the answer depends only on anyContextOn. Field identity and turn times
    // are not checked.
    if (samePackage) return !anyContextOn

    if (prev == field && !prevLeft) return false

    // A recent turn time on the same field counts as the app still editing; each turn time is used once
    val editing =
      field.isSameTarget(prev) &&
        contextUpdateTurnTime != 0L &&
        contextUpdateTurnTime != usedTurnAtMs &&
        (now - contextUpdateTurnTime) in 0..10_000 &&
        isAllowedPackage(field.packageName, name, defer)
    // A turn time of 5_000 with now at 12_000 is 7_000 ms old, so the return is not a turn. The
    // same time again will count as one. A turn time later than now falls outside 0..10_000.
    if (editing) usedTurnAtMs = contextUpdateTurnTime
    return !editing
  }
}
