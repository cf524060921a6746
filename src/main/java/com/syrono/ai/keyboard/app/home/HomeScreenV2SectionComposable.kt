/*
 * Turns a stored modifier and flag word into a (Composer, Int) -> Unit callable that renders one
 * of fourteen composables selected by classId. These range from a purchase banner and plan loader
 * to smartbar rows, input layouts and a devtools overlay. Every branch passes the same three
 * things: the modifier, the composer it was invoked with, and the stored bits with the lowest bit
 * set, run through updateChangedFlags. Nothing is computed or remembered between calls.
 */
package com.syrono.ai.keyboard.app.home

import androidx.appcompat.app.ActionBar
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import coil.size.Dimension
import coil.util.DrawableUtils
import com.syrono.ai.keyboard.app.devtools.DevtoolsOverlay
import com.syrono.ai.keyboard.app.home.frontend.HeaderPersonaliseSettings
import com.syrono.ai.keyboard.app.profile.CrownIcon
import com.syrono.ai.keyboard.app.setup.PlanCardLoading
import com.syrono.ai.keyboard.ime.clever_reply.LanviLiaLayout
import com.syrono.ai.keyboard.ime.clipboard.ClipboardInputLayout
import com.syrono.ai.keyboard.ime.smartbar.CandidatesRow
import com.syrono.ai.keyboard.ime.smartbar.EmojiRow
import com.syrono.ai.keyboard.ime.smartbar.SmartbarMainRow
import com.syrono.ai.keyboard.ime.smartbar.quickaction.QuickActionsEditorPanel

class HomeScreenV2SectionComposable(
        private val modifier: Modifier,
        private val bits: Int,
        private val classId: Int
) : Function2<Composer, Int, Unit> {
    /**
     * modifier and bits are fixed at construction, so repeated invocations on one instance pass
     * identical arguments; only the composer differs between calls.
     */
    override fun invoke(composer: Composer, int: Int) {
        // Ids 0 to 12 each map to one composable. The branches are listed out of numeric order,
        // which does not matter because every id is a distinct constant.
        when(classId) {
            0 -> {
                // Forcing the lowest bit: bits 0 becomes 1, bits 4 becomes 5, and an odd value
                // like 3 is left unchanged. Every branch below repeats this step.
                val orCount = bits or 0x1
                PurchaseBannerV2(
                    modifier,
                    composer,
                    AnchoredGroupPath.updateChangedFlags(
                        orCount
                    )
                )
            }
            1 -> {
                val orCount2 = bits or 0x1
                DevtoolsOverlay(
                    modifier,
                    composer,
                    AnchoredGroupPath.updateChangedFlags(orCount2)
                )
            }
            2 -> {
                val tes2 = bits or 0x1
                // AnimatedFluidGradient, MediaInputLayout and FlorisBulletSpacer are reached
                // through the DrawableUtils, ActionBar and Dimension names rather than called by
                // bare name.
                DrawableUtils.AnimatedFluidGradient(
                    modifier,
                    composer,
                    AnchoredGroupPath.updateChangedFlags(tes2)
                )
            }
            3 -> {
                val tes3 = bits or 0x1
                HeaderPersonaliseSettings(
                    modifier,
                    composer,
                    AnchoredGroupPath.updateChangedFlags(tes3)
                )
            }
            4 -> {
                val tes4 = bits or 0x1
                CrownIcon(
                    modifier,
                    composer,
                    AnchoredGroupPath.updateChangedFlags(tes4)
                )
            }
            7 -> {
                val tes7 = bits or 0x1
                ClipboardInputLayout(
                    modifier,
                    composer,
                    AnchoredGroupPath.updateChangedFlags(tes7)
                )
            }
            9 -> {
                val tes9 = bits or 0x1
                CandidatesRow(
                    modifier,
                    composer,
                    AnchoredGroupPath.updateChangedFlags(tes9)
                )
            }
            6 -> {
                val tes6 = bits or 0x1
                LanviLiaLayout(
                    modifier,
                    composer,
                    AnchoredGroupPath.updateChangedFlags(tes6)
                )
            }
            10 -> {
                val tes10 = bits or 0x1
                EmojiRow(
                    modifier,
                    composer,
                    AnchoredGroupPath.updateChangedFlags(tes10)
                )
            }
            12 -> {
                val tes12 = bits or 0x1
                QuickActionsEditorPanel(
                    modifier,
                    composer,
                    AnchoredGroupPath.updateChangedFlags(tes12)
                )
            }
            11 -> {
                val tes11 = bits or 0x1
                SmartbarMainRow(
                    modifier,
                    composer,
                    AnchoredGroupPath.updateChangedFlags(tes11)
                )
            }
            8 -> {
                val tes8 = bits or 0x1
                ActionBar.MediaInputLayout(
                    modifier,
                    composer,
                    AnchoredGroupPath.updateChangedFlags(tes8)
                )
            }
            5 -> {
                val tes5 = bits or 0x1
                PlanCardLoading(
                    modifier,
                    composer,
                    AnchoredGroupPath.updateChangedFlags(tes5)
                )
            }
            else -> {
                // Catches every id outside 0 to 12, negative ones included, so an unknown id
                // renders this spacer instead of throwing.
                val tes = bits or 0x1
                Dimension.FlorisBulletSpacer(
                    modifier,
                    composer,
                    AnchoredGroupPath.updateChangedFlags(tes)
                )
            }
        }
    }

}
