/*
 * Renders one of two Compose UIs, chosen by classId, as a two-argument function that a caller
 * invokes with a composer and changed flags. With classId 0 it draws a "current plan" card: a
 * badge, a checked benefits list, then a section picked by the numeric subscription status with
 * notices and buttons. Any other classId draws a FlorisDropdownMenu bound to three MutableState
 * values. Every field except classId is typed Any and only cast inside Content, so callers must
 * pass the types the chosen branch expects or the casts throw ClassCastException.
 */
package com.syrono.ai.keyboard.app.setup

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.FUSCHIA100
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.body2
import com.syrono.ai.keyboard.app.apptheme.green500
import com.syrono.ai.keyboard.app.apptheme.subtitle3
import com.syrono.ai.keyboard.app.apptheme.white
import com.syrono.ai.keyboard.app.subscription.SubscriptionStatus
import com.syrono.ai.keyboard.backend.SubscriptionInfo
import com.syrono.ai.keyboard.ime.theme.red_primary
import com.syrono.ai.keyboard.lib.util.TimeUtils

// The fields are shared by two composable lambdas; what each one holds depends on classId.
class BuySubscriptionScreenKtPlanCard1(
    val classId: Int,
    val context: Any,
    val subscriptionInfo: Any,
    val updateToAnnualPlan: Any,
    val openSubscriptionManagementScreen: Any,
    val isMobileOnlyPlan: Boolean,
) : Function2<Any?, Any?, Unit> {
    /**
     * p1 must be a Composer and p2 a Number, or the casts below throw; the call then runs Content
     * as a composable in the caller's composition.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        // Wrapping Content in a composable lambda gives it the composer and changed-flags
        // parameters that the cast on the following call relies on.
        val content: @Composable () -> Unit = { Content() }
        // A compiled composable lambda takes the composer and the changed flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(p1 as Composer, (p2 as Number).toInt())
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun Content() {
        // classId 0 reads the fields by their own names; any other value reuses the same fields
        // for dropdown state, as unpacked in the else branch.
        when (classId) {
            0 -> {
                // These locals shadow the untyped fields with typed views; a wrong argument type
                // fails here, before anything is drawn.
                val subscriptionInfo = subscriptionInfo as SubscriptionInfo
                val updateToAnnualPlan = updateToAnnualPlan as () -> Unit
                val openSubscriptionManagementScreen =
                    openSubscriptionManagementScreen as (SubscriptionStatus?) -> Unit
                // Top to bottom: the badge row, one row per benefit, then the status-dependent
                // section; bottom padding of 2.dp closes the card.
                Column(modifier = Modifier.padding(bottom = 2.dp)) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 12.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The inner Row keeps the badge at the start while the outer SpaceBetween
                        // row spans the full width.
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // clip comes before background so the fuchsia fill takes the 4.dp
                            // rounded corners; reversed, the fill would draw square.
                            Row(
                                modifier = Modifier.clip(RoundedCornerShape(4.dp))
                                    .background(FUSCHIA100),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    modifier = Modifier.padding(start = 6.dp, end = 6.dp),
                                    text = stringResource(R.string.current_plan),
                                    style = body2,
                                    color = white,
                                )
                            }
                        }
                    }
                    // getBenefits gets the context cast to Context plus the mobile-only flag, and
                    // each returned string becomes one icon-and-text row; an empty result draws no
                    // rows.
                    val benefits = getBenefits(context as Context, isMobileOnlyPlan = isMobileOnlyPlan)
                    for (benefit in benefits) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The green outline check sits 12.dp in from the start and is
                            // decorative, so it has no content description.
                            Icon(
                                modifier = Modifier
                                    .padding(start = 12.dp)
                                    .size(14.dp)
                                    .height(14.dp)
                                    .width(14.dp),
                                painter = painterResource(R.drawable.ic_check_circle_outline),
                                contentDescription = null,
                                tint = green500
                            )
                            // Benefit text uses subtitle2 in black at 60% alpha, the same dimmed
                            // colour as the billing-date row.
                            Text(
                                modifier = Modifier.padding(start = 6.dp),
                                text = benefit,
                                style = MaterialTheme.typography.subtitle2,
                                color = black.copy(alpha = 0.6f),
                            )
                        }
                    }
                    // Statuses 4 and 2 share one layout: the billing date if known, the
                    // annual-plan button, then the management button; statuses not matched by any
                    // branch show only the badge and benefits.
                    if (subscriptionInfo.status == 4 ||
                        subscriptionInfo.status == 2
                    ) {
                        // let skips the whole date row when nextBillingDate is null, so no label
                        // appears without a date.
                        subscriptionInfo.nextBillingDate?.let {
                            Row(
                                modifier = Modifier.padding(
                                    start = 12.dp,
                                    top = 2.dp,
                                    end = 12.dp,
                                    bottom = 2.dp,
                                ),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // The label gets a colon appended in code rather than in the
                                // string resource, and medium weight to set it apart from the
                                // date.
                                Text(
                                    text = stringResource(R.string.upcoming_payment) + ":",
                                    color = black.copy(alpha = 0.6f),
                                    fontWeight = FontWeight.Medium,
                                    style = MaterialTheme.typography.caption
                                )
                                // The date is formatted with TimeUtils.DATE_FORMAT_DAY, in caption
                                // style to match the label.
                                Text(
                                    text = TimeUtils.DATE_FORMAT_DAY.format(subscriptionInfo.nextBillingDate!!),
                                    color = black.copy(alpha = 0.6f),
                                    style = MaterialTheme.typography.caption
                                )
                            }
                        }
                        // In this branch the annual-plan button comes before the management
                        // button; the status 3 branch puts it after.
                        UpdateToAnnualButton(subscriptionInfo, updateToAnnualPlan)
                        // This button passes null to openSubscriptionManagementScreen, unlike the
                        // status 3 branch, which passes SubscriptionStatus.EXEMPT.
                        Button(
                            modifier = Modifier.padding(
                                start = 12.dp,
                                top = 1.dp,
                                end = 16.dp,
                                bottom = 1.dp
                            ),
                            colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFFCCCEFA)),
                            onClick = { openSubscriptionManagementScreen(null) },
                            content = { ButtonContent() },
                        )
                    } else if (subscriptionInfo.status == 3) {
                        // Status 3 shows a red notice about the subscription being canceled
                        // instead of a billing date.
                        Text(
                            modifier = Modifier.padding(
                                start = 12.dp,
                                top = 2.dp,
                                end = 16.dp,
                                bottom = 2.dp,
                            ),
                            text = stringResource(R.string.your_subscription_has_been_canceled_and_will_become_inactive_at_the_end_of_the),
                            color = red_primary,
                            style = subtitle3,
                        )
                        // The management button here passes SubscriptionStatus.EXEMPT, so the
                        // callback can tell this case apart from the null passed by the other
                        // branches.
                        Button(
                            modifier = Modifier.padding(
                                start = 12.dp,
                                top = 2.dp,
                                end = 16.dp,
                                bottom = 2.dp
                            ),
                            colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFFCCCEFA)),
                            onClick = { openSubscriptionManagementScreen(SubscriptionStatus.EXEMPT) },
                            content = { ButtonContent() },
                        )
                        // The annual-plan button is still offered after cancellation, but below
                        // the management button.
                        UpdateToAnnualButton(subscriptionInfo, updateToAnnualPlan)
                    } else if (subscriptionInfo.status == 6) {
                        // Status 6 shows a red payment-failure notice and a management button
                        // passing null; this branch has no annual-plan button.
                        Text(
                            modifier = Modifier.padding(
                                start = 12.dp,
                                top = 2.dp,
                                end = 16.dp,
                                bottom = 2.dp,
                            ),
                            text = stringResource(R.string.your_payment_has_failed_please_update_your_payment_method_to_avoid_losing_access_to_syrono),
                            color = red_primary,
                            style = subtitle3,
                        )
                        Button(
                            modifier = Modifier.padding(
                                start = 12.dp,
                                top = 2.dp,
                                end = 16.dp,
                                bottom = 2.dp
                            ),
                            colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFFCCCEFA)),
                            onClick = { openSubscriptionManagementScreen(null) },
                            content = { ButtonContent() },
                        )
                    }
                }
            }

            else -> {
                // In this branch updateToAnnualPlan holds the expanded flag, subscriptionInfo the
                // selected index, openSubscriptionManagementScreen the error flag, context the
                // item list and isMobileOnlyPlan the enabled flag.
                val expanded = updateToAnnualPlan as MutableState<Boolean>
                val selectedIndex = subscriptionInfo as MutableState<Int>
                val showError = openSubscriptionManagementScreen as MutableState<Boolean>
                // isError holds only when showError is set and index 0 is selected: showError true
                // with index 0 flags an error, while index 2 does not. The callbacks write back
                // into the states, so the next recomposition shows the new selection or open
                // state.
                FlorisDropdownMenu(
                    items = context as ArrayList<*>,
                    expanded = expanded.value,
                    selectedIndex = selectedIndex.value,
                    enabled = isMobileOnlyPlan,
                    isError = showError.value && selectedIndex.value == 0,
                    onSelectItem = { selectedIndex.value = it },
                    onExpandRequest = { expanded.value = true },
                    onDismissRequest = { expanded.value = false },
                )
            }
        }
    }
}
