/*
 * Turns a kind code and an optional action into a click callback; only kind 1 logs analytics and,
 * with no action, opens the custom tone settings.
 */
package app.lanlatec

import com.syrono.ai.keyboard.FlorisImeService
import app.analytics2.AnalyticsFacade

internal fun LanlaTecActionHandler(kind: Int, action: (() -> Unit)?): () -> Unit = when (kind) {
    0 -> ({ action!!.invoke() })
    1 -> ({
        AnalyticsFacade.trackEvent(
            "add_custom_tone_clicked", null
        )
        action?.invoke() ?: FlorisImeService.openMainActivity("aiSettings/customTones")
    })

    2 -> ({ action!!.invoke() })
    else -> ({ action!!.invoke() })
}
