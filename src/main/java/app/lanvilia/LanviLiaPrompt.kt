package app.lanvilia

/**
 * Full user and system content, plus draft-free copies of each.
 */
internal data class LanviLiaPrompt(
    val userContent: String,
    val systemContent: String,
    /** The system prompt without the draft. */
    val systemWithoutDraft: String,
    val sends: Boolean,
    /** The user content without the draft. */
    val userWithoutDraft: String,
)
