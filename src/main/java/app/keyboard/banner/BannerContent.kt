/*
 * Draws the keyboard's top area as one composable: an optional theme image with a dimming layer,
 * at most one banner picked from several state flags, the search screen or autocorrect strip, and
 * then either an expanded panel or the text keyboard with an optional language row. Banner
 * callbacks write back into the MutableState fields they read, so a tap clears the flag and the
 * next recomposition drops that banner. The banner's own side effects run through LaunchedEffect
 * blocks. The language picker overlay is drawn last so that it sits above everything else.
 */
package app.keyboard.banner

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.analytics.Analytics
import app.announcements.AnnouncementRepository
import app.autocorrect.AutocorrectNotice
import app.autocorrect.LanguageAutocorrectNotice
import app.banners.AnnouncementBanner
import app.banners.EmojiBanner
import app.banners.FeedbackBanner
import app.banners.Promotion
import app.banners.PromotionBanner
import app.banners.UpgradeBanner
import app.billing.BillingState
import app.feedback.FeedbackManager
import app.i18n.AppLocale
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import app.ime.suggest.AutocorrectSection
import app.keyboard.content.BannerActionHandler
import app.keyboard.languagerow.LanguageRow
import app.keyboard.languagerow.LanguageRowPolicy
import app.keyboard.languagerow.isLanguageRowEnabled
import app.keyboard.panel.ExpandedPanel
import app.keyboard.text.TextKeyboard
import app.keyboard.textkey.TextKeyboardLayout
import com.syrono.ai.keyboard.ime.keyboard.SyroNoImeSizing
import app.currency.KeyboardMode
import app.currency.ComputingEvaluator
import app.currency.KeyboardFlags
import app.links.LinkOpener
import app.locale.displayName
import app.locale.languageTag
import app.locale.toSubtypeList
import androidx.navigation.Navigator
import app.notice.InfoBanner
import app.prefs.AppPrefs
import app.search.SearchScreen
import app.style.solidColor
import app.subtype.SubtypeManager
import app.theme.KeyboardTheme
import app.ui.theme.BackgroundOverlayColor
import app.upgrade.UpgradeTracker
import app.voice.LanguagePickerState
import app.voice.PickerOverlay
import app.voice.PickerSheet
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.home.theme.database.ThemeImage
import com.syrono.ai.keyboard.usecases.DesktopAnnouncement

/**
 * Holds every input the screen needs. The MutableState fields are read during composition, so a
 * write to any of them, from a callback here or from elsewhere, triggers recomposition. The Lazy
 * dependencies are resolved only when their value is first read.
 */
class BannerContent(
    val hasPendingState: Boolean,
    val useLocalFile: Boolean,
    val settings: LanguagePickerState,
    val isExpanded: Boolean,
    val themeImage: MutableState<ThemeImage>,
    val showGlobeHint: Boolean,
    val keyboardManager: Lazy<KeyboardManager>,
    val showPendingBanner: MutableState<Boolean>,
    val pendingBanner: MutableState<Any?>,
    val prefs: AppPrefs,
    val autocorrectNotice: MutableState<AutocorrectNotice?>,
    val analytics: Lazy<Analytics>,
    val subtypeManager: Lazy<SubtypeManager>,
    val showInfoBanner: MutableState<Boolean?>,
    val infoBannerVisible: MutableState<Boolean>,
    val showInfoActionBanner: MutableState<Boolean>,
    val bannerActionHandler: Lazy<BannerActionHandler>,
    val showDailyTaskIntro: MutableState<Boolean>,
    val navigator: Lazy<Navigator>,
    val desktopAnnouncement: MutableState<DesktopAnnouncement?>,
    val announcementRepository: Lazy<AnnouncementRepository>,
    val context: Context,
    val linkOpener: Lazy<LinkOpener>,
    val showUpgradeBanner: MutableState<Boolean>,
    val upgradeTracker: Lazy<UpgradeTracker>,
    val showFeedbackBanner: MutableState<Boolean>,
    val promotion: MutableState<Promotion?>,
    val showSearch: Boolean,
    val addedLanguageName: MutableState<String>,
    val announcementHandled: MutableState<Boolean>,
    val feedbackManager: Lazy<FeedbackManager>,
    val keyboardState: MutableState<KeyboardFlags>,
    val renderState: MutableState<ComputingEvaluator>,
) {
    // Stacks children in one Box. The theme image layers are added first, the banner and keyboard
    // column next, and the picker last. Later children draw on top of earlier ones.
    @Composable
    fun Content() {
        Box {
            if (hasPendingState) {
                // A local file path is used when useLocalFile is set, and the thumbnail otherwise.
                // Both come from the current themeImage, so replacing that state reloads the
                // picture.
                val imagePath = if (useLocalFile) {
                    themeImage.value.localFilePath
                } else {
                    themeImage.value.thumbnailImage
                }
                val request = ImageRequest.Builder(LocalContext.current)
                    .data(imagePath)
                    .allowHardware(false)
                    .memoryCachePolicy(CachePolicy.ENABLED)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .build()
                // matchParentSize sizes the image to the Box only after the other children are
                // measured. The image therefore never changes the Box's height, which the column
                // sets. Crop fills that area and trims whatever overflows.
                AsyncImage(
                    model = request,
                    contentDescription = "",
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Crop,
                )
                // dims the theme image by the theme's background alpha
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(BackgroundOverlayColor.copy(alpha = themeImage.value.backgroundAlpha), RectangleShape)
                )
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .let { if (settings.isOpen) it.graphicsLayer { alpha = 0f } else it }
            ) {
                // at most one banner is shown, in this order of priority
                when {
                    // The globe hint outranks every other banner. Its "shown" mark is written
                    // once, when this branch first enters composition.
                    showGlobeHint -> {
                        LaunchedEffect(Unit) { markGlobeHintShown() }
                        val title = stringResource(R.string.language_added_globe_hint, addedLanguageName.value)
                        val buttonText = stringResource(R.string.language_added_globe_hint_add_more)
                        EmojiBanner(
                            onClick = { keyboardManager.value.hideGlobeHint() },
                            onButtonClick = { keyboardManager.value.openLanguageSettings() },
                            emoji = "\uD83C\uDF10",
                            title = title,
                            buttonText = buttonText,
                            showClose = false,
                        )
                    }
                    showPendingBanner.value && pendingBanner.value != null -> {
                        // the pending banner never has a type this screen can show
                        throw ClassCastException()
                    }
                    autocorrectNotice.value != null -> {
                        val notice = autocorrectNotice.value
                        // Only a LanguageAutocorrectNotice carries a language. A notice with
                        // language "de" logs scope "language" and language "de". Any other notice
                        // logs scope "all" and an empty language.
                        val language = (notice as? LanguageAutocorrectNotice)?.language
                        val eventParams = mapOf(
                            "scope" to (if (language == null) "all" else "language"),
                            "language" to (language ?: ""),
                        )
                        // Keyed on the notice, so the event is logged once per distinct notice
                        // rather than on every recomposition.
                        LaunchedEffect(notice) { analytics.value.logAutocorrectBannerShown(eventParams) }
                        val languageName = if (language != null) {
                            // Finds the enabled subtype whose language tag equals the notice's
                            // language and names it in the app's default locale. If no subtype
                            // matches, or the match has no locale, the raw tag is used as is. For
                            // example, "fr" with no matching subtype gives the name "fr".
                            val subtype = toSubtypeList(subtypeManager.value.subtypes.value)
                                .firstOrNull { languageTag(it) == language }
                            subtype?.locale?.let { displayName(it, AppLocale.default()) } ?: language
                        } else {
                            null
                        }
                        // A null language name selects the generic title and button. A non-null
                        // name is inserted into the language-specific strings.
                        val title = if (languageName == null) {
                            stringResource(R.string.not_a_fan_of_autocorrect_you_can_turn_it_off_in_settings)
                        } else {
                            stringResource(R.string.autocorrect_banner_language_title, languageName)
                        }
                        val buttonText = if (languageName == null) {
                            stringResource(R.string.turn_off)
                        } else {
                            stringResource(R.string.autocorrect_banner_language_button, languageName)
                        }
                        // Both callbacks clear the notice first, which removes this banner on the
                        // next composition. Only the button goes on to turn autocorrect off, for
                        // the notice's language, which may be null.
                        EmojiBanner(
                            onClick = {
                                autocorrectNotice.value = null
                                logAutocorrectBannerDismissed(eventParams)
                            },
                            onButtonClick = {
                                autocorrectNotice.value = null
                                logAutocorrectBannerAction(eventParams)
                                prefs.turnOffAutocorrect(language, subtypeManager.value, keyboardManager.value)
                            },
                            emoji = "\uD83D\uDE44",
                            title = title,
                            buttonText = buttonText,
                            showClose = true,
                        )
                    }
                    // The flag is nullable, and comparing it with true treats null the same as
                    // false.
                    showInfoBanner.value == true -> {
                        InfoBanner(
                            visible = infoBannerVisible.value,
                            onDismiss = { showInfoBanner.value = false },
                        )
                    }
                    // Same banner as above, but with an action button that is delegated to the
                    // banner action handler. Dismissing it clears only this second flag.
                    showInfoActionBanner.value -> {
                        InfoBanner(
                            visible = infoBannerVisible.value,
                            showAction = true,
                            onDismiss = { showInfoActionBanner.value = false },
                            onAction = { bannerActionHandler.value.onInfoAction() },
                        )
                    }
                    // The intro is marked shown as soon as it is composed. Tapping the banner
                    // hides it and opens daily tasks, while the button callback does nothing.
                    showDailyTaskIntro.value -> {
                        LaunchedEffect(Unit) { prefs.markDailyTaskIntroShown() }
                        val title = stringResource(R.string.introducing_daily_task)
                        EmojiBanner(
                            onClick = {
                                showDailyTaskIntro.value = false
                                navigator.value.openDailyTasks()
                            },
                            onButtonClick = {},
                            emoji = "\uD83C\uDF89",
                            title = title,
                            showClose = false,
                        )
                    }
                    desktopAnnouncement.value != null -> {
                        val announcement = desktopAnnouncement.value!!
                        // A blank title or button text from the announcement falls back to a
                        // string resource. Text that only contains spaces counts as blank too.
                        val title = if (announcement.title.isBlank()) {
                            stringResource(R.string.desktop_announcement_title)
                        } else {
                            announcement.title
                        }
                        var buttonText = announcement.buttonText
                        if (buttonText.isBlank()) {
                            buttonText = stringResource(R.string.desktop_announcement_button)
                        }
                        // Both callbacks re-read the state at tap time rather than using the
                        // captured announcement. If the state is already null, markSeen is
                        // skipped, but announcementHandled is still set and the state is still
                        // cleared.
                        AnnouncementBanner(
                            onDismiss = {
                                announcementHandled.value = true
                                desktopAnnouncement.value?.let { announcementRepository.value.markSeen(it) }
                                desktopAnnouncement.value = null
                            },
                            onClick = {
                                desktopAnnouncement.value?.let {
                                    // The link is opened before the announcement is marked seen,
                                    // and both use the same announcement object.
                                    linkOpener.value.open(context, it)
                                    announcementRepository.value.markSeen(it)
                                }
                                announcementHandled.value = true
                                desktopAnnouncement.value = null
                            },
                            title = title,
                            buttonText = buttonText,
                        )
                    }
                    // A subscribed user never sees this banner even when the flag is set. In that
                    // case the check falls through to the feedback and promotion branches.
                    showUpgradeBanner.value && !BillingState.isSubscribed() -> {
                        // onBannerShown runs each time this branch enters composition. If the
                        // branch leaves and comes back, it runs again.
                        LaunchedEffect(Unit) { upgradeTracker.value.onBannerShown() }
                        UpgradeBanner(onDismiss = { showUpgradeBanner.value = false })
                    }
                    showFeedbackBanner.value -> {
                        // The banner is marked shown when it first appears. Either answer then
                        // hides it and records the result in prefs.
                        LaunchedEffect(Unit) { prefs.markFeedbackBannerShown() }
                        // initializes the feedback manager before the banner is shown
                        feedbackManager.value
                        FeedbackBanner(
                            onPositive = {
                                showFeedbackBanner.value = false
                                prefs.onFeedbackPositive()
                            },
                            onNegative = {
                                showFeedbackBanner.value = false
                                prefs.onFeedbackNegative()
                            },
                        )
                    }
                    promotion.value != null -> {
                        // The promotion is captured here for the banner. Both callbacks clear the
                        // state before navigating.
                        val currentPromotion = promotion.value!!
                        PromotionBanner(
                            onClick = {
                                promotion.value = null
                                navigator.value.openPromotion()
                            },
                            onDismiss = {
                                promotion.value = null
                                navigator.value.dismissPromotion()
                            },
                            promotion = currentPromotion,
                        )
                    }
                    else -> {}
                }

                // The search screen takes the place of the autocorrect section. The two are never
                // shown together.
                if (showSearch) {
                    SearchScreen(null)
                } else {
                    AutocorrectSection(isExpanded, settings)
                }

                // When this keyboard-state flag is set, the expanded panel replaces the whole
                // keyboard area, including the incognito indicator and the language row.
                if (keyboardState.value.hasFlag(65536L)) {
                    ExpandedPanel()
                } else {
                    Box {
                        // The icon is the first child of the Box, so the keyboard is drawn over
                        // it. Its tint comes from the "incognito-mode-indicator" style, or falls
                        // back to the theme foreground at alpha 0.067 when the style has no solid
                        // color.
                        if (renderState.value.state.hasFlag(KeyboardFlags.FLAG_INCOGNITO)) {
                            val style = KeyboardTheme.styles().get("incognito-mode-indicator")
                            Icon(
                                painter = painterResource(R.drawable.ic_incognito),
                                contentDescription = null,
                                modifier = Modifier.size(192.dp).align(Alignment.Center),
                                tint = style.foreground.solidColor(
                                    default = KeyboardTheme.foregroundColor().copy(alpha = 0.067f)
                                ),
                            )
                        }

                        // The cast yields null for any keyboard that is not a TextKeyboard. The
                        // mode and page checks below are then false, and no language row is shown.
                        val keyboard = renderState.value.keyboard as? TextKeyboard
                        // The row is wanted only when the subtype enables it, the keyboard is in
                        // CHARACTERS mode, and the keyboard is on page 1.
                        val showLanguageRow = isLanguageRowEnabled(renderState.value.subtype) &&
                            keyboard?.mode == KeyboardMode.CHARACTERS && keyboard?.page == 1
                        // The policy check is cached per subtype and runs again only when the
                        // subtype changes.
                        val languageRowAllowed = remember(renderState.value.subtype) {
                            LanguageRowPolicy.isAllowed(context, renderState.value.subtype)
                        }
                        // Whether the row is hidden depends on the current editor info and
                        // keyboard state. It is worked out again on every recomposition.
                        val languageRowHidden = LanguageRowPolicy.isHidden(
                            renderState.value.editorInfo,
                            renderState.value.state,
                        )
                        val languageRowVisible = languageRowAllowed && !languageRowHidden
                        // reloads the keyboard when the row's expected and actual visibility disagree
                        if (isLanguageRowEnabled(renderState.value.subtype) &&
                            keyboard?.mode == KeyboardMode.CHARACTERS &&
                            showLanguageRow != languageRowVisible
                        ) {
                            // Keyed on the subtype and showLanguageRow, so a mismatch triggers one
                            // reload per change of those keys. Example: on page 2 the row is not
                            // wanted, but if it is allowed and not hidden, the two values differ
                            // and a reload runs.
                            LaunchedEffect(renderState.value.subtype, showLanguageRow) {
                                keyboardManager.value.reloadKeyboard()
                            }
                        }
                        // The row is drawn only when it is both wanted and allowed to be visible.
                        // Otherwise the keyboard is laid out alone at its default height.
                        if (showLanguageRow && languageRowVisible) {
                            // The language row gets the full keyboard UI height minus the base row
                            // height, and the keyboard below it is given the base row height
                            // through overrideHeight.
                            val rowHeight = SyroNoImeSizing.keyboardRowBaseHeight
                            Column {
                                LanguageRow(
                                    renderState.value.subtype,
                                    Modifier
                                        .fillMaxWidth()
                                        .height(SyroNoImeSizing.keyboardUiHeight() - rowHeight),
                                )
                                TextKeyboardLayout(
                                    evaluator = renderState.value,
                                    overrideHeight = rowHeight,
                                )
                            }
                        } else {
                            TextKeyboardLayout(
                                evaluator = renderState.value,
                            )
                        }
                    }
                }
            }

            // The picker overlay and sheet are drawn only while the picker is expanded. They read
            // the same picker state that hides the column above.
            if (isExpanded) {
                PickerOverlay(settings)
                PickerSheet(settings)
            }
        }
    }
}
