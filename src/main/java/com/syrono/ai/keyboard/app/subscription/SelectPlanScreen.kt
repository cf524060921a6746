/*
 * Builds the plan selection screen and connects the purchase classes. SelectPlanScreen creates one
 * coroutine scope, one isSuccess flag and one bottom sheet state. It passes the same instances to
 * every purchase and sign-in callback, so each of them sets the same flag and opens or hides the
 * same sheet. The sheet offers sign-in for users who must sign in before buying. The main area
 * shows BuySubscriptionScreen until isSuccess turns true, then PurchaseSuccessContainer.
 */
package com.syrono.ai.keyboard.app.subscription

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.body1
import com.syrono.ai.keyboard.app.apptheme.white
import com.syrono.ai.keyboard.app.components.CtButton
import com.syrono.ai.keyboard.app.setup.BuySubscriptionScreen
import com.syrono.ai.keyboard.authManager
import com.syrono.ai.keyboard.lib.compose.FlorisScreen
import com.syrono.ai.keyboard.subscriptionManager
import androidx.compose.material3.MaterialTheme as Material3Theme

/**
 * The default model comes from viewModel(), so pendingPurchaseIntent is held by the
 * ViewModelStoreOwner rather than the composition and outlives recomposition.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SelectPlanScreen(model: SelectPlanViewModel = viewModel()) = FlorisScreen {
    // The plan content scrolls itself.
    scrollable = false
    val context = LocalContext.current
    val navController = LocalNavController.current
    val authManager = context.authManager()
    val subscriptionManager = context.subscriptionManager()
    // The scope is tied to this composition. SelectPlanOnSuccess runs its 3000 ms delay and then
    // navigates in this scope, so leaving the screen before the delay ends cancels that
    // navigation.
    val scope = rememberCoroutineScope()
    // This flag is remembered state, not kept in the view model, so it starts as false each time
    // the screen is composed anew.
    val isSuccess = remember { mutableStateOf(false) }
    // The sheet starts hidden. SelectPlanPurchaseLambda and SelectPlanSignInOrLaunchLambda show
    // it, and SelectPlanSignInLambda hides it.
    val modalSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

    // Resumes a purchase that was put on hold until the user signed in
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs each time the screen enters composition, for example after
        // navigating back from login, which is when a stored intent can go ahead.
        SelectPlanPurchaseCoroutine(
            model, context, authManager, subscriptionManager, isSuccess, scope, navController
        ).run()
    }

    content {
        ModalBottomSheetLayout(
            sheetContent = {
                SignInAnonymousBottomSheet(
                    onSignInWithGoogle = SelectPlanSignInLambda(
                        "LOGIN_SOURCE_SUBSCRIPTION_GOOGLE", navController, scope, modalSheetState
                    ),
                    onSignInWithEmail = SelectPlanSignInLambda(
                        "LOGIN_SOURCE_SUBSCRIPTION_EMAIL", navController, scope, modalSheetState
                    ),
                )
            },
            sheetState = modalSheetState,
            sheetShape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
        ) {
            // The plan choice, and the success view once a purchase completes.
            if (isSuccess.value) {
                PurchaseSuccessContainer()
            } else {
                // This callback only sets the flag. Unlike SelectPlanOnSuccess, it neither clears
                // the pending intent nor navigates.
                fun onPurchaseSuccess() {
                    isSuccess.value = true
                }
                // The arguments are, in order: the purchase starter, a callback that only opens
                // the sign-in sheet, and the flag-setting success callback.
                BuySubscriptionScreen(
                    SelectPlanPurchaseLambda(
                        context, model, authManager, subscriptionManager, isSuccess, scope, navController, modalSheetState
                    ),
                    SelectPlanSignInOrLaunchLambda(scope, modalSheetState),
                    ::onPurchaseSuccess,
                )
            }
        }
    }
}

@Composable
fun PurchaseSuccessContainer() {
    // The animation is loaded from the app's assets. Until it loads, composition is null and
    // LottieAnimation draws nothing. No iterations are given, so it plays once.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("purchase_success.json"))

    Column(
        modifier = Modifier.padding(
            top = 32.dp
        ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LottieAnimation(
            composition,
            modifier = Modifier
                .padding(10.dp)
                .fillMaxWidth(fraction = 1f)
                .height(420.dp),
        )
        // The leading newline puts a blank line between the animation and the message.
        Text(
            "\n${stringResource(R.string.hooray_welcome_to_the_syrono_family_thank_you_for_subscribing)}",
            color = PRIMARY_COLOR,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6
        )
    }
}

/**
 * Renders the sheet and forwards clicks to the two callbacks. SelectPlanScreen passes
 * SelectPlanSignInLambda instances for these, each with its own login source.
 */
@Composable
fun SignInAnonymousBottomSheet(
    onSignInWithGoogle: () -> Unit,
    onSignInWithEmail: () -> Unit
) {
    Column(
        Modifier
            .fillMaxWidth(fraction = 1f)
            .background(white, RectangleShape),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top

    ) {
        val composition by rememberLottieComposition(LottieCompositionSpec.Asset("signinanonymous.lottie"))

        // The animation loops forever at 0.7 speed. Scale 1.5 enlarges only the drawing beyond the
        // 120 dp box and leaves the layout size unchanged.
        LottieAnimation(
            composition,
            modifier = Modifier
                .padding(top = 32.dp, bottom = 12.dp)
                .size(120.dp)
                .scale(1.5f)
                .align(Alignment.CenterHorizontally),
            speed = 0.7f,
            iterations = LottieConstants.IterateForever,
        )
        Text(
            stringResource(R.string.premium_access_is_linked_to_your),
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp),
            color = black,
            textAlign = TextAlign.Center,
            style = body1,
        )
        Spacer(modifier = Modifier.height(12.dp))
        Box(modifier = Modifier.padding(bottom = 16.dp), contentAlignment = Alignment.TopStart) {
            Column(
                horizontalAlignment = Alignment.Start
            ) {
                // Both buttons use full width with 24 dp side padding and 48 dp height, so they
                // line up.
                CtButton(
                    text = stringResource(R.string.sign_in_with_google),
                    onClick = onSignInWithGoogle,
                    modifier = Modifier
                        .fillMaxWidth(fraction = 1f)
                        .padding(horizontal = 24.dp)
                        .height(48.dp),
                    icon = {
                        Image(painterResource(R.drawable.ic_google), contentDescription = null)
                    },
                    cornerRadius = 16.dp,
                )
                Spacer(Modifier.height(12.dp))
                // A transparent FloatingActionButton with a primary-colored border serves as the
                // outlined email button.
                FloatingActionButton(onClick = {
                    onSignInWithEmail()
                }, shape = RoundedCornerShape(16.dp),
                    containerColor = Color.Transparent,
                    elevation = FloatingActionButtonDefaults.elevation(14.dp),
                    modifier = Modifier
                        .fillMaxWidth(fraction = 1f)
                        .padding(horizontal = 24.dp)
                        .height(48.dp)
                        .border(
                            width = 1.dp, color = Material3Theme.colorScheme.primary,
                            shape = RoundedCornerShape(16.dp)
                        )) {
                    emailSignInButtonContent()
                }


            }
        }
    }


}
