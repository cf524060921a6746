/*
 * Stores a case number, a content value, a flags value and two other arguments, and on each invoke
 * casts them to the types one composable expects and calls it with the given Composer. Fixed-case
 * constructors cover cases 0, 1, 2 and 8, and one constructor lets the caller choose any case. In
 * every branch but case 9, the lowest bit is set on flags before updateChanged runs.
 */
package ui.compose

import androidx.compose.ui.viewinterop.a_2
import editor.EditorScreenContent
import editor.EditorState
import app.events.ComposeRuntime
import fonts.FontSpec
import host.HostContext
import ime.ImeActionResolver
import kotlin.jvm.internal.Lambda
import lambdas.ComposableLambda
import layout.LayoutHost
import layout.SubscriptionManager
import modifier.ModifierCompanion
import modifier.Placement
import modifier.StateTransformObserver
import page.MicServiceCompanion
import page.PageContent
import panel.EditorPanel
import runtime.Composer
import runtime.ComposerFlags

/**
 * Re-invokes one of several composables with the captured arguments; [caseIndex] selects which one.
 */
class ComposeLambdaWrapper private constructor(
    private val caseIndex: Int,
    private val content: Any?,
    private val flags: Int,
    private val payload: Any?,
    private val callback: Any?
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * Case 0: the receiver goes to payload, reset to callback and addCallback to content.
     */
    constructor(_this: LanguageDictionaryChecker, reset: () -> Unit, addCallback: (Any?) -> Any?, changed: Int) : this(0, addCallback, changed, _this, reset)
    /**
     * Case 1 stores the label String in payload, the level in callback and the click handler in
     * content.
     */
    constructor(a: String, b: AutocorrectLevel, onClick: () -> Unit, changed: Int) : this(1, onClick, changed, a, b)
    /**
     * Case 2 has the same slot layout as case 0, with a DropsContentChecker in payload.
     */
    constructor(_this: DropsContentChecker, reset: () -> Unit, addCallback: (Any?) -> Any?, changed: Int) : this(2, addCallback, changed, _this, reset)
    /**
     * The caller supplies the case as i, which is the only way to reach cases 3 to 7, case 9 and
     * the final branch; any value above 9 falls to the final branch.
     */
    constructor(a: Any?, b: Any?, onClick: Any?, changed: Int, i: Int) : this(i, onClick, changed, a, b)
    /**
     * Case 8 stores the ComposableLambda in content and the click handler in callback, not the
     * reverse.
     */
    constructor(onClick: () -> Unit, a: EditorScreenContent, b: ComposableLambda, changed: Int) : this(8, b, changed, a, onClick)
    /**
     * Flags example: a flags value of 4 gives updateChanged(5) in most branches.
     */
    override operator fun invoke(composer: Composer, changed: Int) {
        // A wrong argument type for the chosen case shows up only here, as a failed cast.
        when (caseIndex) {
            // Case 0 always passes the ModifierCompanion object as the third argument, since no
            // constructor stores one.
            0 -> ComposeRuntime.render(
                payload as LanguageDictionaryChecker,
                callback as () -> Unit,
                ModifierCompanion,
                content as (Any?) -> Any?,
                composer,
                ComposerFlags.updateChanged(flags or 1)
            )

            // The String arrives in payload and the AutocorrectLevel in callback, as stored by the
            // case 1 constructor.
            1 -> LevelTransitionPolicy.option(
                payload as String,
                callback as AutocorrectLevel,
                content as () -> Unit,
                composer,
                ComposerFlags.updateChanged(flags or 1)
            )

            // Case 2 takes no third argument, unlike case 0.
            2 -> LevelTransitionPolicy.section(
                payload as DropsContentChecker,
                callback as () -> Unit,
                content as (Any?) -> Any?,
                composer,
                ComposerFlags.updateChanged(flags or 1)
            )

            // Case 3 expects callback to hold an Array of arguments and payload a HostContext.
            3 -> {
                // A fresh shallow copy is passed on each invoke, so the callee cannot change the
                // stored array's slots.
                val args = (callback as Array<Any?>).copyOf()
                (payload as HostContext).provide(
                    args,
                    content as (Any?) -> Any?,
                    composer,
                    ComposerFlags.updateChanged(flags or 1)
                )
            }

            // Cases 4 to 7 reach here only through the caller-chosen constructor.
            4 -> LayoutHost.layout(
                payload as SubscriptionManager,
                callback as StateTransformObserver,
                content as (Any?, Any?) -> Any?,
                composer,
                ComposerFlags.updateChanged(flags or 1)
            )

            // Case 5 needs payload to be a MicServiceCompanion and callback a Placement.
            5 -> PageContent.pageBox(
                payload as MicServiceCompanion,
                callback as Placement,
                content as ComposableLambda,
                composer,
                ComposerFlags.updateChanged(flags or 1)
            )

            // Case 6 needs payload to be a List; its element type is not checked here.
            6 -> FontSpec.fontList(
                payload as List<*>,
                callback as StateTransformObserver,
                content as ComposableLambda,
                composer,
                ComposerFlags.updateChanged(flags or 1)
            )

            // Case 7 needs payload to be an EditorState and callback a ModifierCompanion.
            7 -> ImeActionResolver.resolve(
                payload as EditorState,
                callback as ModifierCompanion,
                content as ComposableLambda,
                composer,
                ComposerFlags.updateChanged(flags or 1)
            )

            // Case 8 reads the click handler from callback and the screen content from payload.
            8 -> EditorPanel.show(
                callback as () -> Unit,
                payload as EditorScreenContent,
                content as ComposableLambda,
                composer,
                ComposerFlags.updateChanged(flags or 1)
            )

            // here the bit is set after the flags are updated
            9 -> (payload as ComposableLambda).call(callback, content, composer, ComposerFlags.updateChanged(flags) or 1)
            else -> a_2.a(
                payload as (Any?) -> Any?,
                callback as StateTransformObserver,
                content as (Any?) -> Any?,
                composer,
                ComposerFlags.updateChanged(flags or 1)
            )
        }
    }
}
