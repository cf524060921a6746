/*
 * Holds one panel's pending value with the field and key it belongs to, and decides who may take
 * it based on when the panel was last shown. storeValue replaces the value. markHidden and
 * restoreHidden copy it aside, then pass it to the hiddenAway callback or a hand-over slot, which
 * takeAway, claimAway and findAway use. claimValue and reserveValue let a caller take or reserve
 * the value only within the window after the show time from getPanelValue. Instance methods lock
 * the instance, while the registry and show times lock the companion.
 */
package app.lanvilia

import android.os.SystemClock
import app.panel.TrackedSelector
import app.voice.VoiceField

internal class PanelState(
    private val panel: String,
    private val stands: (Any, Any, Boolean) -> Boolean = { storedKey, key, _ -> storedKey == key },
    private val hiddenAway: ((VoiceField, Any, Any, Long) -> Unit)? = null,
) {
    // Only these four panels keep a hidden copy; for any other panel markHidden does nothing.
    private val keptWhileHidden = panel == "grammar" ||
        panel == "word_tune" ||
        panel == "chat_gpt" ||
        panel == "clever_reply"
    private val away: HandOverSlot = HandOverSlot()
    private var field: VoiceField? = null
    private var key: Any? = null
    private var value: Any? = null
    private var atMs: Long = 0L
    private var hiddenField: VoiceField? = null
    private var hiddenKey: Any? = null
    private var hiddenValue: Any? = null
    private var hiddenAtMs: Long = 0L
    // owner and ownedSinceMs record who claimed the value and for which show time; a claim only
    // counts as held while ownedSinceMs equals the current show time, so a new show frees it.
    private var owner: Any? = null
    private var ownedSinceMs: Long = 0L
    // Set by a keyed claim, which stops the same owner from claiming again during the same show.
    private var usedUp: Boolean = false
    private var dropped: (() -> Unit)? = null
    private var taken: (() -> Unit)? = null
    // Show time for which claimView last returned true, so each show grants the view once.
    private var viewClaimedForMs: Long = 0L

    init {
        synchronized(Companion) {
            all.add(this)
        }
    }

    companion object {
        /**
         * Every instance created, added in init under the companion lock.
         */
        private val all: ArrayList<PanelState> = ArrayList()
        private var createdPanel: String? = null
        private var createdAtMs: Long = 0L
        private var createdSinceStart: Boolean = false
        private var recreatedPanel: String? = null
        private var recreatedAtMs: Long = 0L
        private var elapsedNow: () -> Long = { SystemClock.elapsedRealtime() }

        /** Time at which [panel] was last shown, or 0 when it is not the shown one. */
        fun getPanelValue(panel: String): Long =
            synchronized(this) {
                // recreatedPanel is checked first; if both names match, e.g. created at 5000 and
                // recreated at 7000, the result is 7000.
                when (panel) {
                    recreatedPanel -> recreatedAtMs
                    createdPanel -> createdAtMs
                    else -> 0L
                }
            }
    }

    @Synchronized
    fun clearValue() {
        // A pending dropped callback runs only if a value exists, and both callbacks are cleared
        // before it runs so it cannot fire twice.
        val value = this.value
        val dropped = this.dropped
        if (value != null && dropped != null) {
            this.dropped = null
            this.taken = null
            dropped.invoke()
        }
        this.field = null
        this.key = null
        this.value = null
    }

    fun clearAway() {
        this.away.clear()
    }

    fun registerAwayListener(selector: TrackedSelector) {
        this.away.clearIfValueMatches(selector)
    }

    @Synchronized
    fun storeValue(field: VoiceField?, key: Any, value: Any?, atMs: Long) {
        // A null field means no target, so the value is cleared instead of stored.
        if (field == null) {
            clearValue()
            return
        } else {
            val oldValue = this.value
            val dropped = this.dropped
            if (oldValue != null && dropped != null) {
                this.dropped = null
                this.taken = null
                dropped.invoke()
            }
            // A newly stored value makes any hidden copy stale.
            clearHidden()
            this.field = field
            this.key = key
            this.value = value
            this.atMs = atMs
            return
        }
    }

    // Not synchronized itself; the synchronized methods here call it while holding the instance
    // lock.
    fun clearHidden() {
        this.hiddenField = null
        this.hiddenKey = null
        this.hiddenValue = null
        this.hiddenAtMs = 0L
    }

    @Synchronized
    fun markHidden(atMs: Long) {
        if (!this.keptWhileHidden) {
            return
        } else {
            // A hidden copy is kept only when field, key and value are all present; if any is
            // missing, every hidden field is cleared.
            val field = this.field
            if (field == null) {
                clearHidden()
                return
            } else {
                this.hiddenField = field
                val key = this.key
                if (key == null) {
                    clearHidden()
                    return
                } else {
                    this.hiddenKey = key
                    val value = this.value
                    if (value == null) {
                        clearHidden()
                        return
                    } else {
                        this.hiddenValue = value
                        this.hiddenAtMs = atMs
                        return
                    }
                }
            }
        }
    }

    @Synchronized
    fun restoreHidden(discard: Boolean) {
        val hiddenField = this.hiddenField
        val hiddenKey = this.hiddenKey
        val hiddenValue = this.hiddenValue
        val hiddenAtMs = this.hiddenAtMs
        // The hidden copy is consumed on every call, even when discarded.
        clearHidden()
        if (discard || hiddenField == null || hiddenKey == null || hiddenValue == null) {
            return
        } else {
            val stash = this.hiddenAway
            // When hiddenAway is given, it receives the value and the slot is not touched.
            if (stash != null) {
                stash.invoke(hiddenField, hiddenKey, hiddenValue, hiddenAtMs)
            } else {
                this.away.store(hiddenField, hiddenKey, hiddenValue, hiddenAtMs)
            }
            return
        }
    }

    fun putAway(field: VoiceField?, key: Any, value: Any?, atMs: Long, couldShowAfter: Boolean) {
        // Nothing is stored unless the panel could show again and a field exists.
        if (!couldShowAfter || field == null) {
            return
        }
        this.away.store(field, key, value, atMs)
    }

    fun takeAway(field: VoiceField, value: Any?, nowMs: Long): Any? {
        if (value == null) {
            return null
        }
        // On a slot hit, the value argument becomes the stored key and the returned token becomes
        // the stored value.
        val token = this.away.claim(field, value, nowMs) ?: return null
        storeValue(field, value, token, nowMs)
        return token
    }

    fun claimAway(accepts: (Any) -> Boolean, onDropped: () -> Unit, onTaken: () -> Unit): Boolean {
        return this.away.handOver(accepts, onDropped, onTaken)
    }

    fun findAway(field: VoiceField, at: Long): Any? {
        return this.away.take(field, at)
    }

    fun claimValue(owner: Any, field: VoiceField?, key: Any?, nowMs: Long): Any? {
        // The show time is read under the companion lock before the instance lock is taken.
        val shownAtMs = Companion.getPanelValue(this.panel)
        synchronized(this) {
            val value = this.value ?: return null
            val storedField = this.field ?: return null
            val storedKey = this.key ?: return null
            var owned = false
            if (this.owner != null && this.ownedSinceMs == shownAtMs) {
                owned = true
            }
            val storedAtMs = this.atMs
            // A value can only be claimed within 10 seconds of the panel being shown.
            var claimable = false
            // Example: shown at 5000, stored at 4000, now 15000 gives sinceShown 10000, still
            // claimable; now 15001 is not. A value stored after the show time is never claimable.
            if (shownAtMs != 0L && storedAtMs <= shownAtMs) {
                val sinceShown = nowMs - shownAtMs
                if (0L <= sinceShown && sinceShown < 10001L) {
                    if (!owned || (this.owner === owner && !this.usedUp)) {
                        claimable = true
                    }
                }
            }
            // Without a field only a keyless claim succeeds, and a failure here never clears the
            // value; usedUp resets only if nobody held it.
            if (field == null) {
                if (claimable && key == null) {
                    if (!owned) {
                        this.usedUp = false
                    }
                    this.owner = owner
                    this.ownedSinceMs = shownAtMs
                    val onTaken = this.taken
                    this.dropped = null
                    this.taken = null
                    onTaken?.invoke()
                    return value
                }
                return null
            }
            // Any mismatch clears the value: a different package, a non-empty field that is not
            // the same field, or a key rejected by stands. An empty field of the same package
            // passes the field check.
            if (!claimable || field.packageName != storedField.packageName || (!isFieldEmpty(field) && !field.isSameField(storedField)) || key != null && !this.stands.invoke(storedKey, key, field == storedField)) {
                clearValue()
                return null
            }
            this.owner = owner
            this.ownedSinceMs = shownAtMs
            // A keyed claim marks the value used, so this owner cannot claim again during this
            // show; a keyless claim leaves it reusable.
            this.usedUp = key != null
            val onTaken = this.taken
            this.dropped = null
            this.taken = null
            onTaken?.invoke()
            return value
        }
    }

    fun reserveValue(accepts: (Any) -> Boolean, onDropped: () -> Unit, nowMs: Long, onTaken: () -> Unit): Boolean {
        val shownAtMs = Companion.getPanelValue(this.panel)
        // isFresh means this panel is the created one; the window and ownership checks are then
        // skipped.
        val isFresh = synchronized(Companion) {
            createdPanel == this.panel
        }
        synchronized(this) {
            val value = this.value ?: return false
            if (!accepts.invoke(value)) {
                return false
            }
            if (!isFresh) {
                if (shownAtMs == 0L) {
                    return false
                }
                val sinceShown = nowMs - shownAtMs
                if (0L > sinceShown || sinceShown >= 10001L) {
                    return false
                }
                // A value already held for the current show cannot be reserved.
                if (this.owner != null && this.ownedSinceMs == shownAtMs) {
                    return false
                }
            }
            // Any earlier callbacks are replaced without being invoked.
            this.dropped = onDropped
            this.taken = onTaken
            return true
        }
    }

    fun isWithinWindow(nowMs: Long, maxMs: Long): Boolean {
        val shownAtMs = Companion.getPanelValue(this.panel)
        // Inclusive at maxMs, unlike the exclusive 10001 bound used elsewhere.
        return shownAtMs != 0L && 0 <= nowMs - shownAtMs && nowMs - shownAtMs <= maxMs
    }

    // Returns null for the created panel, true once per show inside the window, and false
    // otherwise.
    fun claimView(nowMs: Long): Boolean? {
        val shownAtMs = Companion.getPanelValue(this.panel)
        val isFresh = synchronized(Companion) {
            createdPanel == this.panel
        }
        synchronized(this) {
            if (isFresh) {
                return null
            }
            if (shownAtMs == 0L) {
                return false
            }
            val sinceShown = nowMs - shownAtMs
            if (0L <= sinceShown && sinceShown < 10001) {
                // A second call during the same show gets false.
                if (this.viewClaimedForMs == shownAtMs) {
                    return false
                }
                this.viewClaimedForMs = shownAtMs
                return true
            } else {
                return false
            }
        }
    }
}
