/*
 * Callback with two unrelated behaviours sharing one set of captured fields. The first public
 * constructor sets variant 0, a retry of failed voice input. The second sets variant 1, an email
 * sign-in submission. The private constructor stores arguments by position, so in variant 1 fields
 * named for voice input hold sign-in values. invoke casts each field back to the type its
 * constructor put there and hands the main work to a coroutine on the captured scope.
 */
package com.syrono.ai.keyboard.ime.voice_input

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.AppKt
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.analytics.ServerAnalytics
import com.syrono.ai.keyboard.app.signIn.submitSignIn
import com.syrono.ai.keyboard.ime.editor.EditorInstance
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// The captured values are shared by both variants; what each one holds depends on `$switching_field`.
class VoiceInputLayoutLambda14 private constructor(
    val `$switching_field`: Int,
    val `$scope`: CoroutineScope,
    val `$tmpAttemptCount`: Any?,
    val `$editorInstance$delegate`: Any?,
    val `$currentText`: MutableState<Any?>,
    val `$voiceError$delegate`: MutableState<Any?>,
    val `$viewmodel`: Any?,
    val `$context`: Context,
    val `$voiceErrorMessage$delegate`: MutableState<Any?>,
    val `$tmpText$delegate`: MutableState<Any?>,
    val `$showWebError$delegate`: MutableState<Any?>,
    val `$showErrorMessage$delegate`: MutableState<Any?>,
    val `$lazyValue`: Any?,
) : () -> Unit {

    /**
     * Voice retry variant. The editor delegate and `$lazyValue` stay Lazy, so they are resolved
     * only when invoke runs.
     */
    constructor(
        `$scope`: CoroutineScope,
        `$tmpAttemptCount`: MutableIntState,
        `$editorInstance$delegate`: Lazy<*>,
        `$currentText`: MutableState<Any?>,
        `$voiceError$delegate`: MutableState<Any?>,
        `$viewmodel`: VoiceInputViewmodel,
        `$context`: Context,
        `$voiceErrorMessage$delegate`: MutableState<Any?>,
        `$tmpText$delegate`: MutableState<Any?>,
        `$showWebError$delegate`: MutableState<Any?>,
        `$showErrorMessage$delegate`: MutableState<Any?>,
        `$lazyValue`: Lazy<*>,
    ) : this(
        0,
        `$scope`,
        `$tmpAttemptCount`,
        `$editorInstance$delegate`,
        `$currentText`,
        `$voiceError$delegate`,
        `$viewmodel`,
        `$context`,
        `$voiceErrorMessage$delegate`,
        `$tmpText$delegate`,
        `$showWebError$delegate`,
        `$showErrorMessage$delegate`,
        `$lazyValue`,
    )

    /**
     * Sign-in variant. The argument order differs from the field order. For example, the keyboard
     * controller lands in `$tmpAttemptCount`, `$email$delegate` in `$voiceError$delegate`,
     * `$prefs` in `$viewmodel`, and `$onNavigateToMain` in `$lazyValue`.
     */
    constructor(
        `$context`: Context,
        `$alertService$delegate`: MutableState<Any?>,
        `$email$delegate`: MutableState<Any?>,
        `$loading$delegate`: MutableState<Any?>,
        `$login_failed$delegate`: MutableState<Any?>,
        `$error_message$delegate`: MutableState<Any?>,
        `$wrong_email$delegate`: MutableState<Any?>,
        `$keyboardController`: SoftwareKeyboardController?,
        `$navController`: NavHostController,
        `$prefs`: CachedPreferenceModel,
        `$onNavigateToMain`: String?,
        `$scope`: CoroutineScope,
    ) : this(
        1,
        `$scope`,
        `$keyboardController`,
        `$navController`,
        `$alertService$delegate`,
        `$email$delegate`,
        `$prefs`,
        `$context`,
        `$loading$delegate`,
        `$login_failed$delegate`,
        `$error_message$delegate`,
        `$wrong_email$delegate`,
        `$onNavigateToMain`,
    )

    override fun invoke() {
        when (`$switching_field`) {
            0 -> {
                val tmpAttemptCount = `$tmpAttemptCount` as MutableIntState
                // Retries are capped at three. With a count of 0, 1 or 2 the count is raised and a
                // retry starts; once it reaches 3, a tap does nothing.
                if (tmpAttemptCount.intValue < 3) {
                    tmpAttemptCount.intValue = tmpAttemptCount.intValue + 1
                    val lazy = `$editorInstance$delegate` as Lazy<*>
                    val currentText = (lazy.value as EditorInstance).getCurrentText()
                    val currentText1 = `$currentText`
                    // Removes the previously inserted text before retrying, using its last
                    // occurrence. For editor text "hi there hi" and currentText "hi", indices 9 to
                    // 11 are selected and replaced with an empty string. An empty currentText
                    // skips this step.
                    if ((currentText1.value as String).length > 0 && currentText.contains(currentText1.value as String)) {
                        val startIndex = currentText.lastIndexOf(currentText1.value as String)
                        val endIndex = startIndex + (currentText1.value as String).length
                        (lazy.value as EditorInstance).setSelection(startIndex, endIndex)
                        (lazy.value as EditorInstance).replaceSelectedText("")
                    }

                    // Set to true before the coroutine is launched. voiceInputLayoutAction6
                    // receives this same state together with the attempt counter.
                    `$voiceError$delegate`.value = true
                    val lazyValue = `$lazyValue` as Lazy<*>
                    val viewmodel = `$viewmodel` as VoiceInputViewmodel
                    // The retry runs on Dispatchers.Default, so the tap handler returns at once.
                    `$scope`.launch(Dispatchers.Default) {
                        voiceInputLayoutAction6(
                            viewmodel,
                            `$context`,
                            `$voiceErrorMessage$delegate`,
                            `$tmpText$delegate`,
                            `$showWebError$delegate`,
                            lazy,
                            `$currentText`,
                            `$voiceError$delegate`,
                            tmpAttemptCount,
                            `$showErrorMessage$delegate`,
                            lazyValue,
                        )
                    }
                }
            }

            else -> {
                // Hides the on-screen keyboard, if there is one, before sign-in begins.
                val keyboardController = `$tmpAttemptCount` as SoftwareKeyboardController?
                keyboardController?.hide()
                val analyticsProvider = Analytics.analyticsProvider
                // The start of sign-in is recorded with both the client and the server analytics
                // before the request is launched.
                Analytics.track(
                    "login_started",
                    mapOf(
                        "source" to "email",
                    ),
                )
                (AppKt.serverAnalytics(`$context`).value as ServerAnalytics).track("login_started")
                val onNavigateToMain = `$lazyValue` as String?
                val prefs = `$viewmodel` as CachedPreferenceModel
                val navController = `$editorInstance$delegate` as NavHostController
                // Runs on the scope's own dispatcher. The mapped states go back in the order
                // alertService, email, loading, login_failed, error_message, with wrong_email
                // last, matching how the sign-in constructor stored them.
                `$scope`.launch {
                    submitSignIn(
                        `$context`,
                        `$currentText`,
                        `$voiceError$delegate`,
                        `$voiceErrorMessage$delegate`,
                        `$tmpText$delegate`,
                        `$showWebError$delegate`,
                        `$scope`,
                        navController,
                        onNavigateToMain,
                        prefs,
                        `$showErrorMessage$delegate`,
                    )
                }
            }
        }
    }
}
