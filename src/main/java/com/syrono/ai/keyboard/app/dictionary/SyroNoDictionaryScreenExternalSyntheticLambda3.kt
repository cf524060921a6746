/*
 * Restarts one of two composables with its captured arguments when Compose recomposes it: classId
 * 0 re-runs the animated tab content with a list, and classId 1 re-runs the tab row with an
 * action. The public constructors set classId from the type of the third argument, so the cast in
 * invoke matches what was stored.
 */
package com.syrono.ai.keyboard.app.dictionary

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.room.util.CursorUtil

@Suppress(
    "ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE",
    "JAVA_CLASS_ON_COMPANION",
    "JAVA_CLASS_ON_COMPANION",
    "JAVA_CLASS_ON_COMPANION",
)
public class SyroNoDictionaryScreenExternalSyntheticLambda3 private constructor(
    public val classId: Int,
    public val tabIndex: Int,
    public val listOrAction: Any?,
    public val callback: Function1<*, *>,
    public val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    public constructor(tabIndex: Int, changedFlags: Int, list: List<*>, callback: Function1<*, *>) :
        this(0, tabIndex, list, callback, changedFlags)

    public constructor(tabIndex: Int, changedFlags: Int, action: Function0<*>, callback: Function1<*, *>) :
        this(1, tabIndex, action, callback, changedFlags)

    // Re-runs the captured composable with the recomposition flags of the original call.
    public override fun invoke(composer: Composer, changed: Int) {
        when (this.classId) {
            0 -> {
                // OR-ing 1 into the saved changed flags sets their lowest bit before
                // updateChangedFlags adjusts them for the restarted call; the incoming changed
                // value is not used.
                val updatedFlags = updateChangedFlags(this.changedFlags or 1)
                CursorUtil.AnimatedTabContent(this.tabIndex, this.listOrAction as List<*>, this.callback,
                    composer, updatedFlags)
            }
            else -> {
                val updatedFlags = updateChangedFlags(this.changedFlags or 1)
                CursorUtil.ModernTabRow(this.tabIndex, this.callback, this.listOrAction as Function0<*>,
                    composer, updatedFlags)
            }
        }
    }
}
