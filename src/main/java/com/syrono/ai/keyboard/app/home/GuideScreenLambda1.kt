/*
 * Picks one of fourteen composables by an integer id fixed at construction and calls it with a
 * stored string, the incoming composer and flags derived from the stored flags. Ids 0 to 12 have
 * explicit targets, and all other ids fall to the last branch.
 */
package com.syrono.ai.keyboard.app.home

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import coil.decode.DecodeUtils
import coil.size.Dimension
import com.syrono.ai.keyboard.app.devtools.DevtoolsText
import com.syrono.ai.keyboard.app.notes.NoteEditorScreen
import com.syrono.ai.keyboard.app.prompts_libs.PromptScreen
import com.syrono.ai.keyboard.app.signIn.SignInScreen
import com.syrono.ai.keyboard.app.signIn.VerifyEmailScreen
import com.syrono.ai.keyboard.app.video_player.VideoPlayerScreen
import androidx.core.view.WindowCompat
import androidx.room.util.DBUtil
import kotlin.math.ExtensionNotFoundScreen
import unnamed.ExtensionViewScreen

/**
 * name is passed unchanged as the first argument to whichever target classId picks, so its meaning
 * depends on that target.
 */
class GuideScreenLambda1(private val name:String, private val changedFlags:Int, private val classId:Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int): Unit =
        when (classId) {
            // As in the thirty-way dispatcher, the flags passed on are changedFlags with the
            // lowest bit forced on, so 4 becomes 5.
            0 -> ModernSectionHeader(name, composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            1 -> Dimension.CheckPermission(name, composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            2 -> DevtoolsText(name, composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            3 -> DecodeUtils.ExtensionExportScreen(name, composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            4 -> ExtensionNotFoundScreen(name, composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            5 -> ExtensionViewScreen(name, composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            6 -> NoteEditorScreen(name, composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            7 -> PromptScreen(name, composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            8 -> WindowCompat.BenefitCard(name, composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            9 -> DBUtil.SetupSuccessScreen(name, composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            10 -> DBUtil.SuccessContainer(name, composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            11 -> SignInScreen(name, composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            // 12 is the last explicit id; 13 and above, or any negative id, go to
            // VideoPlayerScreen.
            12 -> VerifyEmailScreen(name, composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
            else -> VideoPlayerScreen(name, composer, AnchoredGroupPath.updateChangedFlags(changedFlags or 1))
        }
}
