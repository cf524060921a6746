/*
 * Records accepted and reverted autocorrections and turns those counts into a suggested adaptive
 * level. The increment methods add to aggregate totals in preferences, pass the word to
 * updateCounts for per-language tallies, and notify AutocorrectAdaptiveLevel unless silent.
 * Per-language tallies go through a lock and a mirror held in the companion, so every instance
 * builds on the same latest value. resolveAdaptiveLevel reads these stored counts and returns a
 * dominant language, AdaptiveLevelNone, or null.
 */
package app.autocorrect2

import android.content.Context
import app.navigation.DatastoreLoadGuard3
import app.spelling.AdaptiveLevelNone
import app.spelling.AutocorrectAdaptiveLevel
import app.spelling.Language
import app.spelling.LanguageKey
import app.spelling.LanguageSettings
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.editorInstance
import editor.InputVariation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Manages adaptive autocorrect level state and per-language acceptance/dismissal tracking. */
class AdaptiveAutocorrect(private val context: Context) {
  val prefs by florisPreferenceModel()
  private val editorInstance by
    context.editorInstance()
  private val _isSuggestionsAvailableOnActiveSubtype = MutableStateFlow(true)

  /** Flow indicating whether suggestions are available on the active subtype. */
  val isSuggestionsAvailableOnActiveSubtype =
    _isSuggestionsAvailableOnActiveSubtype.asStateFlow()

  /**
   * Counts the word as an accepted correction (dismissed = false) and adds one to the aggregate
   * total.
   */
  fun incrementAcceptCount(
    word: String,
    silent: Boolean
  ) {
    prefs.suggestion.totalAutoCorrection.set(
      prefs.suggestion.totalAutoCorrection.get() + 1)
    updateCounts(word, false)
    if (!silent) {
      AutocorrectAdaptiveLevel.onSuggestionAccepted(context)
    }
  }

  /**
   * Counts the word as a reverted correction (dismissed = true) and adds one to the aggregate
   * revert total.
   */
  fun incrementDismissCount(
    word: String,
    silent: Boolean
  ) {
    prefs.suggestion.totalAutoCorrectionReverts.set(
      prefs.suggestion.totalAutoCorrectionReverts.get() + 1)
    updateCounts(word, true)
    if (!silent) {
      AutocorrectAdaptiveLevel.onSuggestionDismissed(context)
    }
  }

  fun updateCounts(
    word: String,
    dismissed: Boolean
  ) {
    // An empty word changes neither the per-language tally nor the stored preference, though
    // callers have already raised the totals.
    if (word.isEmpty()) return
    val countsPref = prefs.suggestion.autoCorrectionLanguageCounts
    // Until the preference reports ready, the update is dropped rather than queued.
    if (!DatastoreLoadGuard3.isReadyFor(countsPref)) return
    synchronized(countsLock) {
      // After the first update, later updates build on the mirror rather than rereading the
      // preference.
      val current = countsMirror ?: countsPref.get()
      val next =
        LanguageSettings.incrementLanguageCount(
          current,
          word,
          dismissed
        )
      countsMirror = next
      // Skips the write when incrementLanguageCount returned an unchanged string.
      if (next != current) {
        countsPref.set(next)
      }
    }
  }

  /**
   * Suggests an adaptive level from the recorded accept and dismiss counts, once auto correction is
   * enabled and the disable recommendation was last shown at least 21 days ago; returns null otherwise.
   */
  fun resolveAdaptiveLevel(
    enabledLanguages: List<String>
  ): LanguageKey? {
    val adaptiveEnabled = prefs.suggestion.autoCorrection.get()
    val updatedAt = prefs.suggestion.lastTimeAutoCorrectionDisableShown.get()
    if (!adaptiveEnabled) return null
    val now = System.currentTimeMillis()
    // 21 days = 21*24*60*60*1000 = 1,814,400,000 ms; shown more recently gives null.
    if (now - updatedAt < 21 * 24 * 60 * 60 * 1000L) {
      return null
    }
    val countsRaw = prefs.suggestion.autoCorrectionLanguageCounts.get()
    val offLanguages = prefs.suggestion.autoCorrectionOffLanguages.get()
    val aggregateAccepts = prefs.suggestion.totalAutoCorrection.get()
    val aggregateDismisses = prefs.suggestion.totalAutoCorrectionReverts.get()
    // Aggregate fallback, used when per-language data gives no answer.
    val noneLevel =
      if (
        LanguageSettings.meetsThreshold(
          aggregateAccepts,
          aggregateDismisses
        )
      ) {
        AdaptiveLevelNone
      } else {
        null
      }
    // When hasMultipleLanguages says false, only the aggregate totals decide.
    if (!LanguageSettings.hasMultipleLanguages(enabledLanguages)) {
      return noneLevel
    }
    val selectedLanguages =
      LanguageSettings
        .getEnabledLanguages(
          offLanguages,
          enabledLanguages
        )
        .map(
          LanguageSettings::normalizeLanguageCode
        )
        .distinct()
    val languageCounts =
      LanguageSettings.parseLanguageCounts(countsRaw)
    // With two or more distinct normalized languages, a dominant one picked from the raw counts
    // wins outright.
    if (
      selectedLanguages.size >= 2
    ) {
      val dominantCode =
        LanguageSettings.pickDominantLanguage(
          countsRaw,
          selectedLanguages
        )
      if (dominantCode != null) {
        return Language(dominantCode)
      }
    }
    if (selectedLanguages.size == 1) {
      val count =
        languageCounts[
          selectedLanguages.first()
        ]
      // A single language needs at least 20 recorded corrections before its own ratio replaces the
      // aggregate result.
      if (count != null && count.corrections >= 20) {
        return if (
          LanguageSettings.meetsThreshold(
            count.corrections,
            count.reverts
          )
        ) {
          AdaptiveLevelNone
        } else {
          null
        }
      }
    }
    val totalAccepts =
      languageCounts.values.sumOf {
        it.corrections
      }
    // For example, two languages with no dominant pick and 25 corrections in total give null, not
    // the aggregate fallback.
    if (totalAccepts >= 20) {
      return null
    }
    return noneLevel
  }

  companion object {
    private val countsLock = Any()

    /**
     * Null until the first update in the process; it is shared by all instances and guarded by
     * countsLock.
     */
    @Volatile private var countsMirror: String? = null

    /** Text field variants for which auto correction is enabled. */
    @JvmStatic
    val enabledAutoCorrectionVariants: List<InputVariation> = listOf(
      InputVariation.NORMAL,
      InputVariation.EMAIL_SUBJECT,
      InputVariation.WEB_EDIT_TEXT,
      InputVariation.FILTER,
      InputVariation.LONG_MESSAGE,
      InputVariation.SHORT_MESSAGE
    )
  }
}
