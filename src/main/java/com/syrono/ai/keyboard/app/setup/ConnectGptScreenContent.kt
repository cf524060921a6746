/*
 * Builds the plan-selection screen: a heading and subtitle, up to three plan cards, and a
 * full-width proceed button at the bottom. The chosen plan lives in the shared paymentMethod
 * state. Each card compares that state with its own PaymentMethod value to decide whether it looks
 * selected. Each card also receives a select action built around the same state object, so a
 * change made through one card is read by every card and by the button on the next recomposition.
 * The button passes that same state, the progress flag, the context and all three plan callbacks
 * to ConfirmPlanSelection.
 */
package com.syrono.ai.keyboard.app.setup

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.caption1
import com.syrono.ai.keyboard.app.apptheme.grey600
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.ColumnScope

/**
 * Content of the ConnectGPT setup screen: the plan cards to choose from and
 * the button at the bottom that continues with the selected plan.
 */
internal class ConnectGptScreenContent(
    private val isFreeEnabled: Boolean,
    private val paymentMethod: MutableState<PaymentMethod>,
    private val isPremiumEnabled: Boolean,
    private val subscriptionPrice: String?,
    private val isProgress: Boolean,
    private val context: Context,
    private val onSelectFreePlan: () -> Unit,
    private val onSelectPremiumPlan: () -> Unit,
    private val onSelectUploadApiKey: () -> Unit,
) {
    /**
     * Declared as an extension so the content can be invoked inside the screen's ColumnScope.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        // Insets for the status bar, navigation bar and on-screen keyboard are applied before
        // verticalScroll, so the scrolling area sits inside them and the lower cards and button
        // can still be scrolled into view when the keyboard takes up space.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .imePadding()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // Upper group holding the title, the subtitle and the plan cards, stacked from the top
            // in that order.
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(
                    modifier = Modifier.padding(
                        start = 16.dp,
                        top = 32.dp,
                        end = 16.dp,
                        bottom = 0.dp,
                    ),
                    text = stringResource(id = R.string.connect_chatgpt),
                    style = MaterialTheme.typography.h4,
                    color = MaterialTheme.colors.onBackground
                )
                Text(
                    modifier = Modifier.padding(
                        start = 16.dp,
                        top = 10.dp,
                        end = 16.dp,
                        bottom = 0.dp,
                    ),
                    text = stringResource(id = R.string.choose_any_of_the_plans),
                    style = caption1,
                    color = grey600
                )

                // The free-trial card is left out entirely when isFreeEnabled is false. remember
                // is keyed on paymentMethod, so the same select action is reused across
                // recompositions and rebuilt only if a different state holder is passed in.
                if (isFreeEnabled) {
                    FreeTrialCard(
                        modifier = Modifier
                            .padding(
                                start = 16.dp,
                                top = 24.dp,
                                end = 16.dp,
                                bottom = 0.dp,
                            )
                            .fillMaxWidth(),
                        isSelected = paymentMethod.value == PaymentMethod.FREE_TRIAL,
                        onSelect = remember(paymentMethod) { SelectFreePlan(paymentMethod) }
                    )
                }

                // Follows the same pattern as the free-trial card, and subscriptionPrice is passed
                // through as it is, including null.
                if (isPremiumEnabled) {
                    PremiumCard(
                        modifier = Modifier
                            .padding(
                                start = 16.dp,
                                top = 24.dp,
                                end = 16.dp,
                                bottom = 0.dp,
                            )
                            .fillMaxWidth(),
                        subscriptionPrice = subscriptionPrice,
                        onSelect = remember(paymentMethod) { SelectPremiumPlan(paymentMethod) },
                        isSelected = paymentMethod.value == PaymentMethod.PREMIUM
                    )
                }

                // The own-key card has no enable flag and always appears; its 12dp top gap is
                // smaller than the 24dp gap used before the other cards.
                YourKeyCard(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 0.dp)
                        .fillMaxWidth(),
                    isSelected = paymentMethod.value == PaymentMethod.YOUR_KEY,
                    onSelect = remember(paymentMethod) { SelectApiKeyPlan(paymentMethod) }
                )
            }

            // Lower group holding only the proceed button, kept 16dp above the bottom edge.
            Column(
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 16.dp,
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Padding comes after fillMaxWidth and height, so the button slot stays full width
                // and 48dp tall while the 16dp side padding is taken from inside it. The
                // ConfirmPlanSelection click handler is not remembered, so it is created anew on
                // every recomposition and always holds the current isProgress and callbacks.
                FloatingActionButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .padding(
                            start = 16.dp,
                            top = 0.dp,
                            end = 16.dp,
                            bottom = 0.dp,
                        ),
                    onClick = ConfirmPlanSelection(
                        isProgress = isProgress,
                        context = context,
                        onSelectFreePlan = onSelectFreePlan,
                        onSelectPremiumPlan = onSelectPremiumPlan,
                        onSelectUploadApiKey = onSelectUploadApiKey,
                        paymentMethod = paymentMethod
                    ),
                    shape = RoundedCornerShape(16),
                    backgroundColor = MaterialTheme.colors.primary
                ) {
                    // ProceedButtonContent gets the same isProgress value as the click handler, so
                    // both see one progress state per composition.
                    ProceedButtonContent(isProgress = isProgress).invoke()
                }
            }
        }
    }
}
