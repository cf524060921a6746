package app.handwriting

import android.content.Context
import app.floating.dock.HandwritingLambda
import app.pointers.LanguageTagCompanion
import com.google.android.gms.internal.mlkit_vision_digital_ink.zzalv
import com.google.firebase.inject.Provider
import java.text.BreakIterator
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps one open recognizer per language tag, shared across callers and threads.
 */
object HandwritingRecognizerManager {
    private val recognizers = ConcurrentHashMap<String, Ma.d_2>()

    /**
     * Only ever set to true, so a failed check is retried on the next call.
     */
    @Volatile private var playServicesUsable: Boolean? = null

    /**
     * Read once, on first use, and reused for the life of the process.
     */
    private val availableTags: Set<String> by lazy { Da.a_3.a().e_3.keys }

    @JvmStatic
    fun isAvailable(context: Context): Boolean {
        playServicesUsable.let { cached ->
            if (cached != null) {
                return cached && availableTags.isNotEmpty()
            }
            val ok = runCatching {
                // Only a zero result counts as usable. An exception counts as unusable.
                O8.e_2.e.c(context, O8.f_2.a) == 0
            }.getOrDefault(false)
            if (ok) playServicesUsable = true
            return ok && availableTags.isNotEmpty()
        }
    }

    @JvmStatic
    fun parseModel(tag: String): Ma.b_2? = runCatching {
        val ink = Ma.c_2.b(tag) ?: return null
        Ma.b_2(ink)
    }.getOrNull()

    @JvmStatic
    fun findBestLanguageTag(locale: LanguageTagCompanion): String? {
        val stableTag = locale.m()
        val fallback = locale.n()
        val country = locale.k()
        val available = availableTags

        val languageLabels =
            listOf(LanguageTags.normalizeLanguage(stableTag.lowercase()), fallback).filter { label -> !label.isBlank() }
        val languageKey = LanguageTags.isSpecialTag(languageLabels.joinToString("-"))
        val matching = available.filter { tag ->
            LanguageTags.isSupportedTag(tag) &&
                LanguageTags.isSpecialTag(tag) == languageKey
        }
        // Keyed by the lowercased tag, so the lookups below ignore case.
        val language = matching.associateBy { tag -> tag.lowercase() }

        val c = LanguageTags.normalizeLanguage(stableTag.lowercase())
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
            // The region "UK" becomes "GB". With language "en", script "Latn" and country "uk",
            // the tags tried in order are en-Latn-GB, en-Latn, en-GB and en.
            val region = country.uppercase()
                .let { upper -> if (upper == "UK") "GB" else upper }
                .takeIf { upper -> !upper.isBlank() }
            // Most specific tags first, the bare language last.
            buildList<String> {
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
        match = languageComparator
        return match
    }

    @JvmStatic
    fun closeRecognizer(tag: String) {
        recognizers.remove(tag)?.let { d ->
            runCatching { d.close() }
        }
    }

    @JvmStatic
    fun closeRecognizersExcept(tag: String) {
        // Iterates a snapshot of the keys, so removals during the loop don't change the set being
        // walked.
        recognizers.keys.toList().forEach { key -> if (key != tag) closeRecognizer(key) }
    }

    suspend fun deleteDownloadedModel2(tag: String) {
        // Closed first, so no cached recognizer outlives its deleted model.
        closeRecognizer(tag)
        val model = parseModel(tag) ?: return
        runCatching {
            val manager = Ha.e_2.a()
            val deleteDownloadedModel = manager.b(Ma.b_2::class.java).deleteDownloadedModel(model)
            HandwritingPadUtils.awaitTask(deleteDownloadedModel)
        }.onFailure { Kc.e_2.a.p(it, "[Handwriting] could not delete model %s", tag) }
    }

    suspend fun listDownloadedModels(): Set<String>
    = runCatching {
        val provider = Ha.e_2.a().a.get(Ma.b_2::class.java) as
            Provider<Ja.c_2>
        com.google.android.gms.common.internal.N_2.g(provider)
        val downloadedModels = provider.get()
            .getDownloadedModels()
        val awaitTask = HandwritingPadUtils.awaitTask(downloadedModels) as Iterable<Ma.b_2>
        awaitTask.map { model -> model.d.a }.toSet()
    }.getOrElse { emptySet() }

    suspend fun isModelDownloaded2(tag: String): Boolean {
        val ink = parseModel(tag) ?: return false
        return runCatching {
            val manager = Ha.e_2.a()
            val isModelDownloaded = manager.b(Ma.b_2::class.java)
                .isModelDownloaded(ink)
            HandwritingPadUtils.awaitTask(isModelDownloaded) as Boolean
        }.getOrDefault(false)
    }

    suspend fun recognize(
        tag: String,
        strokes: List<StrokeSamples>,
        context: String,
        width: Float,
        height: Float
    ): Any? {
        // No strokes means no recognizer is loaded and no model check is made.
        if (strokes.isEmpty()) {
            return Candidates(emptyList())
        }
        // IgnoredResult when the model isn't downloaded or the recognizer fails to start.
        val recognizer = getOrCreateRecognizer(tag) ?: return IgnoredResult
        val inkBuilder = zzalv()
        strokes.forEach { stroke ->
            if (stroke.getPointCount() != 0) {
                val pointsBuilder = zzalv()
                repeat(stroke.getPointCount()) { i ->
                    val x = stroke.getXs()[i]
                    val y = stroke.getYs()[i]
                    val time = stroke.getTimes()[i]
                    pointsBuilder.zzf(
                        Ma.h_2(
                            x,
                            y,
                            time
                        )
                    )
                }
                inkBuilder.zzf(Ma.i_2(pointsBuilder.zzi()))
            }
        }
        val ink = Ma.g_2(inkBuilder.zzi())
        var preContext = context
        // Keep only the tail of the text as pre-context, never splitting a surrogate pair.
        if (preContext.length > 20) {
            val tail = BreakIterator.getCharacterInstance()
            tail.setText(preContext)
            // following() returns a boundary after length-21, so at most 20 chars remain. For
            // length 30 it searches after index 9, and the tail starts at 10 or later.
            val trimAt = tail.following(preContext.length - 21)
            preContext =
                if (trimAt == BreakIterator.DONE) ""
                else {
                    // If the boundary falls inside a surrogate pair, the stray low half is dropped
                    // too.
                    val from = trimAt.takeIf { pos ->
                        pos in 1..<preContext.length &&
                            Character.isLowSurrogate(preContext[pos]) &&
                            Character.isHighSurrogate(preContext[pos - 1])
                    }?.plus(1) ?: trimAt
                    preContext.substring(from)
                }
        }
        val recognitionContext = A.l0_2(
            width.coerceAtLeast(1.0f),
            height.coerceAtLeast(1.0f)
        )
        val contextData = Ma.j_2(
            preContext,
            recognitionContext
        )
        val recognizeTask = RecognizeInkCoroutine(recognizer, ink, contextData, null)
        val orElse = HandwritingLambda(tag, 1)
        return HandwritingPadUtils.tryOrElse(recognizeTask, orElse)
    }

    suspend fun getOrCreateRecognizer(tag: String): Ma.d_2? {
        recognizers[tag]?.let { return it }
        // A recognizer is only created for a model that is already downloaded.
        if (!isModelDownloaded2(tag)) return null
        val modelInfo = parseModel(tag) ?: return null
        val created = runCatching {
            E7.l.A(
                Ma.a_2(modelInfo)
            )
        }
        created.onFailure { Kc.e_2.a.p(it, "[Handwriting] recogniser for %s failed to start", tag) }
        val recognizer = created.getOrNull() ?: return null
        // Another caller may have registered a recognizer for this tag meanwhile.
        recognizers.putIfAbsent(tag, recognizer)?.let { runCatching { recognizer.close() }
            return it }
        return recognizer
    }
}
