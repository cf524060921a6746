package com.syrono.ai.keyboard

import android.service.textservice.SpellCheckerService
import android.view.textservice.SuggestionsInfo
import android.view.textservice.TextInfo
import app.backup.spellCheckBatchAction
import app.dictionary3.PredictionSuggestionProvider
import app.dictionary3.ProcessLanguageChange
import app.subtype.Subtype
import kotlinx.coroutines.runBlocking

/**
 * The spell checker the manifest offers to other apps: each word is looked up in the keyboard's
 * prediction engine for the active subtype's language ([spellCheckBatchAction]).
 */
class SyroNoSpellCheckerService : SpellCheckerService() {
    val nlpManager by nlpManager()

    /** The lookups go through the keyboard's suggestion hub. */
    val spellingManager get() = nlpManager

    override fun createSession(): Session = SpellingSession()

    private inner class SpellingSession : Session() {
        private val subtype: Subtype get() = nlpManager.subtypeManager.activeSubtype

        override fun onCreate() {
            // Loads the active language into the engine, as the keyboard does when it starts.
            ProcessLanguageChange.process(PredictionSuggestionProvider(this@SyroNoSpellCheckerService), subtype)
        }

        override fun onGetSuggestions(textInfo: TextInfo, suggestionsLimit: Int): SuggestionsInfo =
            onGetSuggestionsMultiple(arrayOf(textInfo), suggestionsLimit, false)[0]

        override fun onGetSuggestionsMultiple(textInfos: Array<TextInfo>, suggestionsLimit: Int, sequentialWords: Boolean): Array<SuggestionsInfo> =
            runBlocking { spellCheckBatchAction(textInfos, this@SyroNoSpellCheckerService, subtype, suggestionsLimit) }
                .map { it!!.suggestionsInfo }.toTypedArray()
    }
}
