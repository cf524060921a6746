package app.search

import android.util.Log

/** Logs why the search history file could not be read, written or deleted. */
internal object SearchHistoryDiag {
    private const val TAG = "SearchHistoryRepo"

    fun logHistoryLoadFailed(error: Throwable) {
        Log.w(TAG, "Search history could not be read", error)
    }

    fun logHistoryWriteFailed(error: Throwable) {
        Log.w(TAG, "Search history could not be written", error)
    }

    fun logHistoryDeleteFailed() {
        Log.w(TAG, "Search history file could not be deleted")
    }
}
