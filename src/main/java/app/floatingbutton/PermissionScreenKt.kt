/*
 * Renders the floating button settings card, whose look depends on how many of two permissions are
 * granted and on the stored enabled flag. The count starts from a direct check during the first
 * composition. It is then rechecked off the main thread whenever the flag changes or the lifecycle
 * observer bumps the resume counter. From the count and the flag, the card derives its step,
 * border, colours, trailing control and status line. Tapping anywhere on the card goes through
 * ClickAction with the current step. Once both permissions are granted, a switch writes the flag
 * through a kind 0 ComposeLambdaAdapter.
 */
package app.floatingbutton

import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.syrono.ai.keyboard.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.navigation.ClickAction
import settings.appPrefs
import storage.rememberPrefState
import app.rennebex.AccessibilityServiceChecker
import app.rennebex.AppColors

/**
 * onOpen is not called here directly; it is handed to ClickAction together with the step computed
 * below.
 */
@Composable
internal fun PermissionCard(onOpen: (OverlayStep) -> Unit) {
    val ctx = LocalContext.current
    val prefsDelegate = appPrefs()
    val prefs by prefsDelegate
    // flow is the enabled preference as Compose state; a change recomposes the card and restarts
    // the permission check.
    val flow by rememberPrefState(prefs.floatingButton.enabled)
    // Re-check permissions whenever the screen resumes (e.g. returning from a system
    // settings page).
    val signal = remember { mutableStateOf(0) }
    val owner = LocalLifecycleOwner.current
    // Keyed on the owner, so a new owner removes the observer from the old lifecycle before adding
    // it to the new one, and disposal stops the observer from outliving the card.
    DisposableEffect(owner) {
        val obs = PermissionLifecycleObserver(signal, 0)
        owner.lifecycle.addObserver(obs)
        onDispose { owner.lifecycle.removeObserver(obs) }
    }
    // Number of granted permissions (overlay + accessibility service), 0..2
    var grantedCount by remember {
        // Computed synchronously on the first composition, so the first frame shows the real
        // permission state instead of zero while the background check runs.
        mutableStateOf(
            (if (Settings.canDrawOverlays(ctx)) 1 else 0) +
                (if (AccessibilityServiceChecker.isAccessibilityServiceRunning(ctx)) 1 else 0)
        )
    }
    // Reading signal.value as a key restarts the effect on each resume; the effect also runs once
    // on entry, repeating the initial check. The result is assigned back in the effect's own
    // coroutine after the Default dispatcher work returns.
    LaunchedEffect(flow, signal.value) {
        grantedCount = withContext(Dispatchers.Default) {
            (if (Settings.canDrawOverlays(ctx)) 1 else 0) +
                (if (AccessibilityServiceChecker.isAccessibilityServiceRunning(ctx)) 1 else 0)
        }
    }
    val ready = grantedCount == 2
    val active = ready && flow
    val half = grantedCount == 1
    // Worked mapping: two granted gives READY, one gives PERMISSIONS, none gives EXPLAINER; active
    // additionally requires the flag, so READY can still be inactive.
    val step = when {
        ready -> OverlayStep.READY
        half -> OverlayStep.PERMISSIONS
        else -> OverlayStep.EXPLAINER
    }
    // The thicker 1.5dp border is used exactly when the highlight colour branch below applies
    // (none granted, or both granted and enabled); a partial grant or a disabled ready card gets
    // 1dp.
    val padH: Dp = if (!half && (!ready || active)) 1.5.dp else 1.dp
    val aColor: Brush
    val aStroke: Brush
    val headCol: Color
    val bodyCol: Color
    val linkCol: Color
    val lineCol: Color
    val statusEmph: Color
    // Branch order matters: half is tested first, the second branch covers zero granted or active,
    // and the else branch is only reached when both are granted but the flag is off. aColor feeds
    // the border and aStroke the background.
    when {
        half -> {
            aColor = SolidColor(AppColors.warningBorder); aStroke = SolidColor(AppColors.warningSurface)
            headCol = AppColors.warningAccentSoft; bodyCol = AppColors.warningAccent; linkCol = AppColors.titleText
            lineCol = AppColors.bodyText; statusEmph = AppColors.warningDivider
        }
        !ready || active -> {
            aColor = SolidColor(AppColors.highlightBorder)
            aStroke = Brush.horizontalGradient(listOf(AppColors.highlightGradientStart, AppColors.highlightGradientEnd))
            headCol = AppColors.highlightAccentSoft; bodyCol = AppColors.linkText; linkCol = AppColors.titleText
            lineCol = AppColors.bodyText; statusEmph = AppColors.highlightDivider
        }
        else -> {
            aColor = SolidColor(AppColors.inactiveBorder); aStroke = SolidColor(AppColors.inactiveSurface)
            headCol = AppColors.inactiveAccentSoft; bodyCol = AppColors.mutedText; linkCol = AppColors.emphasisText
            lineCol = AppColors.mutedText; statusEmph = AppColors.inactiveDivider
        }
    }
    // Rebuilt when the step changes, so a tap always carries the step that is currently shown.
    val openCard = remember(owner, onOpen, step) {
        ClickAction(owner, onOpen, step, 14)
    }
    Column(modifier = Modifier
        .padding(horizontal = 16.dp, vertical = 4.dp)
        .fillMaxWidth()
        .clip(RoundedCornerShape(20.dp))
        .background(aStroke)
        .border(padH, aColor, RoundedCornerShape(20.dp))
        .clickable(onClick = openCard)
        .padding(16.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(14.dp), verticalAlignment = Alignment.Top) {
            FeatureIcon(bodyCol, headCol, 0f)
            Column(modifier = Modifier.weight(1f)) {
                // Headline
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(text = stringResource(R.string.fb_title), modifier = Modifier.weight(1f, fill = false), color = linkCol, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                    TitleBadge()
                }
                Spacer(Modifier.height(3.dp))
                Text(text = stringResource(R.string.fb_card_subtitle), color = lineCol, fontSize = 13.sp, lineHeight = 19.sp)
            }
            // The switch appears only when both permissions are granted, so its checked state
            // equals the flag. The adapter is remembered per delegate to keep the callback
            // identity stable. The unchecked cast works because a kind 0 adapter casts its
            // argument to Boolean and returns Unit.
            if (ready) {
                @Suppress("UNCHECKED_CAST")
                FloatingButtonSwitch(active, remember(prefsDelegate) { ComposeLambdaAdapter(prefsDelegate, 0) } as (Boolean) -> Unit)
            } else {
                // Without full permissions, a chevron replaces the switch, and the card's own
                // click handler does the navigating.
                Text(text = "\u203a", color = AppColors.mutedText, fontSize = 17.sp)
            }
        }
        // Status line below a divider, only once at least one permission is granted
        if (ready || half) {
            Spacer(Modifier.height(14.dp))
            // A 1dp divider drawn in the state's status colour separates the header from the
            // status row.
            Spacer(Modifier.fillMaxWidth().height(1.dp).background(statusEmph, RectangleShape))
            Spacer(Modifier.height(13.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // Half is tested first, so a partial grant always shows the warning row; the else
                // branch here means ready but disabled, since this block runs only when ready or
                // half.
                when {
                    half -> {
                        Icon(painterResource(R.drawable.ic_info), null, Modifier.size(14.dp), tint = AppColors.warningAccent)
                        Text(text = stringResource(R.string.fb_card_half), modifier = Modifier.weight(1f), color = AppColors.warningText, fontSize = 12.5.sp)
                        Text(text = stringResource(R.string.fb_card_finish), color = AppColors.linkText, fontSize = 12.5.sp, fontWeight = FontWeight.Medium)
                    }
                    active -> {
                        Icon(painterResource(R.drawable.ic_check_24), null, Modifier.size(14.dp), tint = AppColors.successIcon)
                        Text(text = stringResource(R.string.fb_card_on), modifier = Modifier.weight(1f), color = AppColors.emphasisText, fontSize = 12.5.sp)
                        Text(text = stringResource(R.string.fb_card_manage), color = AppColors.linkText, fontSize = 12.5.sp, fontWeight = FontWeight.Medium)
                    }
                    else -> {
                        StatusDot(AppColors.bodyText, 0f)
                        Text(text = stringResource(R.string.fb_card_off), modifier = Modifier.weight(1f), color = AppColors.bodyText, fontSize = 12.5.sp)
                        Text(text = stringResource(R.string.fb_card_manage), color = AppColors.linkText, fontSize = 12.5.sp, fontWeight = FontWeight.Medium)
                    }
                }
            }
        }
    }
}
