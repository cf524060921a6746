/*
 * Groups two ChatPromptEntry values and an NlpProviderConfig into one record that is compared by
 * value.
 */
package app.currency2

import app.extension.ChatPromptEntry
import app.subtype.NlpProviderConfig

data class LayoutIdentity(
    val characters: ChatPromptEntry,
    val composer: ChatPromptEntry,
    val nlpProviders: NlpProviderConfig,
)
