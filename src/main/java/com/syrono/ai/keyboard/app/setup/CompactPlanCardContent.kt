/*
 * Lays out the inside of a compact subscription plan card as a vertical stack: the plan name, the
 * price with an optional period, a fixed-height slot for either an after-offer price or a
 * struck-through price, and then a savings badge or a blank spacer. Selection state drives colour
 * animations on the price, period and badge, each easing over 300 ms when isSelected changes.
 * Fixed heights in the offer slot and the badge placeholder keep cards with different optional
 * data close in size, so monthly and annual cards can sit side by side.
 */
package com.syrono.ai.keyboard.app.setup

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.Blue500
import com.syrono.ai.keyboard.app.apptheme.grey700
import com.syrono.ai.keyboard.app.apptheme.grey900
import com.syrono.ai.keyboard.app.apptheme.green500

/**
 * Extension on ColumnScope, so it can only be called from a Column's content; it draws its own
 * inner Column filling the size the caller gives it.
 */
@Composable
fun ColumnScope.CompactPlanCardContent(
    isAnnual: Boolean,
    discountPercentage: Int?,
    isSelected: Boolean,
    price: String,
    pricePeriod: String?,
    priceAfterOffer: String?,
    strikePrice: String?,
) {
    val typography = MaterialTheme.typography

    // SpaceBetween pushes the plan name to the top and the badge or spacer to the bottom, leaving
    // any extra card height between them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 12.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only the isAnnual flag picks the label; the price strings are shown as given and never
        // checked against it.
        val planTypeText = if (isAnnual) stringResource(R.string.yearly) else stringResource(R.string.monthly)
        Text(
            text = planTypeText,
            style = typography.titleLarge.copy(
                color = grey900,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            ),
        )

        Spacer(modifier = Modifier.height(16.dp))

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // animateColorAsState starts at the target on first composition and only animates
            // later changes, e.g. isSelected going from false to true fades grey900 to Blue500
            // over 300 ms.
            val priceColor by animateColorAsState(
                targetValue = if (isSelected) Blue500 else grey900,
                animationSpec = tween(300),
                label = "priceColor",
            )

            Text(
                text = price,
                style = typography.headlineMedium.copy(
                    color = priceColor,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                ),
            )

            // A null period leaves out both the 4 dp gap and the text, so the price block gets
            // shorter.
            if (pricePeriod != null) {
                Spacer(modifier = Modifier.height(4.dp))
                // This animation state lives only while pricePeriod is non-null; if the period
                // reappears, the colour starts directly at its target.
                val periodColor by animateColorAsState(
                    targetValue = if (isSelected) Blue500 else grey700,
                    animationSpec = tween(300),
                    label = "periodColor",
                )
                Text(
                    text = pricePeriod,
                    style = typography.bodyMedium.copy(
                        color = periodColor,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                    ),
                )
            }

            Spacer(modifier = Modifier.height(10.dp))

            // The 32 dp height stays reserved even when both the offer and strike prices are null,
            // keeping the price block the same height whichever of the two lines, or neither, is
            // shown.
            Box(
                modifier = Modifier.height(32.dp),
                contentAlignment = Alignment.Center,
            ) {
                // priceAfterOffer wins when both are set, and strikePrice is then never shown.
                if (priceAfterOffer != null) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The suffix is appended directly, e.g. priceAfterOffer "$4.99" renders as
                        // "$4.99" followed by the per_month_simple string with no added separator.
                        Text(
                            text = priceAfterOffer + stringResource(R.string.per_month_simple),
                            style = typography.bodySmall.copy(
                                color = grey700,
                                fontSize = 11.sp,
                                textAlign = TextAlign.Center,
                            ),
                        )
                        Text(
                            text = stringResource(R.string.afterwards_simple),
                            style = typography.bodySmall.copy(
                                color = grey700,
                                fontSize = 11.sp,
                                textAlign = TextAlign.Center,
                            ),
                        )
                    }
                } else if (strikePrice != null) {
                    Text(
                        text = strikePrice,
                        style = typography.bodySmall.copy(
                            color = grey700.copy(alpha = 0.7f),
                            fontSize = 12.sp,
                            textDecoration = androidx.compose.ui.text.style.TextDecoration.LineThrough,
                            textAlign = TextAlign.Center,
                        ),
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(12.dp))

        // Null, zero and negative discounts all hide the badge; e.g. 20 shows save_percentage
        // formatted with the argument "20%", the percent sign being added here.
        if (discountPercentage != null && discountPercentage > 0) {
            val badgeBackground by animateColorAsState(
                targetValue = if (isSelected) green500.copy(alpha = 0.15f) else grey700.copy(alpha = 0.08f),
                animationSpec = tween(300),
                label = "badgeBackground",
            )
            Box(
                modifier = Modifier
                    .background(
                        color = badgeBackground,
                        shape = RoundedCornerShape(20.dp),
                    )
                    .padding(horizontal = 14.dp, vertical = 6.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The text and background colours animate separately but share the 300 ms tween,
                // so they change in step.
                val badgeTextColor by animateColorAsState(
                    targetValue = if (isSelected) green500 else grey700,
                    animationSpec = tween(300),
                    label = "badgeTextColor",
                )
                Text(
                    text = stringResource(R.string.save_percentage, "$discountPercentage%"),
                    color = badgeTextColor,
                    style = typography.labelMedium.copy(
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                    ),
                )
            }
        } else {
            // Stands in for the badge so cards without a discount keep a similar total height.
            Spacer(modifier = Modifier.height(28.dp))
        }
    }
}
