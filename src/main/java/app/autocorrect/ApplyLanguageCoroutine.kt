/*
 * Private suspend wrapper that passes the language straight to the manager's ensureBundledEnglish.
 */
package app.autocorrect

private suspend fun ApplyLanguageCoroutine(
    manager: PredictionManager,
    language: String
) {
    manager.ensureBundledEnglish(language)
}
