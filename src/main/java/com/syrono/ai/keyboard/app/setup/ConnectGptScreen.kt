/*
 * Shows a setup screen where the user picks between a free trial, a premium plan and using their
 * own API key. ConnectGptScreen sets up a FlorisScreen with no visible title, no navigation icon
 * and scrolling enabled. It restores a saved payment-method state and passes it, together with the
 * caller's flags and callbacks, to a ConnectGptScreenContent object whose invoke draws the body.
 * The three card composables share one look and one rule: the caller owns the selection, and a
 * card reports a tap only while it is unselected.
 */
package com.syrono.ai.keyboard.app.setup

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.IRIS100_LIGHT
import com.syrono.ai.keyboard.app.apptheme.grey3
import com.syrono.ai.keyboard.app.apptheme.grey50
import com.syrono.ai.keyboard.app.apptheme.grey500
import com.syrono.ai.keyboard.app.apptheme.grey700
import com.syrono.ai.keyboard.app.apptheme.subtitle2
import com.syrono.ai.keyboard.lib.compose.FlorisScreen

/**
 * Flags, price and callbacks are passed unchanged into ConnectGptScreenContent; subscriptionPrice
 * defaults to null when the caller has no price to show.
 */
@Composable
fun ConnectGptScreen(
    isProgress: Boolean,
    onSelectFreePlan: () -> Unit,
    onSelectPremiumPlan: () -> Unit,
    onSelectUploadApiKey: () -> Unit,
    isPremiumEnabled: Boolean,
    isFreeEnabled: Boolean,
    subscriptionPrice: String? = null,
) {
    FlorisScreen {
        // An empty title together with titleVisible = false hides the header entirely, and
        // scrollable lets tall content scroll instead of being clipped.
        title = ""
        navigationIconVisible = false
        scrollable = true
        titleVisible = false
        // The context is read once here in the composable scope and handed to the content object,
        // which receives it as a constructor argument.
        val context = LocalContext.current
        // rememberSaveable runs the factory only on first composition and restores the saved value
        // after recreation, so the chosen payment method survives a rotation.
        val paymentMethod = rememberSaveable(init = PaymentMethodStateFactory)
        // The lambda constructs a new ConnectGptScreenContent every time it runs and calls its
        // invoke with that object as receiver. Anything that must persist therefore lives in
        // paymentMethod, which is passed in, not in the object.
        content = {
            with(ConnectGptScreenContent(
                isFreeEnabled = isFreeEnabled,
                paymentMethod = paymentMethod,
                isPremiumEnabled = isPremiumEnabled,
                subscriptionPrice = subscriptionPrice,
                isProgress = isProgress,
                context = context,
                onSelectFreePlan = onSelectFreePlan,
                onSelectPremiumPlan = onSelectPremiumPlan,
                onSelectUploadApiKey = onSelectUploadApiKey
            )) { invoke() }
        }
    }
}

/**
 * A selectable card whose selected state comes entirely from isSelected; the card never changes it
 * and only reports taps through onSelect, which does nothing by default.
 */
@Composable
fun FreeTrialCard(
    modifier: Modifier,
    isSelected: Boolean,
    onSelect: () -> Unit = {}
) {
    Card(
        onClick = {
            if (!isSelected) {
                onSelect()
            }
        },
        modifier = modifier.fillMaxWidth(1f),
        enabled = !isSelected,
        shape = RoundedCornerShape(8.dp),
        backgroundColor = if (isSelected) IRIS100_LIGHT else grey50,
        border = BorderStroke(1.dp, if (isSelected) IRIS100_LIGHT else grey500),
        elevation = 0.dp,
    ) {
        Column(
            modifier = Modifier.padding(0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title and radio mark sit at opposite ends through SpaceBetween. The bottom padding
            // is 0 because the description below adds its own 12dp top padding.
            Row(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 16.dp,
                        end = 16.dp,
                        bottom = 0.dp
                    )
                    .fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = stringResource(R.string.free_trial),
                    color = MaterialTheme.colors.onBackground,
                    style = MaterialTheme.typography.h6
                )
                // The mark appears only when selected, and there is no unselected counterpart, so
                // an unselected card shows only its title in this row.
                if (isSelected) {
                    // A null contentDescription leaves the mark without a separate accessibility
                    // label.
                    Icon(
                        painter = painterResource(R.drawable.ic_radio_button_on),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp).height(20.dp).width(20.dp),
                        tint = MaterialTheme.colors.secondary
                    )
                }
            }
            // A 16dp bottom padding closes the card beneath the description.
            Text(
                text = stringResource(R.string.you_get_to_try_out_syrono_you_get_a_free_limit_of_2000_words_to_apply_ai),
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 12.dp,
                    end = 16.dp,
                    bottom = 16.dp,
                ),
                color = grey700,
                style = MaterialTheme.typography.body2
            )
        }
    }

}

/**
 * Uses the same selection rule and styling as FreeTrialCard; the body is drawn by
 * PremiumCardContent so the price line can be left out.
 */
@Composable
fun PremiumCard(
    modifier: Modifier,
    isSelected: Boolean,
    onSelect: () -> Unit = {},
    subscriptionPrice: String?
) {
    Card(
        onClick = {
            if (!isSelected) {
                onSelect()
            }
        },
        modifier = modifier.fillMaxWidth(1f),
        enabled = !isSelected,
        shape = RoundedCornerShape(8.dp),
        backgroundColor = if (isSelected) IRIS100_LIGHT else grey50,
        border = BorderStroke(1.dp, if (isSelected) IRIS100_LIGHT else grey500),
        elevation = 0.dp,
    ) {
        // The selection flag is passed down only to decide whether the radio mark is drawn inside
        // the content.
        PremiumCardContent(subscriptionPrice, isSelected)
    }

}


/** Body of [PremiumCard]: title with the radio mark when selected, what the plan includes, and the price when known. */
@Composable
fun PremiumCardContent(subscriptionPrice: String?, isSelected: Boolean) {
    Column(
        modifier = Modifier.padding(0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp,
                    bottom = 0.dp
                )
                .fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(R.string.premium_plan),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.h6
            )
            if (isSelected) {
                Icon(
                    painter = painterResource(R.drawable.ic_radio_button_on),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp).height(20.dp).width(20.dp),
                    tint = MaterialTheme.colors.secondary
                )
            }
        }
        Text(
            text = stringResource(R.string.premium_plan_includes_everything),
            modifier = Modifier.padding(
                start = 16.dp,
                top = 12.dp,
                end = 16.dp,
                bottom = 16.dp,
            ),
            color = grey700,
            style = MaterialTheme.typography.body2
        )
        // When the price is null, the card ends at the description's 16dp bottom padding. When it
        // is present, the price has a 0dp top padding, so it sits 16dp below the description and
        // is right-aligned through the Column's align.
        if (subscriptionPrice != null) {
            Text(
                text = subscriptionPrice,
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 0.dp,
                        end = 16.dp,
                        bottom = 16.dp
                    )
                    .align(Alignment.End),
                color = grey3,
                style = subtitle2
            )
        }
    }
}

/**
 * Follows the same selection pattern as the other cards. Unlike PremiumCard, its price label is a
 * fixed string resource and is always shown.
 */
@Composable
fun YourKeyCard(
    modifier: Modifier,
    isSelected: Boolean,
    onSelect: () -> Unit = {}
) {
    Card(
        onClick = {
            if (!isSelected) {
                onSelect()
            }
        },
        modifier = modifier.fillMaxWidth(1f),
        enabled = !isSelected,
        shape = RoundedCornerShape(8.dp),
        backgroundColor = if (isSelected) IRIS100_LIGHT else grey50,
        border = BorderStroke(1.dp, if (isSelected) IRIS100_LIGHT else grey500),
        elevation = 0.dp,
    ) {
        Column(
            modifier = Modifier.padding(0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 16.dp,
                        end = 16.dp,
                        bottom = 0.dp
                    )
                    .fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = stringResource(R.string.bring_your_key),
                    color = MaterialTheme.colors.onBackground,
                    style = MaterialTheme.typography.h6
                )
                if (isSelected) {
                    Icon(
                        painter = painterResource(R.drawable.ic_radio_button_on),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp).height(20.dp).width(20.dp),
                        tint = MaterialTheme.colors.secondary
                    )
                }
            }
            Text(
                text = stringResource(R.string.you_can_connect_your_chatgpt_api),
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 12.dp,
                    end = 16.dp,
                    bottom = 16.dp,
                ),
                color = grey700,
                style = MaterialTheme.typography.body2
            )
            // Right-aligned like the premium price and always shown, because this text does not
            // depend on any parameter.
            Text(
                text = stringResource(R.string.free),
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 0.dp,
                        end = 16.dp,
                        bottom = 16.dp
                    )
                    .align(Alignment.End),
                color = grey3,
                style = subtitle2
            )
        }
    }

}
