package app.autocorrect

/**
 * Only calls ensureBundledEnglish; no other language state is set here.
 */
suspend fun SetLanguageCoroutine(manager: PredictionManager, language: String) {
    manager.ensureBundledEnglish(language)
}
