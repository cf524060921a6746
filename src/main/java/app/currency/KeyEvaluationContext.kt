/*
 * Answers per-key questions for one keyboard, editor and subtype: whether a key is available,
 * visible or reserved, and which key fills a currency slot. Most answers are read from the
 * KeyboardManager at call time and combined with the editor's input type and the captured flags.
 */
package app.currency

import android.content.Context
import app.analytics2.AnalyticsFacade
import editor.EditorInfoWrapper
import app.keyboard.SmartbarState
import app.keyboard.textkey.KeyboardState
import app.subtype.LocaleSource
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import app.subtype.Subtype
import android.text.InputType
import android.view.inputmethod.EditorInfo
import app.currency.ForceMode

/**
 * Evaluation context that key visibility and availability checks consult
 * for one keyboard, editor and subtype.
 */
internal class KeyEvaluationContext(
    private val controller: KeyboardManager,
    val version: Int,
    keyboard: KeyboardProvider,
    editorInfo: EditorInfoWrapper,
    override val state: KeyboardFlags,
    override val subtype: Subtype
) : ComputingEvaluator {
    override val keyboard: KeyboardProvider = keyboard
    override val editorInfo: EditorInfoWrapper = editorInfo
    /**
     * The lookup uses both the subtype and the key code, so one code can resolve differently per
     * subtype, or to null.
     */
    override fun resolveKey(data: CharacterKey): CharacterKey? = controller.resolveCurrencySlot(subtype, data.code)
    override fun context(): Context = controller.context
    override fun localeSource(): LocaleSource = controller.prefs.localization.displayLanguageNamesIn.get()

    /**
     * Codes not listed here are available and -115 never is. -32 and -31 also need flag 1024 in
     * state, a rich input editor and a non-password input type.
     */
    override fun isAvailable(data: CharacterKey): Boolean = when (data.code) {
        -115 -> false
        -38, -33 -> controller.hasClipboardContent()
        -35 -> isRichInputEditor()
        // The key can only be available under DYNAMIC_ON_OFF, and then only when imeOptions lacks
        // IME_FLAG_NO_PERSONALIZED_LEARNING.
        12307 -> when (controller.incognitoMode()) {
            ForceMode.FORCE_OFF, ForceMode.FORCE_ON -> false
            ForceMode.DYNAMIC_ON_OFF -> (editorInfo.imeOptions and EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING) == 0
        }
        -112, -111 -> controller.isHistoryKeyEnabled()
        -32, -31 -> state.hasFlag(1024L) && isRichInputEditor() &&
                !isPasswordInputType(editorInfo.inputType)
        else -> true
    }

    /**
     * The range is inclusive, so -803 gives true and -800 gives false.
     */
    override fun isReservedKey(data: CharacterKey): Boolean = data.code in -806..-801

    /**
     * An editor whose input class is TYPE_NULL, such as inputType 0, does not count.
     */
    private fun isRichInputEditor(): Boolean =
        (editorInfo.inputType and InputType.TYPE_MASK_CLASS) != InputType.TYPE_NULL

    /**
     * Keeps the editor info and flags, but uses a fresh keyboard state, the default subtype and
     * the controller's current evaluator version.
     */
    fun withDefaultKeyboard(): KeyEvaluationContext = KeyEvaluationContext(controller, controller.activeEvaluatorVersion, KeyboardState.create(), editorInfo, state, Subtype.DEFAULT)

    /**
     * Decides from the smartbar mode whether a key is shown; keys not handled
     * here are visible. Any failure is reported and the key stays visible.
     */
    override fun isVisible(data: CharacterKey): Boolean =
        try {
            when (data.code) {
                -227 -> when (controller.resolveSmartbarState()) {
                    SmartbarState.DISABLED, SmartbarState.SWITCH_TO_EMOJIS -> false
                    SmartbarState.SWITCH_LANGUAGE, SmartbarState.DYNAMIC_SWITCH_LANGUAGE_EMOJIS -> controller.hasMultipleSubtypes()
                }
                -212 -> when (controller.resolveSmartbarState()) {
                    SmartbarState.DISABLED, SmartbarState.SWITCH_LANGUAGE -> false
                    SmartbarState.SWITCH_TO_EMOJIS -> true
                    // In dynamic mode -212 and -227 are complementary: with several subtypes -227
                    // shows and -212 hides, and with one subtype the reverse.
                    SmartbarState.DYNAMIC_SWITCH_LANGUAGE_EMOJIS -> !controller.hasMultipleSubtypes()
                }
                -211 -> when (controller.resolveSmartbarState()) {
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
                "StackTrace" to e.stackTraceToString()
            )
            // Returning true after the report keeps a failing lookup from hiding keys.
            AnalyticsFacade.trackEvent("Debug Empty Keyboard", data)
            true
        }
}
