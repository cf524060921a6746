/*
 * Ends voice capture by asking the view model to stop with the selected language and a callback
 * built by stopCallback. If that call throws an exception, it is turned into error state for the
 * UI. The two entry points differ only in whether they pass the retry counter or the preference
 * model to stopCallback, and in the trailing number they give it.
 */
package com.syrono.ai.keyboard.ime.voice_input

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import com.syrono.ai.keyboard.app.components.ErrorType
import com.google.accompanist.pager.getErrorTypeFrom
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel

@Suppress("DuplicatedCode", "UNCHECKED_CAST")
internal suspend fun stopVoiceListening(
    viewmodel: VoiceInputViewmodel,
    context: Context,
    selectedLanguage: State<VoiceLanguage>,
    editorInstance: Lazy<*>,
    lastInsertedText: MutableState<String?>,
    isLoading: MutableState<Boolean>,
    retryCount: MutableIntState,
    isResultScreen: MutableState<Boolean>,
    keyboardManager: Lazy<*>,
    errorType: MutableState<ErrorType>,
    isError: MutableState<Boolean>
) {
    try {
        // The language ISO code is read once, at call time. editorInstance and keyboardManager are
        // passed to the callback unchanged.
        viewmodel.stopListening(context, selectedLanguage.value.isoCode, stopCallback(editorInstance, lastInsertedText, isLoading, retryCount, isResultScreen, keyboardManager, 5))
    } catch (exception: Exception){
        // errorType is assigned before isError turns true, so the flag never reads true alongside
        // a stale type. Clearing isLoading afterwards ends the loading state.
        errorType.value = exception.getErrorTypeFrom()
        isError.value = true
        isLoading.value = false
    }
}

@Suppress("DuplicatedCode", "UNCHECKED_CAST")
internal suspend fun stopVoiceListeningWithPrefs(
    viewmodel: VoiceInputViewmodel,
    context: Context,
    selectedLanguage: State<VoiceLanguage>,
    editorInstance: Lazy<*>,
    lastInsertedText: MutableState<String?>,
    isLoading: MutableState<Boolean>,
    prefs: CachedPreferenceModel,
    isResultScreen: MutableState<Boolean>,
    keyboardManager: Lazy<*>,
    errorType: MutableState<ErrorType>,
    isError: MutableState<Boolean>,
) {
    try {
        viewmodel.stopListening(context, selectedLanguage.value.isoCode, stopCallback(editorInstance, lastInsertedText, isLoading, prefs, isResultScreen, keyboardManager, 6))
    } catch (exception: Exception){
        errorType.value = exception.getErrorTypeFrom()

        isError.value = true
        isLoading.value = false
    }
}
