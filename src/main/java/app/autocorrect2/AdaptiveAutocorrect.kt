package app.autocorrect2

import android.content.Context
import app.backup.AppResolver
import app.compose.util.ComposeHelpers
import app.navigation.MergeResult
import app.prefs.PrefWriter
import app.spelling.AdaptiveLevelNone
import app.spelling.AutocorrectAdaptiveLevel
import app.spelling.Language
import app.spelling.LanguageKey
import app.spelling.LanguageSettings
import editor.AutocorrectVariant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Manages adaptive autocorrect level state and per-language acceptance/dismissal tracking. */
class AdaptiveAutocorrect(private val context: Context) {
  val prefs by ComposeHelpers.getCachedFactory()
  private val editorInstance by
    AppResolver.editorInstance(context)
  private val _isSuggestionsAvailableOnActiveSubtype = MutableStateFlow(true)

  /** Flow indicating whether suggestions are available on the active subtype. */
  val isSuggestionsAvailableOnActiveSubtype =
    _isSuggestionsAvailableOnActiveSubtype.asStateFlow()

  fun incrementAcceptCount(
    word: String,
    silent: Boolean
  ) {
    prefs.suggestion.acceptCount.value =
      prefs.suggestion.acceptCount.value + 1
    // The aggregate counter has already risen even if updateCounts below drops the word.
    updateCounts(word, false)
    if (!silent) {
      AutocorrectAdaptiveLevel.onSuggestionAccepted(context)
    }
  }

  fun incrementDismissCount(
    word: String,
    silent: Boolean
  ) {
    prefs.suggestion.dismissCount.value =
      prefs.suggestion.dismissCount.value + 1
    updateCounts(word, true)
    if (!silent) {
      AutocorrectAdaptiveLevel.onSuggestionDismissed(context)
    }
  }

  fun updateCounts(
    word: String,
    dismissed: Boolean
  ) {
    // Empty words, and updates made while the counts pref is not ready, are dropped rather than
    // retried.
    if (word.isEmpty()) return
    val countsPref = prefs.suggestion.countsRaw
    if (!MergeResult.isReadyFor(countsPref)) return
    // The lock and mirror live in the companion, so all instances share one serialized
    // read-modify-write.
    synchronized(countsLock) {
      // After the first update, the mirror rather than the pref value is the base for each
      // increment.
      val current = countsMirror ?: countsPref.value
      val next =
        LanguageSettings.incrementLanguageCount(
          current,
          word,
          dismissed
        )
      countsMirror = next
      if (next != current) {
        PrefWriter.write(countsPref, next)
      }
    }
  }

  /**
   * Suggests an adaptive level from the recorded accept and dismiss counts, once adaptive mode is
   * enabled and the counts were last updated at least 21 days ago; returns null otherwise.
   */
  fun resolveAdaptiveLevel(
    enabledLanguages: List<String>
  ): LanguageKey? {
    val adaptiveEnabled = prefs.suggestion.adaptiveEnabled.value
    val updatedAt = prefs.suggestion.countsUpdatedAt.value
    if (!adaptiveEnabled) return null
    val now = System.currentTimeMillis()
    // 21 days = 21*24*60*60*1000 = 1,814,400,000 ms; counts updated more recently give null.
    if (now - updatedAt < 21 * 24 * 60 * 60 * 1000L) {
      return null
    }
    val countsRaw = prefs.suggestion.countsRaw.value
    val offLanguages = prefs.suggestion.offLanguages.value
    val aggregateAccepts = prefs.suggestion.acceptCount.value
    val aggregateDismisses = prefs.suggestion.dismissCount.value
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
    // With only one enabled language, the aggregate totals alone decide.
    if (!LanguageSettings.hasMultipleLanguages(enabledLanguages)) {
      return noneLevel
    }
    // Deduplicated after normalising, so codes that normalise alike count once in the size checks.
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
    if (
      selectedLanguages.size >= 2
    ) {
      // If no dominant language is picked, this falls through to the later checks.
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
      // A single language's own counts decide only after 20 accepts; below that, the checks below
      // apply.
      if (count != null && count.acceptCount >= 20) {
        return if (
          LanguageSettings.meetsThreshold(
            count.acceptCount,
            count.dismissCount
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
        it.acceptCount
      }
    // At 20 or more accepts across all languages nothing is suggested; otherwise the aggregate
    // result stands.
    if (totalAccepts >= 20) {
      return null
    }
    return noneLevel
  }

  companion object {
    private val countsLock = Any()

    @Volatile private var countsMirror: String? = null

    /** Text field variants for which auto correction is enabled. */
    val enabledAutoCorrectionVariants: List<AutocorrectVariant> = listOf(
      AutocorrectVariant.NORMAL,
      AutocorrectVariant.EMAIL_SUBJECT,
      AutocorrectVariant.WEB_EDIT_TEXT,
      AutocorrectVariant.FILTER,
      AutocorrectVariant.LONG_MESSAGE,
      AutocorrectVariant.SHORT_MESSAGE
    )
  }
}
