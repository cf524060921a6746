/*
 * Applies an AI grammar suggestion to the edited text when the user confirms a replacement, then
 * logs it and closes the panel. invoke() keeps a fixed order: hide the suggestion display, save
 * the prompt id, update try-out state, log analytics, write the text, report tracking, close. All
 * of it is skipped when currentText is blank. The optional onReplaceText, onTextAction and onClose
 * handlers take the place of the keyboard editor's default write and close.
 */
package app.grammar

import android.content.Context
import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsFacade
import app.analytics2.ServerAnalytics
import app.backup.AppResolver
import app.lanvilia.ReplyController
import app.currency.KeyInputController
import editor.KeyboardTextEditor
import app.network.ApiRepository
import app.network.TrackTextReplaceEvent
import overlay.InputMode
import overlay.PanelHost
import app.pointers.LanguageTag
import app.prefs.PrefsDelegate
import app.prompt.AIGrammarPrompt
import app.subtype.SubtypeManager
import app.tips.ChipAction
import app.tips.TryOutState

class ReplaceTextAction(
    private val currentText: MutableState<String>,
    private val suggestionDisplayMode: ReplyController,
    private val isRewrite: Boolean,
    private val prompGrammarId: MutableState<String>,
    private val grammarPanelOpenedFrom: PanelHost,
    private val requestedText: MutableState<RequestedText?>,
    private val selectedLang: MutableState<String>,
    private val context: Context,
    private val t: MutableState<TrackedGrammar?>,
    private val onReplaceText: ((String) -> Boolean)?,
    private val onTextAction: ((String) -> Boolean)?,
    private val onClose: (() -> Unit)?,
    private val appPreferences: PrefsDelegate,
    private val ksweService: Lazy<KeyboardTextEditor>,
    private val ksweSettings: Lazy<SubtypeManager>,
    private val serverAnalytics: Lazy<ApiRepository>,
    private val ksweRepository: Lazy<KeyInputController>
) : () -> Unit {

    override fun invoke() {
        if (currentText.value.isNotBlank()) {
            suggestionDisplayMode.hide()
            val prompGrammarId1 = prompGrammarId
            // A rewrite always saves the prompt id; otherwise it is saved only when no try-out is
            // running, leaving the stored id unchanged during a try-out.
            if (!isRewrite) {
                if (!TryOutState.isActive()) {
                    EmojiSet.prefs(appPreferences)
                        .grammar.promptGrammarId.set(prompGrammarId1.value)
                }
            } else {
                EmojiSet.prefs(appPreferences).grammar.promptGrammarId.set(prompGrammarId1.value)
            }
            if (!isRewrite) {
                // During a try-out on the fix-grammar or replace chip, the accepted text is handed
                // to TryOutState and the try-out moves on to the VOICE action.
                if (TryOutState.isActive() && (TryOutState.currentAction() == ChipAction.FIX_GRAMMAR || TryOutState.currentAction() == ChipAction.REPLACE)) {
                    TryOutState.setText(currentText.value)
                    TryOutState.setAction(ChipAction.VOICE)
                }
            }
            if (grammarPanelOpenedFrom.isNotes()) {
                AnalyticsFacade.logEvent("clicked_replace_text_on_grammar_from_notes", null)
            } else if (grammarPanelOpenedFrom == PanelHost.KEYBOARD) {
                // requestedText must be non-null here and below, or the assertion throws.
                // is_translation is true when the chosen language is neither "Auto" nor the active
                // subtype's locale name in the system language, so "French" on an English layout
                // gives true.
                val eventData = mapOf(
                    "active_app" to (ksweService.value.activeAppPackageName() ?: "unknown"),
                    "is_selected" to requestedText.value!!.isSelected.toString(),
                    "selected_language" to selectedLang.value,
                    "is_translation" to (selectedLang.value != "Auto" && selectedLang.value != ksweSettings.value.activeSubtype
                        .value.primaryLocale
                        .displayName(LanguageTag.systemDefault())),
                    "grammar_profile_id" to GroupHeaders.profileIdFor(prompGrammarId.value),
                )
                AnalyticsFacade.logEvent("clicked_replace_text_on_grammar_smartbar", eventData)
                ServerAnalytics.logEvent(
                    AppResolver.serverAnalytics(context).value,
                    "clicked_replace_text_on_grammar"
                )
            }
            // The tracking record is taken and cleared before the write, so a second invoke finds
            // null and reports nothing.
            val t1 = t.value
            t.value = null
            // Read before the write, so latency runs from the response stamp to the click; a
            // response at 1000 ms and a click at 4500 ms give 3500.
            val endTime = System.currentTimeMillis()
            var success: Boolean
            // A caller handler wins over the editor in both cases, and its Boolean result counts
            // as success.
            if (requestedText.value!!.isSelected) {
                success = if (onReplaceText != null) {
                    onReplaceText.invoke(currentText.value)
                } else {
                    ksweService.value.replaceSelection(
                        requestedText.value!!.text,
                        currentText.value,
                        AIGrammarPrompt(2, currentText, ksweSettings)
                    )
                }
            } else {
                success = if (onTextAction != null) {
                    onTextAction.invoke(currentText.value)
                } else {
                    ksweService.value.replaceAllText(currentText.value)
                }
            }
            // Only requests with an experiment variant are reported; a failed write goes out as
            // not accepted with reason write_failed.
            if (t1?.experimentVariant != null) {
                serverAnalytics.value.trackTextReplace(
                    TrackTextReplaceEvent(
                        requestId = t1.trackingId,
                        accepted = success,
                        latency = endTime - t1.responseReceivedTime,
                        timestamp = endTime,
                        errorCode = 0,
                        reason = if (!success) "write_failed" else null,
                    )
                )
            }
            // Without an onClose handler the keyboard goes back to plain TEXT input mode.
            if (onClose != null) {
                onClose.invoke()
            } else {
                ksweRepository.value.inputMode.set(InputMode.TEXT)
            }
        }
    }
}
