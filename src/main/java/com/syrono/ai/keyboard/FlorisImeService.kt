package com.syrono.ai.keyboard

import app.autocorrect.DictionaryProvider
import app.langpack.PackScheduler
import app.langpack.runKeyboardShown
import app.spelling.PackManager
import app.grammar.GrammarNudge
import app.handwriting.HandwritingModelManager
import app.handwriting.SubtypeReadyChecker
import app.tips.TryOutState
import app.voice.EditorInfoMapper
import app.voice.InputViewStart
import app.voice.VoiceRecordingViewModel
import app.voice.recordInputUnbind
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.inputmethodservice.ExtractEditText
import android.inputmethodservice.InputMethodService.Insets
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Size
import android.view.inputmethod.InlineSuggestionsRequest
import android.view.inputmethod.InlineSuggestionsResponse
import android.widget.inline.InlinePresentationSpec
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.LinearLayout
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.dictionary.ui.LocalInputFeedbackController
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.lifecycleScope
import app.backup.ApplyInputStateCollector
import app.floating.dock.floatingDock
import app.backup.ImeConfigurationUpdateCoroutine
import app.backup.ImeLanguageRules
import app.backup.ImeUtils
import app.backup.ServiceRefreshCoroutine
import app.lifecycle.OwnerInputService
import com.syrono.ai.keyboard.ime.landscapeinput.LandscapeInputUiMode
import app.navigation.VideoPlayerRoutes
import com.syrono.ai.keyboard.app.MainActivity
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.ime.ImeUiMode
import com.syrono.ai.keyboard.ime.keyboard.LocalKeyboardRowBaseHeight
import com.syrono.ai.keyboard.ime.onehanded.OneHandedMode
import app.keyboard.panel.PanelContent
import com.syrono.ai.keyboard.ime.keyboard.SyroNoImeSizing
import com.syrono.ai.keyboard.ime.theme.SyroNoImeTheme
import com.syrono.ai.keyboard.lib.snygg.ui.snyggBackground
import com.syrono.ai.keyboard.lib.compose.ProvideLocalizedResources
import dev.patrickgold.jetpref.datastore.model.observeAsState
import editor.EditorInfoWrapper
import editor.TextRange
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * The input method service: creates the keyboard window's views, tracks the editor it is bound to
 * (its [InputConnection] and [EditorInfo]) and hands the editor's events to the keyboard manager and
 * the editor instance.
 */
class FlorisImeService : OwnerInputService() {
    companion object {
        private val _inputSessionId = MutableStateFlow(0)

        /** Bumped each time the keyboard view starts on an editor. */
        @JvmStatic
        val inputSessionId: StateFlow<Int> = _inputSessionId.asStateFlow()

        /** The running keyboard service, or null. */
        @JvmStatic
        fun currentInputMethodService(): FlorisImeService? = ImeLanguageRules.getServiceReference().get()

        /** The connection to the editor the running keyboard is bound to, or null. */
        @JvmStatic
        fun currentInputConnection(): InputConnection? = ImeUtils.getInputConnection()

        /** The editor the running keyboard is bound to, or null before input has started. */
        @JvmStatic
        fun currentEditorInfo(): EditorInfo? = ImeUtils.getCurrentEditorInfo()

        /** Hides the keyboard and opens the app on [destination] (a route of its navigation). */
        @JvmStatic
        fun openMainActivity(destination: String) = ImeUtils.openMainActivity(destination)

        @JvmStatic
        fun openPlanSelection() = ImeUtils.openPlanSelection()

        @JvmStatic
        fun showDeviceLimitScreen() = ImeUtils.showDeviceLimitScreen()

        @JvmStatic
        fun openLoginFromKeyboard() = ImeUtils.openLoginFromKeyboard()

        /** Opens the app's settings from the keyboard. */
        @JvmStatic
        fun launchSettings() = ImeUtils.openMainActivity("settings")

        /** Opens the video that shows how to grant the accessibility permission. */
        @JvmStatic
        fun launchVideoPlayer() = ImeUtils.openMainActivity(VideoPlayerRoutes.videoPlayerRoute("accessibility_permission_guide"))

        /** Hides the keyboard and opens [url] in the app that handles it. */
        @JvmStatic
        fun openDeepLink(url: String) {
            val service = currentInputMethodService() ?: return
            service.requestHideSelf(0)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            try {
                service.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(service, service.resources.getString(R.string.general__no_app_found_for_action), Toast.LENGTH_LONG).show()
            }
        }
    }

    val prefs by florisPreferenceModel()

    // Read on first use: the service has no base context while it is being constructed.
    val keyboardManager by lazy { florisApplication().keyboardManager.value }
    val editorInstance by lazy { florisApplication().editorInstance.value }
    private val subtypeManager by lazy { florisApplication().subtypeManager.value }

    /** The context the keyboard's texts are read from: the one localized for the active subtype. */
    var resourcesContext: Context = this

    /** The keyboard view last created, while it exists. */
    var inputWindowView: ComposeInputView? = null
        private set

    /** True from creating the keyboard view until input starts on it. */
    var isInputViewStartPending = false

    /** True while the keyboard window is shown. */
    var isWindowShown = false
        private set

    val inputStateHolder get() = keyboardManager.activeState

    override fun onCreate() {
        super.onCreate()
        ImeLanguageRules.setServiceReference(WeakReference(this))
        PackManager.applyToService(this, DictionaryProvider.getInstance(this))
        lifecycleScope.launch {
            subtypeManager.activeSubtypeFlow.collect { ApplyInputStateCollector(this@FlorisImeService)(it) }
        }
    }

    override fun onCreateInputView(): View {
        // The compose views look their lifecycle owner up on the window's decor view.
        attachViewTreeOwners()
        val view = ComposeInputView(this)
        inputWindowView = view
        isInputViewStartPending = true
        return view
    }

    override fun onCreateCandidatesView(): View? = null

    /** The floating keyboard's bounds in the window while it shows (floatingDock reports them); only they take touches. */
    var floatingBounds: Rect? = null

    override fun onComputeInsets(outInsets: Insets) {
        super.onComputeInsets(outInsets)
        val bounds = floatingBounds ?: return
        outInsets.touchableInsets = Insets.TOUCHABLE_INSETS_REGION
        outInsets.touchableRegion.set(bounds)
        // The app behind keeps the whole screen: the dock floats over it.
        outInsets.contentTopInsets = inputWindowView?.height ?: 0
        outInsets.visibleTopInsets = outInsets.contentTopInsets
    }

    override fun onCreateExtractTextView(): View {
        val default = super.onCreateExtractTextView()
        val editText = default?.findViewById<ExtractEditText>(android.R.id.inputExtractEditText)
        (editText?.parent as? ViewGroup)?.removeView(editText)
        return ComposeExtractedLandscapeInputView(this, editText)
    }

    /** The extracted landscape input field shows as the keyboard setting says (app/backup/EnumMappings' switch). */
    override fun onEvaluateFullscreenMode(): Boolean = when (prefs.keyboard.landscapeInputUiMode.get()) {
        LandscapeInputUiMode.DYNAMICALLY_SHOW -> super.onEvaluateFullscreenMode()
        LandscapeInputUiMode.NEVER_SHOW -> false
        LandscapeInputUiMode.ALWAYS_SHOW -> resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    override fun onDestroy() {
        if (ImeLanguageRules.getServiceReference().get() === this) {
            ImeLanguageRules.setServiceReference(WeakReference(null))
        }
        inputWindowView = null
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        lifecycleScope.launch { ImeConfigurationUpdateCoroutine(this@FlorisImeService, newConfig).run() }
    }

    override fun onStartInput(attribute: EditorInfo?, restarting: Boolean) {
        super.onStartInput(attribute, restarting)
        // Voice's held transcripts are kept only for the field they were spoken into.
        recordInputUnbind(EditorInfoMapper.fromEditorInfo(attribute))
        val info = attribute ?: return
        editorInstance.handleStartInput(EditorInfoWrapper(info), restarting)
    }

    override fun onStartInputView(info: EditorInfo?, restarting: Boolean) {
        super.onStartInputView(info, restarting)
        isInputViewStartPending = false
        val editorInfo = info ?: return
        // A held transcript goes into its field only once the field's input view started again.
        VoiceRecordingViewModel.inputViewStarted = EditorInfoMapper.fromEditorInfo(editorInfo)?.let { InputViewStart(it, SystemClock.elapsedRealtime()) }
        _inputSessionId.value += 1
        keyboardManager.onStartInputView(editorInfo)
        editorInstance.handleStartInputView(EditorInfoWrapper(editorInfo))
        TryOutState.updateEditorInApp(editorInfo.packageName == packageName, false)
    }

    override fun onUpdateSelection(
        oldSelStart: Int,
        oldSelEnd: Int,
        newSelStart: Int,
        newSelEnd: Int,
        candidatesStart: Int,
        candidatesEnd: Int,
    ) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd)
        editorInstance.handleSelectionUpdate(
            TextRange(oldSelStart, oldSelEnd),
            TextRange(newSelStart, newSelEnd),
            if (candidatesStart < 0) TextRange.unspecified() else TextRange(candidatesStart, candidatesEnd),
        )
    }

    /** Asks the autofill service for inline suggestions (the candidates row shows them) while the setting is on. */
    override fun onCreateInlineSuggestionsRequest(uiExtras: Bundle): InlineSuggestionsRequest? {
        if (!prefs.suggestion.api30InlineSuggestionsEnabled.get()) return null
        val spec = InlinePresentationSpec.Builder(Size(0, 0), Size(Int.MAX_VALUE, Int.MAX_VALUE)).build()
        return InlineSuggestionsRequest.Builder(listOf(spec)).build()
    }

    override fun onInlineSuggestionsResponse(response: InlineSuggestionsResponse): Boolean {
        nlpManager().value.inlineSuggestions = response.inlineSuggestions
        return true
    }

    override fun onFinishInput() {
        super.onFinishInput()
        recordInputUnbind(null)
        TryOutState.updateEditorInApp(false, false)
    }

    override fun onWindowShown() {
        super.onWindowShown()
        isWindowShown = true
        VoiceRecordingViewModel.keyboardWindowShown = true
        GrammarNudge.onKeyboardShown()
        PackScheduler.ioScope.launch { PackScheduler.runKeyboardShown(DictionaryProvider.getInstance(this@FlorisImeService), this@FlorisImeService) }
        HandwritingModelManager.ensureModelsDownloaded(this) { SubtypeReadyChecker(subtypeManager.subtypes, this).run() }
        florisApplication().connectionKeepAlive.value.checkForComeback()
    }

    override fun onWindowHidden() {
        super.onWindowHidden()
        isWindowShown = false
        VoiceRecordingViewModel.keyboardWindowShown = false
        GrammarNudge.onKeyboardHidden()
    }

    /**
     * Lets the keyboard window span the screen's width and keeps the input view at its bottom; the
     * window takes the full height only in fullscreen (extract) mode.
     */
    fun updateSoftInputWindowLayoutParameters() {
        val w = window?.window ?: return
        val height = if (isFullscreenMode) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
        val inputArea = inputWindowView?.parent as? View ?: return
        (inputArea.parent as? LinearLayout)?.gravity = Gravity.BOTTOM
    }

    private var overlayBackCallback: Any? = null

    /**
     * While a panel other than the text keyboard is open, the back gesture returns to the text
     * keyboard instead of closing the keyboard.
     */
    fun updateOverlayBackCallback() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        val dispatcher = window?.onBackInvokedDispatcher ?: return
        val panelOpen = inputStateHolder.imeUiMode != ImeUiMode.TEXT
        val registered = overlayBackCallback as OnBackInvokedCallback?
        if (panelOpen && registered == null) {
            val callback = OnBackInvokedCallback { keyboardManager.onBack() }
            dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback)
            overlayBackCallback = callback
        } else if (!panelOpen && registered != null) {
            dispatcher.unregisterOnBackInvokedCallback(registered)
            overlayBackCallback = null
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Before API 33 the back key reaches the service as a key event.
        if (keyCode == KeyEvent.KEYCODE_BACK && isInputViewShown && inputStateHolder.imeUiMode != ImeUiMode.TEXT) {
            if (keyboardManager.onBack()) return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /** The keyboard's UI: the layout of the current mode, in the keyboard theme and the subtype's language. */
    @Composable
    fun ImeUiWrapper() {
        ProvideLocalizedResources(resourcesContext, LayoutDirection.Ltr) {
            // The key row height follows the keyboard height setting of the current orientation (percent).
            val landscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
            val heightFactor = (if (landscape) prefs.keyboard.heightFactorLandscape else prefs.keyboard.heightFactorPortrait).observeAsState()
            CompositionLocalProvider(LocalKeyboardRowBaseHeight provides LocalKeyboardRowBaseHeight.current * (heightFactor.value / 100f), LocalInputFeedbackController provides keyboardManager.inputFeedbackController) {
                SyroNoImeTheme {
                    val state = keyboardManager.activeState.collectAsState()
                    LaunchedEffect(state.value.imeUiMode) { ServiceRefreshCoroutine(this@FlorisImeService, state).run() }
                    // One-handed mode (portrait): the keys take the scale factor's share of the width, the panel the rest.
                    val oneHandedMode = prefs.keyboard.oneHandedMode.observeAsState()
                    val oneHandedScaleFactor = prefs.keyboard.oneHandedModeScaleFactor.observeAsState()
                    val keyboardWeight = if (oneHandedMode.value != OneHandedMode.OFF && !landscape) oneHandedScaleFactor.value / 100f else 1f
                    // Floating mode: the keyboard shows in the dock, which can be dragged, resized and docked again.
                    val floating = prefs.keyboard.floatingKeyboardEnabled.observeAsState()
                    // The theme's keyboard background, behind the keys and the one-handed panel alike.
                    val keyboardBackground = SyroNoImeTheme.style.get("keyboard", mode = state.value.inputShiftState.ordinal)
                    if (floating.value) floatingDock({ floatingBounds = it }) {
                        Column(modifier = Modifier.height(SyroNoImeSizing.imeUiHeight()).snyggBackground(keyboardBackground)) { ImeUiWeightedContent(this@FlorisImeService, state, 1f) }
                    } else Row(modifier = Modifier.fillMaxWidth().snyggBackground(keyboardBackground)) {
                        if (oneHandedMode.value == OneHandedMode.END && !landscape) PanelContent(panelSide = OneHandedMode.START, weight = 1f - keyboardWeight)
                        Column(modifier = Modifier.weight(keyboardWeight).height(SyroNoImeSizing.imeUiHeight())) {
                            ImeUiWeightedContent(this@FlorisImeService, state, 1f)
                        }
                        if (oneHandedMode.value == OneHandedMode.START && !landscape) PanelContent(panelSide = OneHandedMode.END, weight = 1f - keyboardWeight)
                    }
                }
            }
        }
    }
}
