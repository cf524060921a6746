package app.lanvilia

import android.os.SystemClock
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.util.concurrent.atomic.AtomicReference

object ComposeStateStore {

    /**
     * Held atomically so clearBlankCompose can compare-and-set without the object lock.
     */
    private val blankCompose = AtomicReference<BlankComposeState?>(null)

    private var readAtMs: Long = 0L

    private var current: String? by mutableStateOf(null)

    private var unconfirmed by mutableStateOf(false)

    /** Stop tracking [state], unless a fresher blank compose already replaced it. */
    fun clearBlankCompose(state: BlankComposeState?) {
        if (state == null) {
            blankCompose.set(null)
        } else {
            // Compares by reference, so a late clear of an older state leaves a newer one from
            // beginBlankCompose in place.
            blankCompose.compareAndSet(state, null)
        }
    }

    fun resetBlankCompose() {
        clearBlankCompose(null)
    }

    fun isUnconfirmed(): Boolean = unconfirmed

    /** True while the tracked blank compose belongs to [pkg]. */
    fun isBlankFor(pkg: String?): Boolean {
        val state = blankCompose.get() ?: return false
        return state.isRecentFrom(SystemClock.elapsedRealtime(), pkg)
    }

    fun beginBlankCompose(packageName: String): BlankComposeState =
        BlankComposeState(packageName, SystemClock.elapsedRealtime())
            .also(blankCompose::set)

    fun setUnconfirmed(value: Boolean) {
        unconfirmed = value
    }

    /**
     * The cached text, or null if there is none or it is no longer fresh at [nowMs].
     */
    @Synchronized
    fun getCurrentIfFresh(nowMs: Long): String? {
        val text = current ?: return null
        // Stale text reads as absent but is kept; only expireCurrent drops it.
        return if (isWithinTenMinutes(readAtMs, nowMs)) text else null
    }

    /**
     * Flag the cached text as unconfirmed, if there is one.
     */
    @Synchronized
    fun markUnconfirmed() {
        if (current != null) setUnconfirmed(true)
    }

    /**
     * Text + age together, read atomically so the stamp always belongs to the text returned.
     */
    @Synchronized
    fun snapshotCurrent(nowMs: Long): CachedText = CachedText(getCurrentIfFresh(nowMs), readAtMs)

    /**
     * Drop the cached text once it is no longer fresh at [nowMs].
     */
    @Synchronized
    fun expireCurrent(nowMs: Long) {
        if (current != null && !isWithinTenMinutes(readAtMs, nowMs)) current = null
    }

    /** Store fresh text AND its age in one step, so the pair can never be inconsistent. */
    @Synchronized
    fun setCurrent(readAtMs: Long, value: String?) {
        // New text is confirmed by definition, so the unconfirmed flag is reset with it.
        current = value
        this.readAtMs = readAtMs
        setUnconfirmed(false)
    }
}
