package app.lanvilia

import app.backup.ComposeCallbackAdapter
import app.panel.TrackedSelector
import app.panel.TranslateOutcome
import app.voice.VoiceField
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * One value parked so another field can read it.
 *
 * The value is kept together with the field and key it was parked under, for at most
 * [handOverDeadlineMs]. Access is [Synchronized].
 */
class HandOverSlot {

    private var field: VoiceField? = null
    private var key: Any? = null
    private var value: Any? = null
    private var atMs: Long = 0L
    // Called when a pending hand-over is given up.
    private var dropped: (() -> Unit)? = null
    // Called when the parked value is claimed.
    private var taken: (() -> Unit)? = null
    private val stands = ComposeCallbackAdapter(2)
    private var deadline: Job? = null
    private val handOverDeadlineMs = 120_000L

    /**
     * Clears the slot if [onDropped] is still the callback of the pending hand-over.
     */
    @Synchronized
    fun clearIfDropped(onDropped: () -> Unit) {
        if (dropped !== onDropped) return

        clear()
    }

    @Synchronized
    fun clear() {
        // Release the hand-over callback before running it, then empty the slot.
        dropped?.also { dropped = null; taken = null; deadline?.cancel(); deadline = null }?.invoke()
        // onDropped has already run while the value was still held; the slot is emptied only after
        // it returns.
        field = null
        key = null
        value = null
    }

    /**
     * Empties the slot when [predicate] accepts the value it holds.
     */
    @Synchronized
    internal fun clearIfValueMatches(predicate: TrackedSelector) {
        val held = value ?: return

        if (predicate(held as TranslateOutcome)) clear()
    }

    @Synchronized
    fun expireIfStale(nowMs: Long) {
        // Age outside 0..120000 ms counts as stale, so both 120001 ms and -1 ms (clock behind
        // atMs) clear the slot.
        if (value != null && nowMs - atMs !in 0..handOverDeadlineMs) clear()
    }

    /**
     * Starts a hand-over of the held value if [predicate] accepts it. The hand-over is dropped
     * when [handOverDeadlineMs] passes without it being claimed.
     */
    @Synchronized
    fun handOver(predicate: (Any) -> Boolean, onDropped: () -> Unit, onTaken: () -> Unit): Boolean {
        val held = value ?: return false

        if (!predicate(held)) return false

        dropped = onDropped
        taken = onTaken
        deadline?.cancel()
        // A new hand-over replaces dropped, so an older timer's clearIfDropped finds a different
        // callback and does nothing.
        deadline = deadlines.launch {
            delay(handOverDeadlineMs)
            clearIfDropped(onDropped)
        }
        return true
    }

    @Synchronized
    fun isDropped(): Boolean = dropped != null

    @Synchronized
    fun take(field: VoiceField?, nowMs: Long): Any? {
        // Returns the parked key, not the value, and leaves the slot filled.
        if (value == null || field == null) return null

        val parkedField = this.field ?: return null

        if (nowMs - atMs !in 0..handOverDeadlineMs) {
            clear()
            return null
        }

        return if (field.isSameField(parkedField)) key else null
    }

    @Synchronized
    fun store(field: VoiceField, key: Any, value: Any?, atMs: Long) {
        // Release any pending hand-over before parking a new value.
        dropped?.also { dropped = null; taken = null; deadline?.cancel(); deadline = null }?.invoke()
        // Any pending hand-over is reported dropped before the new value replaces the old one.
        this.field = field
        this.key = key
        this.value = value
        this.atMs = atMs
    }

    /**
     * Claim the parked value for [field] when [key] can stand in for the parked key.
     * The first caller takes it; the slot is empty for everyone after.
     */
    @Synchronized
    fun claim(field: VoiceField?, key: Any, nowMs: Long): Any? {
        val held = value ?: return null

        val parkedField = this.field ?: return null

        val parkedKey = this.key ?: return null

        if (nowMs - atMs !in 0..handOverDeadlineMs) {
            clear()
            return null
        }

        // A claim for another field, or with a key that cannot stand in, leaves the slot
        // untouched.
        if (field == null || !field.isSameField(parkedField) || !(stands(parkedKey, key) as Boolean)) return null

        val taken = taken
        // The value was claimed, so the hand-over is not dropped.
        dropped = null
        this.taken = null
        deadline?.cancel()
        // dropped is already null, so clear() only empties the slot and never runs onDropped.
        clear()
        // onTaken runs after the slot is empty, still under the lock.
        taken?.invoke()
        return held
    }
}
