/*
 * Draws the icon for a prompt as a composable lambda. When not loading and AiGlyphRenderer has a
 * glyph for noteArgId, it draws that glyph at 48. Otherwise it paints the icon from
 * ComposeRuntime.iconPainter for the same id. Both branches share one modifier built from
 * Modifier.
 */
package app.chatprompt

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import app.events.ComposeRuntime
import app.theme3.AiGlyphRenderer
import X.X0_2

class PromptIcon(val noteArgId: Int, val loading: Boolean
) : Function3<String, Composer?, Int, Unit> {

    override fun invoke(p0: String, p1: Composer?, p2: Int) {
        val composer = p1 as ComposerImpl
        val i = p2 and 1
        if (composer.P(i, (p2 and 17) != 16)) {
            val iconDrawable = androidx.compose.foundation.layout.d_2.n(
                androidx.compose.foundation.layout.a_2.q(
                    Modifier, 2f, 0.0f, 2
                ), 20f
            )
            val isFirstAccess = loading
            val notificationId = noteArgId
            // The loading flag alone forces the plain painter, even for ids that have a glyph.
            if (!isFirstAccess && AiGlyphRenderer.hasGlyph(notificationId)) {
                composer.Y(-742206613)
                AiGlyphRenderer.AiGlyph(notificationId, 48, composer, iconDrawable)
                composer.p(false)
            } else {
                composer.Y(-742092781)
                X0_2.a(
                    ComposeRuntime.iconPainter(notificationId, 0, composer),
                    null,
                    iconDrawable,
                    C0.t_2.m,
                    composer,
                    3504,
                    0
                )
                composer.p(false)
            }
        } else {
            composer.S()
        }
    }
}
