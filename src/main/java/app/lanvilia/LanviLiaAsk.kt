/*
 * Immutable carrier for the prompt texts, language, optional draft and chat, and boolean flags,
 * with data-class structural equality.
 */
package app.lanvilia

data class LanviLiaAsk(
    val userContent: String,
    val systemContent: String,
    val language: String,
    val draft: String?,
    val rich: Boolean,
    val systemWithoutDraft: String,
    val userWithoutDraft: String?,
    val nothingRead: Boolean,
    val unreadWindow: Boolean,
    val chat: String?,
)
