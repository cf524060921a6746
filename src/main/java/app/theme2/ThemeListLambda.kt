/*
 * Acts as a one-argument callback whose role is chosen by kind. Kinds 0 to 3, set by the first
 * constructor, forward a clicked MarkerInterface item to ThemeScreenKt.handleThemeClick along with
 * the stored navigation, cursor and dependency values. Kind 4, set by the second constructor,
 * fills a K.g_2 scope with one entry per element of an ArrayList and then calls K.g_2.o with
 * AiTaskDialogLambdas.retryHandler. The untyped fields are cast back in invoke according to kind.
 */
package app.theme2

import android.content.Context
import app.prompt.ActionLauncherLambda
import app.prompt.AiTaskDialogLambdas
import app.prompt.IndexedKeyLambda
import app.prompt.ItemAccessLambda
import app.prompt.PromptUiLambda

class ThemeListLambda : Wb.c_2 {

    /**
     * kind is stored as given and must be 0 to 3. Any other value sends invoke to the list branch,
     * whose cast of a CursorUpdater to ArrayList would throw.
     */
    constructor(
        navController: L3.o_2,
        cursorUpdater: CursorUpdater,
        enabled: Boolean,
        state: j0.W_2,
        service: V0.W0,
        manager: A0.v_2,
        lazyValue: Jb.h_2,
        callback: wb.a_2,
        kind: Int
    ) {
        this.kind = kind
        this.navController = navController
        this.items = cursorUpdater
        this.enabled = enabled
        this.stateOrScope = state
        this.firstDependency = service
        this.secondDependency = manager
        this.lazyValue = lazyValue
        this.lastDependency = callback
    }

    // Builds the lazy list content of the theme list
    constructor(
        items: ArrayList<*>,
        enabled: Boolean,
        scope: jc.B_2,
        navController: L3.o_2,
        themeContext: Context,
        ref: kotlin.jvm.internal.B_2,
        context: Context,
        lazyValue: Jb.h_2
    ) {
        // kind is fixed at 4 here, which pairs these field values with the casts in the list
        // branch.
        this.kind = 4
        this.items = items
        this.enabled = enabled
        this.stateOrScope = scope
        this.navController = navController
        this.firstDependency = themeContext
        this.secondDependency = ref
        this.lastDependency = context
        this.lazyValue = lazyValue
    }

    @JvmField val kind: Int
    @JvmField val navController: L3.o_2
    /**
     * items holds a CursorUpdater for kinds 0 to 3 and an ArrayList for kind 4. stateOrScope,
     * firstDependency, secondDependency and lastDependency likewise change type with kind.
     */
    @JvmField val items: Any
    @JvmField val enabled: Boolean
    @JvmField val stateOrScope: Any
    @JvmField val firstDependency: Any
    @JvmField val secondDependency: Any
    @JvmField val lazyValue: Jb.h_2
    @JvmField val lastDependency: Any

    override fun invoke(
        p1: Any?
    ): Any? {
        when (kind) {
            0, 1, 2, 3 -> {
                // p1 must be a MarkerInterface, such as an ImageThemeItem, PreviewItem or
                // ThemeDrawableItem; any other value throws on this cast.
                val item = p1 as MarkerInterface
                ThemeScreenKt.handleThemeClick(
                    navController,
                    items as CursorUpdater,
                    enabled,
                    stateOrScope as j0.W_2,
                    firstDependency as V0.W0,
                    secondDependency as A0.v_2,
                    lazyValue,
                    lastDependency as wb.a_2,
                    item
                )
                return Unit
            }
            else -> {
                val lazyListScope = p1 as K.g_2
                val keyFactory = PromptUiLambda(5, 0.toByte())
                val list = items as ArrayList<*>
                // size is read once per call. With a 3-element list, for example, the scope gets 3
                // entries, whose keys come from IndexedKeyLambda and whose content types come from
                // ItemAccessLambda over the same list.
                val size = list.size
                val key = IndexedKeyLambda(keyFactory, list)
                val contentType = ItemAccessLambda(list)
                val content = ActionLauncherLambda(
                    list,
                    enabled,
                    stateOrScope as jc.B_2,
                    navController,
                    firstDependency as Context,
                    secondDependency as kotlin.jvm.internal.B_2,
                    lastDependency as Context,
                    lazyValue
                )
                // The entry content is wrapped by r0.c_2, with true and the id -1091073711, before
                // it is passed to p.
                lazyListScope.p(size, key, contentType, r0.c_2(content, true, -1091073711))
                // K.g_2.o is called after p, once all the list entries have been added.
                K.g_2.o(lazyListScope, null, AiTaskDialogLambdas.retryHandler, 3)
                return Unit
            }
        }
    }
}
