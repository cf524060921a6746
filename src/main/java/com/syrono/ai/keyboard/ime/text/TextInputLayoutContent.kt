/*
 * Builds the keyboard's whole input area in Compose: an optional theme background image with a
 * dark scrim, then a column with at most one promotional or notice banner, the smartbar, an
 * optional emoji search row, and finally a quick actions panel, a smart bar, or the text keyboard
 * with an optional handwriting pad. TextInputLayoutContent receives every flag and manager as
 * State or Lazy holders, so the layout redraws when a holder's value changes. Banner callbacks
 * write back into those same MutableState holders to hide themselves, and some also update
 * preferences or call a manager. The instance itself acts as a composable function value through
 * invoke.
 */
package com.syrono.ai.keyboard.ime.text

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import app.handwriting.HandwritingPad
import app.handwriting.HandwritingPresets
import com.syrono.ai.keyboard.ime.keyboard.SyroNoImeSizing
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.ime.clever_reply.FestiveOfferCompactBanner
import com.syrono.ai.keyboard.analytics.Analytics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.components.NextSentenceTokenLimitBanner
import com.syrono.ai.keyboard.app.home.theme.database.ThemeImage
import com.syrono.ai.keyboard.usecases.InAppRatingManager
import com.syrono.ai.keyboard.app.subscription.FestiveOfferData
import com.syrono.ai.keyboard.app.subscription.OfferHandling
import com.syrono.ai.keyboard.usecases.TutorialManager
import app.currency.ComputingEvaluator
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import app.currency.KeyboardFlags
import com.syrono.ai.keyboard.ime.sentenceSuggestion.NextSentenceSuggestionManager
import com.syrono.ai.keyboard.ime.smartbar.Smartbar
import app.quickactions.SmartBarComposables
import com.syrono.ai.keyboard.ime.smartbar.quickaction.QuickActionsEditorPanel
import app.keyboard.textkey.TextKeyboardLayout
import com.syrono.ai.keyboard.ime.theme.SyroNoImeTheme
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor
import com.syrono.ai.keyboard.fleskiLib.KeyboardSuggestionRepository
import app.signin.AppInfoBanner
import com.syrono.ai.keyboard.usecases.AppInfoKeyboardBanner
import com.syrono.ai.keyboard.usecases.InAppKeyboardBanner
import com.syrono.ai.keyboard.usecases.KeyboardBanner
import com.syrono.ai.keyboard.usecases.OfferKeyboardBanner
import com.syrono.ai.keyboard.usecases.DesktopAnnouncement
import com.syrono.ai.keyboard.florisApplication
import com.syrono.ai.keyboard.syroNoServer
import app.banners.AnnouncementBanner
import app.signin.DesktopBanner
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel

class TextInputLayoutContent
    (
    private val modifier: Modifier,
    private val themeActiveImage: MutableState<ThemeImage>,
    private val canShowOfferBannerForFestival: MutableState<Boolean>,
    private val festiveOfferData: MutableState<FestiveOfferData?>,
    private val prefs: CachedPreferenceModel<AppPrefs>,
    private val canShowTurnOffAutoCorrection: MutableState<Boolean>,
    private val keyboardSuggestionRepository: Lazy<KeyboardSuggestionRepository>,
    private val showTokenLimitBanner: MutableState<Boolean>,
    private val isTokenLimitPremium: MutableState<Boolean>,
    private val showAutoDisableBanner: MutableState<Boolean>,
    private val showLowAcceptanceBanner: MutableState<Boolean>,
    private val nextSentenceSuggestionManager: Lazy<NextSentenceSuggestionManager>,
    private val canShowDailyLimitBanner: MutableState<Boolean>,
    private val tutorialManager: Lazy<TutorialManager>,
    private val desktopAnnouncement: MutableState<DesktopAnnouncement?>,
    private val desktopImpression: MutableState<Int>,
    private val canShowInAppRating: MutableState<Boolean>,
    private val inAppRatingManager: Lazy<InAppRatingManager> ,
    private val canShowOfferBanner : MutableState<Boolean>,
    private val appInfoBanner : MutableState<AppInfoBanner?>,
    private val isVoiceInputEnabled: Boolean,
    private val isEmojiSearchEnabled: Boolean,
    private val offerHandling: Lazy<OfferHandling>,
    private val keyboardManager: Lazy<KeyboardManager>,
    private val emojiSearchText: MutableState<TextFieldValue>,
    private val state: State<KeyboardFlags>,
    private val evaluator : State<ComputingEvaluator>
    )
    :
    Function2<Composer, Int, Unit>
{
    // Delegates to the cached preference model, so each use of appPrefs reads the current model;
    // the autocorrect and offer banner callbacks write settings through it.
    private val appPrefs by prefs

    // The compose compiler turns this lambda into a (Composer, Int) function, which invoke forwards to.
    private val content: @Composable () -> Unit = { Content() }

    // Lets a host call this object wherever a (Composer, Int) function is expected, passing its
    // composer and change mask straight on to the content lambda.
    override fun invoke(composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }

    @Composable
    private fun Content() {
        // Both the image and the scrim use matchParentSize, so they take the size of the Column
        // below rather than setting it; the background spans exactly the banner, smartbar and
        // keyboard area.
        Box {
            // The background image and its scrim are drawn only when the local file exists or a
            // thumbnail is set.
            if ((themeActiveImage.value.localFilePath?.let { java.io.File(it).exists() } == true) ||
                !themeActiveImage.value.thumbnailImage.isNullOrEmpty()
            ) {
                // The file check runs again here, and an existing local file wins over the
                // thumbnail. For example, if localFilePath names a deleted file and thumbnailImage
                // is set, the thumbnail is loaded instead.
                val localimgurl = if ((themeActiveImage.value.localFilePath?.let { java.io.File(it).exists() } == true)
                ) themeActiveImage.value.localFilePath
                else themeActiveImage.value.thumbnailImage
                // Hardware bitmaps are turned off, the image crossfades in, and both the memory
                // and disk caches are enabled; FillBounds stretches it to the box without keeping
                // its aspect ratio.
                AsyncImage(
                    ImageRequest.Builder(LocalContext.current)
                        .data(localimgurl)
                        .allowHardware(false)
                        .crossfade(true)
                        .diskCachePolicy(CachePolicy.ENABLED)
                        .memoryCachePolicy(CachePolicy.ENABLED)
                        .build(),
                    "",
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.FillBounds
                )

                // The scrim is black at the theme's backgroundAlpha, so an alpha of 0.4 darkens
                // the image by forty percent; 0 leaves it untouched.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(
                            black.copy(alpha = themeActiveImage.value.backgroundAlpha),
                            shape = RectangleShape
                        )
                )
            }

            // The column wraps its content height, so the keyboard's height comes from the rows
            // composed inside it.
            Column(
                modifier.fillMaxWidth(1.0f).wrapContentHeight()
            ) {
                // This check sits outside the chain below, so the festive banner can appear
                // together with one of the chain's banners.
                if ((canShowOfferBannerForFestival.value) && (festiveOfferData.value != null)) {
                    // The festive offer shows as the strip's compact banner and opens the plans.
                    FestiveOfferCompactBanner(festiveOfferData.value!!.title) { FlorisImeService.openPlanSelection() }
                }
                // This if/else chain shows at most one banner at a time. The first true flag wins,
                // in this order: autocorrect, token limit, auto-disable, low acceptance, daily
                // task, desktop announcement, rating, offer, app info.
                if (canShowTurnOffAutoCorrection.value) {
                    // LaunchedEffect(Unit) runs once each time this branch enters composition, not
                    // on every recomposition; hiding and reshowing the banner runs it again.
                    LaunchedEffect(Unit) {
                        trackDisableAutoCorrectBannerShown(keyboardSuggestionRepository)
                    }

                    // The first callback only hides the banner; the second also turns
                    // autocorrection off in the preferences.
                    KeyboardBanner(
                        { canShowTurnOffAutoCorrection.value = false },
                        {
                            canShowTurnOffAutoCorrection.value = false
                            appPrefs.suggestion.autoCorrection.set(false)
                        },
                        "\ud83d\ude44",
                        stringResource(R.string.not_a_fan_of_autocorrect_you_can_turn_it_off_in_settings),
                        true
                    )
                } else if (showTokenLimitBanner.value == true) {
                    // Dismissing clears only this flag, so on the next composition the chain falls
                    // through to the next banner whose flag is set.
                    NextSentenceTokenLimitBanner(
                        isTokenLimitPremium.value,
                        onDismiss = { showTokenLimitBanner.value = false }
                    )
                } else if (showAutoDisableBanner.value) {
                    // Always passes false for the premium argument, whatever isTokenLimitPremium
                    // holds.
                    NextSentenceTokenLimitBanner(
                        false,
                        isAutoDisabled = true,
                        onDismiss = { showAutoDisableBanner.value = false }
                    )
                } else if (showLowAcceptanceBanner.value) {
                    // The action callback goes to the next sentence manager, while dismissing just
                    // clears the flag.
                    NextSentenceTokenLimitBanner(
                        isTokenLimitPremium.value,
                        isLowAcceptanceRate = true,
                        onDismiss = { showLowAcceptanceBanner.value = false },
                        onComplete = { nextSentenceSuggestionManager.value.onLowAcceptanceActionClicked() }
                    )
                } else if (canShowDailyLimitBanner.value) {
                    // Increments once per entry of this branch into composition, so reshowing the
                    // banner increments the count again.
                    LaunchedEffect(Unit) {
                        incrementDailyLimitBannerCount(prefs)
                    }
                    // The click passes the MutableState itself, which lets the tutorial manager
                    // clear the flag; the second callback does nothing.
                    KeyboardBanner(
                        { tutorialManager.value.onDailyTaskBannerClicked(canShowDailyLimitBanner) },
                        {},
                        "\ud83c\udf89",
                        stringResource(R.string.introducing_daily_task),
                        false
                    )
                } else if (desktopAnnouncement.value != null) {
                    // The context is captured here because the click callback needs it after
                    // composition, when LocalContext can no longer be read.
                    val context = LocalContext.current
                    // The gate comes from the application object and is read during composition,
                    // so both callbacks use the same gate value.
                    val gate = context.florisApplication().desktopAnnouncementGate.value
                    // Both dismissing and clicking set the announcement to null, which drops this
                    // branch from the chain. Each passes the current impression count and the
                    // source "keyboard". A blank title or button text, whether empty or only
                    // spaces, falls back to the string resource.
                    AnnouncementBanner(
                        onDismiss = {
                            DesktopBanner.dismissBanner(gate, "keyboard", desktopImpression.value)
                            desktopAnnouncement.value = null
                        },
                        onClick = {
                            DesktopBanner.showBanner(context, context.syroNoServer().value, gate, "keyboard", desktopImpression.value)
                            desktopAnnouncement.value = null
                        },
                        title = desktopAnnouncement.value!!.title.ifBlank { stringResource(R.string.desktop_announcement_title) },
                        buttonText = desktopAnnouncement.value!!.buttonText.ifBlank { stringResource(R.string.desktop_announcement_button) },
                    )
                } else if (canShowInAppRating.value) {
                    // Like the other effects in this chain, this runs when the rating branch
                    // enters composition.
                    LaunchedEffect(Unit) {
                        recordRatingCallsStarted(inAppRatingManager)
                    }
                    // Dismissing only clears the flag; no preference is written here.
                    InAppKeyboardBanner(
                        { canShowInAppRating.value = false }
                    )
                } else if (canShowOfferBanner.value) {
                    // The pref records when the offer banner appeared (on about one showing in
                    // five); dismissing or clicking it below records the time as well.
                    LaunchedEffect(Unit) {
                        recordSubscriptionOffer(prefs)
                    }

                    offerHandling.value
                    // Closing and clicking both hide the banner and store the current time, using
                    // the second argument true, in lastShownOfferOnKeyboard before tracking their
                    // own event. Only clicking goes on to open plan selection.
                    OfferKeyboardBanner(
                        stringResource(R.string.we_have_an_amazing_offer_for_you),
                        {
                            canShowOfferBanner.value = false
                            appPrefs.subscriptionOffer.lastShownOfferOnKeyboard.set(System.currentTimeMillis(), true)
                            Analytics.track("closed_in_app_offer_keyboard", null)
                        },
                        {
                            canShowOfferBanner.value = false
                            appPrefs.subscriptionOffer.lastShownOfferOnKeyboard.set(System.currentTimeMillis(), true)
                            Analytics.track("click_in_app_offer_keyboard", null)
                            FlorisImeService.openPlanSelection()
                        }
                    )
                } else if (appInfoBanner.value != null) {
                    // Both callbacks receive the MutableState holder, so the tutorial manager
                    // decides whether to clear it; the non-null assertion relies on the check just
                    // above.
                    AppInfoKeyboardBanner(
                        { tutorialManager.value.onAppInfoBannerDismissed(appInfoBanner) },
                        { tutorialManager.value.onAppInfoBannerClicked(appInfoBanner) },
                        appInfoBanner.value!!
                    )
                }

                // Composed on every pass, between the banner area and the panel below.
                Smartbar(isVoiceInputEnabled)

                // When search is active, this row shows under the smartbar, and the keyboard
                // layout still shows below it.
                if (isEmojiSearchEnabled) {
                    val smartbarCandidateWordStyle =
                        SyroNoImeTheme.style.get("smartbar-candidate-word")
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        IconButton(
                            { keyboardManager.value.closeEmojiSearch() }
                        ) {
                            // The arrow takes the smartbar word colour, with cyan used when the
                            // style has no solid colour.
                            Icon(
                                Icons.Filled.ArrowBack,
                                stringResource(R.string.exit_fullscreen_mode),
                                tint = smartbarCandidateWordStyle.foreground.solidColor(Color.Cyan)
                            )
                        }

                        // onValueChange drops every edit, so the field only ever shows what
                        // emojiSearchText holds. Text and cursor use the smartbar word colour and
                        // become transparent if the style has none. The decoration box adds no
                        // placeholder or border.
                        BasicTextField(
                            value = emojiSearchText.value,
                            onValueChange = {},
                            modifier = Modifier.fillMaxWidth(1.0f)
                                .padding(0.dp, 8.dp, 16.dp, 8.dp),
                            textStyle = TextStyle.Default.copy(
                                color = smartbarCandidateWordStyle.foreground.solidColor(Color.Transparent)
                            ),
                            cursorBrush = SolidColor(
                                smartbarCandidateWordStyle.foreground.solidColor(Color.Transparent)
                            ),
                            decorationBox = { innerTextField ->
                                innerTextField()
                            }
                        )
                    }
                }

                // This flag comes from state, while the incognito flag below comes from
                // evaluator.value.state. When this flag is set, the overflow panel replaces the
                // whole key layout; the actions editor's flag (1 shl 17) goes before it.
                if (state.value.hasFlag(KeyboardFlags.FLAG_ACTIONS_EDITOR)) QuickActionsEditorPanel() else if ((state.value.hasFlag(65536L))) {
                    // Exactly one of the three branches is drawn: the actions editor, this smart
                    // bar, or the text keyboard.
                    SmartBarComposables.SmartBar()
                } else {
                    // A subtype with the handwriting characters layout writes on a pad of three rows above its one-row layout.
                    val penInput = HandwritingPresets.isHandwritingCharacters(evaluator.value.subtype.layoutMap.characters)
                    if (penInput) {
                        // The pad is three base rows tall, and the keyboard under it is cut to one
                        // row (see overrideHeight below), giving four base rows in total.
                        HandwritingPad(evaluator.value.subtype, Modifier.fillMaxWidth().height(SyroNoImeSizing.keyboardRowBaseHeight * 3))
                    }
                    // The incognito icon is composed first, so it sits behind the keyboard layout
                    // in this Box.
                    Box {
                        if (evaluator.value.state.hasFlag(KeyboardFlags.FLAG_INCOGNITO)) {
                            val incognitoStyle = SyroNoImeTheme.style.get("incognito-mode-indicator")
                            val fallbackColor =
                                if (SyroNoImeTheme.config.isNightTheme) Color.White else Color.Black
                            // A 192 dp centred watermark. Without a solid style colour it falls
                            // back to white on night themes and black otherwise, at alpha 0.067.
                            Icon(
                                painterResource(R.drawable.ic_incognito),
                                null,
                                Modifier.requiredSize(192.dp).align(Alignment.Center),
                                incognitoStyle.foreground.solidColor(fallbackColor.copy(alpha = 0.067f))
                            )
                        }
                        // overrideHeight is one base row with the pad and null otherwise, which
                        // leaves the layout at its own height.
                        TextKeyboardLayout(evaluator = evaluator.value, overrideHeight = if (penInput) SyroNoImeSizing.keyboardRowBaseHeight else null)
                    }
                }
            }
        }
    }
}
