/*
 * Builds a container whose content comes from LanguageSelectorCardContent, after setting up two
 * flags, a derived value and an effect tied to the lifecycle owner, all kept in the composer's
 * slots. expandedState starts false and activeState starts true. DerivedFlagCalculation reads both
 * flags and the owner, and LanguageSelectorEffect gets the owner and both flags. All of these,
 * along with the colors, size and language data, are handed to the card content. When P returns
 * false, S() runs instead, and in both cases a LanguageSelectorRecompose is registered to call
 * this function again with the same arguments.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.LifecycleOwner
import app.dictionary.ui.AppUtils
import app.theme.AppColors
import app.ui.state.DerivedFlagCalculation

fun renderLanguageSelector(
    primaryColor: Long,
    secondaryColor: Long,
    selectedLanguageFromTranslation: String,
    size: Float,
    availableLanguagesForTranslation: List<*>,
    onLanguageSelected: Wb.c_2,
    composer: j0.k,
    changed: Int
) {
    val composerImpl = composer as j0.o_2
    composerImpl.a0(-1002044650)
    // Only three parameters feed the mask: each adds the higher bit of its pair when its check
    // returns true and the lower bit otherwise (256/128, 16384/8192, 131072/65536), and 0x180000
    // is always added. primaryColor, secondaryColor and size reach the mask only through changed.
    val dirty = changed or (if (composerImpl.g(selectedLanguageFromTranslation)) 256 else 128) or
        (if (composerImpl.i(availableLanguagesForTranslation)) 16384 else 8192) or (if (composerImpl.i(onLanguageSelected)) 131072 else 65536) or
        0x180000
    // 0x92493 is 599187, so the second argument is false only when every bit of 599186 is set and
    // bit 1 is clear. For example, changed 1042 with all three checks false gives exactly 599186,
    // while a changed language sets 256 instead of 128 and makes the argument true.
    if (composerImpl.P(dirty and 1, (0x92493 and dirty) != 599186)) {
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
        if (composerImpl.O || composerImpl.M() != compositeKeyHash) {
            AppUtils.updateCompositeKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        j0.b_2.C(U0.j_2.d, composerImpl, materialized)
        composerImpl.Y(897977864)
        composerImpl.p(false)
        val context = composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context
        var o = composerImpl.M()
        val empty = j0.j_2.a
        // Each slot is filled once: the first pass stores a new value with j0, and later passes
        // read it back with M().
        if (o == empty) {
            o = j0.b_2.v(false)
            composerImpl.j0(o)
        }
        val expandedState = o as j0.W_2
        val owner = composerImpl.k(AndroidCompositionLocals_androidKt.getLocalLifecycleOwner()) as LifecycleOwner
        var o1 = composerImpl.M()
        if (o1 == empty) {
            o1 = j0.b_2.v(true)
            composerImpl.j0(o1)
        }
        val activeState = o1 as j0.W_2
        var o2 = composerImpl.M()
        if (o2 == empty) {
            // The derived value is built from the two flags and the owner captured on this first
            // pass.
            o2 = j0.b_2.q(DerivedFlagCalculation(expandedState, activeState, owner, 1))
            composerImpl.j0(o2)
        }
        val derivedState = o2 as j0.V0_2
        val ownerChanged = composerImpl.i(owner)
        var o3 = composerImpl.M()
        // Recreate the effect whenever the lifecycle owner changes
        if (ownerChanged || o3 == empty) {
            o3 = LanguageSelectorEffect(owner, expandedState, activeState)
            composerImpl.j0(o3)
        }
        // j0.b_2.c receives the owner together with the stored effect.
        j0.b_2.c(owner, o3 as Wb.c_2, composerImpl)
        val paddedModifier = androidx.compose.foundation.layout.a_2.q(modifier, 8f, 0.0f, 2)
        val backgroundColor = C0.t_2.l
        val backgroundModifier = androidx.compose.foundation.a_2.b(paddedModifier, backgroundColor, C0.L_2.a)
        val border = android.support.v4.media.session.a_2.d(1f, AppColors.accentColor())
        val shape = R.h_2.c(12f)
        var o4 = composerImpl.M()
        if (o4 == empty) {
            // A SimpleAction(1) is cached here just as in LanguageMenu and passed as the first
            // argument of p4.r_2.c.
            o4 = SimpleAction(1)
            composerImpl.j0(o4)
        }
        // Every parameter except the change mask goes to LanguageSelectorCardContent, together
        // with the owner, the derived value and both flags.
        p4.r_2.c(o4 as Wb.a_2, backgroundModifier, false, shape, backgroundColor, 0L, border, 0.0f,
            r0.d_2.e(400510944,
                LanguageSelectorCardContent(secondaryColor, owner, derivedState, activeState, expandedState, size, selectedLanguageFromTranslation, primaryColor,
                    availableLanguagesForTranslation, onLanguageSelected), composerImpl), composerImpl, 806903862, 420)
        composerImpl.p(true)
    } else {
        composerImpl.S()
    }
    // LanguageSelectorRecompose receives the original changed rather than dirty, so a rerun
    // computes the mask again from its own checks.
    val endRestartGroup = composerImpl.t()
    if (endRestartGroup != null) {
        // Runs this function again when the scope is recomposed
        endRestartGroup.d = LanguageSelectorRecompose(primaryColor, secondaryColor, selectedLanguageFromTranslation, size, availableLanguagesForTranslation,
            onLanguageSelected, changed)
    }
}
