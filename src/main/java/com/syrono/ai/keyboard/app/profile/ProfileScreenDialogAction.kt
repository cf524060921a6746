/*
 * Packs one of two deferred actions into a single no-argument callable that returns Unit. The
 * first constructor stores a theme extension editor and a workspace for a save call. The second
 * stores a coroutine scope, a sheet state and text for a profile sign-out or delete flow. Both
 * share the same untyped slots, so invoke casts them back according to classId.
 */
package com.syrono.ai.keyboard.app.profile

import android.content.Context
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.app.ext.handleSave
import com.syrono.ai.keyboard.ime.theme.ThemeExtensionEditor
import com.syrono.ai.keyboard.lib.cache.CacheManager.ExtEditorWorkspace
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ProfileScreenDialogAction : Function0<Any> {
    /**
     * classId must be nonzero here, because branch 0 casts these slots to CoroutineScope and
     * SheetState and would throw ClassCastException on an editor.
     */
    constructor(classId: Int, context: Context, state: MutableState<Any?>, extraState: MutableState<Any?>, navController: NavHostController, editor: ThemeExtensionEditor, workspace: ExtEditorWorkspace, flag: Boolean) {
        this.classId = classId
        this.scopeOrEditor = editor
        this.sheetStateOrWorkspace = workspace
        this.flag = flag
        this.context = context
        this.navController = navController
        this.state = state
        this.extra = extraState
    }

    /**
     * Sets classId to 0, so invoke takes the coroutine branch. extra holds the text handed to the
     * sign-out coroutine.
     */
    constructor(flag: Boolean, scope: CoroutineScope, sheetState: SheetState, state: MutableState<Any?>, context: Context, text: String, navController: NavHostController) {
        this.classId = 0
        this.flag = flag
        this.scopeOrEditor = scope
        this.sheetStateOrWorkspace = sheetState
        this.state = state
        this.context = context
        this.extra = text
        this.navController = navController
    }

    // 0: launches one of the profile sheet coroutines, otherwise: saves the extension editor
    private val classId: Int
    private val flag: Boolean
    private val scopeOrEditor: Any
    private val sheetStateOrWorkspace: Any
    private val state: MutableState<Any?>
    private val context: Context
    private val extra: Any?
    private val navController: NavHostController

    override fun invoke(): Any {
        when (this.classId) {
            0 -> {
                val scope = this.scopeOrEditor as CoroutineScope
                val sheetState = this.sheetStateOrWorkspace as SheetState
                // flag picks the flow: true launches sign-out with the stored text, and false
                // launches delete, which does not use the text.
                if (this.flag) {
                    scope.launch(
                        block = ProfileScreenSignOutCoroutine(sheetState, this.state, this.context, this.extra as String, this.navController),
                    )
                } else {
                    scope.launch(
                        block = ProfileScreenDeleteCoroutine(sheetState, this.state, this.navController),
                    )
                }
            }
            // Branch 1 and every other nonzero id make the same handleSave call, passing extra as
            // the second state holder and forwarding flag.
            1 -> {
                handleSave(
                    this.context,
                    this.state,
                    this.extra as MutableState<Any?>,
                    this.navController,
                    this.scopeOrEditor as ThemeExtensionEditor,
                    this.sheetStateOrWorkspace as ExtEditorWorkspace,
                    this.flag,
                )
            }
            else -> {
                handleSave(
                    this.context,
                    this.state,
                    this.extra as MutableState<Any?>,
                    this.navController,
                    this.scopeOrEditor as ThemeExtensionEditor,
                    this.sheetStateOrWorkspace as ExtEditorWorkspace,
                    this.flag,
                )
            }
        }
        // The launches are not awaited, so the callable returns before either coroutine finishes.
        return Unit
    }
}
