/*
 * Runs the share action as a no-argument callback chosen by actionId. For 0 it records a home
 * share click, then opens a system chooser with a plain-text message built from a string resource,
 * a blank line and the referrer link. Any other value hands the context and the current link to
 * onShare. The two-argument constructor fixes actionId at 0.
 */
package com.syrono.ai.keyboard.app.home

import android.content.Context
import android.content.Intent
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import kotlin.jvm.internal.Ref

class ShareActionLambda private constructor(
    private val context: Context,
    private val referrerLink: Ref.ObjectRef<String>,
    private val actionId: Int,
) : Function0<Unit> {

    constructor(context: Context, referrerLink: Ref.ObjectRef<String>) : this(context, referrerLink, 0)

    constructor(referrerLink: Ref.ObjectRef<String>, context: Context, actionId: Int) :
        this(context, referrerLink, actionId)

    override fun invoke() {
        when (actionId) {
            0 -> {
                Analytics.track("clicked_share_on_home", null)
                // The link is read from the shared reference at click time, so a value set after
                // construction is the one used. The cast requires it to be non-null at this point.
                val referLink = referrerLink.element as String
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    context.getString(R.string.check_out_syrono_the_ai_mobile_keyboard_that_offers_advanced_features_such_as_grammar_fixes_translation_lanlatec_and_chatgpt_integration_to_assist_you_with_various_writing_assistance) +
                        "\n\n" + referLink
                )
                intent.type = "text/plain"
                context.startActivity(Intent.createChooser(intent, null))
            }
            // Both 1 and every other value route to onShare, which gets the element without a
            // cast.
            1 -> onShare(context, referrerLink.element)
            else -> onShare(context, referrerLink.element)
        }
    }
}
