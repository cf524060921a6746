package app.dictionary3

import android.content.Context
import app.autocorrect.DictionaryProvider
import app.autocorrect.PredictionManager
import app.backup.AppResolver
import app.subtype.SubtypeManager
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.ime.nlp.NlpManager
import editor.KeyboardTextEditor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex

/**
 * The suggestion provider over the prediction engine: keeps the engine's language in step with
 * the active subtype (the dictionary3 lambdas are its bodies) and answers which words it knows.
 */
class PredictionSuggestionProvider(val context: Context) {
    val predictionManager: PredictionManager by lazy { DictionaryProvider.getInstance(context) }
    val nlpManager: NlpManager get() = AppResolver.getNlpManager(context).value as NlpManager
    val subtypeManager: SubtypeManager get() = AppResolver.getSubtypeManager(context).value as SubtypeManager
    val editorInstance: KeyboardTextEditor get() = AppResolver.getEditorInstance(context).value as KeyboardTextEditor
    val advancedPrefs: AppPrefs by florisPreferenceModel()

    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /** Runs the delayed start-up work (metrics), apart from the loads on [scope]. */
    val delayedScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /** Serializes language loads. */
    val engineLoadMutex = Mutex()

    /** The dictionary setting the engine was last loaded with; null before the first load. */
    @Volatile var engineDictionaryEnabled: Boolean? = null

    /** "<locale>|<dictionary setting>" of the last load started, so a repeat is skipped. */
    @Volatile var previousPreloadedSubtype: String? = null

    /** True when the loaded engine knows [word]. */
    fun isPredictableWord(word: String): Boolean = predictionManager.isKnownWord(word)

    companion object {
        /** The language the engine has loaded; empty before the first load. */
        @JvmStatic
        fun getPredictionLanguage(provider: PredictionSuggestionProvider): String =
            provider.predictionManager.getLastLoadedLanguage()
    }
}
