package app.navigation

import android.os.Bundle
import android.os.SystemClock
import androidx.compose.runtime.mutableStateOf

/**
 * Tracks a keyboard entry opened over another app: the entry id, the ids below it, the host
 * package and whether the app was left, plus the observable uncovered id and pending-screen flag.
 */
internal object KeyboardEntryState {
    /**
     * Backed by Compose state, so readers of isScreenPending recompose when it changes.
     */
    private val screenPendingState = mutableStateOf(false)
    var isScreenPending: Boolean
        get() = screenPendingState.value
        set(value) {
            screenPendingState.value = value
        }

    /** Top id most recently reported as leaving for the host (see [onTopChanged]). */
    private val uncoveredIdState = mutableStateOf<String?>(null)

    val uncoveredId get() = uncoveredIdState.value

    /** Set while a destination handed to MainActivity is still to be navigated to. */
    var hasPendingDestination: Boolean = false

    /** Id of the back stack entry a keyboard launch returns to, if any. */
    var originEntryId: String? = null

    private var entryId: String? = null
    private var belowIds: Set<String> = emptySet()
    private var hostPackage: String? = null

    /** Whether the app was left while the entry was active. */
    private var leftApp: Boolean = false

    /** When set, the next top change is treated as leaving for the host, whatever the entry. */
    private var nextTopLeavesForHost = false

    /** Host package to return to after setup succeeds. Cleared after one read. */
    private var returnAfterSetupSuccess: String? = null

    /** [SystemClock.elapsedRealtime] at which [returnAfterSetupSuccess] was set. */
    private var returnAfterSetupSuccessAt: Long = 0L

    /** Starts an entry; [belowIds] plus [entryId] count as belonging to it. */
    fun startEntry(entryId: String, belowIds: ArrayList<String>, hostPackage: String?) {
        this.entryId = entryId
        // entryId is added to the set, so the entry's own id also counts as covered in
        // onTopChanged.
        this.belowIds = belowIds.toSet() + entryId
        this.hostPackage = hostPackage
    }

    /** Writes the entry state into [outState]. */
    fun saveEntry(outState: Bundle) {
        outState.putString(KEY_ENTRY_ID, entryId)
        // Bundle stores string lists only as ArrayList, so the set is copied. The saved set
        // already includes entryId.
        outState.putStringArrayList(KEY_ENTRY_BELOW_IDS, ArrayList(belowIds))
        outState.putString(KEY_ENTRY_HOST, hostPackage)
        outState.putBoolean(KEY_ENTRY_LEFT_APP, leftApp)
        outState.putString(KEY_ORIGIN_ENTRY_ID, originEntryId)
    }

    /**
     * Restores entry state from [inState]. Existing in-memory state wins.
     */
    fun restoreEntry(inState: Bundle) {
        if (originEntryId == null) originEntryId = inState.getString(KEY_ORIGIN_ENTRY_ID)
        if (entryId != null) return
        // With no saved id the method returns, and the other fields are left unchanged.
        entryId = inState.getString(KEY_ENTRY_ID) ?: return
        belowIds = inState.getStringArrayList(KEY_ENTRY_BELOW_IDS)?.toSet() ?: emptySet()
        hostPackage = inState.getString(KEY_ENTRY_HOST)
        leftApp = inState.getBoolean(KEY_ENTRY_LEFT_APP)
    }

    /** Forgets the entry; leftApp and the uncovered id are left untouched. */
    fun clearEntry() {
        entryId = null
        belowIds = emptySet()
        hostPackage = null
    }

    /** Returns the host package if [entryId] is the current entry, else null. */
    fun getHostPackageFor(entryId: String): String? {
        return if (this.entryId == entryId) {
            hostPackage
        } else {
            null
        }
    }

    fun clearLeftApp() {
        leftApp = false
    }

    /**
     * Records a top change. Returns true and marks [topId] as uncovered when it leaves for the
     * host (forced by [setNextTopLeavesForHost] or one of the entry's ids); otherwise clears the
     * uncovered id if it was [topId].
     */
    fun onTopChanged(topId: String): Boolean {
        val covered = nextTopLeavesForHost || (entryId != null && topId in belowIds)
        // This flag applies once: every call clears it, whether or not it was used.
        nextTopLeavesForHost = false
        return if (covered) {
            setUncoveredId(topId)
            true
        } else {
            // The uncovered id is cleared only when it matches, so a different top leaves it in
            // place.
            if (topId == uncoveredId) setUncoveredId(null)
            false
        }
    }

    fun setNextTopLeavesForHost(value: Boolean) {
        nextTopLeavesForHost = value
    }

    /** Forgets the entry if the app was left, then resets [leftApp]. */
    fun clearEntryIfLeftApp() {
        if (leftApp) clearEntry()
        leftApp = false
    }

    /** Decides what happens to the entry given the current ids; clears it unless kept. */
    fun resolveEntryExit(belowIds: ArrayList<String>): SessionExitPolicy {
        // With no entry the result is KEEP and nothing is cleared.
        val current = entryId ?: return SessionExitPolicy.KEEP
        val policy = when {
            current in belowIds -> SessionExitPolicy.KEEP
            // The last id belongs to the entry: go back to the host.
            belowIds.lastOrNull() in this.belowIds -> SessionExitPolicy.RETURN_TO_HOST
            else -> SessionExitPolicy.FORGET
        }
        if (policy != SessionExitPolicy.KEEP) clearEntry()
        return policy
    }

    fun setUncoveredId(value: String?) {
        uncoveredIdState.value = value
    }

    /** Marks the app as left when [leftApp] is false. */
    fun markLeftApp(leftApp: Boolean) {
        // The parameter shadows the property. An argument of true changes nothing.
        if (!leftApp) this.leftApp = true
    }

    fun setReturnAfterSetupSuccess(hostPackage: String) {
        returnAfterSetupSuccess = hostPackage
        // elapsedRealtime is monotonic, so wall-clock changes do not affect the 120-second window.
        returnAfterSetupSuccessAt = SystemClock.elapsedRealtime()
    }

    /**
     * Takes the host package set by [setReturnAfterSetupSuccess], at most once. Returns it only
     * if [enabled] and it was set within the last 120 seconds.
     */
    fun takeReturnAfterSetupSuccess(enabled: Boolean = true): String? {
        val now = SystemClock.elapsedRealtime()
        val hostPackage = returnAfterSetupSuccess
        // Cleared before the checks, so a second call returns null even if the first was disabled
        // or stale.
        returnAfterSetupSuccess = null
        // Example: set at 10_000 ms. At 130_000 the difference is 120_000 and the package is
        // returned. At 130_001 the result is null, and a negative difference is null too.
        return if (enabled && now - returnAfterSetupSuccessAt in 0..120_000) hostPackage else null
    }

    private const val KEY_ENTRY_ID = "keyboard_entry_id"
    private const val KEY_ENTRY_BELOW_IDS = "keyboard_entry_below_ids"
    private const val KEY_ENTRY_HOST = "keyboard_entry_host"
    private const val KEY_ENTRY_LEFT_APP = "keyboard_entry_left_app"
    private const val KEY_ORIGIN_ENTRY_ID = "keyboard_origin_entry_id"
}
