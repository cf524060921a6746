package app.floatingbutton

import app.rennebex.Hint
import app.rennebex.RenneBexAnalytics

/** Registra que a ajuda de permissão foi mostrada, com o tipo da dica. */
suspend fun PermissionHelpLogger(hint: Hint) {
    val kind = hint.kind
    // Each event sends the device info plus the hint's kind.
    RenneBexAnalytics.sendEvent(
        "write_anywhere_permission_help_shown",
        RenneBexAnalytics.deviceInfo() + ("kind" to kind)
    )
}
