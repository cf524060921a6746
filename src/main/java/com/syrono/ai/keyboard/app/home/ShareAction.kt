/*
 * Home-screen share actions picked by an integer type. The friends type builds a plain-text send
 * intent from a promotional string plus the referral link and opens a chooser. The referral type,
 * and any other value, hands the link to onShare.
 */
package com.syrono.ai.keyboard.app.home

import android.content.Context
import android.content.Intent

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics

import kotlin.jvm.internal.Ref

class ShareAction(
    private val context: Context,
    private val referrerLink: Ref.ObjectRef<String>,
    private val actionType: Int = TYPE_SHARE_FRIENDS
) : Function0<Unit> {

    override fun invoke() {
        when (actionType) {
            TYPE_SHARE_FRIENDS -> performActionTypeShareFriends()
            TYPE_SHARE_REFERRAL -> performActionTypeShareReferral()
            else -> performActionTypeShareReferral()
        }
    }

    private fun performActionTypeShareFriends() {
        Analytics.track("clicked_share_on_home", null)
        val shareLink = referrerLink.element
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            // The shared text is the string resource, two newlines, then the link, which puts the
            // link in its own paragraph.
            putExtra(
                Intent.EXTRA_TEXT,
                context.getString(R.string.check_out_syrono_the_ai_mobile_keyboard_that_offers_advanced_features_such_as_grammar_fixes_translation_lanlatec_and_chatgpt_integration_to_assist_you_with_various_writing_assistance) + "\n\n" + shareLink
            )
            type = "text/plain"
        }

        val chooserIntent = Intent.createChooser(shareIntent, null)
        context.startActivity(chooserIntent)
    }

    private fun performActionTypeShareReferral() {
        onShare(context, referrerLink.element)
    }

    companion object {
        const val TYPE_SHARE_FRIENDS = 0
        const val TYPE_SHARE_REFERRAL = 1
    }
}
