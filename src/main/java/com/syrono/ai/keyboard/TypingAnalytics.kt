/*
 * Collects typing statistics for a keyboard in batches and reports each batch as one analytics
 * event once eight words have been completed. Input hooks (onContentChanged through
 * logTypingEvent, recordWord, selectedSuggestion, recordGlide, revertLatest and the count helpers)
 * all write into caches, counters and memory samples held in one shared object. Each content event
 * first records the word being typed with its first-seen time, then decides which cached word is
 * finished, either by a trailing separator or by the current word changing, and moves it into
 * completedWords. At eight words, rates and memory averages are computed, the typing_performance
 * event is sent if tracking is on, and all batch state is reset. Settings from configure and the
 * set* methods are not reset.
 */
package com.syrono.ai.keyboard

import android.content.Context

import app.locale.DeviceProfile

import app.support.MemoryInfoProvider

import com.syrono.ai.keyboard.analytics.Analytics
import app.support.MemoryMetrics
import app.support.MemoryMetricsAverage

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

import timber.log.Timber

/**
 * A singleton, so every caller shares one set of caches and counters and all events feed the same
 * batch.
 */
object TypingAnalytics {
    /**
     * Maps each word seen while typing to the time it was first seen, in ms. It is cleared by word
     * completion and by the batch reset.
     */
    val wordCache = ConcurrentHashMap<String, Long>()
    /**
     * Timestamps of picked suggestions, keyed by word. A completing word found here is flagged
     * wasSuggestion, and revertLatest reads it to classify a revert.
     */
    val suggestionCache = ConcurrentHashMap<String, Long>()
    val autoCorrectionCache = ConcurrentHashMap<String, Long>()

    /**
     * Words whose suggestion or auto-correction was reverted. They are read when a word completes,
     * to set wasReverted, and are emptied only by the batch reset.
     */
    val revertedSuggestions = LinkedHashSet<String>()
    val revertedAutoCorrections = LinkedHashSet<String>()
    /**
     * A synchronized list. Compound reads such as any and find are still wrapped in
     * synchronized(completedWords) below, because iterating a synchronized list needs the caller
     * to hold its lock.
     */
    val completedWords = java.util.Collections.synchronizedList(mutableListOf<CompletedWord>())

    /**
     * Words completed in the current batch. Reaching 8 triggers the event and resets it to 0.
     */
    val wordCount = AtomicInteger(0)
    val suggestionCount = AtomicInteger(0)
    val autoCorrectionCount = AtomicInteger(0)
    val suggestionRevertCount = AtomicInteger(0)
    val autoCorrectionRevertCount = AtomicInteger(0)
    /**
     * Increased by record() only when memory sampling is on. It is sent as low_memory_events and
     * reset with each batch.
     */
    val totalLowMemory = AtomicInteger(0)

    val glideCount = AtomicInteger(0)
    val glideRevertCount = AtomicInteger(0)
    val timeInMs = AtomicInteger(0)

    /**
     * One memory sample per logTypingEvent call. They are averaged into the batch event and
     * cleared after each average, whether or not the event is sent.
     */
    val memorySamples = ArrayList<MemoryMetrics>()

    var deviceProfile: DeviceProfile? = null
    /**
     * When false, batches are still counted and reset but no event is sent.
     */
    var isTrackEnabled = true

    var language: String? = null
    var autoCorrectEnabled: Boolean? = null

    /**
     * Set by captureStartMemory and never cleared by the batch reset, so every later batch reports
     * the same start values.
     */
    var memoryMetricAfter5Sec: MemoryMetrics? = null

    var commonSpellErrorVariant = ""

    /**
     * Splits on runs of whitespace and drops empty pieces. Example: " hi  there" gives "" (before
     * the leading space), "hi" and "there", and the filter leaves [hi, there].
     */
    private fun String.splitWords(): List<String> {
        val separturPattern = java.util.regex.Pattern.compile("\\s+")
        val matcher = separturPattern.matcher(this)

        val wordList =
            if (!matcher.find()) {
                listOf(this)
            } else {
                buildList {
                    var pos = 0
                    do {
                        add(this@splitWords.subSequence(pos, matcher.start()).toString())
                        pos = matcher.end()
                    } while (matcher.find())
                    add(this@splitWords.subSequence(pos, this@splitWords.length).toString())
                }
            }

        // Removes the empty pieces produced by leading or trailing whitespace.
        return wordList.filter { it.isNotEmpty() }
    }

    /**
     * Returns the last whitespace-separated word after trimming, or "" for blank text. Example:
     * "see you " gives "you".
     */
    fun extractCurrentWord(text: String): String {
        val trimmedText = text.trim()
        val words = trimmedText.splitWords()

        if (words.isEmpty()) return ""

        return words.last()
    }

    /**
     * Takes one text event: it logs a snapshot of the counters, updates word tracking and adds a
     * memory sample. Tracking state persists between calls, so the order of events decides which
     * words count as completed.
     */
    fun logTypingEvent(
        context: Context,
        currentContent: String,
        currentEventText: String,
    ) {
        val summaryCounts =
            mapOf(
                "total_words" to wordCount.get(),
                "total_suggestions" to suggestionCount.get(),
                "suggestion_reverts" to suggestionRevertCount.get(),
                "total_auto_corrections" to autoCorrectionCount.get(),
                "auto_correction_reverts" to autoCorrectionRevertCount.get(),
                "total_glide" to glideCount.get(),
                "total_glide_reverts" to glideRevertCount.get(),
                "completed_words" to completedWords.size,
                "cached_words" to wordCache.size,
            )

        Timber.d("TypingAnalytics: ANALYTICS =$summaryCounts")
        Timber.d(
            "TypingAnalytics: logTypingEvent called - content: '$currentContent', lastWord: '$currentEventText'",
        )

        // Runs before the completion check, so the word just typed is already in wordCache and, as
        // the newest entry, is compared against the current word.
        checkForWordStart(currentEventText)
        checkForWordCompletion(currentContent)

        // One sample is taken per event, so the batch averages weight busy typing periods more
        // heavily.
        memorySamples.add(MemoryInfoProvider.getMemoryInfo(context))
    }

    private fun checkForWordStart(lastWord: String) {
        // The first sighting keeps its timestamp. Later events with the same text do not move its
        // start time. Entries that are prefixes or extensions of the word being typed are dropped.
        if (lastWord.isNotEmpty()) {
            // Keeps one entry per word in progress. Example: with "he" and "hel" cached, typing
            // "hell" removes both, because "hell" starts with each, and then adds "hell" below. An
            // unrelated word such as "cat" stays.
            wordCache.keys.removeAll { it != lastWord && (it.startsWith(lastWord) || lastWord.startsWith(it)) }
        }
        // Checking containsKey keeps the original timestamp. The removal above runs first, so a
        // word that shrank back after backspacing is re-added with a fresh time.
        if (lastWord.isNotEmpty() && !wordCache.containsKey(lastWord)) {
            wordCache[lastWord] = System.currentTimeMillis()
            Timber.d("TypingAnalytics: Started tracking word: '$lastWord'")
        }
    }

    private fun checkForWordCompletion(content: String) {
        // Only these seven trailing characters count as a boundary. A content ending in a newline
        // or a quote does not complete a word through this path.
        val hasWordBoundary =
            content.endsWith(" ") || content.endsWith(".") || content.endsWith("!") || content.endsWith("?") ||
                content.endsWith(",") || content.endsWith(";") || content.endsWith(":")

        Timber.d("TypingAnalytics: checkForWordCompletion - hasWordBoundary: $hasWordBoundary, content: '$content'")

        val completedWordsList = mutableListOf<String>()

        // Check if any word was completed via boundary
        if (hasWordBoundary) {
            // The last word before the separator is the candidate. Example: "good morning, " gives
            // [good, morning,], so the candidate is "morning,", which completes only if that exact
            // text is cached.
            val words = content.trim().splitWords()
            Timber.d("TypingAnalytics: Extracted words: $words")

            if (words.isNotEmpty()) {
                val lastCompleteWord = words.last()
                synchronized(completedWords) {
                    val isAlreadyCompleted = completedWords.any { it.word == lastCompleteWord }
                    Timber.d(
                        "TypingAnalytics: Last complete word: '$lastCompleteWord', in cache: ${wordCache.containsKey(
                            lastCompleteWord,
                        )}, already completed: $isAlreadyCompleted",
                    )

                    // Needs the word to have been seen being typed, or added by a suggestion,
                    // correction or glide, and not already completed in this batch.
                    if (wordCache.containsKey(lastCompleteWord) && !isAlreadyCompleted) {
                        Timber.d("TypingAnalytics: Word completed via boundary: '$lastCompleteWord'")
                        completedWordsList.add(lastCompleteWord)
                    }
                }
            }
        }

        // Check for words that were completed without boundary
        val mostRecentWord = wordCache.entries.maxByOrNull { it.value }
        // The newest cached word counts as completed once it differs from the word now at the end
        // of content. The boundary candidate always equals that current word, so the two paths
        // never add the same word in one call.
        if (mostRecentWord != null) {
            synchronized(completedWords) {
                val alreadyCompleted = completedWords.any { it.word == mostRecentWord.key }
                if (!alreadyCompleted) {
                    val currentWord = extractCurrentWord(content)
                    // Example: cache newest "hello", content "" gives current word "", so "hello"
                    // completes. With content "hello", nothing completes yet.
                    if (mostRecentWord.key != currentWord) {
                        Timber.d("TypingAnalytics: Word completed without boundary: '${mostRecentWord.key}'")
                        completedWordsList.add(mostRecentWord.key)
                    }
                }
            }
        }

        // Record each completed word; send a batch event once 8 words are reached
        completedWordsList.forEach { completedWord ->
            val wasSuggestion = suggestionCache.containsKey(completedWord)
            val wasAutoCorrect = autoCorrectionCache.containsKey(completedWord)
            val wasReverted =
                revertedSuggestions.contains(completedWord) || revertedAutoCorrections.contains(completedWord)

            // The flags are taken from the caches as they stand at completion. selectedSuggestion
            // and revertLatest can still set them later, until the batch reset clears the list.
            completedWords.add(
                CompletedWord(
                    word = completedWord,
                    wasSuggestion = wasSuggestion,
                    wasAutoCorrected = wasAutoCorrect,
                    wasReverted = wasReverted,
                ),
            )

            wordCount.incrementAndGet()

            Timber.d("TypingAnalytics >>>>: **** Word completed: total words: ${wordCount.get()}")
            // Clean up the completed word from caches

            wordCache.remove(completedWord)
            suggestionCache.remove(completedWord)
            autoCorrectionCache.remove(completedWord)

            // Checked after each word, so the batch closes on the eighth word even if more words
            // completed in the same call. Those later words then start the next batch.
            if (wordCount.get() >= 8) {
                Timber.d("TypingAnalytics: Reached 8 words, logging analytics event")

                val currentWordCount = wordCount.get()
                val currentSuggestionCount = suggestionCount.get()
                val currentAutoCorrectionCount = autoCorrectionCount.get()
                val currentSuggestionRevertCount = suggestionRevertCount.get()
                val currentAutoCorrectionRevertCount = autoCorrectionRevertCount.get()

                // Percentages of completed words. Example: 8 words with 2 suggestions gives 2 *
                // 100 / 8 = 25.0. The zero guards keep a division from producing NaN.
                val suggestionRate = if (currentWordCount > 0) {
                    (currentSuggestionCount.toFloat() * 100 / currentWordCount)
                } else {
                    0f
                }

                val autoCorrectionRate = if (currentWordCount > 0) {
                    (currentAutoCorrectionCount.toFloat() * 100 / currentWordCount)
                } else {
                    0f
                }

                val glideRate = if (currentWordCount > 0) {
                    (glideCount.get().toFloat() * 100 / currentWordCount)
                } else {
                    0f
                }

                // Revert rates are relative to their own totals. Example: 1 revert of 2
                // auto-corrections gives 50.0.
                val suggestionRevertRate = if (currentSuggestionCount > 0) {
                    (currentSuggestionRevertCount.toFloat() * 100 / currentSuggestionCount)
                } else {
                    0f
                }

                val autoCorrectionRevertRate = if (currentAutoCorrectionCount > 0) {
                    (currentAutoCorrectionRevertCount.toFloat() * 100 / currentAutoCorrectionCount)
                } else {
                    0f
                }

                Timber.d(
                    "TypingAnalytics: Logging analytics event - Words: $currentWordCount, Suggestions: $currentSuggestionCount, " +
                        "Auto-corrections: $currentAutoCorrectionCount, totalGlide: ${glideCount.get()} " +
                        "Suggestion reverts: $currentSuggestionRevertCount, " +
                        "Auto-correction reverts: $currentAutoCorrectionRevertCount, Glide reverts: ${glideRevertCount.get()}",
                )

                // Each average is the field's sum divided by the sample count, rounded half-up to
                // 2 decimals. Example: 100, 100 and 101 MB average 100.333..., reported as 100.33.
                val avgMemoryMetrics = runCatching {
                    if (memorySamples.isEmpty()) {
                        MemoryMetricsAverage(
                            0.0,
                            0.0,
                            0.0,
                            0.0,
                        )
                    } else {
                        MemoryMetricsAverage(
                            BigDecimal(
                                memorySamples.sumOf { it.totalPssMb }.toDouble() / memorySamples.size,
                            ).setScale(2, RoundingMode.HALF_UP).toDouble(),
                            BigDecimal(
                                memorySamples.sumOf { it.javaHeapUsedMb }.toDouble() / memorySamples.size,
                            ).setScale(2, RoundingMode.HALF_UP).toDouble(),
                            BigDecimal(
                                memorySamples.sumOf { it.javaHeapAvailableMb }.toDouble() / memorySamples.size,
                            ).setScale(2, RoundingMode.HALF_UP).toDouble(),
                            BigDecimal(
                                memorySamples.sumOf { it.nativeHeapUsedMb }.toDouble() / memorySamples.size,
                            ).setScale(2, RoundingMode.HALF_UP).toDouble(),
                        )
                    }
                }.getOrElse {
                    // Any exception while averaging produces all zeros, so the event is still
                    // sent.
                    MemoryMetricsAverage(
                        0.0,
                        0.0,
                        0.0,
                        0.0,
                    )
                }

                // Cleared here rather than in the reset block, so samples are dropped even when
                // tracking is off.
                memorySamples.clear()

                if (isTrackEnabled) {
                    // The map from newerEventParams is added last, so on any key clash its value
                    // replaces the value in this base map.
                    Analytics.track(
                        "typing_performance",
                        mapOf(
                            "version" to "3.0",
                            "total_words" to currentWordCount,
                            "total_suggestions" to currentSuggestionCount,
                            "total_auto_corrections" to currentAutoCorrectionCount,
                            "total_glide" to glideCount.get(),
                            "total_suggestion_reverts" to currentSuggestionRevertCount,
                            "total_auto_correction_reverts" to currentAutoCorrectionRevertCount,
                            "total_glide_reverts" to glideRevertCount.get(),
                            "suggestion_rate" to suggestionRate,
                            "auto_correction_rate" to autoCorrectionRate,
                            "glide_rate" to glideRate,
                            "suggestion_reject_rate" to suggestionRevertRate,
                            "auto_correction_reject_rate" to autoCorrectionRevertRate,
                            "is_fleksy_variant" to false,
                            "common_spell_error_variant" to commonSpellErrorVariant,
                            "low_memory_events" to totalLowMemory.get(),
                            "variant" to "SyroNo",
                            "device_category" to (deviceProfile?.performance ?: 0),
                            "cpu_cores" to (deviceProfile?.cpuCores ?: 0),
                            "total_ram_mb" to (deviceProfile?.totalRamMB ?: 0L),
                            "max_heap_size_mb" to (deviceProfile?.maxHeapSizeMB ?: 0L),
                            "available_heap_size_mb" to (deviceProfile?.availableHeapSizeMB ?: 0L),
                            "used_heap_size_mb" to (deviceProfile?.usedHeapSizeMB ?: 0L),
                            "auto_correct_enabled" to (autoCorrectEnabled ?: false),
                            "avg_memory_total_pss_mb" to (avgMemoryMetrics.totalPssMb),
                            "avg_memory_java_heap_used_mb" to (avgMemoryMetrics.javaHeapUsedMb),
                            "avg_memory_java_heap_available_mb" to (avgMemoryMetrics.javaHeapAvailableMb),
                            "avg_memory_native_heap_used_mb" to (avgMemoryMetrics.nativeHeapUsedMb),
                            "start_memory_total_pss_mb" to (memoryMetricAfter5Sec?.totalPssMb ?: 0),
                            "start_memory_java_heap_used_mb" to (memoryMetricAfter5Sec?.javaHeapUsedMb ?: 0L),
                            "start_memory_java_heap_available_mb" to (memoryMetricAfter5Sec?.javaHeapAvailableMb ?: 0L),
                            "start_memory_native_heap_used_mb" to (memoryMetricAfter5Sec?.nativeHeapUsedMb ?: 0L),
                            "language" to (language ?: "unknown"),
                            "time_in_ms" to timeInMs.get(),
                        ) + newerEventParams(),
                    )
                }

                // Resets all per-batch data. Settings from configure, the providers, engine, pack
                // and autocorrect settings, and memoryMetricAfter5Sec stay for the next batch.
                Timber.d("TypingAnalytics: Clearing all data for next batch")
                wordCache.clear()
                suggestionCache.clear()
                autoCorrectionCache.clear()
                revertedSuggestions.clear()
                revertedAutoCorrections.clear()
                completedWords.clear()

                wordCount.set(0)
                suggestionCount.set(0)
                autoCorrectionCount.set(0)
                suggestionRevertCount.set(0)
                autoCorrectionRevertCount.set(0)
                glideCount.set(0)
                glideRevertCount.set(0)
                totalLowMemory.set(0)
                timeInMs.set(0)
                // The named glide and transliteration counts restart at zero each batch, like the
                // fixed counters above.
                eventCounts.clear()
            }
        }
    }

    /**
     * Records a picked suggestion: it stores a timestamp, adds to the count and makes sure the
     * word is tracked, so a later completion check can finish it and flag it as a suggestion.
     * isInDictionary is only logged.
     */
    fun selectedSuggestion(suggestion: String, isInDictionary: Boolean) {
        Timber.d("TypingAnalytics >>>>: --------- selectedSuggestion()")

        val currentTime = System.currentTimeMillis()

        suggestionCache[suggestion] = currentTime
        suggestionCount.incrementAndGet()

        Timber.d(
            "TypingAnalytics: Suggestion selected: '$suggestion' (in dictionary: $isInDictionary), " +
                "total suggestions: ${suggestionCount.get()}",
        )

        // An existing entry keeps its earlier start time. A new entry makes the suggestion the
        // newest word for the completion check.
        if (!wordCache.containsKey(suggestion)) {
            wordCache[suggestion] = currentTime
            Timber.d("TypingAnalytics: Added word to cache from suggestion: '$suggestion'")
        }

        // Update the completed word if it exists
        synchronized(completedWords) {
            // Covers a word that was already completed before it was picked in this batch.
            completedWords.find { it.word == suggestion }?.wasSuggestion = true
        }
    }

    // Members of the newer version of this batch state (callers name it app.backup.TypingMetrics, a
    // typealias of this object): settings for the batch, glide/transliteration counts and reverts.

    var isMemoryTrackEnabled = false
    /**
     * Set only through setEngineVersion. It is sent as engine_version only when it is not null.
     */
    var engineVersion: String? = null
        private set
    var packInfo: Pair<Any?, Any?>? = null
    var autocorrectConfig: Pair<String, Any?>? = null

    /** Counts of glide and transliteration events of the current batch, by event name. */
    val eventCounts = ConcurrentHashMap<String, AtomicInteger>()
    /**
     * Value suppliers, keyed by event parameter name, that are read only when a batch event is
     * built, so each event carries their values at that moment.
     */
    private val glideProviders = ConcurrentHashMap<String, () -> Any?>()

    /**
     * Creates the named counter at zero on first use. It is sent under that name and dropped by
     * the batch reset.
     */
    private fun count(name: String) {
        eventCounts.getOrPut(name) { AtomicInteger(0) }.incrementAndGet()
    }

    /** Sets what the next batches report: device, auto-correct setting, language and sampling. */
    fun configure(
        profile: DeviceProfile,
        autoCorrectEnabled: Boolean?,
        language: String,
        trackMainEvents: Boolean,
        trackMemoryEvents: Boolean,
        commonSpellErrorVariant: String,
    ) {
        deviceProfile = profile
        this.autoCorrectEnabled = autoCorrectEnabled
        this.language = language
        // A false trackMainEvents suppresses the batch event. A false trackMemoryEvents makes
        // record() ignore low-memory events.
        isTrackEnabled = trackMainEvents
        isMemoryTrackEnabled = trackMemoryEvents
        this.commonSpellErrorVariant = commonSpellErrorVariant
    }

    /** Takes the memory figures reported as the start values (called five seconds after start). */
    fun captureStartMemory(context: Context) {
        // Until this runs, the start_memory_* parameters are sent as 0.
        memoryMetricAfter5Sec = MemoryInfoProvider.getMemoryInfo(context)
    }

    /** Counts a low-memory event when memory events are sampled. */
    fun record() {
        // isMemoryTrackEnabled is false until configure turns it on, so earlier calls are not
        // counted.
        if (isMemoryTrackEnabled) totalLowMemory.incrementAndGet()
    }

    /** The text around the cursor changed; [wordText] is the word being typed ("" between words). */
    fun onContentChanged(
        lowercaseWord: String,
        wordText: String,
        context: Context,
        offset: Int,
        wordStart: Int,
        session: Int?,
        madeByDelete: Boolean?,
    ) {
        // wordText serves as both content and current word. Example: "hel", then "hello", then ""
        // tracks "hello" and completes it at the empty event, since "" is not the newest cached
        // word.
        logTypingEvent(context, wordText, wordText)
    }

    /** A committed candidate: a manual pick counts as a suggestion, another replacement of the typed word as an auto-correction. */
    fun recordWord(text: String, typedWord: String, wasManualPick: Boolean, mayLearn: Boolean, trigger: Any?) {
        // A manual pick goes through selectedSuggestion with mayLearn as its dictionary flag. A
        // commit equal to the typed word and not picked records nothing.
        if (wasManualPick) {
            selectedSuggestion(text, mayLearn)
        } else if (text != typedWord) {
            autoCorrectionCache[text] = System.currentTimeMillis()
            autoCorrectionCount.incrementAndGet()
            if (!wordCache.containsKey(text)) wordCache[text] = System.currentTimeMillis()
        }
    }

    /** What [revertLatest] found the reverted word to have been. */
    data class RevertOutcome(val wasAutoCorrect: Boolean, val wasManualPick: Boolean)

    /** The user undid the latest replacement of [lastTyped] by [lastCorrected]: counts the revert. */
    fun revertLatest(lastTyped: String, lastCorrected: String, protected: Boolean, allowUserDict: Boolean): RevertOutcome {
        /**
         * Looks in the live caches first, then in the completed-word record, so a revert is still
         * classified after the word has left the caches.
         */
        val completed = synchronized(completedWords) { completedWords.find { it.word == lastCorrected } }
        val wasAutoCorrect = autoCorrectionCache.containsKey(lastCorrected) || completed?.wasAutoCorrected == true
        val wasManualPick = suggestionCache.containsKey(lastCorrected) || completed?.wasSuggestion == true
        /**
         * Auto-correction wins: a word found in both records is counted only as an auto-correction
         * revert.
         */
        if (wasAutoCorrect) {
            revertedAutoCorrections.add(lastCorrected)
            autoCorrectionRevertCount.incrementAndGet()
        } else if (wasManualPick) {
            revertedSuggestions.add(lastCorrected)
            suggestionRevertCount.incrementAndGet()
        }
        /**
         * Marks the completed entry as reverted, if there is one. A revert of a word that was
         * neither picked nor corrected changes nothing and returns both flags false.
         */
        if (wasAutoCorrect || wasManualPick) {
            synchronized(completedWords) { completedWords.find { it.word == lastCorrected }?.wasReverted = true }
        }
        return RevertOutcome(wasAutoCorrect, wasManualPick)
    }

    /**
     * Counts the glide and tracks the word, so the completion logic can finish it like a typed
     * word. An existing entry keeps its start time.
     */
    fun recordGlide(word: String) {
        glideCount.incrementAndGet()
        if (!wordCache.containsKey(word)) wordCache[word] = System.currentTimeMillis()
    }

    /**
     * Sent as total_glide_reverts and reset with each batch.
     */
    fun recordGlideCommitRevert() {
        glideRevertCount.incrementAndGet()
    }

    /**
     * Each of these adds one to a named counter in eventCounts, and that name becomes the event
     * parameter name.
     */
    fun recordGlideAttempt() = count("glide_attempts")
    fun recordGlideNoResult() = count("glide_no_results")
    fun recordGlideSearchCommit() = count("glide_search_commits")
    fun recordGlideBiasedCommit() = count("glide_biased_commits")
    fun recordGlideBiasedCommitRevert() = count("glide_biased_commit_reverts")
    fun recordGlidePersonalDemote() = count("glide_personal_demotes")
    fun recordGlidePersonalBoost() = count("glide_personal_boosts")
    fun recordGlideCorrectedByPick() = count("glide_corrected_by_pick")
    fun recordGlideUnavailable() = count("glide_unavailable")
    fun recordGlideCommitSkipped() = count("glide_commits_skipped")
    fun recordGlideUnsupportedLayoutSwipe() = count("glide_unsupported_layout_swipes")
    fun recordTransliteration(word: String) = count("transliterations")
    fun recordTransliterationRevert(word: String) = count("transliteration_reverts")

    /**
     * A later call for the same key replaces the earlier provider.
     */
    fun setGlideEnabledProvider(provider: () -> Any?) { glideProviders["glide_enabled"] = provider }
    fun setGlidePoolSizeProvider(provider: () -> Any?) { glideProviders["glide_pool_size"] = provider }
    fun setGlidePreviewsOffProvider(provider: () -> Any?) { glideProviders["glide_previews_off"] = provider }
    fun setGlideDecodeAvgMsProvider(provider: () -> Any?) { glideProviders["glide_decode_avg_ms"] = provider }

    /**
     * On the JVM this function is named updateEngineVersion, while Kotlin callers still use
     * setEngineVersion.
     */
    @JvmName("updateEngineVersion")
    fun setEngineVersion(version: String) { engineVersion = version }
    /**
     * Both values are stored as given. They are sent as strings, so a null version is sent as
     * "null".
     */
    fun setPackInfo(version: Any?, kind: Any?) { packInfo = version to kind }
    fun setAutocorrectConfig(level: String, arm: Any?) { autocorrectConfig = level to arm }

    /** The newer members' values for the batch event. */
    private fun newerEventParams(): Map<String, Any> {
        // A LinkedHashMap keeps parameters in insertion order: counters first, then provider
        // values, then engine, pack and autocorrect settings.
        val params = LinkedHashMap<String, Any>()
        eventCounts.forEach { (name, n) -> params[name] = n.get() }
        // A provider that throws or returns null is left out of the event instead of failing the
        // batch.
        glideProviders.forEach { (name, provider) -> runCatching { provider() }.getOrNull()?.let { params[name] = it } }
        engineVersion?.let { params["engine_version"] = it }
        packInfo?.let { (version, kind) -> params["pack_version"] = version.toString(); params["pack_kind"] = kind.toString() }
        autocorrectConfig?.let { (level, arm) -> params["autocorrect_level"] = level; params["autocorrect_arm"] = arm.toString() }
        return params
    }

    /**
     * One finished word of the current batch. Its flags are mutable so that later picks and
     * reverts can update them.
     */
    data class CompletedWord(
        val word: String,
        var wasSuggestion: Boolean,
        var wasAutoCorrected: Boolean,
        var wasReverted: Boolean,
    )
}
