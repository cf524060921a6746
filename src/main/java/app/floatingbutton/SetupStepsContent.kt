/*
 * Lays out a scrollable setup screen with a title, a progress indicator for stepIndex, two
 * permission steps and an optional hint. The overlay step is ON once turnOnDone is true and
 * PENDING before that. The accessibility step stays LOCKED until the overlay step is done. Tapping
 * a step hands its PermissionType to onStepAction. Dismissing either hint only sets
 * dismissRequested, leaving the caller to hide it.
 */
package app.floatingbutton

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.backup.StringResources
import app.font.FontWeights
import app.rennebex.AppColors
import app.rennebex.AppHelper
import app.rennebex.Hint
import org.jetbrains.compose.resources.stringResource

/** Content of the two-step "turn on" screen. */
@Composable
fun SetupStepsContent(
    stepIndex: Int,
    onStepAction: (PermissionType) -> Unit,
    turnOnDone: State<Boolean>,
    accessibilityDone: State<Boolean>,
    dismissRequested: MutableState<Boolean>,
    optionalBanner: Hint?,
    showBanner: State<Boolean>,
    padding: PaddingValues,
) {
    // The caller's padding is applied outside the scroll region and the 22dp side inset inside it,
    // so long content scrolls within those insets.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 22.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.height(10.dp))
        Text(
            stringResource(StringResources.fb_turn_on_two_2),
            color = AppColors.getInk(),
            fontSize = 29.sp,
            fontWeight = FontWeights.title,
            letterSpacing = (-0.5).sp,
            lineHeight = 36.sp,
        )
        Spacer(Modifier.height(14.dp))
        // stepIndex is passed through unchanged; it is not derived here from the two done flags.
        PermissionScreens.showPermissionProgress(stepIndex = stepIndex)
        Spacer(Modifier.height(18.dp))
        val overlayState = if (turnOnDone.value) PermissionState.ON else PermissionState.PENDING
        PermissionScreens.showStepItem(
            index = 1,
            title = stringResource(StringResources.fb_step_overlay_title),
            subtitle = stringResource(StringResources.fb_step_overlay_subtitle),
            state = overlayState,
            onAction = { onStepAction(PermissionType.DRAW_OVER_OTHER_APPS) },
        )
        Spacer(Modifier.height(12.dp))
        // Example: turnOnDone true and accessibilityDone false gives PENDING; both false gives
        // LOCKED; accessibilityDone true gives ON even if the overlay step is not done.
        val a11yState = when {
            accessibilityDone.value -> PermissionState.ON
            turnOnDone.value -> PermissionState.PENDING
            else -> PermissionState.LOCKED
        }
        PermissionScreens.showStepItem(
            index = 2,
            title = stringResource(StringResources.fb_step_a11y_title),
            subtitle = stringResource(StringResources.fb_step_a11y_subtitle),
            state = a11yState,
            onAction = { onStepAction(PermissionType.ACCESSIBILITY) },
        )
        // Holds the hint that appears below the steps.
        Column(
            modifier = Modifier.semantics { liveRegion = LiveRegionMode.Polite },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Inside a polite live region, so a hint appearing is announced. The not-running hint
            // wins over optionalBanner, which shows only while the overlay step is done,
            // accessibility is not, and a banner was given.
            if (showBanner.value) {
                // The spacer lives inside the branch, so no gap is left when no hint shows.
                Spacer(Modifier.height(12.dp))
                PermissionScreens.showInfoBlock(AppHelper.getNotRunningHint(), onDismiss = { dismissRequested.value = true })
            } else if (turnOnDone.value && !accessibilityDone.value && optionalBanner != null) {
                Spacer(Modifier.height(12.dp))
                PermissionScreens.showInfoBlock(optionalBanner, onDismiss = { dismissRequested.value = true })
            }
        }
        Spacer(Modifier.height(20.dp))
    }
}
