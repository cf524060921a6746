/*
 * Wires up the controller's reactions. Theme, clipboard and clipboard-suggestion changes republish
 * reflowRequestedState. Layout-affecting keyboard preferences and the suggestion switch call
 * suggestionReturnToRuntime. Subtype changes, user switches and clipboard settings can cancel the
 * translate job. Flow collectors run in the controller's scope, and launchScope is only passed on
 * to onSubtypeChanged.
 */
package app.currency

import app.flow2.launchInScope
import app.subtype.Subtype
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Registers the controller's observers on theme, preferences, subtypes,
 * clipboard and editor state; [launchScope] is the scope this runs in.
 */
internal fun KeyInputController.observeStateCoroutine(launchScope: CoroutineScope) {
    resources.darkModeLiveData.observeForever { isDark ->
        setImeTheme(isDark)
        // The theme is set and reapplied before republishing, so the republished flags follow the
        // theme change.
        themeManager.reapplyCurrentTheme()
        reflowRequestedState.dispatchCurrentValue()
    }
    prefs8.keyboard.layoutMode.observeForever { suggestionReturnToRuntime() }
    prefs8.keyboard.heightFactor.observeForever { suggestionReturnToRuntime() }
    prefs8.keyboard.keySpacing.observeForever { suggestionReturnToRuntime() }
    prefs8.keyboard.keyPadding.observeForever { suggestionReturnToRuntime() }
    prefs8.keyboard.fontScale.observeForever { suggestionReturnToRuntime() }
    prefs8.keyboard.oneHandedMode.observeForever { suggestionReturnToRuntime() }
    prefs8.keyboard.showHints.observeForever { suggestionReturnToRuntime() }
    prefs8.keyboard.utilityKey.observeForever { suggestionReturnToRuntime() }
    prefs8.suggestion.enabled.observeForever { suggestionReturnToRuntime() }
    activeState.launchInScope(scope) {
        if (subtypeManager.activeSubtype.isClipboard) ClipboardManager.cancelTranslateJob()
    }
    subtypeManager.setBeforeUserSwitch {
        ClipboardManager.cancelTranslateJob()
        recognitionRequest.clear()
    }
    subtypeManager.activeSubtypeFlow.launchInScope(scope) {
        onSubtypeChanged(launchScope, subtypeManager.activeSubtype)
    }
    // Only a change in whether any subtype has a layout reaches onSubtypesChanged. Adding a second
    // such subtype emits true again, and distinctUntilChanged drops it.
    subtypeManager.subtypesFlow.map { subtypes -> subtypes.any(Subtype::layout) }.distinctUntilChanged()
        .launchInScope(scope) { onSubtypesChanged(it) }
    clipboardManager.currentClip.launchInScope(scope) {
        reflowRequestedState.dispatchCurrentValue()
    }
    scope.launch { editor.contentFlow.collect { onEditorContentChanged(it) } }
    // Comparing with false means a null value leaves the job running.
    prefs8.clipboard.historyEnabled.observeForever { if (it == false) ClipboardManager.cancelTranslateJob() }
    prefs8.clipboard.suggestionEnabled.observeForever {
        if (it == false) ClipboardManager.cancelTranslateJob()
        reflowRequestedState.dispatchCurrentValue()
    }
}
