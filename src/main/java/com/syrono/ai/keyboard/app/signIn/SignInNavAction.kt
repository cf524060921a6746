/*
 * Turns a numeric kind code into one navigation step, usable wherever a no-argument callback is
 * expected.
 */
package com.syrono.ai.keyboard.app.signIn

import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.analytics.Analytics
import unnamed.curlyFormat

internal class SignInNavAction(
    private val controller: NavHostController,
    private val kind: Int,
) : () -> Unit
{
    override fun invoke() {
        when (kind) {
            1 -> controller.popBackStack()
            3 -> controller.popBackStack()
            4 -> { Analytics.track("check_email_go_back_pressed"); controller.popBackStack() }
            5 -> controller.popBackStack()
            // Kind 2 opens the video player route with its type placeholder given as
            // install_on_desktop.
            2 -> controller.navigate("videoPlayer/{type}".curlyFormat("type" to "install_on_desktop"))
            0 -> { Analytics.track("forgot_password_clicked"); controller.navigate("forgotPassword") }
            else -> controller.popBackStack()
        }
    }
}
