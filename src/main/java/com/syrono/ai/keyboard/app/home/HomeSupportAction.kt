/*
 * Turns one home-screen support item into an action chosen by an integer type: dial a number, open
 * a video or open a URL. The single data string means a phone number, a video id or a full URL,
 * depending on that type.
 */
package com.syrono.ai.keyboard.app.home

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.lib.android.launchUrl

class HomeSupportAction (
    private val context: Context,
    private val data: String,
    private val actionType: Int
) : Function0<Unit> {

    override fun invoke() {
        // Any value other than the three constants, negative ones included, falls through to
        // opening data as a URL.
        when (actionType) {
            TYPE_CALL_NUMBER -> performActionTypeCallNumber()
            TYPE_WATCH_VIDEO -> performActionTypeWatchVideo()
            TYPE_WATCH_VIDEO_HALF_SCREEN -> performActionTypeWatchVideoHalfScreen()
            else -> performActionTypeOpenUrl()
        }
    }

    private fun performActionTypeCallNumber() {
        Analytics.track("clicked_home_call_support", null)
        val intent = Intent(Intent.ACTION_DIAL).apply{
            data = Uri.parse("tel:${this@HomeSupportAction.data}")
        }
        // The resolve check skips starting the intent when no installed app handles tel: URIs, so
        // the tap then does nothing.
        if (intent.resolveActivity(context.packageManager) != null)
            context.startActivity(intent)
    }

    private fun performActionTypeWatchVideo() {
        Analytics.track("watch_video", mapOf("video_id" to data))
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://www.youtube.com/watch?v=$data")
        )
        // An ActivityNotFoundException, raised when no app can view the link, is caught so the tap
        // does nothing instead of crashing.
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) { }
    }

    private fun performActionTypeWatchVideoHalfScreen() {
        Analytics.track("watch_video", mapOf("video_id" to data))
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://www.youtube.com/watch?v=$data")
        )
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) { }
    }

    private fun performActionTypeOpenUrl() {
        context.launchUrl(data)
    }

    companion object {
        const val TYPE_CALL_NUMBER = 0
        const val TYPE_WATCH_VIDEO = 1
        const val TYPE_WATCH_VIDEO_HALF_SCREEN = 2
    }
}
