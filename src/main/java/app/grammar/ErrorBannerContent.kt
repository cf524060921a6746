/*
 * Builds one Compose body chosen by kind: kinds 0 to 2 hand text and count to PromptScreen, kind 3
 * lays out a padded row holding an icon and a text, and any other kind hands them to LabelContent.
 * The row path runs its own node bookkeeping on the composer and emits the icon and text inside
 * it.
 */
package app.grammar

import app.composeutil.NodeUpdates
import app.content.LabelContent
import app.res.ImageResources
import app.theme.AppColors
import app.theme.AppTextStylesKt
import androidx.compose.runtime.Composer

/**
 * Composable content taking a text and an int. [kind] selects the body run in [invoke];
 * kind 3 draws a row with an icon (from [count] as a resource id) followed by [text].
 */
class ErrorBannerContent : (Composer, Int) -> Unit {
    /**
     * Kinds 0, 1 and 2 share one branch, 3 has its own and every other value, negative ones too,
     * falls through to LabelContent.
     */
    val kind: Int
    val text: String
    val count: Int

    /**
     * The first argument is never stored, so only count, kind and text change what invoke draws.
     */
    constructor(ignored: Int, count: Int, kind: Int, text: String) {
        this.kind = kind
        this.text = text
        this.count = count
    }

    /**
     * Always kind 3, so this constructor gives only the icon-and-text row.
     */
    constructor(count: Int, text: String) {
        this.kind = 3
        this.count = count
        this.text = text
    }

    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            0, 1, 2 -> {
                PromptScreen(text, composer, j0.b_2.F(1), count)
            }
            3 -> {
                val changed = flags
                // The row is built only when composerImpl.P accepts these two values; otherwise S
                // is called and nothing is emitted. Example: flags 2 gives low bits 2, so
                // shouldCompose is false and forceFlag is 0.
                val shouldCompose = (changed and 3) != 2
                val forceFlag = changed and 1
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(forceFlag, shouldCompose)) {
                    val horizontalArrangement = I.l.e
                    val verticalAlignment = v0.c_2.A
                    val modifier = v0.p_2.a
                    val rowModifier = androidx.compose.foundation.layout.a_2.p(modifier, 8f, 12f)
                    val measurePolicy = I.t0_2.a(horizontalArrangement, verticalAlignment, composerImpl, 54)
                    val keyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val materializedModifier = v0.a_2.c(composerImpl, rowModifier)
                    val nodeFactory = U0.j_2.b
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.m0()
                    }
                    j0.b_2.C(U0.j_2.g, composerImpl, measurePolicy)
                    j0.b_2.C(U0.j_2.f, composerImpl, localMap)
                    val setKeyHash = U0.j_2.j
                    // The key hash is written only when O is set or the stored value M() differs
                    // from keyHash, so an unchanged hash is not written again.
                    if (composerImpl.O || composerImpl.M() != keyHash) {
                        NodeUpdates.updateKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    j0.b_2.C(U0.j_2.d, composerImpl, materializedModifier)
                    val iconModifier = androidx.compose.foundation.layout.d_2.n(modifier, 20f)
                    // count is read as a drawable resource id here, so callers of this kind must
                    // pass a resource id rather than a quantity.
                    p4.r_2.f(ImageResources.painter(count, 0, composerImpl), "", iconModifier, null, null, 0.0f, composerImpl, 432, 120)
                    val textModifier = androidx.compose.foundation.layout.a_2.s(modifier, 16f, 0.0f, 0.0f, 0.0f, 14)
                    val textStyle = AppTextStylesKt.body()
                    val textColor = AppColors.primaryText()
                    X.r3_2.c(
                        text, textModifier, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composerImpl,
                        432, 1572864, 65528
                    )
                    // Comes after both the icon and the text calls, as the last step of the row
                    // branch.
                    composerImpl.p(true)
                } else {
                    composerImpl.S()
                }
            }
            else -> {
                LabelContent(text, composer, j0.b_2.F(1), count)
            }
        }
    }
}
