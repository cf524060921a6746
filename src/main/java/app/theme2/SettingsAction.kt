/*
 * Packs three callbacks into one function object, chosen by kind. Kind 0 stores the string
 * argument as a name in stateHolder, and resets holder to ValueSpecNone when target is non-null.
 * Kind 1 applies a theme to ThemeManager, registers a lifecycle observer and returns a disposal
 * handle. Any other kind removes a stylesheet rule and bumps the workspace version. Each field
 * holds a different type per kind, so every cast in invoke holds only for the constructor that set
 * that kind.
 */
package app.theme2

import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import app.workspace.EditorWorkspace
import app.stylesheet.StylesheetRule
import style.rules.ThemeStylesheetEditor
import app.theme3.ThemeInfo
import com.syrono.ai.keyboard.ime.theme.ThemeManager
import app.valuespec.ValueSpecNone
import kotlin.jvm.internal.Ref

class SettingsAction : (Any?) -> Any? {
    private val kind: Int
    private val target: Any?
    private val holder: Any?
    private val stateHolder: Any?

    constructor(target: Any?, holder: Any?, stateHolder: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.holder = holder
        this.stateHolder = stateHolder
    }

    /**
     * Fixes kind at 2. The MutableState goes into holder and the stylesheet editor into
     * stateHolder, which matches the casts in the else branch.
     */
    constructor(editor: EditorWorkspace, stylesheetEditor: ThemeStylesheetEditor, state: MutableState<*>) {
        kind = 2
        target = editor
        stateHolder = stylesheetEditor
        holder = state
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val name = p1 as String
                if (target != null) {
                    (holder as MutableState<Any?>).value = ValueSpecNone
                }
                (stateHolder as MutableState<Any?>).value = name
                return Unit
            }
            1 -> {
                // DisposableEffect body: registers a lifecycle observer and returns its disposal handle
                val info = (target as () -> Any?).invoke() as ThemeInfo
                val repository = holder as ThemeManager
                // The theme is set on the repository before the observer is added, and the same
                // info and repository are handed to both the observer and the returned disposable.
                repository.setCurrentThemeInfo(info)
                val flag = Ref.BooleanRef()
                val observer = ThemeLifecycleObserver(0, flag, repository, info)
                val owner = stateHolder as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                return ThemeEffectDisposable(owner, observer, repository, info)
            }
            else -> {
                val rule = p1 as StylesheetRule
                val editor = target as EditorWorkspace
                editor.editor!!
                (stateHolder as ThemeStylesheetEditor).rules.remove(rule)
                editor.editor = editor.editor
                // version is raised only after the rule has left the rules list, so anything
                // comparing version sees the change with the list already updated.
                editor.version++
                (holder as MutableState<Any?>).value = null
                return Unit
            }
        }
    }
}
