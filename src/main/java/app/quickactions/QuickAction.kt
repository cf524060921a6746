package app.quickactions

import android.content.Context
import app.keyboard.textkey.TextKeyDefaults
import com.syrono.ai.keyboard.editorInstance
import com.syrono.ai.keyboard.keyboardManager
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One quick action of the smartbar (stored in the action arrangement under the serial name of
 * the smartbar's QuickAction). A tap runs [prepare] on press and [execute] on release.
 */
@Serializable
@SerialName("com.syrono.ai.keyboard.ime.smartbar.quickaction.QuickAction")
sealed class QuickAction {
    /** On press: the key feedback of the action. */
    abstract fun prepare(context: Context)

    /** On release: the action itself. */
    abstract fun execute(context: Context)
}

/** An action that sends a key ([node]) to the keyboard. */
@Serializable
@SerialName("insert_key")
data class ActionNode(val node: TextKeyDefaults) : QuickAction() {
    fun keyData(): TextKeyDefaults = node

    override fun prepare(context: Context) {
        context.keyboardManager().value.inputFeedbackController.keyPress(node)
    }

    override fun execute(context: Context) {
        context.keyboardManager().value.onKeyPress(node)
    }
}

/** An action that types [text] into the editor. */
@Serializable
@SerialName("insert_text")
data class TextNode(val text: String) : QuickAction() {
    override fun prepare(context: Context) {
        context.keyboardManager().value.inputFeedbackController.keyPress()
    }

    override fun execute(context: Context) {
        context.editorInstance().value.commitText(text, false)
    }
}

/** The entries of a [QuickActionArrangement] are quick actions. */
typealias QuickActionEntry = QuickAction
