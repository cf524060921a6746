/*
 * Wraps a follow-us button action in a () -> Unit callback. On invoke it logs a clicked_follow_us
 * analytics event tagged with a social_handle label, then opens the matching external page through
 * openAnExternalUrl.
 */
package com.syrono.ai.keyboard.app.profile

import androidx.compose.ui.platform.AndroidUriHandler
import com.syrono.ai.keyboard.analytics.Analytics

class ProfileScreenUriLambda(
    private val uriHandler: AndroidUriHandler,
    private val index: Int,
) : Function0<Unit> {
    override fun invoke() {
        // Indexes 0 to 3 select the four named social handles in the order shown. Any other index,
        // such as 4 or -1, logs the website label and opens the website address. In every branch
        // the event is tracked before the page is opened, so it is recorded even if opening the
        // page throws.
        when (index) {
            0 -> {
                Analytics.track("clicked_follow_us", mapOf("social_handle" to "instagram"))
                openAnExternalUrl(uriHandler, "https://www.instagram.com/exampleapp")
            }

            1 -> {
                Analytics.track("clicked_follow_us", mapOf("social_handle" to "twitter"))
                openAnExternalUrl(uriHandler, "https://twitter.com/exampleapp")
            }

            2 -> {
                Analytics.track("clicked_follow_us", mapOf("social_handle" to "youtube"))
                openAnExternalUrl(uriHandler, "https://www.youtube.com/@exampleapp")
            }

            3 -> {
                Analytics.track("clicked_follow_us", mapOf("social_handle" to "facebook"))
                openAnExternalUrl(uriHandler, "https://www.facebook.com/exampleapp")
            }

            else -> {
                Analytics.track("clicked_follow_us", mapOf("social_handle" to "website"))
                openAnExternalUrl(uriHandler, "https://exampleapp.example")
            }
        }
    }
}
