package app.currency

import android.content.Context
import app.autocorrect2.AdaptiveAutocorrect
import app.backup.AppResolver

/** What undoing an auto correction needs of the keyboard: its context and the adaptive autocorrect counts. */
class HostContext(val context: Context) {
    val keyboardSuggestionRepository: AdaptiveAutocorrect by AppResolver.resolveApp(context).adaptiveAutocorrect
}
