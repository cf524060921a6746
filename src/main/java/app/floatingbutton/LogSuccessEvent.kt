/*
 * Sends the success event with device info to analytics, then tags the session with that name.
 */
package app.floatingbutton

import android.content.Context
import app.rennebex.RenneBexAnalytics

suspend fun LogSuccessEvent(context: Context) {
    RenneBexAnalytics.sendEvent("view_write_anywhere_success", RenneBexAnalytics.deviceInfo())
    RenneBexAnalytics.setSessionTag(context, "view_write_anywhere_success")
}
