package app.gesture

import android.content.Context
import app.backup.AppResolver
import app.keyboard.textkey.KeyEntry
import app.subtype.Subtype
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Collects the points of the gesture in progress and, while the remote flag allows it, turns each
 * finished gesture into a trace record (points, layout keys, the committed word and alternatives)
 * and sends the records to the server in batches.
 */
class GlideTraceUploader(context: Context) {
    private val appContext = context.applicationContext ?: context
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val lock = Any()
    private val points = ArrayList<Position>()
    private val pending = ArrayList<String>()
    @Volatile private var layoutKeys: JSONArray = JSONArray()
    @Volatile private var layoutLanguage: String = ""
    @Volatile var isUploadEnabled: Boolean = false
        private set

    fun addPoint(x: Float, y: Float, time: Long) {
        synchronized(lock) { points.add(Position(x, y, time)) }
    }

    /** The points gathered since the last call, or null when there were none; the buffer is emptied. */
    fun captureAndClear(): PointsFile? {
        val captured = synchronized(lock) {
            val copy = ArrayList(points)
            points.clear()
            copy
        }
        if (captured.isEmpty()) return null
        return PointsFile(captured, File(File(appContext.cacheDir, "glide_traces"), "${captured.first().time}.json"))
    }

    fun setLayoutKeys(keys: List<KeyEntry>, subtype: Subtype) {
        val array = JSONArray()
        for (key in keys) {
            val bounds = key.visibleBounds
            array.put(JSONObject().put("code", key.computedData.code)
                .put("x", bounds.left.toDouble()).put("y", bounds.top.toDouble())
                .put("w", bounds.width.toDouble()).put("h", bounds.height.toDouble()))
        }
        layoutKeys = array
        layoutLanguage = subtype.primaryLocale.languageTag()
    }

    /** Queues one finished gesture: its points and what was made of it. */
    fun record(capture: PointsFile, word: String?, alternatives: List<String>) {
        if (!isUploadEnabled) return
        val array = JSONArray()
        @Suppress("UNCHECKED_CAST")
        for (point in capture.points as List<Position>) {
            array.put(JSONArray().put(point.x.toDouble()).put(point.y.toDouble()).put(point.time))
        }
        val record = JSONObject()
            .put("type", "gesture")
            .put("language", layoutLanguage)
            .put("keys", layoutKeys)
            .put("points", array)
            .put("word", word ?: JSONObject.NULL)
            .put("alternatives", JSONArray(alternatives))
        enqueue(record.toString())
    }

    /** Queues an event about the last glided word (reverted, corrected by a pick). */
    fun sendGestureEvent(name: String, field: () -> Pair<String, String>) {
        if (!isUploadEnabled) return
        val (key, value) = field()
        enqueue(JSONObject().put("type", name).put("language", layoutLanguage).put(key, value).toString())
    }

    private fun enqueue(record: String) {
        val full = synchronized(lock) {
            pending.add(record)
            pending.size >= BATCH_SIZE
        }
        if (full) scope.launch { uploadTraces() }
    }

    /** Sends the queued records; they stay queued when the server did not take them. */
    suspend fun uploadTraces(): Boolean {
        val batch = synchronized(lock) { ArrayList(pending) }
        if (batch.isEmpty()) return true
        val sent = AppResolver.resolveApp(appContext).syroNoServer.value.uploadGlideTrace(batch)
        if (sent) synchronized(lock) { pending.subList(0, batch.size).clear() }
        return sent
    }

    suspend fun refreshRemoteFlag() {
        isUploadEnabled = runCatching {
            FirebaseRemoteConfig.getInstance().getBoolean(REMOTE_FLAG)
        }.getOrDefault(false)
    }

    companion object {
        const val EVENT_REVERT = "reverted"
        const val EVENT_CORRECTED_WORD = "corrected_word"
        private const val REMOTE_FLAG = "frc_glide_trace_upload_enabled"
        private const val BATCH_SIZE = 20
    }
}
