package com.syrono.ai.keyboard.ime.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.TextFieldValue
import app.signin.AppInfoBanner
import app.signin.DesktopAnnouncementGate
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.usecases.DesktopAnnouncement
import com.syrono.ai.keyboard.app.subscription.FestiveOfferData
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.app.home.theme.database.ThemeImage
import com.syrono.ai.keyboard.editorInstance
import com.syrono.ai.keyboard.florisApplication
import com.syrono.ai.keyboard.inAppRatingManager
import com.syrono.ai.keyboard.keyboardManager
import com.syrono.ai.keyboard.keyboardSuggestionRepository
import com.syrono.ai.keyboard.nextSentenceSuggestionManager
import com.syrono.ai.keyboard.themeManager

/**
 * The keyboard in text mode: at most one banner, the smartbar, and the text keys.
 * [showEmojis] opens the emoji search field above the keys; [isVoiceInputActivated] shows the
 * smartbar in voice mode.
 */
@Composable
fun TextInputLayout(showEmojis: Boolean = false, isVoiceInputActivated: Boolean = false) {
    val context = LocalContext.current
    val keyboardManager = context.keyboardManager()
    val editorInstance = context.editorInstance()
    val themeManager by context.themeManager()
    val keyboardSuggestionRepository = context.keyboardSuggestionRepository()
    val nextSentenceSuggestionManager = context.nextSentenceSuggestionManager()
    val inAppRatingManager = context.inAppRatingManager()
    val tutorialManager = context.florisApplication().tutorialManager
    val offerHandling = context.florisApplication().offerHandling
    val prefs = florisPreferenceModel()

    val themeActiveImage = remember { mutableStateOf(ThemeImage("")) }
    val canShowOfferBannerForFestival = remember { mutableStateOf(false) }
    val festiveOfferData = remember { mutableStateOf<FestiveOfferData?>(null) }
    val canShowTurnOffAutoCorrection = remember { mutableStateOf(false) }
    val showTokenLimitBanner = remember { mutableStateOf(false) }
    val isTokenLimitPremium = remember { mutableStateOf(false) }
    val showAutoDisableBanner = remember { mutableStateOf(false) }
    val showLowAcceptanceBanner = remember { mutableStateOf(false) }
    val canShowDailyLimitBanner = remember { mutableStateOf(false) }
    val canShowInAppRating = remember { mutableStateOf(false) }
    val canShowOfferBanner = remember { mutableStateOf(false) }
    val appInfoBanner = remember { mutableStateOf<AppInfoBanner?>(null) }
    val desktopAnnouncement = remember { mutableStateOf<DesktopAnnouncement?>(null) }
    val desktopImpression = remember { mutableStateOf(0) }
    val emojiSearchText = remember { mutableStateOf(TextFieldValue("")) }
    val state = keyboardManager.value.activeState.collectAsState()
    val evaluator = keyboardManager.value.activeEvaluator.collectAsState()

    LaunchedEffect(Unit) {
        themeManager.activeThemeImage.collect { themeActiveImage.value = it }
    }
    // Each time the keyboard comes up, the banners are worked out again.
    LaunchedEffect(Unit) {
        refreshKeyboardBanners(
            context, editorInstance, inAppRatingManager, canShowInAppRating, tutorialManager,
            appInfoBanner, offerHandling, canShowOfferBanner, festiveOfferData, canShowOfferBannerForFestival,
        )
        setUpNextSentenceBanners(
            nextSentenceSuggestionManager, showTokenLimitBanner, isTokenLimitPremium,
            showLowAcceptanceBanner, showAutoDisableBanner,
        )
        canShowDailyLimitBanner.value = canShowDailyLimitBanner(tutorialManager.value)
        // The desktop app announcement, when its gate lets the keyboard show it (one impression each time).
        val desktopGate = context.florisApplication().desktopAnnouncementGate.value
        if (desktopGate.canShowKeyboard()) {
            desktopAnnouncement.value = DesktopAnnouncementGate.loadAnnouncement()
            desktopImpression.value = desktopGate.recordKeyboardImpression()
            Analytics.track("desktop_announcement_banner_shown", mapOf("source" to "keyboard", "impression" to desktopImpression.value))
        }
        checkTurnOffAutoCorrection(canShowTurnOffAutoCorrection, keyboardSuggestionRepository)
    }

    TextInputLayoutContent(
        Modifier, themeActiveImage, canShowOfferBannerForFestival, festiveOfferData, prefs,
        canShowTurnOffAutoCorrection, keyboardSuggestionRepository, showTokenLimitBanner, isTokenLimitPremium,
        showAutoDisableBanner, showLowAcceptanceBanner, nextSentenceSuggestionManager, canShowDailyLimitBanner,
        tutorialManager, desktopAnnouncement, desktopImpression, canShowInAppRating, inAppRatingManager, canShowOfferBanner, appInfoBanner,
        isVoiceInputActivated, showEmojis, offerHandling, keyboardManager, emojiSearchText, state, evaluator,
    ).invoke(currentComposer, 0)
}
