/*
 * Draws the selected language label followed by DropdownIcon content, then passes a menu to the
 * scope's a(...) method whose items come from LanguageSelectorContent. It runs as a three-argument
 * callback that takes a scope, a composer and a change mask. The menu's first argument is the
 * current value of isExpanded. LanguageSelectorContent receives the languages, onLanguageSelected
 * and expandedState. The icon's click action, its modifier block and the action passed with the
 * menu are each built once, kept in the composer's slots, and reused on later calls.
 */
package app.ui.compose

import X.r3_2
import app.dictionary.ui.AppUtils
import app.grammar.SettingAction
import app.theme.AppTextStylesKt

/**
 * isExpanded is read for the menu and passed to DropdownIcon, while expandedState is captured by
 * both SettingAction and LanguageSelectorContent.
 */
class LanguageMenu(
    val size: Float,
    val selectedLanguage: String,
    val textColor: Long,
    val isExpanded: j0.V0_2,
    val expandedState: j0.W_2,
    val languages: List<*>,
    val onLanguageSelected: Wb.c_2
) : Wb.f_2 {
    /**
     * o must be an X.F0_2, o1 a j0.o_2 and o2 an Int, or the casts below throw ClassCastException.
     */
    override fun a(o: Any?, o1: Any?, o2: Any?): Any? {
        val scope = o as X.F0_2
        val composer = o1 as j0.k
        var changed = o2 as Int
        // Record whether the dropdown scope changed since the last composition
        if ((changed and 6) == 0) {
            // Bit 8 picks i instead of g. With changed 0 and a false result, changed becomes 2,
            // and a true result gives 4.
            val scopeChanged = if ((changed and 8) == 0) (composer as j0.o_2).g(scope) else (composer as j0.o_2).i(scope)
            changed = changed or (if (scopeChanged) 4 else 2)
        }
        // z is false only when the bits for 2 and 16 are set and bit 1 is clear: changed 18 gives
        // false, while 20 gives true.
        val z = (changed and 0x13) != 18
        val force = changed and 1
        val composerImpl = composer as j0.o_2
        if (composerImpl.P(force, z)) {
            val alignment = v0.c_2.A
            val modifier = v0.p_2.a
            val measurePolicy = I.t0_2.a(I.l.a, alignment, composerImpl, 48)
            val compositeKeyHash = composerImpl.P
            val localMap = composerImpl.m()
            val materialized = v0.a_2.c(composerImpl, modifier)
            val constructor = U0.j_2.b
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.m0()
            }
            j0.b_2.C(U0.j_2.g, composerImpl, measurePolicy)
            j0.b_2.C(U0.j_2.f, composerImpl, localMap)
            val setCompositeKeyHash = U0.j_2.j
            // The hash is written when O is set or when the stored value differs from P.
            if (composerImpl.O || composerImpl.M() != compositeKeyHash) {
                AppUtils.updateCompositeKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            j0.b_2.C(U0.j_2.d, composerImpl, materialized)
            val zero = 0f
            val labelModifier = androidx.compose.foundation.layout.a_2.r(modifier, 10f, zero, zero, zero)
            val labelStyle = AppTextStylesKt.labelTextStyle()
            val language = this.selectedLanguage
            val color = textColor
            r3_2.c(language, labelModifier, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composerImpl, 48, 1572864,
                65528)
            var o3 = composerImpl.M()
            val empty = j0.j_2.a
            // Only when the slot value equals j0.j_2.a is a new SimpleAction(1) built and stored
            // with j0, so later passes reuse the first instance.
            if (o3 == empty) {
                o3 = SimpleAction(1)
                composerImpl.j0(o3)
            }
            val onIconClick = o3 as Wb.a_2
            var o4 = composerImpl.M()
            if (o4 == empty) {
                o4 = ModifierBlock(3)
                composerImpl.j0(o4)
            }
            val expanded = this.isExpanded
            X.V0_2.a(onIconClick, c1.l.a(modifier, o4 as Wb.c_2), false, r0.d_2.e(1971108086, DropdownIcon(color, expanded), composerImpl), composerImpl, 24582,
                12)
            composerImpl.p(true)
            // The second value is size minus 50, so a size of 300 gives 250.
            val menuModifier = androidx.compose.foundation.layout.d_2.g(androidx.compose.foundation.layout.d_2.e(modifier, 0.5f),
                this.size - 50)
            // The cast throws if isExpanded does not hold a Boolean.
            val booleanValue = expanded.getValue() as Boolean
            var o5 = composerImpl.M()
            val state = this.expandedState
            if (o5 == empty) {
                o5 = SettingAction(2, state)
                composerImpl.j0(o5)
            }
            // The low three bits of changed move up to bits 15 to 17: changed 4 becomes 0x20000,
            // so the last argument is 0x26030.
            scope.a(booleanValue, o5 as Wb.a_2, menuModifier, null, r0.d_2.e(-332644537, LanguageSelectorContent(this.languages, onLanguageSelected, state, 0), composerImpl), composerImpl,
                0x6030 or ((changed shl 15) and 0x70000))
        } else {
            composerImpl.S()
        }
        // Both branches return Jb.B_2.a.
        return Jb.B_2.a
    }
}
