package com.syrono.ai.keyboard.app.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.mixpanel.MixPanelEventsConsumer
import app.signin.LicenseType
import com.syrono.ai.keyboard.app.backend.util.DeviceUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics

// The two helpers of HomeScreen.kt that the current screens use (the rest of that file is the older home screen).
@Composable
fun NewIconTag() {
    // Color.Unspecified leaves the drawable's own colours untinted.
    Icon(
        painter = painterResource(id = R.drawable.ic_new_tag),
        contentDescription = "upgrade",
        modifier = Modifier
            .height(16.dp)
            .padding(start = 4.dp),
        tint = Color.Unspecified
    )
}

/** The support mail for [syroNoPlan], sent from the screen part [partLabel] (the profile's feedback). */
fun sendSupportEmail(context: Context, syroNoPlan: LicenseType, partLabel: String): Boolean =
    sendSupportEmail(context, syroNoPlan)

fun sendSupportEmail(
    context: Context,
    plan: LicenseType,
    subject: String? = null,
    text: String? = null,
    countryData: String = "",
): Boolean {
    // Any failure, such as no app on the device handling the chooser, is recorded to Crashlytics
    // and reported as false instead of thrown, so the caller can fall back.
    return try {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        // ACTION_SENDTO with a bare mailto: URI limits the chooser to apps that handle mail.
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
        val body = """
            Please don't delete the above content; it helps us for support.
        """.trimIndent()

        // The subject depends only on the plan: FREE and API_KEY each get their own, every other
        // plan shares the last one.
        intent.putExtra(
            Intent.EXTRA_SUBJECT,
            when (plan) {
                LicenseType.FREE -> "SyroNo Android App Support"
                LicenseType.API_KEY -> "SyroNo App Support"
                else -> "SyroNo Customer Support"
            }
        )

        // A non-null subject replaces the plan-based subject set above, because the second
        // putExtra on the same key overwrites it.
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        }

        // The body reads "Support-ID: <id>\nDevice Name:<name> <countryData>", a blank line, then
        // text or the default body, then three newlines; with the default empty countryData the
        // device line ends in a space.
        intent.putExtra(
            Intent.EXTRA_TEXT,
            "Support-ID: ${MixPanelEventsConsumer.mixPanelDistinctId}\nDevice Name:${DeviceUtils.getDeviceName()} $countryData\n\n" + (text
                ?: body) + "\n\n\n"
        )
        context.startActivity(Intent.createChooser(intent, "Opening e-mail").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null)
        true
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        false
    }
}
