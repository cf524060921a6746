/*
 * Supplies reusable row-content lambdas that each draw one Material Text label, chosen by an
 * integer fixed at construction. The companion exposes seven shared instances, and a caller passes
 * one wherever a RowScope composable content slot is expected. On invoke, classId picks the
 * branch. Each branch draws its Text unless both the changed flags and the composer allow a skip,
 * in which case it jumps to the end of the group.
 */
package com.syrono.ai.keyboard.app.clever_meme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposerImpl

/**
 * classId values 0 through 5 each have their own branch. Any other value, including the 6 used by
 * INSTANCE6, falls to the else branch.
 */
class CleverMemeButtonLambda(
    private val classId: Int
) : Function3<RowScope, ComposerImpl, Int, Unit> {
    /**
     * Instances 0 and 5 both show Share, and 3 and 4 both show Pick an image, so different fields
     * can produce identical output.
     */
    companion object {
        @JvmField
        val INSTANCE1 = CleverMemeButtonLambda(1)

        @JvmField
        val INSTANCE2 = CleverMemeButtonLambda(2)

        @JvmField
        val INSTANCE3 = CleverMemeButtonLambda(3)

        @JvmField
        val INSTANCE4 = CleverMemeButtonLambda(4)

        @JvmField
        val INSTANCE5 = CleverMemeButtonLambda(5)

        @JvmField
        val INSTANCE = CleverMemeButtonLambda(0)

        @JvmField
        val INSTANCE6 = CleverMemeButtonLambda(6)
    }

    @Composable
    override fun invoke(
        scope: RowScope,
        composer: ComposerImpl,
        changed: Int
    ) {
        // Each instance renders one button label; it skips when nothing changed and the composer allows skipping
        when(classId) {
            // Worked example: with changed 0b0001_0000, the mask gives 0b0001_0000, so the Text is
            // skipped only if composer.skipping is true. With changed 0b0000_0001, the mask gives
            // 0b0000_0001, which does not match, so the Text is always drawn.
            0 ->                     if ((changed and 0b0001_0001) != 0b0001_0000 || !composer.skipping) {
                androidx.compose.material.Text(text = "Share")
            } else {
                composer.skipToGroupEnd()
            }
            1 ->                     if ((changed and 0b0001_0001) != 0b0001_0000 || !composer.skipping) {
                androidx.compose.material.Text(text = "More Captions")
            } else {
                composer.skipToGroupEnd()
            }
            2 ->                     if ((changed and 0b0001_0001) != 0b0001_0000 || !composer.skipping) {
                androidx.compose.material.Text(text = "Contact Customer Support")
            } else {
                composer.skipToGroupEnd()
            }
            3 ->                     if ((changed and 0b0001_0001) != 0b0001_0000 || !composer.skipping) {
                androidx.compose.material.Text(text = "Pick an image")
            } else {
                composer.skipToGroupEnd()
            }
            4 ->                     if ((changed and 0b0001_0001) != 0b0001_0000 || !composer.skipping) {
                androidx.compose.material.Text(text = "Pick an image")
            } else {
                composer.skipToGroupEnd()
            }
            5 ->                     if ((changed and 0b0001_0001) != 0b0001_0000 || !composer.skipping) {
                androidx.compose.material.Text(text = "Share")
            } else {
                composer.skipToGroupEnd()
            }
            else ->                     if ((changed and 0b0001_0001) != 0b0001_0000 || !composer.skipping) {
                androidx.compose.material.Text(text = "More Memes")
            } else {
                composer.skipToGroupEnd()
            }
        }
    }
}
