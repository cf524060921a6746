package app.grammar.ui

import app.sync.PromptSyncer
import kotlin.Lazy

/**
 * Resolves the lazy syncer on first use and asks it to schedule a regeneration.
 */
private fun promptRefreshCoroutine(promptRepository: Lazy<PromptSyncer>) {
    promptRepository.value.scheduleRegenerate()
}
