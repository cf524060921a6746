/*
 * Turns a fixed integer id into a call of one composable screen or overlay, so one class can stand
 * in for thirty different (Composer, Int) -> Unit blocks. The id and a flags value are both
 * captured at construction and never change, so every invocation of an instance calls the same
 * target. Each call passes on the composer it receives, along with a flags value derived the same
 * way from the stored flags. Ids 0 to 28 map to named targets, and any other id reaches the final
 * fallback.
 */
package com.syrono.ai.keyboard.app.home

import androidx.appcompat.app.ActionBar
import androidx.compose.material.BackupScreen
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.core.view.WindowCompat
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.tracing.Trace
import androidx.transition.ViewUtilsApi19
import coil.ImageLoaders
import coil.util._Bitmaps
import com.airbnb.lottie.L
import com.syrono.ai.keyboard.app.devtools.DevtoolsClipboardOverlay
import com.syrono.ai.keyboard.app.devtools.DevtoolsInputStateOverlay
import com.syrono.ai.keyboard.app.devtools.DevtoolsSpellingOverlay
import com.syrono.ai.keyboard.app.home.ai_settings.CustomFixGrammarScreen
import com.syrono.ai.keyboard.app.home.ai_settings.CustomTonesScreen
import com.syrono.ai.keyboard.app.home.clipboard.NewClipboardScreen
import com.syrono.ai.keyboard.app.home.frontend.OnBoardingKeyboardSettingsScreen
import com.syrono.ai.keyboard.app.home.gestures.NewGesturesScreen
import com.syrono.ai.keyboard.app.home.keyboard.NewInputFeedbackScreen
import com.syrono.ai.keyboard.app.home.keyboard.NewKeyboardScreen
import com.syrono.ai.keyboard.app.home.localization.LocalizationScreen
import com.syrono.ai.keyboard.app.home.localization.SubtypeGroupSpacer
import com.syrono.ai.keyboard.app.home.media.NewMediaScreen
import com.syrono.ai.keyboard.app.home.theme.ThemeScreen
import com.syrono.ai.keyboard.app.home.typing.NewTypingScreen
import com.syrono.ai.keyboard.app.home.voiceTyping.VoiceTypingScreen
import com.google.accompanist.pager.Pager

/**
 * classId selects the target and changedFlags is the base for the flags passed on; both are read
 * again on every invoke, and neither can be reassigned.
 */
class GuideScreenLambda0(private val changedFlags:Int, private val classId:Int) : (Composer, Int) -> Unit {
    /**
     * The whole body is a single when expression that returns whatever Unit the chosen composable
     * returns, so adding a target means adding one branch with the same two arguments.
     */
    override fun invoke(composer: Composer, changed: Int): Unit =
        when (classId) {
            // ORing 1 sets the lowest bit of the stored flags before updateChangedFlags processes
            // them: stored flags of 6 give 7, while 7 stays 7 because that bit is already set.
            0 -> GuideScreen(composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            1 -> DevtoolsInputStateOverlay(composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            2 -> DevtoolsSpellingOverlay(composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            3 -> DevtoolsClipboardOverlay(composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            // Some targets are reached through a receiver type, such as ActionBar here, rather
            // than as top-level functions; the argument pair is the same either way.
            4 -> ActionBar.DevtoolsScreen(composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            5 -> CursorUtil.SyroNoDictionaryScreen(composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            6 -> ImageLoaders.ExtensionComponentNoneFoundView(composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            7 -> L.ReferrerScreen(composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            8 -> Trace.AdvancedScreen(composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            9 -> BackupScreen(composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            10 -> WindowCompat.RestoreScreen(composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            11 -> ViewUtilsApi19.AISettingsScreen(composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            12 -> CustomFixGrammarScreen(composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            13 -> CustomTonesScreen(composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            14 -> NewClipboardScreen(composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            15 -> Pager.FeedbackScreen(composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            16 -> OnBoardingKeyboardSettingsScreen(composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            17 -> NewGesturesScreen(composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            18 -> NewInputFeedbackScreen(composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            19 -> NewKeyboardScreen(composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            20 -> LocalizationScreen(composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            21 -> CursorUtil.SelectLocaleScreen(composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            22 -> SubtypeGroupSpacer(composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            23 -> NewMediaScreen(composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            24 -> DBUtil.EditThemeChooseBase(composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            25 -> ImageLoaders.EditThemeScreen(composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            26 -> ThemeScreen(composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            27 -> NewTypingScreen(composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            // 28 is the highest explicit id; any other value, whether negative like -1 or larger
            // like 29, falls to the else branch and calls NotesScreen, so a mistyped id shows that
            // screen instead of failing.
            28 -> VoiceTypingScreen(composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            else -> _Bitmaps.NotesScreen(composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
        }
}
