/*
 * Draws the home share card, taking the title from a string resource and choosing the summary by
 * plan. Only the exact plan "free" gets a summary stating how many tokens each referral earns, and
 * every other plan gets the generic summary. Tapping the card runs the share action with actionId
 * 0.
 */
package com.syrono.ai.keyboard.app.home

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrono.ai.keyboard.R
import app.home.HomeItemCard
import kotlin.jvm.internal.Ref

class ShareItem(
    private val selectedPlan: String,
    private val context: Context,
    private val perReferrerTokens: Long,
    private val referrerLink: Ref.ObjectRef<String>
) {

    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {

        val stringResource = stringResource(R.string.share_syrono)
        val summary = if (selectedPlan == "free") {
            val perReferTokens = context.getString(
                R.string.share_syrono_desc, perReferrerTokens.toDouble().let { value ->
                    try {
                        // The Long becomes a Double only for formatting. For example, 500 becomes
                        // 500.0, the remainder is 0.0, and "%.0f" yields "500" with no decimal
                        // part.
                        if (value % 1.0 == 0.0) {
                            String.format("%.0f", value)
                        } else {
                            String.format("%s", value)
                        }
                    } catch (e: Exception) {
                        null
                    }
                }
            )
            perReferTokens
        } else {
            context.getString(
                R.string.share_syrono_summary
            )
        }

        HomeItemCard(
            icon = R.drawable.ic_share,
            title = stringResource,
            text = summary,
            testTag = "home_item_share",
            onClick = ShareActionLambda(context, referrerLink)
        )
    }
}
