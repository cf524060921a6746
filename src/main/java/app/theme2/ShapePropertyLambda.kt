/*
 * Draws a column for editing one shape value: a text field bound to valueState, followed by an
 * outlined button labelled with the apply-for-all-corners string. The text field's change callback
 * is a StateSetterCallback over valueState alone. The button's callback is an
 * ApplyShapeToAllCornersAction that holds settings and all seven states. Each callback is stored
 * through j0 and read back through M(), and it is rebuilt only when its inputs change. As a
 * result, runs with unchanged states reuse the same callback objects.
 */
package app.theme2

import androidx.compose.foundation.layout.HorizontalAlignElement
import app.currency2.StateSetterCallback
import app.editor.compose.StringResources
import app.pointers.PointerPoolHolder
import app.textinput.ContextUtils
import app.ui.compose2.ComposeNodeHelpers
import app.ui.helpers.UiHelpers

/**
 * variant picks the branch in invoke: 0 takes the first branch and any other value takes the
 * second. In both branches valueState must hold a non-null String and applyAllState a non-null
 * Boolean.
 */
class ShapePropertyLambda(
    @JvmField val variant: Int,
    @JvmField val settings: PointerPoolHolder,
    @JvmField val valueState: j0.W_2,
    @JvmField val applyAllState: j0.W_2,
    @JvmField val topState: j0.W_2,
    @JvmField val bottomState: j0.W_2,
    @JvmField val cornerState: j0.W_2,
    @JvmField val extraState: j0.W_2,
    @JvmField val sizeState: j0.W_2
) : Wb.e_2 {

    // Both variants draw the same column; they differ only in the kinds passed to the callbacks.
    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        when (variant) {
            0 -> {
                val composer = p1 as j0.k
                val changed = p2 as Int
                // mustRun is false only when the low two bits of changed equal 2. For example,
                // changed = 2 skips the body if P allows it, while changed = 3 forces the body to
                // run.
                val mustRun = (changed and 0x3) != 2
                val composerImpl = composer as j0.o_2
                // Skips the body when the composer reports nothing changed
                if (composerImpl.P(changed and 1, mustRun)) {
                    val modifier = v0.p_2.a
                    val columnMeasure = I.x_2.a(I.l.c, v0.c_2.C, composerImpl, 0)
                    val currentCompositeKeyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val composeUi = v0.a_2.c(composerImpl, modifier)
                    val constructor = U0.j_2.b
                    // The children of this column are emitted between c0() and the p(true) near
                    // the end of this branch, so the text field and button must stay between them.
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.m0()
                    }
                    j0.b_2.C(U0.j_2.g, composerImpl, columnMeasure)
                    j0.b_2.C(U0.j_2.f, composerImpl, localMap)
                    val setter = U0.j_2.j
                    if (composerImpl.O || composerImpl.M() != currentCompositeKeyHash) {
                        ComposeNodeHelpers.updateCompositeKeyHash(
                            currentCompositeKeyHash,
                            composerImpl,
                            currentCompositeKeyHash,
                            setter
                        )
                    }
                    j0.b_2.C(U0.j_2.d, composerImpl, composeUi)
                    // The cast throws ClassCastException when valueState holds null or a
                    // non-String.
                    val value = valueState.value as String
                    val shouldUpdate = composerImpl.g(valueState)
                    var updater = composerImpl.M()
                    val empty = j0.j_2.a
                    // A new StateSetterCallback is built only when g reports that valueState
                    // changed or when M() returns the j0.j_2.a marker. Otherwise the stored
                    // callback from M() is reused, so textField receives the same object across
                    // runs.
                    if (shouldUpdate || updater === empty) {
                        updater = StateSetterCallback(
                            7,
                            valueState
                        )
                        composerImpl.j0(updater)
                    }
                    val onValueChange = updater as Wb.c_2
                    // applyAll and settings are passed to textField in the same call, so each run
                    // hands the field the current value of applyAllState.
                    val applyAll = applyAllState.value as Boolean
                    ContextUtils.textField(
                        value,
                        onValueChange,
                        null,
                        false,
                        null,
                        null,
                        null,
                        false,
                        0,
                        null,
                        false,
                        false,
                        applyAll,
                        settings,
                        null,
                        null,
                        null,
                        null,
                        composerImpl,
                        0,
                        0,
                        499708
                    )
                    // The non-short-circuit or evaluates all eight g checks on every run, and a
                    // single true among them forces a new action.
                    val shouldRecreate = composerImpl.g(settings) or composerImpl.g(applyAllState) or composerImpl.g(valueState) or composerImpl.g(topState) or composerImpl.g(bottomState) or composerImpl.g(cornerState) or composerImpl.g(extraState) or composerImpl.g(sizeState)
                    var lambda = composerImpl.M()
                    // The action is built with kind 2 in this branch and stored with j0. It is
                    // reused until one of its eight captured inputs changes, because the action
                    // holds every one of them.
                    if (shouldRecreate || lambda === empty) {
                        lambda = ApplyShapeToAllCornersAction(
                            2,
                            settings,
                            applyAllState,
                            valueState,
                            topState,
                            bottomState,
                            cornerState,
                            extraState,
                            sizeState
                        )
                        composerImpl.j0(lambda)
                    }
                    val onClick = lambda as Wb.a_2
                    // The button's modifier is a HorizontalAlignElement around v0.c_2.E, and its
                    // label comes from the apply_for_all_corners string resource.
                    val alignment = v0.c_2.E
                    UiHelpers.OutlinedIconButton(
                        onClick,
                        HorizontalAlignElement(alignment),
                        null,
                        StringResources.getString(
                            app.backup.StringResources.settings__theme_editor__property_value_shape_apply_for_all_corners,
                            emptyArray<Jb.k>(),
                            composerImpl
                        ),
                        false,
                        null,
                        null,
                        null,
                        composerImpl,
                        0,
                        244
                    )
                    composerImpl.p(true)
                } else {
                    // A skipped run calls S() and emits neither the field nor the button.
                    composerImpl.S()
                }
            }
            else -> {
                // Every variant other than 0, including negative ones, runs this copy. It matches
                // the first branch except for StateSetterCallback kind 6 and
                // ApplyShapeToAllCornersAction kind 1, so keep both copies in step when changing
                // either one.
                val composer = p1 as j0.k
                val changed = p2 as Int
                val mustRun = (changed and 0x3) != 2
                val composerImpl = composer as j0.o_2
                // Skips the body when the composer reports nothing changed
                if (composerImpl.P(changed and 1, mustRun)) {
                    val modifier = v0.p_2.a
                    val columnMeasure = I.x_2.a(I.l.c, v0.c_2.C, composerImpl, 0)
                    val currentCompositeKeyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val composeUi = v0.a_2.c(composerImpl, modifier)
                    val constructor = U0.j_2.b
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.m0()
                    }
                    j0.b_2.C(U0.j_2.g, composerImpl, columnMeasure)
                    j0.b_2.C(U0.j_2.f, composerImpl, localMap)
                    val setter = U0.j_2.j
                    if (composerImpl.O || composerImpl.M() != currentCompositeKeyHash) {
                        ComposeNodeHelpers.updateCompositeKeyHash(
                            currentCompositeKeyHash,
                            composerImpl,
                            currentCompositeKeyHash,
                            setter
                        )
                    }
                    j0.b_2.C(U0.j_2.d, composerImpl, composeUi)
                    // The same non-null String requirement on valueState applies here as in
                    // variant 0.
                    val value = valueState.value as String
                    val shouldUpdate = composerImpl.g(valueState)
                    var updater = composerImpl.M()
                    val empty = j0.j_2.a
                    // Kind 6 here, against 7 in variant 0, is the only difference in the text
                    // field's updater.
                    if (shouldUpdate || updater === empty) {
                        updater = StateSetterCallback(
                            6,
                            valueState
                        )
                        composerImpl.j0(updater)
                    }
                    val onValueChange = updater as Wb.c_2
                    val applyAll = applyAllState.value as Boolean
                    ContextUtils.textField(
                        value,
                        onValueChange,
                        null,
                        false,
                        null,
                        null,
                        null,
                        false,
                        0,
                        null,
                        false,
                        false,
                        applyAll,
                        settings,
                        null,
                        null,
                        null,
                        null,
                        composerImpl,
                        0,
                        0,
                        499708
                    )
                    // These are the same eight inputs as in variant 0; any change among them needs
                    // a new action, since the action holds all of them.
                    val shouldRecreate = composerImpl.g(settings) or composerImpl.g(applyAllState) or composerImpl.g(valueState) or composerImpl.g(topState) or composerImpl.g(bottomState) or composerImpl.g(cornerState) or composerImpl.g(extraState) or composerImpl.g(sizeState)
                    var lambda = composerImpl.M()
                    if (shouldRecreate || lambda === empty) {
                        // Kind 1 here, against 2 in variant 0, is the only difference in the
                        // button's action.
                        lambda = ApplyShapeToAllCornersAction(
                            1,
                            settings,
                            applyAllState,
                            valueState,
                            topState,
                            bottomState,
                            cornerState,
                            extraState,
                            sizeState
                        )
                        composerImpl.j0(lambda)
                    }
                    val onClick = lambda as Wb.a_2
                    val alignment = v0.c_2.E
                    UiHelpers.OutlinedIconButton(
                        onClick,
                        HorizontalAlignElement(alignment),
                        null,
                        StringResources.getString(
                            app.backup.StringResources.settings__theme_editor__property_value_shape_apply_for_all_corners,
                            emptyArray<Jb.k>(),
                            composerImpl
                        ),
                        false,
                        null,
                        null,
                        null,
                        composerImpl,
                        0,
                        244
                    )
                    composerImpl.p(true)
                } else {
                    // As in variant 0, a skipped run calls S() and emits nothing.
                    composerImpl.S()
                }
            }
        }
        // Both branches fall through to this single return of Unit.
        return Unit
    }
}
