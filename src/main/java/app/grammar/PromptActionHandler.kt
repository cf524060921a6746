/*
 * Runs one of thirteen no-argument actions picked by kind, mostly retry or click handlers. Each
 * reads and writes two MutableStates, promptState and flagState, and resolves stateHolder on
 * demand, casting it to the type that branch needs. Most retry branches log an analytics event,
 * reset promptState and flip the Boolean in flagState. The add and remove branches rewrite a
 * PromptEntity and send it to ApiRepository2, and kind 6 returns a Boolean rather than Unit.
 */
package app.grammar

import com.syrono.ai.keyboard.backend.TrackRetryEvent
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsFacade
import app.analytics2.TextStatsHelper
import app.core.Analytics
import editor.EditorContent
import editor.EditorSession
import editor.KeyboardTextEditor
import tracking.TrackedGeneration
import app.items.ItemHolder
import app.network.ApiRepository
import app.signin.AuthSessionHelper
import app.signin.DesktopAnnouncementGate
import app.signin.DesktopBanner
import app.sync.ApiRepository2
import app.analytics.AnalyticsHelpers
import app.lanlatec.TrackedLanlaTec

/**
 * Click and retry actions on two states and a lazily resolved holder; [kind] selects the action.
 */
class PromptActionHandler : () -> Any? {
    /**
     * Values 0 to 11 each have a branch and any other value runs the clever-reply retry in else.
     */
    val kind: Int
    val promptState: MutableState<Any?>
    /**
     * Cast per branch to KeyboardTextEditor, DesktopAnnouncementGate, ApiRepository2,
     * AuthSessionHelper or ApiRepository, so a holder of the wrong type for kind throws
     * ClassCastException.
     */
    val stateHolder: Lazy<*>
    /**
     * Holds a Boolean for most kinds because it is cast and negated, but kind 2 stores an empty
     * list and kinds 1 and 3 store null.
     */
    val flagState: MutableState<Any?>

    /**
     * Always kind 2, and stateHolder comes before flagState here, the reverse of the other
     * constructor.
     */
    constructor(promptState: MutableState<Any?>, stateHolder: Lazy<*>, flagState: MutableState<Any?>) {
        this.kind = 2
        this.promptState = promptState
        this.stateHolder = stateHolder
        this.flagState = flagState
    }

    constructor(promptState: MutableState<Any?>, flagState: MutableState<Any?>, stateHolder: Lazy<*>, kind: Int) {
        this.kind = kind
        this.promptState = promptState
        this.flagState = flagState
        this.stateHolder = stateHolder
    }

    /**
     * Returns Unit for every kind except 6, whose Boolean result the caller reads.
     */
    override fun invoke(): Any? {
        val unit = Unit
        val stateHolder = stateHolder
        val flagState = flagState
        val promptState = promptState
        when (kind) {
            0 -> {
                val packageName = (stateHolder.value as KeyboardTextEditor).getCurrentInputPackageId()
                // A null package id is logged as "unknown".
                val promptInfo = mapOf(Pair("active_app", packageName ?: "unknown"), Pair("source", "error"))
                AnalyticsFacade.trackEvent("clicked_retry_on_grammar", promptInfo)
                // flagState is negated rather than set, so each retry changes its value and
                // anything reading it sees a change.
                promptState.value = false
                flagState.value = !(flagState.value as Boolean)
                return unit
            }
            1 -> {
                // promptState must hold a Number here, narrowed to Int before being passed to
                // dismissBanner.
                DesktopBanner.dismissBanner(stateHolder.value as DesktopAnnouncementGate, "home_screen", (promptState.value as Number).toInt())
                flagState.value = null
                return unit
            }
            2 -> {
                val prompt = promptState.value as ItemHolder?
                val name: String? = prompt?.getText()
                // One character is deleted only when the prompt has text and g0 returns true for
                // the active content's text and that name.
                if (name != null) {
                    val session: EditorSession = stateHolder.value as KeyboardTextEditor
                    val activeContent = EditorSession.selectOrDefault(
                        session.getEditorContent(),
                        session.getActiveContentFlow().value as EditorContent
                    )
                    if (fc.y_2.g0(activeContent.text(), name, false)) {
                        (stateHolder.value as KeyboardTextEditor).deleteCharacters(1)
                    }
                }
                // Both states are cleared even when the prompt or its text was null.
                promptState.value = null
                flagState.value = emptyList<Any?>()
                return unit
            }
            3 -> {
                DesktopBanner.dismissBanner(stateHolder.value as DesktopAnnouncementGate, "keyboard", (promptState.value as Number).toInt())
                flagState.value = null
                return unit
            }
            4 -> {
                // prompt and name go through themeNameOrCustom together with isCustom before
                // logging.
                val promptInfo = mapOf(
                    Pair("category", (promptState.value as PromptEntity).category),
                    Pair("prompt_id", (promptState.value as PromptEntity).id),
                    Pair("prompt", TextStatsHelper.themeNameOrCustom((promptState.value as PromptEntity).prompt, (promptState.value as PromptEntity).isCustom)),
                    Pair("name", TextStatsHelper.themeNameOrCustom((promptState.value as PromptEntity).name, (promptState.value as PromptEntity).isCustom)),
                    Pair("is_custom", (promptState.value as PromptEntity).isCustom.toString()),
                    Pair("source", "ai_task")
                )
                AnalyticsFacade.trackEvent("ai_tasks_add_to_keyboard", promptInfo)
                // The copy is written back to promptState first, and updatePrompt then reads
                // promptState again, so the repository receives the updated entity.
                promptState.value = (promptState.value as PromptEntity).copy(isAddedToKeyboard = true, isSynced = false)
                (stateHolder.value as ApiRepository2).updatePrompt(promptState.value as PromptEntity, false)
                flagState.value = false
                return unit
            }
            5 -> {
                val promptInfo2 = mapOf(
                    Pair("category", (promptState.value as PromptEntity).category),
                    Pair("prompt_id", (promptState.value as PromptEntity).id),
                    Pair("prompt", TextStatsHelper.themeNameOrCustom((promptState.value as PromptEntity).prompt, (promptState.value as PromptEntity).isCustom)),
                    Pair("name", TextStatsHelper.themeNameOrCustom((promptState.value as PromptEntity).name, (promptState.value as PromptEntity).isCustom)),
                    Pair("is_custom", (promptState.value as PromptEntity).isCustom.toString()),
                    Pair("source", "ai_task")
                )
                AnalyticsFacade.trackEvent("ai_tasks_remove_from_keyboard", promptInfo2)
                // Same steps as kind 4, but the copy has isAddedToKeyboard set to false.
                promptState.value = (promptState.value as PromptEntity).copy(isAddedToKeyboard = false, isSynced = false)
                (stateHolder.value as ApiRepository2).updatePrompt(promptState.value as PromptEntity, false)
                flagState.value = false
                return unit
            }
            6 -> {
                val eligible: Boolean
                // The condition short-circuits, so stateHolder is resolved only when promptState
                // is nonzero and flagState is false. Example: promptState 0 returns false without
                // touching the lazy holder.
                if ((promptState.value as Number).toLong() != 0L && !(flagState.value as Boolean)) {
                    val authSessionHelper = stateHolder.value as AuthSessionHelper
                    eligible = authSessionHelper.currentSession() != null
                } else {
                    eligible = false
                }
                return eligible
            }
            7 -> {
                Analytics.track("source", "result", AnalyticsFacade, "clicked_retry_on_translate")
                // trackRequest runs before trackRetry with "retried", both with the same possibly
                // null generation, and promptState is cleared only afterwards.
                AnalyticsHelpers.trackRequest(stateHolder.value as ApiRepository, promptState.value as TrackedGeneration?)
                AnalyticsHelpers.trackRetry(stateHolder.value as ApiRepository, promptState.value as TrackedGeneration?, "retried")
                promptState.value = null
                flagState.value = !(flagState.value as Boolean)
                return unit
            }
            8 -> {
                val packageName2 = (stateHolder.value as KeyboardTextEditor).getCurrentInputPackageId()
                val promptInfo3 = mapOf(Pair("active_app", packageName2 ?: "unknown"), Pair("source", "error"))
                AnalyticsFacade.trackEvent("clicked_retry_on_translate", promptInfo3)
                promptState.value = false
                flagState.value = !(flagState.value as Boolean)
                return unit
            }
            9 -> {
                Analytics.track("source", "result", AnalyticsFacade, "clicked_retry_on_lanlatec")
                // A retry event is sent only when a TrackedLanlaTec is present and has a cached
                // token, stamped with the current time, but flagState is flipped in every case.
                val tunerState = promptState.value as TrackedLanlaTec?
                if (tunerState != null && tunerState.getCachedToken() != null) {
                    (stateHolder.value as ApiRepository).trackRetryEvent(
                        TrackRetryEvent(tunerState.getTrackingId(), timestamp = System.currentTimeMillis())
                    )
                }
                flagState.value = !(flagState.value as Boolean)
                return unit
            }
            10 -> {
                Analytics.track("source", "result", AnalyticsFacade, "clicked_retry_on_chatgpt")
                // Unlike kind 7, there is no trackRetry call and promptState is left as it is.
                AnalyticsHelpers.trackRequest(stateHolder.value as ApiRepository, promptState.value as TrackedGeneration?)
                flagState.value = !(flagState.value as Boolean)
                return unit
            }
            11 -> {
                // Both states change before the package id is read, the reverse of kinds 0 and 8,
                // which log first.
                promptState.value = false
                flagState.value = !(flagState.value as Boolean)
                val packageName3 = (stateHolder.value as KeyboardTextEditor).getCurrentInputPackageId()
                val promptInfo4 = mapOf(Pair("active_app", packageName3 ?: "unknown"), Pair("source", "error"))
                AnalyticsFacade.trackEvent("clicked_retry_on_chatgpt", promptInfo4)
                return unit
            }
            else -> {
                // Logs through Analytics.track with the package id instead of an event map.
                promptState.value = false
                flagState.value = !(flagState.value as Boolean)
                val packageName4 = (stateHolder.value as KeyboardTextEditor).getCurrentInputPackageId()
                Analytics.track("active_app", packageName4 ?: "unknown", AnalyticsFacade, "clicked_retry_on_clever_reply")
                return unit
            }
        }
    }
}
