/*
 * Builds a full-width white Compose panel that offers a discount or a trial period and reports the
 * user's choice to the caller through two callbacks. OfferComponent stacks its content in one
 * centred column: a close button, a headline and subtitle aligned to the start, a gift emoji, then
 * optional discount and trial rows, and finally CtaButton. The discount and trial rows are shown
 * only when their values are non-null. The code keeps no state of its own, and every action is
 * passed back out through onCtaClicked or onClose.
 */
package com.syrono.ai.keyboard.app.setup

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.FUSCHIA100
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.grey800
import com.syrono.ai.keyboard.app.apptheme.white
import com.syrono.ai.keyboard.app.apptheme.body1
import com.syrono.ai.keyboard.app.apptheme.body2
import com.syrono.ai.keyboard.app.apptheme.headline4
import com.syrono.ai.keyboard.app.apptheme.subtitle1

/**
 * Clickable card with 12dp rounded corners in PRIMARY_COLOR. fillMaxWidth is added after the
 * caller's modifier, so any padding the caller passes in is applied first and the card fills only
 * the width left inside it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CtaButton(
    modifier: Modifier,
    onClick: () -> Unit,
) {
    Card(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        backgroundColor = PRIMARY_COLOR,
    ){

    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OfferComponent(
    context: Context? = LocalContext.current,
    onCtaClicked: () -> Unit,
    onClose: () -> Unit,
    discount: Int?,
    trialDays: Int?,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(white),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Align.End overrides the column's centring, which puts the close button at the right
        // edge.
        IconButton(
            modifier = Modifier.align(Alignment.End),
            onClick = onClose,
        ){

        }
        // Alignment.Start keeps the headline on the left even though the column centres its
        // children by default.
        Text(
            modifier = Modifier
                .padding(top = 16.dp, start = 16.dp, end = 16.dp)
                .align(Alignment.Start),
            text = stringResource(id = R.string.don_t_leave_just_yet),
            style = headline4,
            color = black,
        )
        Text(
            modifier = Modifier
                .padding(top = 4.dp, start = 16.dp, end = 16.dp)
                .align(Alignment.Start),
            text = stringResource(id = R.string.we_have_an_amazing_offer_for_you),
            style = body1,
            color = black.copy(alpha = 0.6f)
        )
        Text(
            modifier = Modifier.padding(top = 24.dp),
            text = "🎁",
            style = body2.copy(fontSize = 72.sp, color = FUSCHIA100, textAlign = TextAlign.Center),
        )
        // When discount is null the row is skipped entirely. For discount 30, the string "30%" is
        // passed as the format argument.
        if (discount != null) {
            Text(
                modifier = Modifier.padding(top = 16.dp),
                text = stringResource(id = R.string._x_off, "${discount}%"),
                style = subtitle1.copy(fontSize = 36.sp, color = FUSCHIA100, textAlign = TextAlign.Center),
            )
        }
        // A trialDays value of 1 uses the singular string, which takes no argument. Any other
        // value goes to the plural form: 3 is passed as its argument, and 0 also takes this
        // branch.
        if (trialDays != null) {
            Text(
                modifier = Modifier.padding(top = 4.dp),
                text = if (trialDays == 1) {
                    stringResource(id = R.string.on_premium_plan_for_first_1_month)
                } else {
                    stringResource(
                        id = R.string.on_premium_plan_for_first_x_months,
                        trialDays
                    )
                },
                style = body1.copy(
                    fontSize = 18.sp,
                    color = grey800,
                    textAlign = TextAlign.Center
                )
            )
        }
        // The 16dp side padding is applied before CtaButton's fillMaxWidth, so the button sits
        // inset from both edges.
        CtaButton(modifier = Modifier.padding(top = 16.dp, start = 16.dp, end = 16.dp), onClick = onCtaClicked)
        // A transparent surface whose click also calls onClose, giving the user a second way to
        // dismiss the offer besides the top button.
        Surface(
            color = Color.Unspecified,
            onClick = { onClose() },
        ){

        }
    }
}
