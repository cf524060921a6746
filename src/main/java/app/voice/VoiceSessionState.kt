/*
 * Tracks the active voice field across editor start events and turns each event into a bump of one
 * of two counters, which effectiveEpoch reads together. updateState is the only method that
 * changes this state, and pin stores a field/context pair that later events are matched against.
 * Both counters only increase, so any bump changes effectiveEpoch.
 */
package app.voice

import app.lanvilia.isPackageAllowed
import app.lanvilia.isFieldEmpty

class VoiceSessionState {
    private var restartLeftTo: VoiceField? = null
    private var lastField: VoiceField? = null
    private var lastStartAtMs = 0L
    private var recreatedAtMs = 0L
    private var lastReturn: Pair<VoiceField, TextAround>? = null
    private var pinned: Pair<VoiceField, TextAround>? = null
    private var noEditorAtMs = 0L
    private var usedTurnAtMs = 0L

    @Volatile
    var epoch = 0
        private set

    @Volatile
    private var pinPasses = 0

    val effectiveEpoch: Int get() = epoch + pinPasses
    fun isRestartTarget(f: VoiceField?) = f != null && restartLeftTo == f

    fun isLastReturn(f: VoiceField?, ctx: TextAround?) =
        f != null && ctx != null && lastReturn == Pair(f, ctx)

    fun updateState(
        field: VoiceField?, restarting: Boolean, lastUsedMs: Long, nowMs: Long, nowMs1: Long,
        keyboardPackage: String, imePackageName: String, marker: TextAround?,
        hadMarker: Boolean, fieldContext: TextAround?, fieldContextValid: Boolean,
    ) {
        // Cleared on every event, so isRestartTarget holds only until the next updateState call.
        restartLeftTo = null
        // Editor-less events only stamp noEditorAtMs and drop the recreation and return state;
        // lastField and both counters stay as they are.
        if (field == null || isFieldEmpty(field)) {
            noEditorAtMs = nowMs
            recreatedAtMs = 0L
            lastReturn = null
            return
        }
        val prevField = lastField
        if (restarting) {
            // Suppressed restart: the field becomes current, its start time is restamped and epoch
            // advances.
            if (shouldSuppressSuggestions(
                    fieldContextValid, prevField, field, marker, fieldContext, pinned,
                    lastUsedMs, nowMs, recreatedAtMs
                )
            ) {
                restartLeftTo = field
                lastField = field
                lastStartAtMs = nowMs
                recreatedAtMs = 0L
                lastReturn = null
                epoch++
                return
            }
            // Reached only when suppression failed with the pin supplied. If it passes without the
            // pin, the restart counts as a pin pass; otherwise only restartLeftTo changes.
            if (pinned != null && shouldSuppressSuggestions(
                    fieldContextValid, prevField, field, marker, fieldContext, null,
                    lastUsedMs, nowMs, recreatedAtMs
                )
            ) {
                pinPasses++; return
            }
        } else {
            // Needs the same field, a used turn that is not yet consumed and was stamped no
            // earlier than the previous start, and an allowed package.
            val turnApplies = prevField != null && field.isSameField(prevField)
                    && lastUsedMs != 0L && lastUsedMs != usedTurnAtMs && lastUsedMs >= lastStartAtMs
                    && isPackageAllowed(field.packageName, keyboardPackage, imePackageName)
            // Field reported again within 2 s of the used turn.
            val justRecreated = turnApplies
                    && (nowMs - lastUsedMs) in 0..2000L
                    && (noEditorAtMs >= lastUsedMs || nowMs1 >= lastUsedMs || field == prevField)
            // Pin-match fallback for the same turn: the pinned value within the recreation windows.
            val pinApplies = turnApplies && !justRecreated && pinned.scopedToTurn(
                field, lastUsedMs, nowMs1, nowMs, noEditorAtMs, prevField, marker
            )
            // A forced restart leaves epoch unchanged and marks this turn as consumed through
            // usedTurnAtMs, so the same turn cannot force a restart again.
            val forceRestart = justRecreated || pinApplies
            // Return to the previous field with the marker still present.
            val didReturn =
                marker?.hasText == true && hadMarker && prevField == field
                        && nowMs1 < lastStartAtMs && noEditorAtMs < lastStartAtMs
            lastField = field
            lastStartAtMs = nowMs
            recreatedAtMs = if (forceRestart) nowMs else 0L
            lastReturn = if (didReturn) Pair(field, marker!!) else null
            if (!forceRestart) {
                // A return onto the pinned pair counts as a pin pass instead of a new epoch.
                if (didReturn && pinned == Pair(field, marker)) pinPasses++ else epoch++
                return
            }
            usedTurnAtMs = lastUsedMs
            if (pinApplies) pinPasses++
        }
    }

    fun pin(field: VoiceField?, ctx: TextAround?) {
        pinned = if (field != null && ctx != null) Pair(field, ctx) else null
    }

    /**
     * Here nowMs carries the caller's nowMs1 and startMs carries its nowMs. With lastUsedMs 1000,
     * nowMs 1500, noEditorAtMs 1600 and startMs 3000, the gaps are 500, 100 and 2000, all in
     * range, so the pin match decides the result.
     */
    private fun Pair<VoiceField, TextAround>?.scopedToTurn(
        target: VoiceField, lastUsedMs: Long, nowMs: Long, startMs: Long,
        noEditorAtMs: Long, lastField: VoiceField?,
        fieldContext: TextAround?
    ): Boolean {
        if (lastUsedMs == 0L || target != lastField) return false
        val turnAge = nowMs - lastUsedMs
        if (turnAge !in 0..2000L) return false
        val clearedAfterTurn = noEditorAtMs - nowMs
        if (clearedAfterTurn !in 0..200L) return false
        val startAfterTurn = startMs - lastUsedMs
        if (startAfterTurn !in 0..10000L) return false
        // A null receiver never equals the pair, so when nothing is pinned this returns false.
        return fieldContext?.hasText == true && this == Pair(target, fieldContext)
    }

    companion object
}
