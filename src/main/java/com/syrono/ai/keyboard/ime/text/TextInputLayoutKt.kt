/*
 * Builds the keyboard's top text-input bar as a left-to-right row with three parts: a left edge, a
 * middle hub and a right edge. Flags such as the open hub, open media options and the AI task flag
 * are held in remembered state here and changed only through callbacks passed to the child
 * composables. Effects gather values from the app's managers into that state: banner eligibility,
 * suggestion availability, next-sentence suggestions, rating and tutorial steps, and incoming clip
 * text. Each new value recomposes the row.
 */
package com.syrono.ai.keyboard.ime.text

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import coil.decode.DecodeUtils
import coil.util._Bitmaps
import com.syrono.ai.keyboard.app.home.theme.database.ThemeImage
import com.syrono.ai.keyboard.editorInstance
import com.syrono.ai.keyboard.florisApplication
import com.syrono.ai.keyboard.inAppRatingManager
import com.syrono.ai.keyboard.keyboardManager
import com.syrono.ai.keyboard.keyboardSuggestionRepository
import com.syrono.ai.keyboard.nextSentenceSuggestionManager
import com.syrono.ai.keyboard.themeManager
import com.syrono.ai.keyboard.utils.LanviLiaPackagesUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

@Composable
fun TextInputLayout(
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    isEnabled: Boolean = false
) {
    val context = LocalContext.current
    val keyboardManager by context.keyboardManager()
    val editorInstance by context.editorInstance()
    val tutorialManager by context.florisApplication().tutorialManager
    val themeManager by context.themeManager()
    val inAppRatingManager by context.inAppRatingManager()
    val offerHandling by context.florisApplication().offerHandling
    val lanviLiaOnboardingBannerManager by context.florisApplication().lanviLiaOnboardingBannerManager
    val keyboardSuggestionRepository by context.keyboardSuggestionRepository()
    val nextSentenceSuggestionManager by context.nextSentenceSuggestionManager()
    // The same prefs object goes to both edges as aiTaskClick.
    val prefs by DecodeUtils.florisPreferenceModel()

    // Each collectAsState value recomposes this function whenever its flow emits. The active
    // evaluator and the internal input text feed the children below.
    val activeState by keyboardManager.activeState.collectAsState()
    val evaluator by keyboardManager.activeEvaluator.collectAsState()
    val internalText by keyboardManager.internalInputText.collectAsState()

    // remember runs this block once, when the composable enters composition, and does not rerun it
    // when the prefs change. Any exception while reading the prefs or remote config leaves the
    // flag false.
    var isAiTaskRecentlyOpen by remember {
        mutableStateOf(
            try {
                val time = System.currentTimeMillis() / 1000
                val createdAt: Long = tutorialManager.prefs.user.createdAt.get()
                // Integer division truncates to whole hours, so more than 48 full hours must have
                // passed. For example, an account created 176399 s ago gives 48, which is false,
                // while 176400 s gives 49, which is true.
                val createdAtDiff = (time - createdAt) / 3600 > 48
                val isDailyLimitAdEnabled =
                    tutorialManager.adsManager.isDailyLimitAdEnabled()
                val isAiTaskClicked: Boolean = tutorialManager.prefs.aiTask.imageLoader.get()
                val aiTaskAfterOnboardingTutorialCount: Long =
                    tutorialManager.prefs.guidedTutorial.keyers.get()
                val isTokenLimitBannerClicked: Boolean =
                    tutorialManager.prefs.guidedTutorial.mappers.get()
                val bannerRegistrationDateLimit = FirebaseRemoteConfig.getInstance().getLong(
                    "frcDailyLimitBannerRegDate"
                )
                val registrationDate: Long = tutorialManager.prefs.user.createdAt.get()
                val usedDailyTokens: Long = tutorialManager.prefs.user.dailyTokenUsed.get()
                // All seven conditions must hold at once. The AI task must be unclicked, fewer
                // than 5 guided-tutorial runs recorded, the banner unclicked, the account older
                // than 48 hours, daily-limit ads enabled, the account registered before the
                // remote-config limit, and no daily tokens used yet.
                !isAiTaskClicked
                        && aiTaskAfterOnboardingTutorialCount < 5
                        && !isTokenLimitBannerClicked
                        && createdAtDiff
                        && isDailyLimitAdEnabled
                        && registrationDate < bannerRegistrationDateLimit
                        && usedDailyTokens == 0L
            } catch (e: Exception) {
                false
            }
        )
    }
    var showPrivateModeBanner by remember { mutableStateOf(false) }
    var canShowAccessibilityBanner by remember { mutableStateOf(false) }
    var isLanviLiaOpen by remember { mutableStateOf(false) }
    var isMediaOptionsOpen by remember { mutableStateOf(false) }
    var lanviLiaResult by remember { mutableStateOf<String?>(null) }
    var tutorialStep by remember { mutableStateOf<String?>(null) }
    var hasKeyboardSuggestions by remember { mutableStateOf(false) }
    var nextSentenceDefaultSuggestion by remember { mutableStateOf<String?>(null) }
    var isNextSentenceEnabled by remember { mutableStateOf(false) }
    var isNextSentenceReloading by remember { mutableStateOf(false) }
    var isNextSentenceLoading by remember { mutableStateOf(false) }
    val nextSentenceScope = rememberCoroutineScope()
    // Seeded with the package id at first composition; the effect below keeps it in sync.
    var currentApp by remember { mutableStateOf(editorInstance.currentInputPackageId) }
    // collectAsState needs an initial value for the first frame, before the theme flow emits.
    val activeThemeImage by themeManager.activeThemeImage.collectAsState(initial = ThemeImage(""))

    // Keyed on the package id, so the banner check reruns only when a recomposition sees a
    // different input app.
    LaunchedEffect(editorInstance.currentInputPackageId) {
        currentApp = editorInstance.currentInputPackageId
        // Starts false, so an exception anywhere in the checks hides the accessibility banner.
        var canShowBanner = false
        try {
            val isSupportedApp =
                LanviLiaPackagesUtils.supportLanviLiaPackages.contains(currentApp)
            val isAccessibilityServiceEnabled =
                _Bitmaps.isAccessibilityServiceEnabled(lanviLiaOnboardingBannerManager.context)
            val isBannerClicked: Boolean =
                lanviLiaOnboardingBannerManager.prefs.guidedTutorial.decoderFactories.get()
            val isBannerEnabled =
                FirebaseRemoteConfig.getInstance().getBoolean("frc_clever_reply_banner_enabled")
            // Only users registered before this Unix timestamp (seconds) are eligible
            val isEarlyUser =
                lanviLiaOnboardingBannerManager.prefs.user.createdAt.get() < 1728541991L
            // The banner needs a supported app, the accessibility service turned off, the remote
            // flag on, an early account, and no earlier banner click.
            if (isSupportedApp && !isAccessibilityServiceEnabled && isBannerEnabled && isEarlyUser && !isBannerClicked) {
                canShowBanner = true
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        canShowAccessibilityBanner = canShowBanner
    }

    LaunchedEffect(Unit) {
        // launchIn uses the remembered composition scope rather than this effect's scope. The
        // collection is therefore cancelled when this composable leaves composition. Only whether
        // each emitted list is empty is kept; that flag picks the hub branch below.
        keyboardSuggestionRepository.getSuggestionsForText(null)
            .onEach { keyboardSuggestions ->
                hasKeyboardSuggestions = keyboardSuggestions.isNotEmpty()
            }
            .launchIn(nextSentenceScope)
    }

    LaunchedEffect(Unit) {
        nextSentenceSuggestionManager.nextSentenceSuggestion.collect { suggestion ->
            nextSentenceDefaultSuggestion = suggestion
            // A null suggestion disables next-sentence UI. Any emission, null or not, clears both
            // loading flags, so a spinner stops once the manager answers.
            isNextSentenceEnabled = suggestion != null
            isNextSentenceReloading = false
            isNextSentenceLoading = false
        }
    }

    LaunchedEffect(Unit) {
        // Initialization runs before the collectors start, so the rating manager is set up before
        // its banner flow is read.
        inAppRatingManager.initialize(context, editorInstance)
        // The two collectors are launched as child coroutines because the final collect suspends
        // this effect's coroutine for as long as its flow runs. Code placed after it would not run
        // in the meantime.
        launch {
            inAppRatingManager.showPrivateModeBanner.collect { cycle ->
                showPrivateModeBanner = cycle
            }
        }
        launch {
            tutorialManager.tutorialStep.collect { step ->
                tutorialStep = step
            }
        }
        // Non-null clip text opens the hub and stores the text as the result, while null closes
        // it. Media options are closed on every emission either way.
        offerHandling.consume.collect { clipText ->
            isLanviLiaOpen = clipText != null
            lanviLiaResult = clipText
            isMediaOptionsOpen = false
        }
    }

    // Forcing left-to-right keeps the left edge, hub and right edge in the same order under
    // right-to-left locales.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Row(
            modifier = modifier.padding(horizontal = 4.dp, vertical = 2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The left edge takes weight 1f and the hub 1.3f. The right edge has no weight, so it
            // is measured first, and the rest is split 1 : 1.3. For example, 230 dp left over
            // gives 100 dp and 130 dp.
            TextInputLayoutLeftEdge(
                lanviLiaResult = lanviLiaResult,
                showPrivateModeBanner = showPrivateModeBanner,
                isAiTaskRecentlyOpen = isAiTaskRecentlyOpen,
                isMediaOptionsOpen = isMediaOptionsOpen,
                isLanviLiaOpen = isLanviLiaOpen,
                tutorialStep = tutorialStep,
                aiTaskClick = prefs,
                inAppRatingManager = inAppRatingManager,
                tutorialManager = tutorialManager,
                offerHandling = offerHandling,
                onEmojiClick = { keyboardManager.activeState.isEmojiInputActive = true },
                onMediaClick = { isMediaOptionsOpen = true },
                edgeModifier = Modifier.weight(1f),
                onBackPressed = { isMediaOptionsOpen = false },
                onBack = {
                    isLanviLiaOpen = false
                },
                onResultClick = { isLanviLiaOpen = true },
                themeImage = activeThemeImage,
                containsEvaluator = { evaluator }
            )

            // Padding comes before background in the modifier chain, so the translucent rounded
            // fill is inset 3 dp inside the weighted slot.
            Row(
                modifier = Modifier
                    .weight(1.3f)
                    .padding(horizontal = 3.dp, vertical = 3.dp)
                    .background(
                        color = Color(0xFFFFFFFF).copy(alpha = 0.5f),
                        shape = RoundedCornerShape(48.dp),
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // The hub replaces the plain suggestion strip whenever clip text has opened it or
                // the repository reports suggestions. Its setter lambdas write straight into this
                // function's state, so changes made in the hub recompose the whole row.
                if (isLanviLiaOpen || hasKeyboardSuggestions) {
                    TextInputLayoutHubLanviLia(
                        lanviLiaResult = lanviLiaResult,
                        nextSentenceDefaultSuggestion = nextSentenceDefaultSuggestion,
                        isNextSentenceEnabled = isNextSentenceEnabled,
                        nextSentenceSuggestionManager = nextSentenceSuggestionManager,
                        isNextSentenceLoading = isNextSentenceLoading,
                        setIsNextSentenceLoading = { isNextSentenceLoading = it },
                        isNextSentenceReloading = isNextSentenceReloading,
                        setIsNextSentenceReloading = { isNextSentenceReloading = it },
                        setLanviLiaResult = { lanviLiaResult = it },
                        setIsLanviLiaOpen = { isLanviLiaOpen = it },
                        hasNextSentenceFocus = internalText?.composingTextDefault.isNullOrEmpty() &&
                                internalText?.composingTextI13n.isNullOrEmpty()
                    )
                } else {
                    // Shown only when the hub is closed and the repository's last list was empty.
                    InputHubSuggestions(
                        isEnabled,
                        internalText,
                        keyboardSuggestionRepository
                    )
                }
            }

            // The two AI callbacks set the flags in opposite ways. setIsAiClicked closes media
            // options and marks the AI task recently open, while onAiTaskClick opens media options
            // and clears that mark. The composingText argument is true only when both composing
            // texts are null or empty, the same test the hub receives as hasNextSentenceFocus.
            TextInputLayoutRightEdge(
                isEmojiInputActive = activeState.isEmojiInputActive,
                inputText = internalText?.inputText,
                isSelected = isSelected,
                isAiTaskRecentlyOpen = isAiTaskRecentlyOpen,
                setIsAiClicked = {
                    isMediaOptionsOpen = false
                    isAiTaskRecentlyOpen = true
                },
                onAiTaskClick = {
                    isMediaOptionsOpen = true
                    isAiTaskRecentlyOpen = false
                },
                lanviLia = lanviLiaResult,
                composingText = internalText?.composingTextDefault.isNullOrEmpty() &&
                        internalText?.composingTextI13n.isNullOrEmpty(),
                inAppRatingManager = inAppRatingManager,
                aiTaskClick = prefs,
                nextSentenceDefaultSuggestion = nextSentenceDefaultSuggestion
            )
        }
    }
}
