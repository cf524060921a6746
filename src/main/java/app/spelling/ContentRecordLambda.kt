package app.spelling

import app.dictionary3.PredictionSuggestionProvider
import app.subtype.Subtype
import editor.EditorContent

/**
 * Requests suggestions for [content] and hands them to the controller when the request of
 * [reqTime] is still current.
 */
class ContentRecordLambda(
    private val content: EditorContent,
    private val controller: SuggestionController,
    private val subtype: Subtype,
    private val contentSession: Int?,
    private val reqTime: Long,
) {

    suspend fun requestSuggestions() {
        val typedEntry = SuggestionEntry.typed(content)
        // A failing check counts as allowed.
        val allowed = runCatching { controller.contentGuard.allows(content) }.getOrDefault(true)
        // Content the guard allows is learned from; content it rejects is neither learned from nor
        // given suggestions.
        if (allowed) {
            val provider = controller.providerFor(subtype) as? PredictionSuggestionProvider
            provider?.learnCommittedWord(content)
        }
        val before = content.textBeforeCurrentWord
        val word = content.currentWordText
        val after = content.textAfterCurrentWord
        // A non-empty word must hold no boundary characters and be surrounded by boundaries.
        val fitsBoundaries = word.isEmpty() || (
            word.none { WordChars.isBoundary(it) } &&
                before.lastOrNull().let { it == null || WordChars.isBoundary(it) } &&
                after.firstOrNull().let { it == null || WordChars.isBoundary(it) }
            )
        // When either check fails, an empty list is still recorded and may be published.
        val suggestions: List<SuggestionEntry> = if (fitsBoundaries && allowed) {
            val source = controller.providerFor(subtype) as SuggestionSource
            val settingOff = !controller.preferences.suggestionSetting.observe().value
            val autoCorrect = controller.editorInfo.inputFlags.has(32768L)
            source.suggest(subtype, content, 8, settingOff, autoCorrect).map { SuggestionEntry.of(it, typedEntry) }
        } else {
            emptyList()
        }
        // Results from a session that is no longer current are neither recorded nor published.
        if (controller.sessionTracker.isCurrent(contentSession)) {
            controller.requestTracker.record(reqTime, suggestions, controller.subtypeManager.activeSubtype.value == subtype)
        }
        // The session is checked again, so a change after recording still stops publishing.
        if (controller.sessionTracker.isCurrent(contentSession) &&
            controller.requestTracker.shouldPublish(reqTime, suggestions, controller.subtypeManager.activeSubtype.value == subtype)
        ) {
            controller.publishSuggestions(content.text, reqTime)
        }
    }
}
