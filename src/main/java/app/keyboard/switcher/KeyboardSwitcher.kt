package app.keyboard.switcher

import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentDialog
import androidx.compose.ui.platform.ComposeView
import app.analytics2.AnalyticsFacade
import app.backup.ImeUtils
import com.syrono.ai.keyboard.FlorisImeService

/** The keyboard switcher sheet: the user's languages and the other enabled keyboards, over the keyboard. */
object KeyboardSwitcher {
    private var dialog: ComponentDialog? = null

    fun show(ime: FlorisImeService) {
        hide()
        val subtypeManager = ime.keyboardManager.subtypeManager
        val languages = ArrayList(subtypeManager.subtypes.map { subtype ->
            LanguageRow(subtype, subtype.primaryLocale.displayName(), subtype.layoutMap.characters.componentId)
        })
        val packageManager = ime.packageManager
        val inputMethodManager = ime.getSystemService(InputMethodManager::class.java)
        val otherKeyboards = inputMethodManager?.enabledInputMethodList.orEmpty()
            .filter { it.packageName != ime.packageName }
            .map { OtherKeyboard(it.id, it.loadLabel(packageManager).toString(), it.loadIcon(packageManager)) }
        val onPickLanguage = KeyboardSwitcherCallback(ime, 0)
        val onPickOtherKeyboard = KeyboardSwitcherCallback(ime, 1)
        val view = ComposeView(ime).apply {
            setContent {
                languageSheet(
                    languages = languages,
                    onDismiss = { hide() },
                    currentSubtypeId = subtypeManager.activeSubtype.id,
                    otherKeyboards = otherKeyboards,
                    showOtherKeyboards = otherKeyboards.isNotEmpty(),
                    onPickLanguage = { onPickLanguage(it); hide() },
                    onAddLanguages = {
                        AnalyticsFacade.trackEvent("keyboard_switcher_add_languages", null)
                        hide()
                        ImeUtils.openMainActivity("settings/localization")
                    },
                    onPickOtherKeyboard = { onPickOtherKeyboard(it); hide() },
                    onOtherKeyboardsExpanded = { ExpandedCountAnalytics(otherKeyboards, 0).invoke() },
                )
            }
        }
        dialog = ComponentDialog(ime).apply {
            setContentView(view)
            // The sheet belongs to the keyboard's window.
            window?.attributes = window?.attributes?.apply {
                token = ime.window.window?.decorView?.windowToken
                type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG
            }
            show()
        }
    }

    fun hide() {
        dialog?.dismiss()
        dialog = null
    }
}
