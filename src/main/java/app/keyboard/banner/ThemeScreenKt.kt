/*
 * Composes the keyboard banner area by pulling the app's managers from the context, collecting the
 * keyboard manager's input and keyboard state flows, and creating a set of remembered mutable
 * state holders. Keyed side effects push orientation, theme and input-session changes into the
 * managers. Two effects that run once per composition hand several of the same holders to the NLP
 * manager and the editor instance, which are the same holders later given to BannerContent.
 * BannerContent then renders everything under a forced left-to-right layout direction, so the
 * holders are the shared channel between these observers and the UI.
 */
package app.keyboard.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.app.home.theme.database.ThemeImage
import input.KeyboardModes
import app.currency.KeyboardMode
import prefs.observeAsState
import services.app
import services.extensionManager
import services.keyboardManager
import services.subtypeManager
import services.suggestionManager
import services.themeManager
import services.themeRepository
import ui.ImeBackHandler
import ui.appPreferenceModel
import util.isImageFileAvailable
import voice.LanguagePickerState

/**
 * useLocalFile is only forwarded to BannerContent, while showGlobeHint both opens the language
 * picker and is forwarded.
 */
@Composable
fun ThemeScreen(
    modifier: Modifier = Modifier,
    useLocalFile: Boolean = false,
    showGlobeHint: Boolean = false) {
    val context = LocalContext.current
    val keyboardManager by context.keyboardManager()
    val themeManager by context.themeManager()
    val editorInstance by context.app().editorInstance
    val themeRepository by context.themeRepository()
    val subtypeManager by context.subtypeManager()
    val clipboardManager by context.app().clipboardManager
    val spellingManager by context.app().spellingManager
    val layoutManager by context.app().layoutManager
    val extensionManager by context.extensionManager()
    val smartbarManager by context.app().smartbarManager
    val nlpManager by context.app().nlpManager

    val prefs by appPreferenceModel()
    // These are kept as State objects rather than unwrapped with by, so BannerContent receives the
    // holders and reads their current values itself.
    val inputState = keyboardManager.inputState.collectAsState()
    val keyboardState = keyboardManager.keyboardState.collectAsState()

    // Re-apply the keyboard configuration when the screen orientation changes
    val configuration = LocalConfiguration.current
    LaunchedEffect(configuration.orientation) {
        keyboardManager.onConfigurationChanged(configuration)
    }

    // remember has no key here, so this captures the editor state from the first composition only;
    // later changes need an explicit write to the holder.
    val editorState = remember { mutableStateOf(editorInstance.currentState) }
    val isProcessing = remember { mutableStateOf(false) }
    val themeChanged = remember { mutableStateOf(false) }
    val isRequestPending = remember { mutableStateOf(false) }
    val isBannerDismissed = remember { mutableStateOf(false) }
    val bannerText = remember { mutableStateOf<String?>(null) }
    val bannerError = remember { mutableStateOf<String?>(null) }
    val requestResult = remember { mutableStateOf<String?>(null) }
    // Starts at zero and is shared by reference with observeBannerRequests and BannerContent.
    val retryCount = remember { mutableStateOf(0) }
    val suggestionManager by context.suggestionManager()
    val suggestionText = remember { mutableStateOf<String?>(null) }
    val nextSentence = remember { mutableStateOf<String?>(null) }
    val hasNextSentence = remember { mutableStateOf(false) }
    val hasAutoCorrection = remember { mutableStateOf(false) }

    val bannerEnabled = prefs.banner.enabled.observeAsState()
    val bannerMessage = prefs.banner.message.observeAsState()
    // The banner is only shown on the character layout with a configured message
    val showBanner = bannerEnabled.value && bannerMessage.value.isNotBlank()
        && keyboardState.value.keyboard.mode == KeyboardMode.CHARACTERS
        && keyboardState.value.includes(KeyboardModes.Standard)

    // Remembered so the picker's visibility survives recomposition.
    val languagePickerState = remember { LanguagePickerState() }
    val lifecycleOwner = LocalLifecycleOwner.current

    // Hide the language picker when the IME is paused
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) {
                languagePickerState.hide()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose keeps a replaced lifecycle owner, or a screen that has
        // left composition, from still receiving pause events.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // The back press is intercepted only while the picker is visible.
    ImeBackHandler(languagePickerState.isVisible) { languagePickerState.hide() }

    // The effect is keyed on the flag, so a change from false to true opens the picker again, and
    // a change back to false does not hide it.
    LaunchedEffect(showGlobeHint) {
        if (showGlobeHint) {
            languagePickerState.show()
        }
    }

    // Seeded with the current id, so the first effect run sees equal ids and skips the reset. For
    // example, starting on theme A and then switching to B resets spelling once and sets
    // themeChanged.
    val lastThemeId = remember { mutableStateOf(themeManager.activeThemeId) }
    // The empty ThemeImage is only the placeholder value until the repository's first emission.
    val themeImage = themeRepository.selectedImage.collectAsState(ThemeImage(""))

    // Track theme switches
    val activeThemeId = themeManager.activeThemeId
    LaunchedEffect(activeThemeId) {
        if (lastThemeId.value != themeManager.activeThemeId) {
            lastThemeId.value = themeManager.activeThemeId
            spellingManager.reset()
            themeChanged.value = true
        }
    }

    val themeConfig = themeManager.themeConfig.collectAsState()
    // A new config that is unequal to the previous one cancels the running call and starts
    // applyTheme again.
    LaunchedEffect(themeConfig.value) {
        nlpManager.applyTheme(themeConfig.value, prefs)
    }

    // Reading value here ties recomposition to the session flow, so each new input session
    // recomputes the suggestion.
    val inputSessionId = FlorisImeService.inputSessionId.collectAsState().value
    LaunchedEffect(inputSessionId) {
        suggestionText.value = smartbarManager.suggestionFor(suggestionManager)
    }

    // The Unit key runs this once for as long as the screen stays composed, and the effect is
    // cancelled when it leaves composition.
    LaunchedEffect(Unit) {
        nlpManager.observeSuggestions(nextSentence, hasNextSentence, hasAutoCorrection)
    }

    // This also runs once per composition, and it receives the same state holders that
    // BannerContent gets.
    LaunchedEffect(Unit) {
        editorInstance.observeBannerRequests(
            context,
            requestResult,
            retryCount,
            themeManager,
            subtypeManager,
            isProcessing,
            bannerError,
            layoutManager,
            clipboardManager,
            isRequestPending,
            bannerText,
            isBannerDismissed
        )
    }

    // Keyed on the image value, so the file check repeats only when the repository emits a
    // different image.
    val isLocalImageAvailable = remember(themeImage.value) {
        isImageFileAvailable(themeImage.value.localFilePath)
    }
    // A thumbnail alone is enough. For example, a missing local file with a non-empty thumbnail
    // gives hasImage true and isLocalImageAvailable false.
    val hasImage = isLocalImageAvailable || !themeImage.value.thumbnailImage.isNullOrEmpty()

    // Left-to-right layout is forced for the banner regardless of the locale's direction.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        BannerContent(
            hasImage = hasImage,
            isLocalImageAvailable = isLocalImageAvailable,
            languagePickerState = languagePickerState,
            showGlobeHint = showGlobeHint,
            themeImage = themeImage,
            showBanner = showBanner,
            keyboardManager = keyboardManager,
            isBannerDismissed = isBannerDismissed,
            bannerText = bannerText,
            prefs = prefs,
            suggestionText = suggestionText,
            smartbarManager = smartbarManager,
            suggestionManager = suggestionManager,
            nextSentence = nextSentence,
            hasNextSentence = hasNextSentence,
            hasAutoCorrection = hasAutoCorrection,
            nlpManager = nlpManager,
            editorState = editorState,
            editorInstance = editorInstance,
            requestResult = requestResult,
            layoutManager = layoutManager,
            context = context,
            extensionManager = extensionManager,
            isProcessing = isProcessing,
            subtypeManager = subtypeManager,
            isRequestPending = isRequestPending,
            bannerError = bannerError,
            useLocalFile = useLocalFile,
            bannerMessage = bannerMessage,
            retryCount = retryCount,
            clipboardManager = clipboardManager,
            inputState = inputState,
            keyboardState = keyboardState
        )
    }
}
