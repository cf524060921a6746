package com.syrono.ai.keyboard.app.dictionary

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.room.util.CursorUtil
import app.dictionary.UserDictionaryWord
import app.userdictionary.UserDictionaryManager
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.`Routes$$ExternalSyntheticLambda0`
import com.syrono.ai.keyboard.app.tutorial_screen.`LaunchTutorialScreen2Kt$LaunchTutorialScreen2$2$2$1$1$1`
import com.syrono.ai.keyboard.ime.core.Subtype
import com.syrono.ai.keyboard.serverAnalytics
import com.syrono.ai.keyboard.usecases.OnBoardingPreference
import com.google.accompanist.pager.PagerState
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.curlyFormat

/*
 * deleteSelectedWord, completePersonaliseKeyboard and launchTutorialStep of
 * DictionaryBackupCardLambda1.kt as the first commit had them, moved here unchanged: R8 merged them
 * there from the dictionary sheet, onboarding and tutorial screens; they build lambda classes under
 * lost names and nothing calls them. Stays out of the build (app/out-of-build.txt).
 */

/**
 * Deletes the selected dictionary word, if any, and closes the bottom sheet.
 */
@Suppress("UNCHECKED_CAST")
fun deleteSelectedWord(
    selectedWord: MutableState<UserDictionaryWord?>,
    scope: CoroutineScope,
    userDictionaryManager: UserDictionaryManager,
    dictionaryWords: MutableState<*>,
    keyboardController: SoftwareKeyboardController?,
    isBottomSheetVisible: MutableState<*>,
    wordInput: MutableState<*>,
    shortcutInput: MutableState<*>,
) {
    // The word is read once, before the bottom sheet is closed. That call also receives
    // selectedWord, so the deletion keeps its target whatever happens to the state.
    val word = selectedWord.value
    // With no selection nothing runs, and the sheet stays open.
    if (word != null) {
        val deletion = `SyroNoDictionaryScreenKt$SyroNoDictionaryScreen$deleteDictionaryItem$1`(
            word,
            userDictionaryManager,
            dictionaryWords,
            null
        ) as suspend CoroutineScope.() -> Unit
        // The deletion is launched and not awaited, so the sheet closes while the deletion is
        // still running.
        scope.launch(block = deletion)
        CursorUtil.`SyroNoDictionaryScreen$closeBottomSheet`(
            keyboardController,
            isBottomSheetVisible,
            wordInput,
            shortcutInput,
            selectedWord
        )
    }
}

/**
 * Finishes the onboarding keyboard personalisation step and reports the chosen settings.
 */
@Suppress("UNCHECKED_CAST")
fun completePersonaliseKeyboard(
    navController: NavHostController,
    context: Context,
    autoCorrection: MutableState<Boolean>,
    suggestions: MutableState<Boolean>,
    autoCapitalization: MutableState<Boolean>,
    numberRow: MutableState<Boolean>,
    onBoardingPreference: Lazy<OnBoardingPreference>,
    subtype: MutableState<Subtype>,
) {
    // English users continue to the survey, everyone else finishes onboarding here
    if (Locale.getDefault().language.equals("en", ignoreCase = true)) {
        navController.navigate("survey")
    } else {
        // Onboarding is marked completed only on this branch. The English path goes to the survey
        // without setting it.
        onBoardingPreference.value.setOnboardingCompleted()
        val successMessage = context.getString(R.string.you_re_all_set)
        // The translated message becomes part of the route string itself.
        navController.navigate(
            curlyFormat("setupSuccess/{message}", "message" to successMessage),
            `Routes$$ExternalSyntheticLambda0`(navController, 2) as NavOptionsBuilder.() -> Unit
        )
    }
    // Both trackers run on either branch, after navigation has been requested.
    context.serverAnalytics().value.track("completed_onboarding_personalise_keyboard")
    Analytics.track(
        "completed_onboarding_personalise_keyboard",
        mapOf(
            "auto_correction" to autoCorrection.value,
            "suggestions" to suggestions.value,
            "auto_capitalization" to autoCapitalization.value,
            "number_row" to numberRow.value,
            "language" to subtype.value.primaryLocale.buildLocaleString('_'),
            "source" to "onboarding"
        )
    )
}

/**
 * Launches the tutorial screen's page action in [scope].
 */
@Suppress("UNCHECKED_CAST")
fun launchTutorialStep(
    scope: CoroutineScope,
    tutorialPages: List<*>,
    pagerState: PagerState,
    pageState: State<*>,
    context: Context,
    prefs: CachedPreferenceModel<*>,
    lazyDelegate: Lazy<*>,
    navController: NavHostController,
) {
    val step = `LaunchTutorialScreen2Kt$LaunchTutorialScreen2$2$2$1$1$1`(
        tutorialPages,
        pagerState,
        pageState,
        scope,
        context,
        prefs,
        lazyDelegate,
        navController,
        null
    ) as suspend CoroutineScope.() -> Unit
    // The Job is not returned, so the caller cannot cancel this step.
    scope.launch(block = step)
}
