package app.home

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavController
import com.syrono.ai.keyboard.R
import app.actions.PendingActionHandler
import app.analytics.Analytics
import app.appServices
import app.navigation.AppPrefs
import app.navigation.DatastoreLoadGuard3
import app.navigation.LocalNavControllerHolder
import app.signin.LicenseType
import app.country.KeyboardStatus
import app.lifecycle.OnResumeEffect
import app.notes.screen.NoteExporter
import app.notifications.NotificationAskLimiter
import app.onboardingPrefs
import app.palette.BrandColors
import app.prefs.appPreferenceModel
import app.prefs.compose.observeAsState
import app.prefs.data.PreferenceObserver
import app.prefs.model.PreferenceModel
import app.rennebex.AccessibilityServiceChecker
import app.rennebex.SetupPathStore
import app.startupManager
import app.supportRepository
import app.theme.AppColors
import app.tokenQuota
import analytics.MixpanelAnalytics
import app.ui.StringResources
import app.ui.rememberBottomBarState
import app.userRepository
import com.syrono.ai.keyboard.usecases.DesktopAnnouncement
import com.google.firebase.Firebase
import com.google.firebase.auth.auth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import device.DeviceNames

/**
 * Passes its arguments unchanged to ActionCard, so an action button and an action card look and
 * react to clicks the same way.
 */
@Composable
fun ActionButton(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit
) {
    ActionCard(modifier, text, onClick)
}

/**
 * Gathers services, flows and preferences from the context, turns them into Compose state, and
 * hands all of it to HomeScreenContent inside a Scaffold. When pendingAction is non-null,
 * PendingActionHandler runs and its completion callback calls HomeEffects.onPendingActionHandled
 * with the same scope and user repository.
 */
@Composable
fun HomeScreen(
    pendingAction: L3.k?
) {
    val navController = LocalNavControllerHolder.getLocalNavController().current
    val context = LocalContext.current
    val stringsContext = StringResources.rememberStringsContext()
    val prefsModel = appPreferenceModel()
    val prefs by prefsModel
    val userRepository = context.userRepository()
    val tokenQuota = context.tokenQuota()
    val onboardingPrefs = context.onboardingPrefs()
    val startupManager = context.startupManager()
    val notesRepository = context.appServices().notesRepository()
    val billingManager = context.appServices().billingManager()
    val ratingPrompt = context.appServices().ratingPrompt()
    val supportRepository = context.supportRepository()
    val desktopAnnouncements = context.appServices().desktopAnnouncements()
    val signInState = context.appServices().signInMonitor().value.stateFlow().collectAsState()
    val userState = userRepository.value.userFlow().collectAsState()
    val planState = userRepository.value.planFlow().collectAsState()
    val isKeyboardEnabled = KeyboardStatus.rememberIsEnabled()
    val isKeyboardSelected = KeyboardStatus.rememberIsSelected()
    // Counts ON_RESUME events. It holds no meaning of its own; it is used as a remember key so
    // that the accessibility and setup checks below run again each time the screen comes back to
    // the foreground.
    val resumeCount = remember { mutableStateOf(0) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on lifecycleOwner, so if the owner changes, the old observer is removed in onDispose
    // before a new one is added to the new owner, and nothing stays registered after the screen
    // leaves composition.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                resumeCount.value++
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // Re-evaluated whenever the keyboard state changes or the screen resumes
    val accessibilityEnabled = remember(isKeyboardEnabled.value, resumeCount.value) {
        AccessibilityServiceChecker.isEnabled(context)
    }
    // The setup-path store is consulted only while the accessibility service is on; when it is off
    // the result is forced to true. For example, accessibility off with an unfinished path still
    // gives setupComplete = true.
    val setupComplete = remember(resumeCount.value, accessibilityEnabled) {
        if (accessibilityEnabled) {
            SetupPathStore.isComplete(context)
        } else {
            true
        }
    }
    val homeLayout = prefs.general.homeLayout.observeAsState()
    val scope = rememberCoroutineScope()
    val wordsTyped = prefs.usage.wordsTyped.observeAsState()
    val sessions = prefs.usage.sessions.observeAsState()
    val draftCount = prefs.notes.draftCount.observeAsState()
    // Seeded once from tokenQuota; afterwards only the observer below updates it. Like tokenLimit,
    // it is not re-read on recomposition.
    val usedTokens = remember { mutableLongStateOf(tokenQuota.value.usedTokens()) }
    val tokenLimit = remember { mutableLongStateOf(tokenQuota.value.tokenLimit()) }
    val tokensUsedPref = prefs.usage.tokensUsed
    val tokensUsedOwner = LocalLifecycleOwner.current
    // The observer ignores the new preference value and re-reads usedTokens() from tokenQuota.
    // Remembering it keyed on tokenQuota means the same observer instance is passed to observe on
    // every recomposition.
    val tokensUsedObserver = remember(tokenQuota) {
        PreferenceObserver<Long> { usedTokens.longValue = tokenQuota.value.usedTokens() }
    }
    tokensUsedPref.observe(tokensUsedOwner, tokensUsedObserver)
    // refresh() runs inside remember, so it happens once when the screen enters composition and
    // not on later recompositions. The flag always starts false.
    val showRatingPrompt = remember {
        ratingPrompt.value.refresh()
        mutableStateOf(false)
    }
    val ratingPromptState = remember {
        // Initialises the rating prompt before the state is created
        ratingPrompt.value
        // Starts as null and is only replaced by code that receives it through HomeScreenContent.
        mutableStateOf<Any?>(null)
    }
    val announcementImpressions = remember { mutableStateOf(0) }
    // The announcement is kept only if one exists and shouldShow() agrees. For example, a current
    // announcement with shouldShow() false becomes null, and then no impression is recorded and no
    // event is logged. Because this runs inside remember, an impression is counted once per entry
    // into composition.
    val desktopAnnouncement = remember {
        var announcement: DesktopAnnouncement? = desktopAnnouncements.value.currentAnnouncement()
        if (announcement == null || !desktopAnnouncements.value.shouldShow()) {
            announcement = null
        }
        if (announcement != null) {
            // recordImpression() returns the impression count, which is stored so the analytics
            // event and the content below see the same number.
            announcementImpressions.value = desktopAnnouncements.value.recordImpression()
            Analytics.logEvent(
                "desktop_announcement_banner_shown",
                mapOf("source" to "home_screen", "impression" to announcementImpressions.value)
            )
        }
        mutableStateOf(announcement)
    }
    // Follows the same pattern as the token counters: the value is read from tokenQuota once here,
    // and the observer re-reads resetInfo() whenever the quotaReset preference changes.
    val quotaReset = remember { mutableStateOf(tokenQuota.value.resetInfo()) }
    val quotaResetPref = prefs.usage.quotaReset
    val quotaResetOwner = LocalLifecycleOwner.current
    val quotaResetObserver = remember(tokenQuota) {
        PreferenceObserver<Long> { quotaReset.value = tokenQuota.value.resetInfo() }
    }
    quotaResetPref.observe(quotaResetOwner, quotaResetObserver)
    val bottomBarState = rememberBottomBarState()
    // Called on every recomposition, so the bottom bar is shown again each time this screen
    // recomposes, even if another screen hid it.
    bottomBarState.setVisible(true)
    // These remote config values are read directly during composition. They are plain values, not
    // state, so a later config activation shows up only when something else triggers a
    // recomposition.
    val callSupportForPremium =
        FirebaseRemoteConfig.getInstance().getBoolean("frc_enable_call_support_for_premium_users")
    val supportPhoneNumber = FirebaseRemoteConfig.getInstance().getString("frc_phone_number_support")
    val emailSupportEnabled = FirebaseRemoteConfig.getInstance().getBoolean("frc_enable_email_support")
    val referrerTotalWords = FirebaseRemoteConfig.getInstance().getLong("frc_referrer_total_words")
    val onboardingState = onboardingPrefs.value.stateFlow().collectAsState()
    // Starts as an empty list until the notes flow emits its first value, so content code must
    // handle an empty list on the first frame.
    val notes = notesRepository.value.notesFlow().collectAsState(initial = emptyList())
    val rewardShown = prefs.usage.rewardShown.observeAsState()
    val referralShown = prefs.usage.referralShown.observeAsState()
    val ratingShown = prefs.usage.ratingShown.observeAsState()
    val lastSupportContact = prefs.support.lastContact.observeAsState()
    OnResumeEffect { HomeEffects.onResume(context) }
    // Both startup effects are keyed on Unit, so each runs once per entry into composition and not
    // on recomposition. They get the remembered scope so that their work can outlive this single
    // effect.
    LaunchedEffect(Unit) {
        HomeEffects.runStartupTasks(scope, context, startupManager)
    }
    LaunchedEffect(Unit) {
        HomeEffects.syncUser(scope, userRepository)
    }
    // The handler is composed only while a pending action is passed in. Its callback is what
    // triggers the user sync that follows handling.
    if (pendingAction != null) {
        PendingActionHandler(pendingAction) {
            HomeEffects.onPendingActionHandled(scope, userRepository)
        }
    }
    // The launcher must be registered during composition. It is passed down so that
    // requestNotificationPermission can launch it later, and the grant result is passed to
    // HomeEffects.onNotificationPermissionResult.
    val notificationLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            HomeEffects.onNotificationPermissionResult(context, granted)
        }

    // The modifiers apply status-bar insets and set the "home_screen" test tag. The paddingValues
    // from the Scaffold are passed on so the content is not drawn under the bottom bar.
    Scaffold(
        modifier = Modifier.statusBarsPadding().testTag("home_screen"),
        bottomBar = { HomeBottomBar(bottomBarState) },
    ) { paddingValues ->
        HomeScreenContent(
            paddingValues = paddingValues,
            context = context,
            prefsModel = prefsModel,
            navController = navController,
            notificationLauncher = notificationLauncher,
            draftCount = draftCount,
            scope = scope,
            accessibilityEnabled = accessibilityEnabled,
            setupComplete = setupComplete,
            showRatingPrompt = showRatingPrompt,
            ratingPromptState = ratingPromptState,
            tokenQuota = tokenQuota,
            desktopAnnouncement = desktopAnnouncement,
            onboardingState = onboardingState,
            wordsTyped = wordsTyped,
            sessions = sessions,
            rewardShown = rewardShown,
            referralShown = referralShown,
            ratingShown = ratingShown,
            lastSupportContact = lastSupportContact,
            userRepository = userRepository,
            notes = notes,
            emailSupportEnabled = emailSupportEnabled,
            callSupportForPremium = callSupportForPremium,
            supportRepository = supportRepository,
            supportPhoneNumber = supportPhoneNumber,
            stringsContext = stringsContext,
            referrerTotalWords = referrerTotalWords,
            billingManager = billingManager,
            signInState = signInState,
            userState = userState,
            planState = planState,
            homeLayout = homeLayout,
            isKeyboardEnabled = isKeyboardEnabled,
            isKeyboardSelected = isKeyboardSelected,
            desktopAnnouncements = desktopAnnouncements,
            announcementImpressions = announcementImpressions,
            usedTokens = usedTokens,
            tokenLimit = tokenLimit,
        )
    }
}

/**
 * A full-width clickable card with square corners, no elevation and the surface colour;
 * ActionCardContent supplies what is shown inside.
 */
@Composable
fun ActionCard(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit
) {
    Card(
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(0.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.surface()),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        ActionCardContent(text)
    }
}

/**
 * The card is hidden when the keyboard is both enabled and selected. When it is enabled but not
 * selected, a second check hides it if the keyboard is selected or dictating. When it is not
 * enabled, the card is always shown. For example, enabled = false and selected = true still shows
 * the card.
 */
@Composable
fun KeyboardSetupCard(
    modifier: Modifier,
    context: Context,
    isKeyboardEnabled: Boolean,
    isKeyboardSelected: Boolean
) {
    if (isKeyboardSelected && isKeyboardEnabled) return
    if (isKeyboardEnabled) {
        val selectedOrDictating =
            KeyboardStatus.rememberCheck(true, KeyboardStatus::isSyroNoSelectedOrDictating)
        if (selectedOrDictating.value) return
    }
    Card(
        modifier = modifier.fillMaxWidth().clickable {
            // isKeyboardEnabled is passed so the click handler can branch between the enable step
            // and the select step; the content gets the same flag to match its text to that step.
            HomeEffects.onKeyboardSetupClick(isKeyboardEnabled, context)
        },
        shape = RoundedCornerShape(0.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.surface()),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        KeyboardSetupCardContent(isKeyboardEnabled)
    }
}

/**
 * A non-clickable card with the accent colour and the same square, flat shape as the other cards
 * here.
 */
@Composable
fun PlaceholderCard(modifier: Modifier) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(0.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.accent()),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        PlaceholderCardContent()
    }
}

/**
 * Shows a titled, rounded box with a gradient border. The box shows the notes title and the date
 * until which notes stay available, and the whole box calls onClick when tapped.
 */
@Composable
fun NotesSection(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Column(modifier.fillMaxWidth()) {
        Text(
            text = StringResources.stringRes(R.string.drafts),
            modifier = Modifier.padding(bottom = 4.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium
        )
        // Modifier order matters here: the background is painted first and the border on top of
        // it; clickable comes before padding, so the padded area is also tappable and the ripple
        // covers the full box.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(BrandColors.draftsBackground(), RoundedCornerShape(16.dp))
                .border(
                    1.dp,
                    Brush.linearGradient(
                        colors = listOf(
                            BrandColors.gradientPrimary().copy(alpha = 0.4f),
                            BrandColors.gradientSecondary().copy(alpha = 0.3f),
                            BrandColors.gradientPrimary().copy(alpha = 0.4f)
                        ),
                        start = Offset(0f, 0f),
                        end = Offset(1000f, 1000f)
                    ),
                    RoundedCornerShape(16.dp)
                )
                .clickable { onClick() }
                .padding(horizontal = 16.dp, vertical = 12.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = Icons.Outlined.Description,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = BrandColors.draftsIcon()
                )
                Spacer(Modifier.width(12.dp))
                Column {
                    Text(
                        text = StringResources.stringRes(R.string.notes_sunset__home_title),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    Text(
                        text = StringResources.stringRes(
                            R.string.notes_sunset__available_until,
                            NoteExporter.availableUntilDate()
                        ),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}

/**
 * Asks for the notification permission at most under several conditions checked in order: the
 * Android version, whether the permission is already granted, whether the preferences have loaded,
 * the current route, whether the app has asked before, the ask limiter and a remote config flag.
 * If any check fails, it returns quietly without asking.
 */
suspend fun requestNotificationPermission(
    context: Context,
    navController: NavController,
    launcher: ManagedActivityResultLauncher<String, Boolean>,
    prefsModel: PreferenceModel<AppPrefs>
) {
    val prefs by prefsModel
    // The runtime POST_NOTIFICATIONS permission exists only from Android 13 (TIRAMISU), so older
    // versions return here.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
    val granted = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.POST_NOTIFICATIONS
    ) == PackageManager.PERMISSION_GRANTED
    if (granted) return
    // Ensure persisted datastore values loaded before ask
    val loaded = DatastoreLoadGuard3.awaitPrefs(
        "home_notification_ask",
        arrayOf(prefs.notifications.permissionAsked, prefs.notifications.askCount),
        10_000L
    )
    // If loading does not finish in time, nothing is asked during this call.
    if (loaded) {
        val route = navController.currentBackStackEntry?.destination?.route
        // The ask is limited to the "homeV2" destination, so if navigation has moved elsewhere
        // during the wait above, the dialog is not shown.
        if (route == "homeV2" && !prefs.notifications.permissionAsked.get()) {
            // Gate behind the ask limiter and remote config
            if (NotificationAskLimiter.canAsk(prefs) &&
                FirebaseRemoteConfig.getInstance().getBoolean("frc_ask_notification_permission")
            ) {
                // The asked flag and the limiter record are written before the system dialog is
                // launched, so the ask is counted even if the user leaves without answering.
                prefs.notifications.permissionAsked.set(true, true)
                NotificationAskLimiter.recordAsk(prefs)
                Analytics.logEvent("notification_permission_asked", mapOf("source" to "home"))
                launcher.launch(Manifest.permission.POST_NOTIFICATIONS, null)
            }
        }
    }
}

/**
 * Builds a mailto chooser for support, starts it, and notifies the support repository with source.
 * It returns true only if startActivity did not throw. Any exception is recorded to Crashlytics,
 * the repository is not notified, and the result is false.
 */
fun sendSupportEmail(
    context: Context,
    plan: LicenseType,
    subject: String? = null,
    message: String? = null,
    countryData: String = "",
    source: String?,
    isLoginIssue: Boolean = false,
    includePlan: Boolean = false,
    stringsContext: Context = context
): Boolean {
    val supportRepository = context.supportRepository()
    return try {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            // The intent may be started from a context that is not an Activity, and that requires
            // FLAG_ACTIVITY_NEW_TASK; the chooser at the end gets the same flag because the
            // chooser is what is actually started.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            data = Uri.parse("mailto:")

            putExtra(Intent.EXTRA_EMAIL, arrayOf("support@inkwell.example"))
            // A login issue takes its own default subject. Otherwise the subject depends on the
            // plan, with PREMIUM getting a different subject from every other plan.
            if (isLoginIssue) {
                putExtra(Intent.EXTRA_SUBJECT, "Inkwell Login Issue")
            } else {
                when (plan) {
                    LicenseType.PREMIUM -> {
                        putExtra(Intent.EXTRA_SUBJECT, "Inkwell Customer Support")
                    }

                    else -> {
                        putExtra(Intent.EXTRA_SUBJECT, "Inkwell Android App Support")
                    }
                }
            }
            // A later putExtra with the same key replaces the earlier value, so a caller-supplied
            // subject wins over any of the defaults above, including the login-issue subject.
            if (subject != null) {
                putExtra(Intent.EXTRA_SUBJECT, subject)
            }
            val emailBody = message ?: "Please don't delete the above content; it helps us for support."
            var planInfo = ""
            if (includePlan) {
                val planName = plan.planName()
                // An empty plan name is written as "unknown". For example, includePlan = true with
                // planName "" gives " Plan: unknown".
                planInfo = " Plan: " + (if (planName.length == 0) "unknown" else planName)
            }
            // The support ID is the Firebase user ID when someone is signed in; otherwise the
            // Mixpanel distinct ID is used.
            val supportId = Firebase.auth.uid ?: MixpanelAnalytics.distinctId()
            // The body puts the support ID, device name, country data and plan info above the
            // user's message, so the default message asks the user to keep that header.
            putExtra(
                Intent.EXTRA_TEXT,
                "Support-ID: " + supportId + "\nDevice Name:" + DeviceNames.deviceName() + ' ' +
                    countryData + planInfo + "\n\n" + emailBody + "\n\n\n"
            )
        }
        // The chooser title comes from stringsContext, which lets a caller pass a context with
        // different resources, while context itself is still used to start the activity.
        val chooserTitle = stringsContext.getString(R.string.support_email_chooser_title)
        context.startActivity(Intent.createChooser(intent, chooserTitle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null)

        supportRepository.value.onSupportEmailSent(source)
        true
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        false
    }
}
