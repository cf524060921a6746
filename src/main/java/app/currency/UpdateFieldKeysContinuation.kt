/*
 * Rebuilds the keyboard's field-key configuration for the current editor and publishes it to the
 * host's state holders. The caller's action, the comparison and the load all run under keyMutex,
 * so concurrent calls apply one after another. The new config is bound to every key before it is
 * published. It goes to fieldKeyState, then focusState, and in character mode also to
 * characterFieldKeyConfig and the resolved script.
 */
package app.currency

import app.spelling.UnicodeScriptResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

internal suspend fun CoroutineScope.updateFieldKeys(
    host: HostContext,
    action: () -> Unit,
    onlyForNewFieldKeys: Boolean,
    noCache: Boolean,
) {
    host.keyMutex.withLock {
        action()
        val editorInfo = host.editor.editorInfoState.value
        val oldFieldKeyConfig = host.fieldKeyState.value
        // Skips the rebuild when the five editor inputs are unchanged; the return leaves the whole
        // function and releases the lock.
        if (onlyForNewFieldKeys && oldFieldKeyConfig != CloudStorage) {
            if (FieldKeyInputs(
                    oldFieldKeyConfig.info.inputAttributes,
                    oldFieldKeyConfig.info.imeOptions,
                    oldFieldKeyConfig.info.isNoInput,
                    oldFieldKeyConfig.info.actionId,
                    oldFieldKeyConfig.info.actionLabel,
                ) == FieldKeyInputs(
                    editorInfo.inputType,
                    editorInfo.imeOptions,
                    editorInfo.isNoInput,
                    editorInfo.actionId,
                    editorInfo.actionLabel
                )
            ) {
                return
            }
        }
        val keyboardState = SuggestTiming(host.keyboardState.rawValue)
        val preferredMode = keyboardState.mode
        // Shift state is kept only in character mode; every other mode starts unshifted.
        if (preferredMode != KeyboardMode.CHARACTERS) {
            keyboardState.shiftState = ShiftState.UNSHIFTED
        }
        val layoutManager = host.keyboardLayoutRepository
        val result =
            if (!noCache) host.keyboardCache[preferredMode, layoutManager, FocusController(
                host,
                preferredMode,
                layoutManager
            )]
            else host.keyboardSuggestionRepository.load(preferredMode, layoutManager).await()
        val configuredState = host.applyKeyboardState(result)

        // Post-increment: if the counter is 4, this config gets 4 and the counter becomes 5.
        val version = host.activeEvaluatorVersion++
        val state = LoadedFieldKeyConfig(host, version, configuredState, editorInfo, keyboardState, layoutManager)
        for (key in configuredState.keys) {
            key.bindConfig(state)
            key.bindConfigListener(state)
        }
        host.fieldKeyState.value = state
        val newState = state.copyFocus()
        host.focusState.value = newState
        if (configuredState.mode == KeyboardMode.CHARACTERS) {
            host.characterFieldKeyConfig.value = state
            // Failures while resolving the script are ignored.
            runCatching {
                // The script is the dominant one across the values each key returns when invoked.
                val scriptNames = configuredState.keys
                    .asSequence().map { it() }
                UnicodeScriptResolver.setScript(
                    layoutManager,
                    UnicodeScriptResolver.dominantScript(scriptNames)
                )
            }
        }
    }
}
