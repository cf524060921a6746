package com.syrono.ai.keyboard.app.home

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.home.InAppRatingCoroutine2
import app.home.homeSubscriptionCoroutine
import app.home.subscriptionLaunchCoroutine
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.caption3
import com.syrono.ai.keyboard.app.subscription.SubscriptionManager
import com.syrono.ai.keyboard.usecases.InAppRatingManager
import com.syrono.ai.keyboard.usecases.ReferrerHandling
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

// HomeScreenV2's effects and its keyboard hint, joined to the pieces that hold them (app/home).

/** The in-app rating check (runs on IO, cancelled with [scope]). */
internal fun homeScreenEffect4(scope: CoroutineScope, context: Context, inAppRatingManager: InAppRatingManager) =
    InAppRatingCoroutine2(scope, context, lazyOf(inAppRatingManager))

/** Reconnects billing and syncs the purchase ("home") in the background. */
internal suspend fun homeScreenEffect5(scope: CoroutineScope, subscriptionManager: SubscriptionManager) =
    subscriptionLaunchCoroutine(scope, lazyOf(subscriptionManager))

/** On each resume of the home entry: syncs the purchase again ("home"). */
internal fun homeScreenOnResume(scope: CoroutineScope, subscriptionManager: SubscriptionManager) {
    scope.launch { homeSubscriptionCoroutine(lazyOf(subscriptionManager)) }
}

/** The red banner's row: a warning icon and "keyboard not enabled" (or "not selected" once enabled) in [bodyTextColor]. */
@Composable
internal fun enableKeyboardHint(bodyTextColor: Color, isSyroNoEnabled: Boolean) {
    Row(
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 12.dp).fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_warning),
            contentDescription = stringResource(R.string.cd_warning),
            modifier = Modifier.size(12.dp),
            tint = bodyTextColor,
        )
        Text(
            text = stringResource(if (isSyroNoEnabled) R.string.keyboard_not_selected else R.string.keyboard_not_enabled),
            modifier = Modifier.padding(start = 4.dp),
            color = bodyTextColor,
            style = caption3,
        )
    }
}

/**
 * Entering home: tracks "viewed_home" and builds the referral link (HomeScreenV2ViewedHome, on IO), then hands the
 * link to [onReferrerLink] once it is built.
 */
internal suspend fun homeScreenEffect3(
    context: Context,
    scope: CoroutineScope,
    referrerHandling: ReferrerHandling,
    onReferrerLink: (String) -> Unit,
) {
    val link = Ref.ObjectRef<String>()
    // coroutineScope returns only when the link job HomeScreenV2ViewedHome launched in it has finished.
    coroutineScope { HomeScreenV2ViewedHome(context, this, link, lazyOf(referrerHandling)).invoke(scope) }
    link.element?.let(onReferrerLink)
}

/**
 * The home cropper's result (HomeScreenV2's CropImageContract launcher). What home did with a cropped
 * image is lost and nothing on home launches the cropper now, so only a failed crop is reported (logged).
 */
fun homeScreenCropResult(result: com.canhub.cropper.CropImageView.CropResult) {
    if (!result.isSuccessful) timber.log.Timber.e(result.error, "Home image crop failed")
}
