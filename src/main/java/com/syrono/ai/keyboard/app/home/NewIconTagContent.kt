/*
 * Dispatches on the integer classId given at construction to draw one of 29 numbered composables,
 * or SubtypeGroupSpacer for any other value. This lets one class stand in for many different
 * screens and widgets. Only case 28 reads the changed value, which it resolves through stringRes
 * and shows as plain text, and every other branch ignores it. Both values are fixed at
 * construction, so showing something else needs a new instance.
 */
package com.syrono.ai.keyboard.app.home

import a.AboutScreen
import a.CleverMemeHomeScreen
import a.FeedbackScreen
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import coil.ClipboardScreen
import coil.SelectLocaleScreen
import coil.size.AdvancedScreen
import coil.size.DevtoolsScreen
import coil.size.KeyboardScreen
import com.syrono.ai.keyboard.app.devtools.DevtoolsClipboardOverlay
import com.syrono.ai.keyboard.app.devtools.DevtoolsInputStateOverlay
import com.syrono.ai.keyboard.app.devtools.DevtoolsSpellingOverlay
import com.syrono.ai.keyboard.app.ext.ExtensionComponentNoneFoundView
import com.syrono.ai.keyboard.app.home.advanced.BackupScreen
import com.syrono.ai.keyboard.app.home.ai_rewrite_settings.AIRewriteSettingsScreen
import com.syrono.ai.keyboard.app.home.frontend.OnBoardingKeyboardSettingsScreen
import com.syrono.ai.keyboard.app.home.localization.SubtypeGroupSpacer
import com.syrono.ai.keyboard.lib.compose.stringRes
import okio.AndroidLocalesScreen
import com.syrono.ai.keyboard.app.dictionary.SyroNoDictionaryScreen
import okio.ExportDebugLogScreen
import okio.GesturesScreen
import okio.InputFeedbackScreen
import okio.LocalizationScreen
import okio.ProjectLicenseScreen
import okio.RestoreScreen
import okio.ThirdPartyLicensesScreen

/**
 * Both values are plain Ints with no range check. A classId outside 0 through 28, including a
 * negative one, does not fail but falls through to the else branch.
 */
class NewIconTagContent(
    private val changed: Int,
    private val classId: Int
) {
    /**
     * No branch passes any arguments, so classId is the only input that decides what is drawn,
     * apart from the text in case 28.
     */
    @Composable
    operator fun invoke() {

        // classId selects which composable this shared class draws
        when(classId){
            // For example, NewIconTagContent(changed = 0, classId = 0) draws NewIconTag and never
            // looks at changed.
            0 -> {
                NewIconTag()
            }
            1 -> {
                CleverMemeHomeScreen()
            }

            2 -> {
                AndroidLocalesScreen()
            }

            3 -> {
                DevtoolsClipboardOverlay()
            }

            4 -> {
                DevtoolsInputStateOverlay()
            }

            5 -> {
                DevtoolsSpellingOverlay()
            }

            6 -> {
                DevtoolsScreen()
            }

            7 -> {
                ExportDebugLogScreen()
            }

            8 -> {
                ExtensionComponentNoneFoundView()
            }

            9 -> {
                GuideScreen()
            }

            10 -> {
                ReferrerScreen()
            }

            11 -> {
                TutorialKeyboardButtonAIAssistance()
            }

            12 -> {
                AboutScreen()
            }

            13 -> {
                ProjectLicenseScreen()
            }

            14 -> {
                ThirdPartyLicensesScreen()
            }

            15 -> {
                AdvancedScreen()
            }

            16 -> {
                BackupScreen()
            }

            17 -> {
                RestoreScreen()
            }

            18 -> {
                AIRewriteSettingsScreen()
            }

            19 -> {
                ClipboardScreen()
            }

            20 -> {
                SyroNoDictionaryScreen()
            }

            21 -> {
                FeedbackScreen()
            }

            22 -> {
                OnBoardingKeyboardSettingsScreen()
            }

            23 -> {
                GesturesScreen()
            }

            24 -> {
                InputFeedbackScreen()
            }

            25 -> {
                KeyboardScreen()
            }

            26 -> {
                LocalizationScreen()
            }

            27 -> {
                SelectLocaleScreen()
            }

            // This is the only branch that reads changed. With classId 28, the Text shows whatever
            // string stringRes returns for that id.
            28 -> {
                // here the captured value is a string resource id
                Text(text = stringRes(changed))
            }

            else -> {
                // This branch is reached by any classId not listed above, so both 29 and -1 draw
                // the spacer instead of raising an error.
                SubtypeGroupSpacer()
            }
        }
    }
}
