/*
 * Runs a two-step permission setup for a floating button: the overlay permission first, then the
 * accessibility service, with a success screen once both are granted. permissionFlow keeps the
 * grant flags and dialog choice in saveable state, re-reads them from the system on first
 * composition and after each resume, and draws a progress bar, two step cards and an optional
 * device-maker hint. Tapping a step sets the dialog state, which opens a bottom sheet built by
 * showStepOne or showStepTwo; both of those delegate to showStepContent. The sheet's settings
 * button launches the matching system settings screen, and the next resume re-checks the
 * permissions.
 */
package app.floatingbutton

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavBackStackEntry
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.LocalNavController as LocalNavControllerHolder
import com.syrono.ai.keyboard.app.florisPreferenceModel as injectPrefs
import app.rennebex.AccessibilityServiceChecker
import app.rennebex.WaColors as AppColors
import app.rennebex.Hint as SetupHint
import app.rennebex.AppHelper as SetupHints
import app.rennebex.SetupPathStore
import app.rennebex.RenneBexAnalytics
import java.util.Locale
import app.floatingbutton.AccessibilityState as StepState
import app.floatingbutton.PermissionType as PermissionDialog

/**
 * Root screen of the flow. Its local refreshPermissionState is the one place that reads the system
 * grants, logs grants, marks the feature enabled and moves to the success route; the callback
 * passed to OnBackStackEntryResumed and the keyed LaunchedEffect both call it, and the UI below
 * only reads the resulting state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun permissionFlow(backStackEntry: NavBackStackEntry) {
    val context = LocalContext.current
    val navController = LocalNavControllerHolder.current
    val prefs by injectPrefs()

    // Both grant flags are seeded from the system on first composition and kept across recreation,
    // so the first refresh compares against real values rather than false.
    val overlayGranted = rememberSaveable { mutableStateOf(Settings.canDrawOverlays(context)) }
    val accessibilityGranted = rememberSaveable {
        mutableStateOf(AccessibilityServiceChecker.isAccessibilityServiceRunning(context))
    }
    // Plain remember, so after recreation the OEM hint stays hidden again until the first
    // LaunchedEffect pass has run.
    val initialCheckDone = remember { mutableStateOf(false) }
    // Only used as a LaunchedEffect key; incrementing it restarts that effect even when neither
    // grant flag changed.
    val resumeTick = remember { mutableStateOf(0) }
    // Readiness seen by the previous refresh. Success fires only on a change from not ready to
    // ready, so opening the screen with both grants already present never navigates.
    val wasReady = rememberSaveable { mutableStateOf(overlayGranted.value && accessibilityGranted.value) }
    // Gates logging of the accessibility grant: it starts true only when the separate enabled
    // check reports the service off.
    val resumeOpenedPermissions = rememberSaveable {
        mutableStateOf(!AccessibilityServiceChecker.isAccessibilityServiceEnabled(context))
    }
    // Set when overlay is newly granted, so success can still fire on a later refresh once
    // accessibility also becomes ready, even though that refresh sees no new transition itself.
    val showSuccessPending = rememberSaveable { mutableStateOf(false) }
    // Which explanation sheet is open; null means none. Every settings launcher and dismiss path
    // resets it to null.
    val dialog = rememberSaveable { mutableStateOf<PermissionDialog?>(null) }

    // Re-reads both permissions, logs new grants and opens the success screen once both are granted
    fun refreshPermissionState() {
        // Captures the old flags before overwriting them, so each grant is detected as a
        // false-to-true change within this one call.
        val prevOverlay = overlayGranted.value
        val prevAccessibility = accessibilityGranted.value
        overlayGranted.value = Settings.canDrawOverlays(context)
        accessibilityGranted.value = AccessibilityServiceChecker.isAccessibilityServiceRunning(context)
        val transitionedOverlayGranted = !prevOverlay && overlayGranted.value
        // An accessibility grant counts only if the flag was armed, e.g. previous false, now true,
        // armed true logs "accessibility"; with armed false the same change logs nothing and does
        // not trigger success by itself.
        val transitionedAccessibilityGranted = !prevAccessibility &&
                accessibilityGranted.value &&
                resumeOpenedPermissions.value
        if (transitionedOverlayGranted) {
            RenneBexAnalytics.logPermissionGranted("overlay")
            showSuccessPending.value = true
        }
        if (transitionedAccessibilityGranted) {
            RenneBexAnalytics.logPermissionGranted("accessibility")
        }
        // Flag update rule: cleared once the service runs, set while the enabled check reports
        // off, otherwise unchanged, so a service that is enabled but not yet running keeps
        // whatever value it had.
        resumeOpenedPermissions.value = if (accessibilityGranted.value) {
            false
        } else if (!AccessibilityServiceChecker.isAccessibilityServiceEnabled(context)) {
            true
        } else {
            resumeOpenedPermissions.value
        }
        val permissionsReady = overlayGranted.value && accessibilityGranted.value
        // Example: overlay false to true while accessibility is already true and wasReady false;
        // transitionedOverlayGranted is true, so it logs "both", enables the feature and
        // navigates. A later refresh with both still true finds wasReady true and does nothing.
        if (permissionsReady && !wasReady.value &&
            (transitionedOverlayGranted || transitionedAccessibilityGranted || showSuccessPending.value)
        ) {
            showSuccessPending.value = false
            RenneBexAnalytics.logPermissionGranted("both")
            RenneBexAnalytics.logEnabled(
                if (prefs.renneBex.userEnabled.get()) {
                    "recovery"
                } else {
                    "onboarding"
                }
            )
            prefs.renneBex.userEnabled.set(true, true)
            SetupPathStore.refreshSetupPath(context)
            // launchSingleTop keeps two refreshes in quick succession from stacking two success
            // screens.
            navController.navigate("settings/renneBex/success") { launchSingleTop = true }
        }
        // Updated on every call, including a revoke, so readiness lost and regained later can
        // trigger success again.
        wasReady.value = permissionsReady
    }

    // The callback refreshes first, then bumps resumeTick; the tick change restarts the effect
    // below, which refreshes a second time and sets initialCheckDone.
    OnBackStackEntryResumed(backStackEntry) {
        refreshPermissionState()
        resumeTick.value++
    }

    // Keyed on both flags, so a refresh that changes a flag restarts this effect and refreshes
    // again; that second pass sees no transitions because prev values now equal current ones.
    LaunchedEffect(accessibilityGranted.value, overlayGranted.value, resumeTick.value) {
        refreshPermissionState()
        initialCheckDone.value = true
    }
    LaunchedEffect(Unit) {
        SetupPathStore.refreshSetupPath(context)
    }

    // Computed once per composition. Below API 33, or if the install source lookup throws, the
    // device is not treated as sideloaded and no restricted-settings note is added.
    val restrictedHint: SetupHint? = remember {
        // No installing store recorded means the app was sideloaded
        val sideloaded = Build.VERSION.SDK_INT >= 33 && try {
            context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName == null
        } catch (e: Exception) {
            false
        }
        if (sideloaded) {
            SetupHint(
                R.string.wa_restricted_title,
                R.string.wa_restricted_body,
                R.string.wa_restricted_action,
                "restricted_settings",
            )
        } else {
            null
        }
    }

    // Builds a manufacturer-specific hint once per composition from Build.MANUFACTURER and
    // Build.BRAND; unmatched devices get null and no card.
    val oemHint: SetupHint? = remember {
        // Joining both fields with a space and lowercasing with Locale.ROOT lets a substring match
        // on either field, independent of the device language.
        val device = (Build.MANUFACTURER + " " + Build.BRAND).lowercase(Locale.ROOT)
        val vendor = when {
            SetupHints.containsAny(device, "xiaomi", "redmi", "poco") -> "xiaomi"
            // Branch order matters: a device containing "oneplus" is settled here, giving null
            // below API 31 and "oppo" from API 31, even if "oppo" also appears in the string.
            SetupHints.containsAny(device, "oneplus") -> if (Build.VERSION.SDK_INT < 31) null else "oppo"
            SetupHints.containsAny(device, "oppo", "realme") -> "oppo"
            SetupHints.containsAny(device, "vivo", "iqoo") -> "vivo"
            SetupHints.containsAny(device, "tecno", "infinix", "itel") -> "transsion"
            SetupHints.containsAny(device, "huawei", "honor") -> "huawei"
            SetupHints.containsAny(device, "samsung") -> "samsung"
            else -> null
        }
        val body = when (vendor) {
            "huawei" -> R.string.wa_oem_body_huawei
            "xiaomi" -> R.string.wa_oem_body_xiaomi
            "oppo" -> R.string.wa_oem_body_oppo_2
            "vivo" -> R.string.wa_oem_body_vivo
            "transsion" -> R.string.wa_oem_body_transsion
            "samsung" -> R.string.wa_oem_body_samsung
            else -> null
        }
        // Both vendor and body must be present; the vendor key is also stored as the hint's kind.
        if (vendor != null && body != null) {
            SetupHint(R.string.wa_oem_title, body, R.string.wa_oem_action, vendor)
        } else {
            null
        }
    }

    // Launches the overlay settings screen for this package via a "package:" URI. The grant is not
    // read here; the next resume refresh picks it up.
    val openOverlaySettings: () -> Unit = {
        dialog.value = null
        context.startActivity(
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
        )
    }
    // Arms resumeOpenedPermissions before leaving, so a grant seen on return is logged and can
    // trigger success.
    val openAccessibilitySettings: () -> Unit = {
        dialog.value = null
        resumeOpenedPermissions.value = true
        context.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
    }
    val showDialog: (PermissionDialog) -> Unit = { kind -> dialog.value = kind }

    val bothGranted = overlayGranted.value && accessibilityGranted.value
    // Ranges 0 to 2 and drives the progress bar, e.g. only overlay granted gives 1, a half-filled
    // bar.
    val grantedCount = (if (overlayGranted.value) 1 else 0) + (if (accessibilityGranted.value) 1 else 0)

    Scaffold(
        topBar = {
            drawTopAppBar(stringResource(R.string.fb_title), onBack = { navController.popBackStack() })
        },
        bottomBar = {
            if (!bothGranted) {
                // Shown only while something is missing; it opens the overlay sheet first, because
                // step two stays locked until overlay is granted.
                drawTextButton(
                    text = stringResource(R.string.wa_open_settings),
                    modifier = Modifier.padding(20.dp),
                    onClick = {
                        showDialog(
                            if (overlayGranted.value) PermissionDialog.ACCESSIBILITY else PermissionDialog.OVERLAY
                        )
                    },
                )
            }
        },
        containerColor = AppColors.Surface,
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            showPermissionProgress(grantedCount)
            showStepItem(
                1,
                stringResource(R.string.wa_step_1_of_2),
                stringResource(R.string.fb_pre_overlay_body),
                if (overlayGranted.value) StepState.ON else StepState.PENDING,
            ) { showDialog(PermissionDialog.OVERLAY) }
            // State priority: a running service shows ON even without overlay; otherwise missing
            // overlay shows LOCKED, which hides the enable button.
            showStepItem(
                2,
                stringResource(R.string.wa_step_2_of_2),
                stringResource(R.string.fb_pre_a11y_body_2),
                when {
                    accessibilityGranted.value -> StepState.ON
                    !overlayGranted.value -> StepState.LOCKED
                    else -> StepState.PENDING
                },
            ) { showDialog(PermissionDialog.ACCESSIBILITY) }
            // Shown only after the first check and while accessibility is still missing; tapping
            // it also arms the accessibility grant log.
            if (oemHint != null && initialCheckDone.value && !accessibilityGranted.value) {
                showHintCard(oemHint) { resumeOpenedPermissions.value = true }
            }
        }
    }

    // Read once into a local so the sheet body uses one stable value for both the null check and
    // the branch.
    val kind = dialog.value
    if (kind != null) {
        // Created inside the if, so each opening gets a fresh, fully expanded sheet state.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(
            onDismissRequest = { dialog.value = null },
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 26.dp, topEnd = 26.dp),
            containerColor = AppColors.Surface,
            dragHandle = { BottomSheetDefaults.DragHandle() },
        ) {
            if (kind == PermissionDialog.OVERLAY) {
                showStepOne(openOverlaySettings) { dialog.value = null }
            } else {
                // The restricted flag is just whether a sideload hint exists; it adds an extra
                // sentence to the step-two note.
                showStepTwo(restrictedHint != null, openAccessibilitySettings) { dialog.value = null }
            }
        }
    }
}

/**
 * Clickable card for a SetupHint: logs it, shows title, body and action text, and on tap opens
 * this app's system details page before running the caller's onClick.
 */
@Composable
fun showHintCard(hint: SetupHint, onClick: () -> Unit) {
    val context = LocalContext.current
    // Keyed on the hint kind, so the log runs once per kind while the card stays composed, not on
    // every recomposition.
    LaunchedEffect(hint.kind) {
        PermissionHelpLogger(hint)
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(AppColors.HintCard)
            .clickable {
                // Uses Uri.fromParts with the "package" scheme to target this app's own details
                // page.
                context.startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.packageName, null),
                    )
                )
                // Runs after startActivity, so the caller's state change happens together with
                // leaving for settings.
                onClick()
            }
            .padding(16.dp),
    ) {
        Text(
            text = stringResource(hint.title),
            color = AppColors.Ink,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = stringResource(hint.body),
            color = AppColors.Gray500,
            fontSize = 13.5.sp,
            lineHeight = 20.sp,
        )
        Spacer(Modifier.height(10.dp))
        Text(
            text = stringResource(hint.action),
            color = AppColors.Primary,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * Dimmed imitation of a settings list row: a placeholder icon square, the given label, and a fixed
 * not-allowed caption.
 */
@Composable
fun showMockRow(label: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 13.dp, vertical = 11.dp)
            .alpha(0.5f),
        horizontalArrangement = Arrangement.spacedBy(11.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier
                .size(26.dp)
                .clip(RoundedCornerShape(7.dp))
                .background(AppColors.MockRowDot)
        )
        // weight(1f) takes the leftover width, pushing the caption to the row's end edge.
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = AppColors.MockRowText,
            fontSize = 13.sp,
        )
        Text(
            text = stringResource(R.string.fb_mock_not_allowed),
            color = AppColors.MockRowHint,
            fontSize = 11.5.sp,
        )
    }
}

/**
 * Sheet body for the accessibility step: the same title and body as the step card plus a mock row
 * with the app name.
 */
@Composable
fun showStepTwo(restricted: Boolean, onOpenSettings: () -> Unit, onNotNow: () -> Unit) {
    // With restricted true the note is the plain note, one space, then the restricted-settings
    // sentence; otherwise the plain note alone.
    val note = buildString {
        append(stringResource(R.string.fb_pre_note_plain))
        if (restricted) {
            append(' ')
            append(stringResource(R.string.fb_pre_a11y_restricted))
        }
    }
    val title = stringResource(R.string.wa_step_2_of_2)
    val body = stringResource(R.string.fb_pre_a11y_body_2)
    showStepContent(title, body, note, onOpenSettings, onNotNow) {
        showMockRow(stringResource(R.string.app_name))
    }
}

/**
 * Sheet body for the overlay step; it reuses the step card's title and body and always shows the
 * plain note.
 */
@Composable
fun showStepOne(onOpenSettings: () -> Unit, onNotNow: () -> Unit) {
    val title = stringResource(R.string.wa_step_1_of_2)
    val body = stringResource(R.string.fb_pre_overlay_body)
    val note = stringResource(R.string.fb_pre_note_plain)
    showStepContent(title, body, note, onOpenSettings, onNotNow) {
        showMockRow(stringResource(R.string.app_name))
    }
}

/**
 * Shared sheet layout: small title, fixed heading, body, illustration, note, settings button and a
 * not-now link. onPrimary is wired to both the illustration and the button; onSkip only to the
 * link.
 */
@Composable
fun showStepContent(
    title: String,
    body: String,
    setupNote: String,
    onPrimary: () -> Unit,
    onSkip: () -> Unit,
    illustration: @Composable () -> Unit,
) {
    Column(
        modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 18.dp),
    ) {
        drawSmallText(title)
        Spacer(Modifier.height(6.dp))
        Text(
            text = stringResource(R.string.fb_heres_what_to_tap),
            color = AppColors.Ink,
            fontSize = 21.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 27.sp,
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = body,
            color = AppColors.Gray500,
            fontSize = 13.5.sp,
            lineHeight = 20.sp,
        )
        Spacer(Modifier.height(16.dp))
        // The whole illustration is a tap target that does the same as the settings button.
        Box(
            Modifier
                .clip(RoundedCornerShape(16.dp))
                .clickable { onPrimary() }
        ) {
            // The illustration mimics the system settings, which are always laid out left to right
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                illustration()
            }
        }
        Spacer(Modifier.height(12.dp))
        Text(
            text = setupNote,
            color = AppColors.Muted,
            fontSize = 12.5.sp,
            lineHeight = 18.sp,
        )
        Spacer(Modifier.height(14.dp))
        drawTextButton(
            text = stringResource(R.string.wa_open_settings),
            onClick = onPrimary,
        )
        Spacer(Modifier.height(8.dp))
        // Styled text with its own clickable and padding is the dismiss action; callers pass a
        // lambda that only clears the dialog state.
        Text(
            text = stringResource(R.string.fb_not_now),
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(13.dp))
                .clickable { onSkip() }
                .padding(vertical = 13.dp),
            color = AppColors.Muted,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Progress bar for granted steps out of two, with a formatted count label beside it.
 */
@Composable
fun showPermissionProgress(step: Int) {
    // Target is step/2, e.g. 0 gives 0, 1 gives 0.5, 2 gives 1; changes animate over 400 ms.
    val animatedProgress by animateFloatAsState(
        targetValue = step / 2f,
        animationSpec = tween(durationMillis = 400),
        label = "progress",
    )

    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier
                .weight(1f)
                .height(6.dp)
                .clip(RoundedCornerShape(3.dp))
                .background(AppColors.Track)
        ) {
            // The fill is only composed above zero, so at step 0 just the track shows.
            if (animatedProgress > 0f) {
                Box(
                    Modifier
                        .fillMaxWidth(animatedProgress)
                        .height(6.dp)
                        .clip(RoundedCornerShape(3.dp))
                        .background(AppColors.ProgressFill)
                )
            }
        }
        Text(
            text = stringResource(R.string.fb_perm_progress, step),
            color = AppColors.Muted,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * One step card; the state picks the colors and the trailing control: an enable button, an allowed
 * badge or a locked note.
 */
@Composable
fun showStepItem(
    number: Int,
    title: String,
    body: String,
    state: StepState,
    onClick: () -> Unit,
) {
    // LOCKED switches the card, number, title and body to the locked palette; PENDING and ON share
    // the normal one.
    val locked = state == StepState.LOCKED
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(if (locked) AppColors.LockedCard else AppColors.Surface)
            .border(1.dp, if (locked) AppColors.LockedBorder else AppColors.Border, RoundedCornerShape(18.dp))
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Box(
            modifier = Modifier
                .size(28.dp)
                .clip(CircleShape)
                .background(AppColors.Track),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = number.toString(),
                color = if (locked) AppColors.LockedNumber else AppColors.Primary,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(9.dp),
        ) {
            Column {
                Text(
                    text = title,
                    color = if (locked) AppColors.MockText else AppColors.Ink,
                    fontSize = 15.5.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Spacer(Modifier.height(3.dp))
                Text(
                    text = body,
                    color = if (locked) AppColors.LockedBody else AppColors.Muted,
                    fontSize = 13.sp,
                    lineHeight = 19.sp,
                )
            }
            // Only the PENDING state is clickable. onClick is never reached for ON or LOCKED.
            when (state) {
                // Only this branch attaches clickable, so onClick runs only from the enable
                // button.
                StepState.PENDING -> Box(
                    Modifier
                        .clip(RoundedCornerShape(11.dp))
                        .background(AppColors.ButtonBackground)
                        .clickable { onClick() }
                        .padding(horizontal = 20.dp, vertical = 10.dp)
                ) {
                    Text(
                        text = stringResource(R.string.fb_enable),
                        color = Color.White,
                        fontSize = 13.5.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }

                StepState.ON -> Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(11.dp))
                        .background(AppColors.AllowedBackground)
                        .padding(horizontal = 15.dp, vertical = 9.dp),
                    horizontalArrangement = Arrangement.spacedBy(7.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_check_24),
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = AppColors.Green,
                    )
                    Text(
                        text = stringResource(R.string.fb_allowed),
                        color = AppColors.Green,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }

                // The locked chip pairs a fixed emoji with text telling the user to finish step
                // one; it has no click handler.
                StepState.LOCKED -> Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(11.dp))
                        .background(AppColors.LockedChip)
                        .padding(horizontal = 15.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(7.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = "🔒",
                        fontSize = 11.sp,
                    )
                    Text(
                        text = stringResource(R.string.fb_finish_step_1_first),
                        color = AppColors.LockedText,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
        }
    }
}
