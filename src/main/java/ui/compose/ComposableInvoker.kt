/*
 * Stores a case number, two lambdas, a changed-bits value and two other arguments, and on each
 * invoke casts them back to the types one composable expects and calls it with the given Composer.
 * Each secondary constructor fixes the case and the order of the slots, and invoke reads the same
 * fields, so a constructor and its branch must agree on which argument sits in receiver and which
 * in stateHolder. A wrong type shows up only as a failed cast when invoke runs, not at
 * construction.
 */
package ui.compose

import animation.Animatable
import cursor.CursorUpdater
import dialogs.DialogFrame
import dialogs.SheetFrame
import dialogs.SheetState
import editor.InstallAction
import app.events.ComposeRuntime
import kotlin.jvm.internal.Lambda
import lambdas.ComposableLambda
import modifier.ModifierCompanion
import modifier.StateTransformObserver
import page.MediaKind
import page.PageContent
import runtime.Composer
import runtime.ComposerFlags
import window.DialogOptions

/**
 * Re-invokes one of several composables with the captured arguments; [caseIndex] selects which one.
 */
class ComposableInvoker private constructor(
    private val caseIndex: Int,
    private val lambdaArg: Function<*>,
    private val contentLambda: Function<*>,
    private val changedBits: Int,
    private val receiver: Any?,
    private val stateHolder: Any?
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * Case 0: a goes to receiver and b to stateHolder, matching the casts in the first branch.
     */
    constructor(a: LanguageDictionaryChecker, reset: () -> Unit, b: StateTransformObserver, addCallback: (Any?) -> Any?, changed: Int) : this(0, reset, addCallback, changed, a, b)
    /**
     * Case 1 uses the same slot layout as case 0, with the DropsContentChecker and
     * AutocorrectLevel types.
     */
    constructor(a: DropsContentChecker, reset: () -> Unit, b: AutocorrectLevel, addCallback: (Any?) -> Any?, changed: Int) : this(1, reset, addCallback, changed, a, b)
    /**
     * The caller picks the case through changed1, so the dialog and sheet branches are reachable
     * only from here; any value other than 0 to 4 falls to the sheet branch, which then needs a to
     * be a SheetState and b an Animatable.
     */
    constructor(onClick: () -> Unit, a: Any?, b: Any?, modifier: ComposableLambda, changed: Int, changed1: Int) : this(changed1, onClick, modifier, changed, a, b)
    /**
     * Case 3 stores b in receiver and a in stateHolder, the reverse of the parameter order, which
     * the case 3 branch reads back the same way.
     */
    constructor(onClick: () -> Unit, a: StateTransformObserver, b: CursorUpdater, overlay: (Any?, Any?, Any?) -> Any?, changed: Int) : this(3, onClick, overlay, changed, b, a)
    /**
     * Case 2 also swaps its two arguments: the MediaKind goes to receiver and the observer to
     * stateHolder.
     */
    constructor(a: StateTransformObserver, b: MediaKind, addCallback: (Any?) -> Any?, modifier: ComposableLambda, changed: Int) : this(2, addCallback, modifier, changed, b, a)
    /**
     * Each branch builds its flags from the stored changedBits with the lowest bit forced on
     * before updateChanged, so changedBits 6 becomes 7 and 7 stays 7.
     */
    override operator fun invoke(composer: Composer, changed: Int) {
        when (caseIndex) {
            0 -> ComposeRuntime.render(
                receiver as LanguageDictionaryChecker,
                lambdaArg as () -> Unit,
                stateHolder as StateTransformObserver,
                contentLambda as (Any?) -> Any?,
                composer,
                ComposerFlags.updateChanged(changedBits or 1)
            )

            1 -> LevelTransitionPolicy.selector(
                receiver as DropsContentChecker,
                lambdaArg as () -> Unit,
                stateHolder as AutocorrectLevel,
                contentLambda as (Any?) -> Any?,
                composer,
                ComposerFlags.updateChanged(changedBits or 1)
            )

            2 -> PageContent.mediaRow(
                stateHolder as StateTransformObserver,
                receiver as MediaKind,
                lambdaArg as (Any?) -> Any?,
                contentLambda as ComposableLambda,
                composer,
                ComposerFlags.updateChanged(changedBits or 1)
            )

            3 -> InstallAction.prompt(
                lambdaArg as () -> Unit,
                stateHolder as StateTransformObserver,
                receiver as CursorUpdater,
                contentLambda as (Any?, Any?, Any?) -> Any?,
                composer,
                ComposerFlags.updateChanged(changedBits or 1)
            )

            4 -> DialogFrame.dialog(
                lambdaArg as () -> Unit,
                receiver as ModifierCompanion,
                stateHolder as DialogOptions,
                contentLambda as ComposableLambda,
                composer,
                ComposerFlags.updateChanged(changedBits or 1)
            )

            else -> SheetFrame.sheet(
                lambdaArg as () -> Unit,
                receiver as SheetState,
                stateHolder as Animatable,
                contentLambda as ComposableLambda,
                composer,
                ComposerFlags.updateChanged(changedBits or 1)
            )
        }
    }
}
