package app.clipboard2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.SystemClock
import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.florisApplication
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardHistoryDao
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardHistoryDatabase
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardItem
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardItemType
import com.syrono.ai.keyboard.ime.clipboard.provider.MediaFiles
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Keyboard clipboard history: follows the system clipboard, keeps the items in the Room
 * clipboard_history table and hands the keyboard the current primary clip.
 */
class ClipboardHistoryManager(context: Context) : ClipboardManager.OnPrimaryClipChangedListener {
    val context: Context = context
    val app: App by lazy { context.florisApplication() }
    val prefs by florisPreferenceModel()

    private val systemClipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    /** History writes run one at a time, in the order they were asked for. */
    val ioScope = CoroutineScope(Dispatchers.IO.limitedParallelism(1) + SupervisorJob())

    var clipHistoryDb: ClipboardHistoryDatabase? = null
    val historyDb: ClipboardHistoryDao?
        get() = clipHistoryDb?.getClipboardHistoryDao()

    /** Completed once opening the history database was tried, also when it failed. */
    val historyDbAttempted = CompletableDeferred<Unit>()

    private val _history = MutableStateFlow(ClipHistoryState.getEmpty())
    val history: StateFlow<ClipHistoryState> = _history.asStateFlow()

    private val _primaryClipFlow = MutableStateFlow<ClipboardItem?>(null)
    val primaryClipFlow: StateFlow<ClipboardItem?> = _primaryClipFlow.asStateFlow()

    init {
        systemClipboard.addPrimaryClipChangedListener(this)
        ioScope.launch { OpenHistoryDatabase(this@ClipboardHistoryManager, context).invoke(this) }
        ioScope.launch { PollLoop(this@ClipboardHistoryManager).invoke(this) }
    }

    /** The current history, as last published from the database. */
    fun getHistoryValue(): ClipHistoryState = _history.value

    /** Waits up to [timeoutMs] for the history database; true when it is open. */
    suspend fun isHistoryReady(timeoutMs: Long): Boolean {
        withTimeoutOrNull(timeoutMs) { historyDbAttempted.await() }
        return historyDb != null
    }

    /** Publishes the database rows, newest first, and drops what the size and age settings exceed. */
    fun publishHistory(items: List<ClipboardItem>) {
        val state = ClipHistoryState(items.sortedWith(compareByDescending<ClipboardItem> { it.creationTimestampMs }.thenByDescending { it.id }))
        _history.value = state
        val clipboardPrefs = prefs.clipboard
        val unpinned = state.recent + state.other
        val toDelete = LinkedHashSet<ClipboardItem>()
        if (clipboardPrefs.limitHistorySize.get()) {
            toDelete.addAll(unpinned.drop(clipboardPrefs.maxHistorySize.get().coerceAtLeast(0)))
        }
        toDelete.addAll(expiredClips(state))
        if (toDelete.isNotEmpty()) {
            ioScope.launch {
                DispatchRemovedItems(toDelete.toList(), this@ClipboardHistoryManager).invoke()
                toDelete.forEach { it.deleteFile(context) }
            }
        }
    }

    /** Unpinned items older than the clean-up setting allows (none while clean-up is off). */
    private fun expiredClips(state: ClipHistoryState): List<ClipboardItem> {
        val clipboardPrefs = prefs.clipboard
        if (!clipboardPrefs.cleanUpOld.get()) return emptyList()
        val limit = System.currentTimeMillis() - clipboardPrefs.cleanUpAfter.get() * 60_000L
        return (state.recent + state.other).filter { it.creationTimestampMs < limit }
    }

    /** Run by [PollLoop] every minute, so that old items go even while nothing is copied. */
    suspend fun deleteExpiredClips(state: ClipHistoryState) {
        val expired = expiredClips(state)
        if (expired.isNotEmpty()) {
            DispatchRemovedItems(expired, this).invoke()
            expired.forEach { it.deleteFile(context) }
        }
    }

    override fun onPrimaryClipChanged() {
        // "Sync from system clipboard" off: the internal clipboard takes no other app's clip.
        if (prefs.clipboard.useInternalClipboard.get() && !prefs.clipboard.syncToFloris.get()) return
        val clip = runCatching { systemClipboard.primaryClip }.getOrNull() ?: return
        if (ClipFingerprints.isKnownSource(clip.description?.label) || isOwnClip(clipText(clip))) return
        val readAt = System.currentTimeMillis()
        ioScope.launch { ReadClipCoroutine(this@ClipboardHistoryManager, clip, readAt, false).run() }
    }

    /**
     * Takes a clip another app put on the system clipboard: it becomes the keyboard's primary clip
     * and, unless it was copied in a private field or history is off, a history item.
     */
    suspend fun handlePrimaryClip(clip: ClipData?, readAt: Long, copiedInPrivateField: Boolean) {
        if (clip == null) return
        val item = ClipboardItem.fromClipData(context, clip, cloneUri = true)?.copy(creationTimestampMs = readAt) ?: return
        _primaryClipFlow.value = item
        if (!copiedInPrivateField && prefs.clipboard.historyEnabled.get()) {
            addToHistory(item, null)
        }
    }

    /**
     * Keeps a voice transcript that could not be typed in as a history item: [ClipTimeRange.NOW]
     * when stored, WHEN_OPEN when it is stored once the history is open, else why it was not.
     */
    fun addDictation(text: String): ClipTimeRange {
        if (text.isBlank()) return ClipTimeRange.BLANK
        if (!prefs.clipboard.historyEnabled.get()) return ClipTimeRange.HISTORY_OFF
        val attempted = historyDbAttempted.isCompleted
        if (attempted && historyDb == null) return ClipTimeRange.NOT_OPEN
        addToHistory(ClipboardItem.fromText(text), null)
        return if (attempted) ClipTimeRange.NOW else ClipTimeRange.WHEN_OPEN
    }

    /** Keeps a voice transcript as the keyboard's primary clip (history off); false for blank text. */
    fun setDictationText(text: String): Boolean {
        if (text.isBlank()) return false
        updatePrimaryClip(ClipboardItem.fromText(text))
        return true
    }

    /** Media rows that [MergeItemCoroutine] replaced by a newer copy of the same file. */
    val mediaRowReplacements: MutableMap<ClipboardItem, ClipboardItem> = java.util.concurrent.ConcurrentHashMap()

    /**
     * Stores [item] as the newest history entry: an equal text entry is replaced, unless it is
     * pinned; an image/video that is already stored (same uri, or same size and hash) is replaced
     * by [MergeItemCoroutine], keeping its pin. [media] receives the stored row.
     */
    fun addToHistory(item: ClipboardItem, media: RowHolder?) {
        if (!prefs.clipboard.historyEnabled.get()) return
        ioScope.launch {
            historyDbAttempted.await()
            val dao = historyDb ?: return@launch
            if (item.type != ClipboardItemType.TEXT) {
                MergeItemCoroutine(item, this@ClipboardHistoryManager, media).run()
                return@launch
            }
            val same = dao.list().filter {
                it.type == ClipboardItemType.TEXT && it.text == item.text && it.id != item.id
            }
            if (same.any { it.isPinned }) return@launch
            if (same.isNotEmpty()) dao.delete(same)
            val id = dao.insert(item.copy(id = 0))
            media?.setRow(item.copy(id = id))
        }
    }

    /** The stored copy of an image/video item (null for text). */
    fun getClipFile(item: ClipboardItem): java.io.File? {
        if (item.type == ClipboardItemType.TEXT) return null
        val uri = item.uri ?: return null
        return runCatching { MediaFiles.fileFor(context, android.content.ContentUris.parseId(uri)) }.getOrNull()?.takeIf { it.exists() }
    }

    /** Makes [item] the primary clip of the system clipboard (and of the keyboard). */
    fun updatePrimaryClip(item: ClipboardItem?) {
        _primaryClipFlow.value = item
        if (item == null) {
            runCatching { systemClipboard.clearPrimaryClip() }
            return
        }
        if (prefs.clipboard.syncToSystem.get() || !prefs.clipboard.useInternalClipboard.get()) {
            val clipData = ClipDataProvider(item, this, 1).invoke() as ClipData
            ClipHistory.addEntry(clipData, 1000L)
            ioScope.launch { WriteSystemClipCoroutine(this@ClipboardHistoryManager) { clipData }.invoke(this) }
        }
    }

    /** Puts plain [text] on the system clipboard without recording it in the history. */
    fun setPrimaryText(text: String) {
        val clipData = ClipData.newPlainText("SyroNo", text)
        ClipHistory.addEntry(clipData, 1000L)
        systemClipboard.setPrimaryClip(clipData)
    }

    fun pinClip(item: ClipboardItem) {
        ioScope.launch {
            historyDbAttempted.await()
            historyDb?.update(item.copy(isPinned = true))
        }
    }

    fun unpinClip(item: ClipboardItem) {
        ioScope.launch {
            historyDbAttempted.await()
            historyDb?.update(item.copy(isPinned = false))
        }
    }

    fun deleteClip(item: ClipboardItem) {
        ioScope.launch {
            historyDbAttempted.await()
            val clip = mediaRowReplacements.remove(item) ?: item
            historyDb?.delete(clip)
            clip.deleteFile(context)
            if (primaryClipFlow.value?.id == item.id && prefs.clipboard.clearPrimaryClipDeletesLastItem.get()) {
                _primaryClipFlow.value = null
            }
        }
    }

    /** Removes every unpinned item (pinned ones stay). */
    fun clearHistory() {
        ioScope.launch {
            historyDbAttempted.await()
            getHistoryValue().all.filter { !it.isPinned }.forEach { it.deleteFile(context) }
            historyDb?.deleteAllUnpinned()
        }
    }

    /** Plain text of the first item of [clip], or "" (used for fingerprints). */
    fun clipText(clip: ClipData?): String = ClipHistory.extractText(clip)

    /** True while [text] is one the keyboard itself put on the clipboard (ClipHistory.addEntry). */
    private fun isOwnClip(text: String): Boolean = synchronized(ownClips) {
        val now = SystemClock.elapsedRealtime()
        ownClips.any { it.first == text && it.second >= now }
    }

    companion object {
        /** Clips the keyboard itself wrote, as (text, expiry on the elapsed-realtime clock). */
        @JvmStatic
        val ownClips: MutableList<Pair<String, Long>> = ArrayList()

    }
}
