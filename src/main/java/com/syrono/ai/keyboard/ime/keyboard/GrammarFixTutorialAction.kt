package com.syrono.ai.keyboard.ime.keyboard

class GrammarFixTutorialAction(private val keyboardManager: KeyboardManager) {


    /**
     * Leaves the flag untouched when the tutorial cannot be shown; it is never cleared here.
     */
    fun run() {
        // Enable the grammar red-dot tutorial when it may be shown
        if (keyboardManager.tutorialManager.canShowRedDotTutorialOnGrammar()) {
            keyboardManager.tutorialManager.prefs.guidedTutorial.tutorialRedDotGrammar.set(true, true)
        }
    }


}
