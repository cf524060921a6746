package com.syrono.ai.keyboard.app.profile

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.florisPreferenceModel
import app.signin.LicenseType
import com.syrono.ai.keyboard.blockingPref
import com.syrono.ai.keyboard.inAppRatingManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Route "profile": joins the profile pieces of this package (ProfileScreenSurfaceLambda and the list it
 * holds, ProfileScreenEffects, ProfileScreenOnBack, the sheets of BottomSheetType).
 */
@Composable
fun ProfileScreen() {
    val navController = LocalNavController.current
    val context = LocalContext.current
    val blockingPref by context.blockingPref()
    val inAppRatingManager = context.inAppRatingManager()
    val remoteConfig = FirebaseRemoteConfig.getInstance()
    val prefsModel = florisPreferenceModel()
    val prefs by prefsModel
    val scope = rememberCoroutineScope()
    val offsetX = remember { Animatable(-300f) }
    val alpha = remember { Animatable(0f) }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val showSheet = remember { mutableStateOf(false) }
    val activeBottomSheetType = remember { mutableStateOf<Any?>(null) }
    val rating = remember { mutableStateOf<Any?>(0) }
    val isRateUsClicked = remember { Ref.BooleanRef() }
    val isDeleteOrLogoutClicked = remember { Ref.BooleanRef() }

    LaunchedEffect(Unit) { ProfileScreenEffects(scope, offsetX, alpha) }
    BackHandler(enabled = showSheet.value) { ProfileScreenOnBack(scope, sheetState, showSheet) }

    Scaffold(
        content = ProfileScreenSurfaceLambda(
            offsetX, alpha, blockingPref.getSelectedPlan() == LicenseType.PREMIUM.value, remoteConfig.getBoolean("frc_enable_rate_us_profile"),
            navController, prefs.user.name.get(), prefsModel, scope, isRateUsClicked,
            activeBottomSheetType, showSheet, sheetState, inAppRatingManager, remoteConfig.getLong("frc_referrer_total_words"),
            remoteConfig.getBoolean("frc_enable_logout"), remoteConfig.getBoolean("frc_enable_delete_data"), isDeleteOrLogoutClicked,
        )::invoke,
    )

    if (showSheet.value) {
        ModalBottomSheet(onDismissRequest = { showSheet.value = false }, sheetState = sheetState) {
            when (activeBottomSheetType.value) {
                BottomSheetType.IN_APP_RATING -> RateUsComponent(
                    rating = rating.value as Int,
                    onRatingChanged = { ProfileScreenRatingLambda(rating, inAppRatingManager).invoke(it) },
                    onClose = { scope.launch { hideProfileSheet(sheetState, showSheet) } },
                    rateOnPlayStoreClicked = { scope.launch { hideProfileSheet(sheetState, showSheet) } },
                    onFeedbackClicked = { scope.launch { hideSheetAndSendFeedback(sheetState, showSheet, context, blockingPref.getSelectedPlan(), navController) } },
                )
                BottomSheetType.LOGOUT -> Column {
                    Text(stringResource(R.string.are_you_sure_you_want_to_logout))
                    TextButton(onClick = { scope.launch { logoutAction(context, navController) } }) {
                        Text(stringResource(R.string.logout))
                    }
                }
                else -> Unit
            }
        }
    }
}
