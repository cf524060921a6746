/*
 * Tells the supplied suggestion provider that one of its candidates was reverted: each call to run
 * hands the stored candidate straight to notifySuggestionReverted.
 */
package com.syrono.ai.keyboard.ime.keyboard

import com.syrono.ai.keyboard.ime.nlp.SuggestionCandidate
import com.syrono.ai.keyboard.ime.nlp.SuggestionProvider

class RevertCandidateNotifyAction( private val sourceProvider: SuggestionProvider,private  val keyboardManager: KeyboardManager,private  val candidateForRevert: SuggestionCandidate) {

    suspend fun run(){
        val currentActiveSubtype =keyboardManager.subtypeManager.activeSubtypeFlow.value
        sourceProvider.notifySuggestionReverted(candidateForRevert)
    }

}
