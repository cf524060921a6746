/*
 * Packs one captured value, a Boolean flag and saved changed bits into a Compose lambda, with
 * classId choosing one of five composables to run. invoke casts the value to the type that
 * composable expects, so the value and classId must be chosen together.
 */
package com.syrono.ai.keyboard.ime.smartbar

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.room.util.DBUtil
import androidx.transition.ViewUtilsApi19
import com.syrono.ai.keyboard.app.signIn.SkipSignIn
import com.syrono.ai.keyboard.app.survey.LoadingCheckItem
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

class SmartbarLambda1(val value: Any, val flag: Boolean, val changedBits: Int, val classId: Int) : Function2<Composer, Int, Unit> {

    /**
     * Takes the flag first and stores the function as value, so callers with a function argument
     * only reorder parameters.
     */
    constructor(flag: Boolean, function: Function<*>, changedBits: Int, classId: Int) : this(function, flag, changedBits, classId)

    /**
     * A value of the wrong type for the chosen classId throws ClassCastException at the cast;
     * classId 4 and any unmatched id take the String branch.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (classId) {
            0 -> SmartbarSecondaryRow(value as Modifier, flag, composer, AnchoredGroupPath.updateChangedFlags(changedBits or 1))
            1 -> ViewUtilsApi19.PredictiveBackHandler(flag, value as Function2<*, *, *>, composer, AnchoredGroupPath.updateChangedFlags(changedBits or 1))
            2 -> DBUtil.AutoBackupToggle(flag, value as Function1<*, *>, composer, AnchoredGroupPath.updateChangedFlags(changedBits or 1))
            // SkipSignIn takes its arguments in a different order from the other branches, with
            // the flag bits first and the Boolean last.
            3 -> SkipSignIn(AnchoredGroupPath.updateChangedFlags(changedBits or 1), composer, value as Function0<*>, flag)
            else -> LoadingCheckItem(value as String, flag, composer, AnchoredGroupPath.updateChangedFlags(changedBits or 1))
        }
    }
}
