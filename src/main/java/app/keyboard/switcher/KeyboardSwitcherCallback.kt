package app.keyboard.switcher

import com.syrono.ai.keyboard.FlorisImeService

/**
 * What a tap in the keyboard switcher does: [kind] 0 makes the picked language (a [LanguageRow])
 * the active subtype, any other kind hands over to the picked other keyboard (an [OtherKeyboard]).
 */
class KeyboardSwitcherCallback(private val service: FlorisImeService, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> service.keyboardManager.subtypeManager.setActiveSubtype((arg as LanguageRow).subtype)
            else -> service.switchInputMethod((arg as OtherKeyboard).id)
        }
    }
}
