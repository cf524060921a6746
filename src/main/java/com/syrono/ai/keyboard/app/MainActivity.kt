/*
 * Hosts the app's Compose UI behind a splash screen and turns incoming intents from the keyboard,
 * notifications, offers and e-mail links into navigation. onCreate and onNewIntent read intent
 * extras into destinationRoute, keyboardHost and fromKeyboard. Each composition's SideEffect
 * passes a pending route to handleDestinationRoute, which navigates, records the keyboard entry in
 * KeyboardEntryState and clears the pending fields. onStop, onResume, onSaveInstanceState and
 * onCreate keep that entry state and the pending fields in step across leaving, returning and
 * recreation. While the keyboard is not enabled, onPause starts a one-second poll, and the next
 * onResume opens the input method picker if the keyboard became enabled meanwhile.
 */
package com.syrono.ai.keyboard.app

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.animation.AccelerateInterpolator
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.country.KeyboardStatus
import app.navigation.ActivityStartupJob
import app.navigation.AuthRoutes
import app.navigation.ImeSetupJob
import app.navigation.EmailLinkCollectCoroutine
import app.navigation.KeyboardEntryState
import app.navigation.collectNavBackStack
import app.signin.AuthLinkHandler
import app.navigation.OnboardingRouter
import app.navigation.ThemeMode
import app.signin.AuthSessionHelper
import app.signin.OnboardingPrefs
import app.signin.TokenQuota
import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.apptheme.FlorisAppTheme
import com.syrono.ai.keyboard.authManager
import com.syrono.ai.keyboard.lib.SyroNoLocale
import com.syrono.ai.keyboard.lib.compose.ProvideLocalizedResources
import com.syrono.ai.keyboard.florisApplication
import com.syrono.ai.keyboard.planManager
import com.syrono.ai.keyboard.referrerHandling
import com.syrono.ai.keyboard.serverAnalytics
import com.google.firebase.Firebase
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.auth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class MainActivity : ComponentActivity() {
    val prefs by florisPreferenceModel()
    /**
     * Poll started in onPause while the keyboard is disabled; cancelled in onResume and onDestroy
     * so it only runs while the activity is not in the foreground.
     */
    private var keyboardMonitoringJob: Job? = null
    /**
     * Held so onDestroy can detach its listener and cancel it; the end listener sets it back to
     * null.
     */
    private var splashExitAnimator: AnimatorSet? = null

    /**
     * Compose state, so a change from the theme preference observer recomposes FlorisAppTheme.
     */
    private var appTheme by mutableStateOf(ThemeMode.LIGHT)
    /**
     * Route still to be opened; null means nothing is pending. Because it is snapshot state,
     * assigning it recomposes composeRoot, whose SideEffect then navigates.
     */
    private var destinationRoute by mutableStateOf<String?>(null)
    /**
     * Package the keyboard was opened over. keyboardHostPackage returns "" when the extra is
     * missing, and handleDestinationRoute then starts an entry with a null host. A null value here
     * means no keyboard entry is recorded at all.
     */
    private var keyboardHost: String? = null
    private var fromKeyboard: Boolean = false
    /**
     * Set by the startActivityForResult overrides and reset in onResume; onStop treats leaving as
     * temporary while it is true.
     */
    private var startedOwnActivity: Boolean = false
    /**
     * Context whose configuration carries the chosen app locale; replacing it recomposes
     * everything under ProvideLocalizedResources.
     */
    private var resourcesContext by mutableStateOf<Context>(this)
    /**
     * Chosen once in composeNavHost and written to the saved state, so a recreated activity keeps
     * the same start route.
     */
    private var startDestination: String? = null
    /**
     * Set by the polling job once the keyboard becomes enabled; consumed by the next onResume.
     */
    private var shouldShowKeyboardSelector: Boolean = false

    /** Set when the app is left while the keyboard is not enabled */
    private var wasWaitingForKeyboardEnable = false

    val authManager by authManager()
    private val planManager by planManager()
    private val offerHandling by florisApplication().offerHandling
    private val referrerHandling by referrerHandling()
    private val serverAnalytics by serverAnalytics()

    companion object

    /**
     * Bound by composeRoot's DisposableEffect; the splash screen stays on screen while this is
     * null.
     */
    private var navController: NavHostController? = null

    /**
     * Fades the splash view to transparent while scaling it to 1.5x over 300 ms with an
     * accelerating curve, then removes it. Used only below Android 12.
     */
    private fun startSplashExit(splashScreenView: SplashScreenViewProvider) {
        val splashView = splashScreenView.view

        // A finishing or destroyed activity gets no animation; the view is removed at once.
        if (isFinishing || isDestroyed) {
            runCatching { splashScreenView.remove() }
            return
        }

        val fadeOut = ObjectAnimator.ofFloat(splashView, "alpha", 1f, 0f)
        val scaleX = ObjectAnimator.ofFloat(splashView, "scaleX", 1f, 1.5f)
        val scaleY = ObjectAnimator.ofFloat(splashView, "scaleY", 1f, 1.5f)

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(fadeOut, scaleX, scaleY)
        animatorSet.interpolator = AccelerateInterpolator()
        animatorSet.duration = 300L
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Removal is wrapped in runCatching, so a failing remove does not escape the
                // animator callback.
                runCatching { splashScreenView.remove() }
                splashExitAnimator = null
            }
        })

        splashExitAnimator = animatorSet
        animatorSet.start()
    }

    @Composable
    fun composeRoot() {
        val navController = rememberNavController()
        DisposableEffect(navController) {
            this@MainActivity.navController = navController
            onDispose {
                // Cleared only when it still points at this controller, so a controller bound by a
                // newer composition is not nulled by the old one's disposal.
                if (this@MainActivity.navController == navController) {
                    this@MainActivity.navController = null
                }
            }
        }

        val uiController = rememberUiController()
        val context = LocalContext.current
        val profileManager = context.florisApplication().onboardingPrefs
        CompositionLocalProvider(
            LocalNavController provides navController,
            LocalUiController provides uiController
        ) {
            composeNavHost(navController, profileManager)
        }

        LaunchedEffect(navController) {
            // Reports a screen view on every back stack change.
            navController.currentBackStackEntryFlow.collect { reportCurrentScreen() }
        }

        // A keyboard entry that is left by back returns the user to the app it was opened over.
        LaunchedEffect(navController) { collectNavBackStack(navController, this@MainActivity) }
        // Opened e-mail links are verified or lead to sign-in.
        LaunchedEffect(navController) { EmailLinkCollectCoroutine(this@MainActivity, navController, this@MainActivity)(this) }

        // rememberUpdatedState lets the long-lived snapshotFlow read the latest uiController.state
        // without restarting the effect.
        val uiState = rememberUpdatedState(uiController.state)
        LaunchedEffect(navController) {
            snapshotFlow { uiState.value }.collect { reportCurrentScreen() }
        }

        // Navigate to a pending destination after every composition
        val route = destinationRoute
        // Runs after every successful composition with the route read during that composition;
        // handleDestinationRoute returns at once when it is null.
        SideEffect {
            handleDestinationRoute(route, navController)
        }

        LaunchedEffect(navController) {
            // onResume skips reporting while a route is pending, so the screen is reported here
            // once the route has been consumed and set back to null.
            snapshotFlow { destinationRoute }.collect { pending ->
                if (pending == null) {
                    reportCurrentScreen()
                }
            }
        }
    }

    /**
     * Opens a pending route, records where a keyboard launch entered the back stack, and updates
     * KeyboardEntryState.originEntryId. It always clears destinationRoute, keyboardHost and
     * fromKeyboard at the end, even when navigation fails.
     */
    private fun handleDestinationRoute(route: String?, navController: NavHostController) {
        if (route == null) return

        // Id of the entry shown before navigating, compared below with the entry after navigating.
        val currentDestinationRoute = navController.currentBackStackEntry?.id

        // Check if the route is for the initial plan setup
        if (route == "setup") {
            TokenQuota.logUpgradeClick("keyboard", navController, false)
        } else {
            try {
                val currentEntry = navController.currentBackStackEntry
                navController.navigate(route) {
                    // Reuse the current screen when the keyboard asks for the one already shown
                    launchSingleTop = if (fromKeyboard) {
                        val currentRoute = currentEntry?.destination?.route
                        currentRoute != null &&
                            AuthRoutes.resolveRoute(currentRoute) { name -> currentEntry.arguments?.getString(name) } == route
                    } else {
                        false
                    }
                }

                val host = keyboardHost
                if (host != null) {
                    val currentEntryAfter = navController.currentBackStackEntry
                    if (currentEntryAfter != null) {
                        val kbManagementRoutes = navController.currentBackStack.value.map { it.id }
                        // Records the new top entry's id, the ids of the whole back stack, and the
                        // host package, with "" turned into null.
                        KeyboardEntryState.startEntry(
                            currentEntryAfter.id,
                            ArrayList(kbManagementRoutes),
                            host.ifEmpty { null }
                        )
                    }
                }
            } catch (e: IllegalArgumentException) {
                // navigate throws IllegalArgumentException for a route the graph does not know;
                // the error is logged and tracked, and the origin bookkeeping below still runs.
                Timber.e(e, "Unknown destination route: %s", route)
                Analytics.track("unknown_destination_route", mapOf("route" to route))
            }
        }

        val newRoute = navController.currentBackStackEntry?.id

        // A reset is needed when onCreate flagged a pending destination, or when the entry shown
        // before navigating was the recorded origin. The flag is then consumed so it applies once.
        val needsReset = KeyboardEntryState.hasPendingDestination ||
            (currentDestinationRoute != null && currentDestinationRoute == KeyboardEntryState.originEntryId)
        KeyboardEntryState.hasPendingDestination = false

        var finalBackstackRoute = currentDestinationRoute
        // Trace with entry A before and entry B after. On a fresh launch with a pending route,
        // needsReset is true and A != B, so the origin becomes A. If navigation failed or was
        // single-top (A == B), or no reset is needed, the old origin is kept, unless it equals B,
        // in which case it is cleared.
        if (!needsReset || currentDestinationRoute == newRoute) {
            finalBackstackRoute = KeyboardEntryState.originEntryId
            if (finalBackstackRoute == newRoute) {
                finalBackstackRoute = null
            }
        }

        KeyboardEntryState.originEntryId = finalBackstackRoute

        // Clearing the route stops the SideEffect from navigating again on the next composition
        // and triggers the report in composeRoot.
        destinationRoute = null
        keyboardHost = null
        fromKeyboard = false
    }

    @Composable
    private fun composeAppTheme() {
        FlorisAppTheme(appTheme) {
            composeRoot()
        }
    }

    @Composable
    private fun composeHost() {
        ProvideLocalizedResources(resourcesContext) {
            composeAppTheme()
        }
    }

    @Composable
    private fun composeNavHost(navController: NavHostController, profileManager: Lazy<OnboardingPrefs>) {
        Column(
            modifier = Modifier.statusBarsPadding().navigationBarsPadding().fillMaxSize()
        ) {
            // A restored startDestination wins. Otherwise the checks go in order: pending
            // reactivation leads to login; a verified or anonymous user goes through
            // OnboardingRouter; an unverified e-mail on an e-mail-provider account leads to
            // verification; a tutorial time of 0 leads to the tutorial; anything else leads to
            // login.
            val startRoute = remember {
                startDestination ?: run {
                    val profile = profileManager.value
                    val route = when {
                        florisApplication().authSessionHelper.value.isReactivationPending() -> AuthRoutes.loginRoute("LOGIN_SOURCE_LAUNCHER")
                        authManager.isVerifiedSignedIn() || authManager.isAnonymousSignedIn() ->
                            OnboardingRouter.resolveStartRoute(this@MainActivity, profile)
                        AuthSessionHelper.getUnverifiedEmail() != null &&
                            Firebase.auth.currentUser?.providerData?.any { it.providerId == EmailAuthProvider.PROVIDER_ID } == true ->
                            AuthRoutes.emailVerificationRoute("LOGIN_SOURCE_LAUNCHER")
                        prefs.device.finishedTutorialTime.get() == 0L -> "launch_tutorial2"
                        else -> AuthRoutes.loginRoute("LOGIN_SOURCE_LAUNCHER")
                    }
                    startDestination = route
                    route
                }
            }

            // Syncs the signed-in user with the server, or signs in anonymously (AppLaunchSyncer),
            // once the start route is picked, so a new user still starts on the tutorial.
            LaunchedEffect(Unit) { lifecycleScope.launch { ActivityStartupJob(this@MainActivity).run() } }

            // weight(1f) gives the nav host all the space left in the column.
            Routes.INSTANCE.AppNavHost(Modifier.weight(1f), navController, startRoute)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Install splash screen
        val splashScreen = installSplashScreen()

        // Keep the splash screen until the navigation host is bound
        splashScreen.setKeepOnScreenCondition { navController == null }

        // Pre-Android 12 compatibility: exit animation fallback
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // On Android 12 and above the system runs its own exit animation, so the custom one is
            // registered only below that.
            splashScreen.setOnExitAnimationListener { splashScreenView ->
                startSplashExit(splashScreenView)
            }
        }

        // installSplashScreen must come before super.onCreate, as the AndroidX splash screen
        // library requires.
        super.onCreate(savedInstanceState)

        // Draw edge to edge
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Restore navigation state if activity was recreated
        startDestination = savedInstanceState?.getString("start_destination")

        // A keyboard launch replayed from the recent apps list
        val isKeyboardIntentFromHistory = (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0 &&
            intent.getBooleanExtra("com.syrono.ai.keyboard.extra.FROM_KEYBOARD", false)

        // Use restored route if coming from process death, otherwise check intent
        destinationRoute = if (savedInstanceState == null) {
            if (isKeyboardIntentFromHistory) null else intent.getStringExtra("destination")
        } else {
            savedInstanceState.getString("pending_destination")
        }

        // Tells handleDestinationRoute to reset the origin entry for the first route it opens.
        KeyboardEntryState.hasPendingDestination = destinationRoute != null

        // Restore keyboard launch state or read from current intent only on fresh launch
        if (savedInstanceState == null) {
            // A fresh launch starts with no keyboard entry; recreation restores the saved one
            // instead.
            KeyboardEntryState.clearEntry()
            // Only process keyboard intent on fresh launch, not recreation
            keyboardHost = if (isKeyboardIntentFromHistory) null else keyboardHostPackage(intent)
            fromKeyboard =
                !isKeyboardIntentFromHistory && intent.getBooleanExtra("com.syrono.ai.keyboard.extra.FROM_KEYBOARD", false)
        } else {
            // Restore keyboard state during recreation
            keyboardHost = savedInstanceState.getString("pending_keyboard_host")
            fromKeyboard = savedInstanceState.getBoolean("pending_from_keyboard")
            KeyboardEntryState.restoreEntry(savedInstanceState)
        }

        // Link opens are tracked only on a fresh launch not replayed from history; onNewIntent
        // tracks warm opens.
        if (savedInstanceState == null && (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            trackVerifyLinkOpen(intent, coldStart = true)
        }

        if (intent.getBooleanExtra("is_notification", false)) {
            val campaign = intent.getStringExtra("campaign")
            val campaignId = intent.getStringExtra("campaign_id")

            // The campaign is stored before the open event is tracked; missing extras are sent as
            // "".
            App.setCampaign(campaign)

            Analytics.track(
                "Notification Open",
                mapOf(
                    "title" to (intent.getStringExtra("title") ?: ""),
                    "text" to (intent.getStringExtra("text") ?: ""),
                    "campaign" to (campaign ?: ""),
                    "content_id" to (campaignId ?: "")
                )
            )
        }

        if (intent.getBooleanExtra("enable_offer", false)) {
            Timber.d("<<<<Offer Enabling")
            // The back-press offer is shown only when the user is eligible and it has not been
            // shown before.
            if (
                offerHandling.isEligibleForOfferOnBackPress()
                && !prefs.subscriptionOffer.isShownOfferOnKeyboardBackPress.get()
            ) {
                offerHandling.setOfferShownOnBackPressVisibility(true)
            }
        }

        // Apply the chosen app language
        prefs.advanced.settingsLanguage.observe(this) { language ->
            val configuration = Configuration(resources.configuration)
            // "auto" follows the default locale; any other value is parsed as a language tag.
            val appLocale = if (language == "auto") SyroNoLocale.default() else SyroNoLocale.fromTag(language)
            configuration.setLocale(appLocale.base)
            resourcesContext = createConfigurationContext(configuration)
        }

        // Follow the theme preference
        prefs.advanced.settingsTheme.observe(this) { theme ->
            appTheme = theme
        }

        // Set the Compose content
        lifecycleScope.launch {
            setContent { composeHost() }
        }

        lifecycleScope.launch {
            // Reads the two delegated properties on Dispatchers.Default, so whatever their
            // delegates do on first read happens off the main thread.
            withContext(Dispatchers.Default) {
                referrerHandling
                serverAnalytics
            }
        }

        // Reported again once the stored preferences are read; then the version fields are updated.
        prefs.datastoreReadyStatus.observe(this) { ready ->
            if (ready) lifecycleScope.launch { ImeSetupJob(this@MainActivity).run() }
            reportCurrentScreen()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Ignore intents from other activities returning to this one
        if (intent.getBooleanExtra("com.syrono.ai.keyboard.extra.RETURN_FROM_SETTINGS", false)) {
            return
        }

        this.setIntent(intent)

        // Handle keyboard settings launch from keyboard
        if (intent.getBooleanExtra(
                "com.syrono.ai.keyboard.extra.FROM_KEYBOARD",
                false
            )
        ) {
            // A new keyboard launch resets the "left app" marker but keeps the entry; assigning
            // destinationRoute then starts navigation on the next composition.
            KeyboardEntryState.clearLeftApp()
            // Extract keyboard host package when coming from keyboard
            keyboardHost = keyboardHostPackage(intent)
            fromKeyboard = true
            destinationRoute = intent.getStringExtra("destination")
        } else {
            // Regular intent from other sources
            KeyboardEntryState.clearEntry()
        }

        trackVerifyLinkOpen(intent, coldStart = false)
    }

    /**
     * Returns the host package only for keyboard launches. A missing extra gives "", and this
     * app's own package gives null, so launches from inside the app record no host.
     */
    fun keyboardHostPackage(intent: Intent): String? {
        return if (intent.getBooleanExtra("com.syrono.ai.keyboard.extra.FROM_KEYBOARD", false)) {
            (intent.getStringExtra("com.syrono.ai.keyboard.extra.KEYBOARD_HOST_PACKAGE") ?: "")
                .let {
                    if (it == packageName) null
                    else it
                }
        } else {
            null
        }
    }

    fun trackVerifyLinkOpen(intent: Intent?, coldStart: Boolean) {
        // Only ACTION_VIEW intents carry links. Every opened link goes to AuthLinkHandler, but
        // only sign-in e-mail links are tracked, together with whether a verified user is already
        // signed in.
        if (intent?.action == Intent.ACTION_VIEW) {
            val uri = intent.dataString
            if (uri != null) AuthLinkHandler.onLinkOpened(uri)
            if (uri != null && Firebase.auth.isSignInWithEmailLink(uri)) {
                Analytics.track(
                    "verify_link_opened_app",
                    mapOf(
                        "cold_start" to coldStart,
                        "already_signed_in" to authManager.isVerifiedSignedIn()
                    )
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Drops the keyboard entry if onStop marked a non-temporary exit.
        KeyboardEntryState.clearEntryIfLeftApp()

        // Reset flag when user returns to activity
        startedOwnActivity = false

        // Report the current screen unless a destination is still pending
        if (destinationRoute == null) {
            // While a route is pending, the report is left to composeRoot after navigation.
            reportCurrentScreen()
        }

        KeyboardSetupTracker.onAppResumed(this)

        // Clear any existing polling job since activity is visible
        keyboardMonitoringJob?.cancel()
        keyboardMonitoringJob = null

        // A one-shot flag in shared preferences: it is cleared before the picker is shown, so the
        // picker opens once per request. It takes priority over shouldShowKeyboardSelector.
        val notePrefs = getSharedPreferences("syrono_note_prefs", Context.MODE_PRIVATE)
        if (notePrefs.getBoolean("show_ime_picker_from_notes", false)) {
            notePrefs.edit()
                .putBoolean("show_ime_picker_from_notes", false)
                .apply()

            lifecycleScope.launch {
                getSystemService(InputMethodManager::class.java)?.showInputMethodPicker()
            }
        } else if (shouldShowKeyboardSelector) {
            shouldShowKeyboardSelector = false

            lifecycleScope.launch {
                getSystemService(InputMethodManager::class.java)?.showInputMethodPicker()
            }
        }

        // Clear waiting flag since user returned to app
        if (wasWaitingForKeyboardEnable) {
            // Only written here and in onPause; the flag holds until the user returns.
            wasWaitingForKeyboardEnable = false
        }
    }

    override fun onPause() {
        // Flush pending analytics
        Analytics.flush()

        if (!KeyboardStatus.isSyroNoEnabled(this)) {
            wasWaitingForKeyboardEnable = true

            // Start polling only when needed - when user leaves without enabling keyboard
            keyboardMonitoringJob?.cancel()
            // Checks once a second until the keyboard is enabled. Cancelling the job during delay
            // throws, so shouldShowKeyboardSelector is set only when the keyboard was really
            // enabled.
            keyboardMonitoringJob = lifecycleScope.launch {
                while (
                    isActive
                    && !KeyboardStatus.isSyroNoEnabled(this@MainActivity)
                ) {
                    delay(1000L)
                }

                shouldShowKeyboardSelector = true
            }
        }

        super.onPause()
    }

    override fun onStop() {
        val isLeavingTemporarily =
            startedOwnActivity || isChangingConfigurations
        KeyboardEntryState.markLeftApp(isLeavingTemporarily)

        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Save navigation state and keyboard state to preserve across process death
        outState.putString("pending_destination", destinationRoute)
        outState.putString("pending_keyboard_host", keyboardHost)
        outState.putBoolean("pending_from_keyboard", fromKeyboard)
        outState.putString("start_destination", startDestination)
        KeyboardEntryState.saveEntry(outState)
    }

    @Deprecated("Deprecated in Java")
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        // Set flag to indicate we're starting our own activity
        startedOwnActivity = true
        super.startActivityForResult(intent, requestCode, options)
    }

    @Deprecated("Deprecated in Java")
    override fun startIntentSenderForResult(
        intent: IntentSender, requestCode: Int,
        fillInIntent: Intent?, flagsMask: Int, flagsValues: Int,
        extraFlags: Int,
        options: Bundle?
    ) {
        // Set flag to indicate we're starting our own activity
        startedOwnActivity = true
        super.startIntentSenderForResult(
            intent, requestCode, fillInIntent, flagsMask, flagsValues,
            extraFlags,
            options
        )
    }

    override fun onDestroy() {
        keyboardMonitoringJob?.cancel()
        // Listeners are removed before cancel, because cancel would otherwise run onAnimationEnd
        // on a destroyed activity.
        splashExitAnimator?.removeAllListeners()
        splashExitAnimator?.cancel()
        splashExitAnimator = null
        super.onDestroy()
    }

    fun reportCurrentScreen() {
        // With no bound controller, a null route is reported.
        val currentEntry = navController?.currentBackStackEntry
        // Pass the current back stack entry id and its route template
        Analytics.trackScreen(currentEntry?.destination?.route)
    }
}
