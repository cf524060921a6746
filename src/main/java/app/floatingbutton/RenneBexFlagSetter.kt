package app.floatingbutton

import android.content.Context
import app.rennebex.RenneBexAnalytics

/** Entrada nas permissões: registra a aparição e marca a sessão. */
suspend fun RenneBexFlagSetter(context: Context) {
    RenneBexAnalytics.sendEvent(
        "view_write_anywhere_permissions",
        RenneBexAnalytics.deviceInfo()
    )
    // The session tag uses the same name as the event sent just before it.
    RenneBexAnalytics.setSessionTag(context, "view_write_anywhere_permissions")
}
