package app.currency

import android.content.Context
import app.analytics2.AnalyticsFacade
import app.debug.ErrorFormatter
import editor.EditorInfoWrapper
import app.keyboard.SmartbarState
import app.subtype.LocaleSource
import app.subtype.Subtype
import app.currency.WordBreakUtils

/**
 * Evaluation context that key visibility and availability checks consult
 * for one keyboard, editor and subtype.
 */
internal class KeyEvaluationContext(
    private val controller: KeyInputController,
    val version: Int,
    keyboard: KeyboardProvider,
    editorInfo: EditorInfoWrapper,
    override val state: KeyboardFlags,
    private val subtype: Subtype
) : AcceptanceRate {
    override val keyboard: KeyboardProvider = keyboard
    override val editorInfo: EditorInfoWrapper = editorInfo
    override val currentSubtype: Subtype get() = subtype

    override fun resolveKey(key: KeyData): KeyData = controller.subtypeManager.layoutFor(subtype).keyFor(key.code)
    override fun context(): Context = controller.app
    /**
     * The stored value is cast, and anything that is not a LocaleSource throws.
     */
    override fun localeSource(): LocaleSource = controller.prefs8.localization.localeSource.get() as LocaleSource

    /**
     * Unlisted codes are available. -115 never is.
     */
    override fun isAvailable(data: KeyData): Boolean = when (data.code) {
        -115 -> false
        -38, -33 -> controller.clipboardManager.hasContent(controller.clipboardManager.currentClip.value)
        -35 -> editorInfo.cursorXY()
        // Only DYNAMIC_ON_OFF can make this key available, and only when the editor does not set
        // the no-learning flag.
        12307 -> when (controller.prefs8.incognito.mode.get() as IncognitoMode) {
            IncognitoMode.FORCE_OFF, IncognitoMode.FORCE_ON -> false
            // 0x1000000 is EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING
            IncognitoMode.DYNAMIC_ON_OFF -> (editorInfo.keyboardFlags() and 0x1000000) == 0
        }
        -112, -111 -> controller.isHistoryKeyEnabled()
        -32, -31 -> state.hasFlag(1024uL) && editorInfo.cursorXY() &&
                !WordBreakUtils.isPasswordInputType(editorInfo.getInputAttributes())
        else -> true
    }

    /**
     * The range is inclusive, so -806 through -801 are six codes.
     */
    override fun isReservedKey(key: KeyData): Boolean = key.code in -806..-801

    /**
     * This takes the controller's current evaluator version rather than this.version. The editor
     * and flags stay the same.
     */
    fun withDefaultKeyboard(): KeyEvaluationContext = KeyEvaluationContext(controller, controller.activeEvaluatorVersion, CompanionObject.defaultKeyboard(), editorInfo, state, Subtype.getDefault())

    /**
     * Decides from the smartbar mode whether a key is shown; keys not handled
     * here are visible. Any failure is reported and the key stays visible.
     */
    override fun isVisible(data: KeyData): Boolean =
        try {
            when (data.code) {
                -227 -> when (controller.resolveSmartbarState()) {
                    SmartbarState.DISABLED, SmartbarState.SWITCH_TO_EMOJIS -> false
                    SmartbarState.SWITCH_LANGUAGE, SmartbarState.DYNAMIC_SWITCH_LANGUAGE_EMOJIS -> controller.hasMultipleSubtypes()
                }
                -212 -> when (controller.resolveSmartbarState()) {
                    SmartbarState.DISABLED, SmartbarState.SWITCH_LANGUAGE -> false
                    SmartbarState.SWITCH_TO_EMOJIS -> true
                    SmartbarState.DYNAMIC_SWITCH_LANGUAGE_EMOJIS -> !controller.hasMultipleSubtypes()
                }
                -211 -> when (controller.resolveSmartbarState()) {
                    // Hidden only in dynamic mode when several subtypes exist.
                    SmartbarState.DISABLED, SmartbarState.SWITCH_LANGUAGE, SmartbarState.SWITCH_TO_EMOJIS -> true
                    SmartbarState.DYNAMIC_SWITCH_LANGUAGE_EMOJIS -> !controller.hasMultipleSubtypes()
                }
                -218, -217, -216, -215, -214 -> when (controller.resolveSmartbarState()) {
                    SmartbarState.DISABLED, SmartbarState.SWITCH_TO_EMOJIS -> false
                    SmartbarState.SWITCH_LANGUAGE, SmartbarState.DYNAMIC_SWITCH_LANGUAGE_EMOJIS -> controller.hasMultipleSubtypes()
                }
                else -> true
            }
        } catch (e: Exception) {
            val data = mapOf(
                "Type" to "EvaluateVisibleTryCatch",
                "Error" to e.message.toString(),
                "StackTrace" to ErrorFormatter.stackTrace(e)
            )
            AnalyticsFacade.trackEvent("Debug Empty Keyboard", data)
            // Defaulting to visible keeps a failure from emptying the keyboard.
            true
        }
}
