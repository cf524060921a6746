/*
 * Opens the Room clipboard history database once and keeps the manager's published history in step
 * with it. If no database is held yet, it builds one that drops its data when a migration is
 * missing. It then observes all rows on the main thread and publishes each change. The completion
 * signal is set in finally, so waiters such as FlushRunner resume even when opening throws.
 */
package app.clipboard2

import android.content.Context
import androidx.room.Room
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardHistoryDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class OpenHistoryDatabase(
    private val manager: ClipboardHistoryManager,
    private val context: Context,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            if (manager.clipHistoryDb == null) {
                manager.clipHistoryDb = (
                    Room.databaseBuilder(
                        context.applicationContext,
                        ClipboardHistoryDatabase::class.java,
                        "clipboard_history"
                    ).fallbackToDestructiveMigration().build()
                )
                // LiveData.observeForever must be called on the main thread, hence the Main
                // dispatcher.
                scope.launch(Dispatchers.Main) {
                    manager.historyDb?.getAllLive()?.observeForever { mappedItem ->
                        manager.publishHistory(mappedItem!!)
                    }
                }
            }
        } catch (cause: Exception) {
            Timber.e(cause, "clipboard history table could not be opened")
        } finally {
            manager.historyDbAttempted.complete(Unit)
        }
    }
}
