/*
 * Builds the body of a premium plan card as one column: a fixed heading, a link that opens the
 * Chrome extension purchase screen, one check-marked row per feature, and a pricing block. The
 * pricing block has two layouts, chosen by whether subtitle is null. Only the null case shows the
 * billing cycle and, when a remote config flag is on, a struck-through price computed from title
 * and price. The NavHostController is used only by the link, and the only thing kept across
 * recompositions is the remembered click handler.
 */
package com.syrono.ai.keyboard.lib.snygg.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.body3
import com.syrono.ai.keyboard.app.apptheme.green500
import com.syrono.ai.keyboard.app.apptheme.grey700
import com.syrono.ai.keyboard.app.apptheme.headline6
import com.syrono.ai.keyboard.app.apptheme.subtitle1
import com.syrono.ai.keyboard.app.apptheme.subtitle2
import com.syrono.ai.keyboard.app.apptheme.subtitle3
import com.syrono.ai.keyboard.app.setup.getActualAnnualPrice
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Premium plan card content: header, feature list and price. */
@Composable
fun PremiumPlanContent(
    features: ArrayList<String>,
    annual: Boolean,
    subtitle: String?,
    title: String,
    controller: NavHostController,
    price: Float?
) {
        // Zero padding keeps the column flush with the caller's container, and each child row sets
        // its own insets instead.
        Column(modifier = Modifier.padding(0
                .dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Header row: SpaceBetween has a single child here, so the heading sits at the start.
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16
                    .dp, top = 8
                    .dp, end = 16
                    .dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Text(text = stringResource(R.string.premium_plan), modifier = Modifier, color = MaterialTheme
                        .colors
                        .onBackground, style = MaterialTheme
                        .typography
                        .h6)
                }
            }
            Row(modifier = Modifier
                .padding(start = 16
                    .dp, top = 4
                    .dp, end = 16
                    .dp, bottom = 0
                    .dp)
                .fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Icon(painter = painterResource(R.drawable.ic_chrome), contentDescription = null, modifier = Modifier
                    .size(14
                        .dp)
                    .height(14.dp)
                    .width(14
                        .dp), tint = Color.Unspecified)
                // The click handler is remembered with controller as its key, so the same lambda
                // is reused across recompositions and rebuilt only when a different controller is
                // passed.
                Text(text = stringResource(R.string.check_our_chrome_extension), modifier = Modifier
                    .clickable(enabled = true, onClick = remember(controller) {
                        {
                            // The route string must match a destination in the controller's graph,
                            // because navigate throws when no destination matches.
                            controller.navigate(route = "purchase_chrome_extension_screen")
                            Unit
                        }
                    })
                    .padding(start = 4
                        .dp), style = subtitle3.copy(color = PRIMARY_COLOR, fontStyle = FontStyle.Italic, textDecoration = TextDecoration.Underline))
            }
            Spacer(modifier = Modifier.height(12
                    .dp))
            // Features are drawn one row each, in list order. An empty list draws no rows, so the
            // 12 dp spacer sits directly above the pricing block.
            features.forEach { feature ->
                Row(modifier = Modifier.padding(horizontal = 12
                        .dp, vertical = 4
                        .dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    Icon(painter = painterResource(R.drawable.ic_check_circle_outline), contentDescription = null, modifier = Modifier
                            .padding(start = 12
                                    .dp, top = 4
                                    .dp)
                            .size(14
                                    .dp)
                            .height(14
                                    .dp)
                            .width(14
                                    .dp), tint = green500)
                    Text(text = feature, modifier = Modifier
                            .padding(start = 6
                                    .dp), color = black.copy(alpha = 0.6f), style = MaterialTheme
                            .typography
                            .subtitle2)
                }
            }
            // This is resolved before the branch even though only the null-subtitle layout uses
            // it: annual true picks the annual label and false the monthly one.
            val billingCycle = stringResource(if (annual) R
                    .string
                    .billed_annualy else R.string.billed_monthly)
            // A null subtitle gives a single price row. A non-null one stacks title over subtitle
            // instead and shows neither the billing cycle nor a strike price.
            if (subtitle == null) {
                Row(modifier = Modifier
                        .padding(start = 16
                                .dp, top = 12
                                .dp, end = 16.dp, bottom = 0
                                .dp)
                        .fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    // Title length picks the style: a 14-character title uses headline6, and one
                    // of 15 or more characters uses subtitle2.
                    Text(text = title, color = PRIMARY_COLOR, style = if ((title.length < 15)) { headline6 } else { subtitle2 })
                    // The flag is read from the remote config singleton during composition, so a
                    // newly activated value shows only when this row recomposes.
                    if (FirebaseRemoteConfig.getInstance().getBoolean("frc_show_subscription_annual_offer_strike_price")) {
                        // The struck-through price appears only when the title extension returns
                        // non-null for the given price, and that price may itself be null.
                        title.getActualAnnualPrice(price)?.let { it ->
                            Text(text = it, modifier = Modifier.padding(start = 3
                                .dp), color = Color.Gray, style = subtitle1.copy(textDecoration = TextDecoration.LineThrough))
                        }
                    }
                    // The billing label goes last, in parentheses, 3 dp after the price text.
                    Text(text = "($billingCycle)", modifier = Modifier.padding(start = 3
                            .dp), color = grey700, style = body3)
                }
            } else {
                Text(text = title, modifier = Modifier.padding(start = 14
                        .dp, top = 12
                        .dp, end = 4
                        .dp, bottom = 0
                        .dp), color = PRIMARY_COLOR, style = subtitle2)
                // The subtitle is inset 2 dp more than the title above it (16 dp against 14 dp),
                // and both use PRIMARY_COLOR.
                Text(text = subtitle, modifier = Modifier.padding(start = 16
                        .dp, top = 4
                        .dp, end = 4
                        .dp, bottom = 0
                        .dp), color = PRIMARY_COLOR, style = subtitle3)
            }
            // The trailing gap matches the 12 dp spacer above the features and separates the
            // pricing block from whatever the caller places below.
            Spacer(modifier = Modifier.height(12
                    .dp))
        }
}
