/*
 * Runs one composable body chosen by kind, casting payload and content to the types that kind
 * expects, so a mismatched pairing throws ClassCastException. Kinds 0 to 2 ignore changed, while
 * the other kinds compose only when the check on changed passes.
 */
package app.torlatia

import icons.IconContent
import richmedia.RichMediaItem
import richmedia.RichMediaTile
import theme.ThemeColors
import themeeditor.ThemeColorOption
import ui.TextLabel

/**
 * Shared composable lambda: kinds 0 to 2 recompose a tile with its arguments, kind 3 provides content alpha and
 * color around an icon, kind 4 lays out a padded column holding one label.
 */
private class KitchenLambda(val kind: Int, val color: Long, val animated: Boolean, val payload: Any?, val content: Any?) {
    operator fun invoke(composer: Any?, changed: Int) {
        // Any kind other than 0 to 3 takes the else branch, not only kind 4.
        when (kind) {
            0 -> MashupTile(payload as EmojiMashup, color, animated, content as () -> Unit, composer as j0.k, j0.b_2.F(1))
            1 -> RichMediaTile(payload as RichMediaItem, color, animated, content as () -> Unit, composer as j0.k, j0.b_2.F(1))
            2 -> ThemeColorOption(color, payload as String, animated, content as () -> Unit, composer as j0.k, j0.b_2.F(1))
            3 -> {
                val composerImpl = composer as j0.o_2
                // The check gets the low bit of changed and whether its two low bits differ from
                // 2. For example, changed 2 gives 0 and false, while changed 3 gives 1 and true.
                if (composerImpl.P(changed and 1, (changed and 3) != 2)) {
                    val alpha: Float
                    // When animated is true, alpha is read from the composer. Otherwise it is
                    // fixed at 0.14.
                    if (animated) {
                        composerImpl.Y(2069687645)
                        alpha = (composerImpl.k(X.W_2.a) as Number).toFloat()
                        composerImpl.p(false)
                    } else {
                        composerImpl.Y(777014414)
                        composerImpl.p(false)
                        alpha = 0.14f
                    }
                    // Alpha and the converted color are provided around the icon, which needs
                    // payload as H0.b_2 and content as a String.
                    j0.b_2.b(
                        arrayOf<j0.n0_2>(X.W_2.a.a(alpha), X.X_2.a.a(C0.t_2(color))),
                        r0.d_2.e(248989718, IconContent(payload as H0.b_2, content as String), composerImpl),
                        composerImpl,
                        56,
                    )
                } else {
                    composerImpl.S()
                }
            }
            else -> {
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(changed and 1, (changed and 3) != 2)) {
                    val modifier = v0.p_2.a
                    // Only the column is padded by 4; the label gets the unpadded modifier.
                    val paddedModifier = androidx.compose.foundation.layout.a_2.o(modifier, 4f)
                    val measurePolicy = I.t0_2.a(I.l.a, v0.c_2.z, composerImpl, 0)
                    val keyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val materializedModifier = v0.a_2.c(composerImpl, paddedModifier)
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
                    if (composerImpl.O || composerImpl.M() != keyHash) {
                        F5.v_2.r(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    j0.b_2.C(U0.j_2.d, composerImpl, materializedModifier)
                    // When not animated, payload must be ThemeColors, and its textColor is mixed
                    // with C0.t_2.l before C0.t_2.c applies 0.6.
                    val textColor = if (animated) d8.a_2.k(color) else C0.t_2.c(0.6f, t7.b_2.h((payload as ThemeColors).textColor, C0.t_2.l))
                    // The label text comes from content's resId with no format arguments, so
                    // content must be a TextLabel.
                    X.r3_2.c(
                        app.editor.compose.U_2.e((content as TextLabel).resId, arrayOf<Any>(), composerImpl), modifier, textColor, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, B5.g_2.f(), composerImpl, 48, 1572864, 65528,
                    )
                    composerImpl.p(true)
                } else {
                    composerImpl.S()
                }
            }
        }
    }
}
