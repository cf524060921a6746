/*
 * Maps a flow and SDK level to a sign-in mode. Only credential_manager flows are split by SDK
 * level: API 34 and above get "system", lower levels get "play_services".
 */
package app.signin

import android.os.Build

object RouteResolver {
    fun resolveSignInMode(
        sdkLevel: Int,
        flow: String,
    ): String =
        when {
            flow != "credential_manager" -> {
                "legacy_picker"
            }

            sdkLevel >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                "system"
            }

            else -> {
                "play_services"
            }
        }
}
