package app.voice

import app.network.ApiRepository
import kotlinx.coroutines.Job

class ExperimentTracker(
    val experimentRequestId: String,
    val variant: String,
    val transcript: String,
    val insertedAt: Long,
    val server: ApiRepository,
    val baselineText: String?,
) {
    /** last non-empty field text seen during this experiment. */
    @Volatile
    var lastNonEmptyText: String = ""

    /** timer job, if armed. */
    @Volatile
    var timerJob: Job? = null

    /** epoch ms from which the experiment counts as settled; 0 = not armed. */
    @Volatile
    var settleDeadline: Long = 0L

    /**
     * Only startEditing() sets this, and nothing shown clears it.
     */
    @Volatile
    var editingStarted: Boolean = false
        private set

    @Volatile
    var lastViewWasWindowed: Boolean = false

    @Volatile
    var fieldEmptied: Boolean = false

    @Volatile
    var lastEventWasDestructive: Boolean = false

    /**
     * One-way: only markRetried() sets it, and it never goes back to false.
     */
    @Volatile
    var retried: Boolean = false
        private set

    /** sticky: set once any destructive key has been seen this experiment. */
    @Volatile
    private var sawDestructiveKey: Boolean = false

    fun startEditing() {
        editingStarted = true
    }

    fun markRetried() {
        retried = true
    }

    /**
     * Nothing in this class resets it, so it stays true for the tracker's lifetime.
     */
    fun markDestructiveKeySeen() {
        sawDestructiveKey = true
    }

}
