/*
 * Suspends only to call scheduleRegenerate on the PromptSyncer, created by the Lazy on first
 * access.
 */
package app.grammar.ui

import app.sync.PromptSyncer

internal suspend fun PromptRefreshEffect(promptRepositoryDelegate: kotlin.Lazy<PromptSyncer>) {
    promptRepositoryDelegate.value.scheduleRegenerate()
}
