/*
 * Turns handwriting strokes into ML Kit Digital Ink recognition results for a language tag.
 * isAvailable reports whether Play services and any model identifiers exist, findBestLanguageTag
 * maps a locale to a known model tag, and recognize then obtains a recognizer through
 * getOrCreateRecognizer. Recognizers are created only for models already on the device and are
 * cached per tag in a shared concurrent map, and closeRecognizer, closeRecognizersExcept and
 * deleteDownloadedModel2 release them. Model queries and deletion go through RemoteModelManager
 * and turn failures into null, false, empty or logged outcomes instead of throwing.
 */
package app.handwriting

import android.content.Context
import app.floating.dock.HandwritingLambda
import app.pointers.LanguageTag
import com.google.android.gms.common.GoogleApiAvailability
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.vision.digitalink.DigitalInkRecognition
import com.google.mlkit.vision.digitalink.DigitalInkRecognitionModel
import com.google.mlkit.vision.digitalink.DigitalInkRecognitionModelIdentifier
import com.google.mlkit.vision.digitalink.DigitalInkRecognizer
import com.google.mlkit.vision.digitalink.DigitalInkRecognizerOptions
import com.google.mlkit.vision.digitalink.Ink
import com.google.mlkit.vision.digitalink.RecognitionContext
import com.google.mlkit.vision.digitalink.WritingArea
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.tasks.await
import timber.log.Timber
import kotlin.coroutines.coroutineContext
import java.text.BreakIterator
import java.util.concurrent.ConcurrentHashMap

object HandwritingRecognizerManager {
    /**
     * Keyed by the exact tag string callers pass in, so tags differing only in case get separate
     * recognizers.
     */
    private val recognizers = ConcurrentHashMap<String, DigitalInkRecognizer>()

    /**
     * Null means not checked yet; only a positive result is stored, so a negative or failed check
     * is repeated on every call to isAvailable.
     */
    @Volatile private var playServicesUsable: Boolean? = null

    /**
     * Language tags of every model identifier the library knows, computed once on first access;
     * being listed here does not mean a model is downloaded.
     */
    private val availableTags: Set<String> by lazy { DigitalInkRecognitionModelIdentifier.allModelIdentifiers().map { it.languageTag }.toSet() }

    @JvmStatic
    fun isAvailable(context: Context): Boolean {
        playServicesUsable.let { cached ->
            if (cached != null) {
                return cached && availableTags.isNotEmpty()
            }
            // Any exception from the Play services check counts as unavailable.
            val ok = runCatching {
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0
            }.getOrDefault(false)
            if (ok) playServicesUsable = true
            return ok && availableTags.isNotEmpty()
        }
    }

    @JvmStatic
    fun parseModel(tag: String): DigitalInkRecognitionModel? = runCatching {
        val ink = DigitalInkRecognitionModelIdentifier.fromLanguageTag(tag) ?: return null
        DigitalInkRecognitionModel.builder(ink).build()
    }.getOrNull()

    @JvmStatic
    fun findBestLanguageTag(locale: LanguageTag): String? {
        val stableTag = locale.language
        val fallback = locale.script
        val country = locale.country
        val available = availableTags

        // The normalized language and the raw script, with blanks dropped and joined by a hyphen,
        // give the value every candidate tag must match under isLatinScript.
        val languageLabels =
            listOf(LanguageTags.normalizeLanguageCode(stableTag.lowercase()), fallback).filter { label -> !label.isBlank() }
        val languageKey = LanguageTags.isLatinScript(languageLabels.joinToString("-"))
        val matching = available.filter { tag ->
            LanguageTags.isUsableTag(tag) &&
                LanguageTags.isLatinScript(tag) == languageKey
        }
        // Keyed by lowercase tag so the candidate lookup below ignores case.
        val language = matching.associateBy { tag -> tag.lowercase() }

        val c = LanguageTags.normalizeLanguageCode(stableTag.lowercase())
        val scripts: List<String> = if (c.isBlank()) {
            emptyList()
        } else {
            // Preferred scripts: the locale's own script, plus Han for Chinese.
            val candidates = buildList<String> {
                fallback.takeIf { script -> !script.isBlank() }
                    ?.lowercase()
                    ?.replaceFirstChar { first -> first.uppercase() }
                    ?.let { script -> add(script) }
                if (c == "zh") add("Hani")
            }.distinct()
            // UK is mapped to GB, and a blank country gives null so no region variants are built.
            val region = country.uppercase()
                .let { upper -> if (upper == "UK") "GB" else upper }
                .takeIf { upper -> !upper.isBlank() }
            // Most specific tags first, the bare language last.
            buildList<String> {
                // Example: for c zh, script hant and country tw the candidates are Hant then Hani,
                // giving zh-Hant-TW, zh-Hant, zh-Hani-TW, zh-Hani, zh-TW, zh, and the first
                // present in the lookup wins.
                for (script in candidates) {
                    if (region != null) add("$c-$script-$region")
                    add("$c-$script")
                }
                if (region != null) add("$c-$region")
                add(c)
            }.distinct()
        }

        var match = scripts.firstNotNullOfOrNull { language[it.lowercase()] }
        if (match != null) {
            return match
        }
        // No exact match: pick the closest available tag of the same language.
        val languageComparator = matching.filter {
            it.substringBefore('-').equals(
                c, ignoreCase = true
            )
        }.minWithOrNull(
            LanguageMatchComparator(c.uppercase())
                .thenBy { it.length }
                .thenBy { it }
        )
        // Only filtered tags whose primary subtag equals c ignoring case compete, ranked by
        // LanguageMatchComparator, then shorter, then alphabetical; null when none qualify.
        match = languageComparator
        return match
    }

    @JvmStatic
    fun closeRecognizer(tag: String) {
        // Removing before closing keeps a concurrent getOrCreateRecognizer from fetching this
        // instance from the map; errors from close are ignored.
        recognizers.remove(tag)?.let { d ->
            runCatching { d.close() }
        }
    }

    @JvmStatic
    fun closeRecognizersExcept(tag: String?) {
        // Keys are copied first so entries can be removed while iterating; a null tag closes every
        // cached recognizer.
        recognizers.keys.toList().forEach { key -> if (key != tag) closeRecognizer(key) }
    }

    suspend fun deleteDownloadedModel2(tag: String) {
        // The cached recognizer is closed before its model is deleted; an unparseable tag returns
        // without deleting, and delete failures are only logged.
        closeRecognizer(tag)
        val model = parseModel(tag) ?: return
        runCatching {
            val manager = RemoteModelManager.getInstance()
            val deleteDownloadedModel = manager.deleteDownloadedModel(model)
            deleteDownloadedModel.await()
        }.onFailure { Timber.w(it, "[Handwriting] could not delete model %s", tag) }
    }

    suspend fun listDownloadedModels(): Set<String>
    = runCatching {
        // Any failure yields an empty set, which looks the same as having no downloaded models.
        val downloadedModels = RemoteModelManager.getInstance()
            .getDownloadedModels(DigitalInkRecognitionModel::class.java)
        val awaitTask = downloadedModels.await()
        awaitTask.map { model -> model.modelIdentifier.languageTag }.toSet()
    }.getOrElse { emptySet() }

    suspend fun isModelDownloaded2(tag: String): Boolean {
        // False for an unparseable tag or a failed query, so getOrCreateRecognizer treats both as
        // not downloaded.
        val ink = parseModel(tag) ?: return false
        return runCatching {
            val manager = RemoteModelManager.getInstance()
            val isModelDownloaded = manager
                .isModelDownloaded(ink)
            isModelDownloaded.await()
        }.getOrDefault(false)
    }

    suspend fun recognize(
        tag: String,
        strokes: List<StrokeSamples>,
        context: String,
        width: Float,
        height: Float
    ): Any? {
        if (strokes.isEmpty()) {
            return Candidates(emptyList())
        }
        // IgnoredResult covers a model not on the device, an unknown tag and a client that could
        // not be created.
        val recognizer = getOrCreateRecognizer(tag) ?: return IgnoredResult
        val inkBuilder = Ink.builder()
        strokes.forEach { stroke ->
            if (stroke.pointCount != 0) {
                val pointsBuilder = Ink.Stroke.builder()
                repeat(stroke.pointCount) { i ->
                    val x = stroke.xs[i]
                    val y = stroke.ys[i]
                    val time = stroke.times[i]
                    pointsBuilder.addPoint(
                        Ink.Point.create(
                            x,
                            y,
                            time
                        )
                    )
                }
                inkBuilder.addStroke(pointsBuilder.build())
            }
        }
        val ink = inkBuilder.build()
        var preContext = context
        // Keep only the tail of the text as pre-context, never splitting a surrogate pair.
        if (preContext.length > 20) {
            val tail = BreakIterator.getCharacterInstance()
            tail.setText(preContext)
            // following gives the first character boundary after the offset; for a 30-character
            // ASCII context, following(9) is 10 and the last 20 characters remain.
            val trimAt = tail.following(preContext.length - 21)
            preContext =
                if (trimAt == BreakIterator.DONE) ""
                else {
                    // If the boundary falls between a high and low surrogate, start one character
                    // later so the kept text never begins with a lone low surrogate.
                    val from = trimAt.takeIf { pos ->
                        pos in 1..<preContext.length &&
                            Character.isLowSurrogate(preContext[pos]) &&
                            Character.isHighSurrogate(preContext[pos - 1])
                    }?.plus(1) ?: trimAt
                    preContext.substring(from)
                }
        }
        // Both dimensions are clamped to at least 1 so a zero or negative view size is never
        // passed.
        val recognitionContext = WritingArea(
            width.coerceAtLeast(1.0f),
            height.coerceAtLeast(1.0f)
        )
        val contextData = RecognitionContext.builder()
            .setPreContext(preContext)
            .setWritingArea(recognitionContext)
            .build()
        // Invoked with the thrown exception to produce the result when recognition fails.
        val orElse = HandwritingLambda(tag, 1)
        return try {
            recognizeInkCoroutine(recognizer, ink, contextData)
        } catch (e: Exception) {
            // Lets cancellation propagate instead of handling it as an error
            coroutineContext.ensureActive()
            orElse(e)
        }
    }

    suspend fun getOrCreateRecognizer(tag: String): DigitalInkRecognizer? {
        recognizers[tag]?.let { return it }
        // This only checks for a downloaded model and never starts a download.
        if (!isModelDownloaded2(tag)) return null
        val modelInfo = parseModel(tag) ?: return null
        val created = runCatching {
            DigitalInkRecognition.getClient(
                DigitalInkRecognizerOptions.builder(modelInfo).build()
            )
        }
        created.onFailure { Timber.w(it, "[Handwriting] recogniser for %s failed to start", tag) }
        val recognizer = created.getOrNull() ?: return null
        // Another caller may have registered a recognizer for this tag meanwhile.
        recognizers.putIfAbsent(tag, recognizer)?.let { runCatching { recognizer.close() }
            return it }
        return recognizer
    }
}
