/*
 * Confirms a new custom tone from the add-tone dialog. Invoked as a (String) -> Unit with the
 * typed text, it splits the tone string held in toneText into entries and compares normalized
 * forms. On a match it shows a toast and returns, leaving the preference unwritten and the sheet
 * open. Otherwise it appends the text, writes the joined list to the custom tones preference,
 * triggers a prompt sync and launches KeyboardResetEffect on scope to close the sheet; toneText
 * itself is only read.
 */
package app.grammar.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.syrono.ai.keyboard.R
import app.analytics2.AnalyticsFacade
import app.compose.util.PolishHelper
import app.core.PrefsDelegate
import com.syrono.ai.keyboard.lib.compose.PreviewFieldController
import app.sync.PromptSyncer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import storage.prefs.writeValue

internal class AddToneAction(
    private val toneText: MutableState<String>,
    private val scope: CoroutineScope,
    private val appContext: Context,
    private val dialogContext: Context,
    private val repositoryDelegate: PrefsDelegate,
    private val promptRepositoryDelegate: Lazy<PromptSyncer>,
    private val keyboardController: SoftwareKeyboardController?,
    private val previewFieldController: PreviewFieldController,
    private val showBottomSheet: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(p1: String) = addTestCompose(p1)

    private fun addTestCompose(toneTextNew: String) {
        val toneTexts = PolishHelper.splitNonEmpty(toneText.value).toMutableList()
        // The event is logged before the duplicate check, so rejected entries are counted too.
        AnalyticsFacade.trackEvent("add_custom_tone", mapOf("tone_length" to toneTextNew.length))
        val normalizedNew = normalizeTone(toneTextNew)
        // A tone counts as present when its normalized form matches, ignoring case.
        var duplicate = false
        var s = 0
        val items = toneTexts
        while (if (items.isEmpty())
                false
            else
                (s < items.size)
        ) {
            var value = items[s]

            duplicate = normalizeTone(value)
                .equals(normalizedNew, ignoreCase = true)
            if (duplicate) {
                // Jumping s to items.size makes the following ++s end the loop at the first match,
                // so later entries cannot reset duplicate to false.
                s = items.size
            }
            ++s
        }

        if (duplicate) {
            Toast.makeText(appContext, dialogContext.getString(R.string.already_present), 0).show()
            return
        }
        // The raw text is stored, not its normalized form.
        toneTexts.add(toneTextNew)
        // Example: entries ["A", "B"] plus "C" join to "A||,||B||,||C".
        val i  =   if (toneText.value.isNotEmpty()) "||,||"
        else ""
        val joinToString = toneTexts.joinToString(i)

        (repositoryDelegate.value).getChatGpt().customTones().writeValue(joinToString)
        (promptRepositoryDelegate.value).triggerSync()
        scope.launch {
            KeyboardResetEffect(keyboardController, previewFieldController, showBottomSheet)
        }
    }
}
