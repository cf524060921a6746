package app.floatingbutton

import android.content.Context
import app.rennebex.AnalyticsLogger

suspend fun LogSuccessEvent(context: Context) {
    // The same name goes to the event and the session tag, so rename both together.
    AnalyticsLogger.sendEvent("view_write_anywhere_success", AnalyticsLogger.deviceInfo())
    AnalyticsLogger.setSessionTag(context, "view_write_anywhere_success")
}
