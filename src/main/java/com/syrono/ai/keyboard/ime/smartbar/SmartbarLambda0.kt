/*
 * Wraps a Smartbar or SignInHeader composable call as a Compose lambda, with classId choosing
 * which composable runs.
 */
package com.syrono.ai.keyboard.ime.smartbar

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import com.syrono.ai.keyboard.app.signIn.SignInHeader
import kotlin.jvm.functions.Function2

class SmartbarLambda0(val changedBits: Int, val flag: Boolean, val classId: Int) : Function2<Composer, Int, Unit> {

    /**
     * The changed argument Compose passes in is ignored; only the captured changedBits reach the
     * callee.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (classId) {
            // ORing in 1 sets the lowest bit of the captured flags before updateChangedFlags
            // adjusts them for the callee.
            0 -> Smartbar(flag, composer, AnchoredGroupPath.updateChangedFlags(changedBits or 1))
            else -> SignInHeader(flag, composer, AnchoredGroupPath.updateChangedFlags(changedBits or 1))
        }
    }
}
