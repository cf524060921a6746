/*
 * Draws the property editor as one column with three parts. First comes a block from
 * AutocommitProfile.visibilityContent(), which is passed to androidx.compose.animation.b_2.c with
 * the Boolean read from enabledState. After it come a section for the property's name and a
 * section for its value. Both section bodies receive the same property, settings, valueState,
 * valueSettings, editState and auxState objects, so the two bodies work on shared state holders.
 * Every field is fixed at construction; only the contents of the states change between runs.
 */
package app.theme2

import app.editor.compose.StringResources
import app.pointers.PointerPoolHolder
import app.propertyeditor.PropertyValueContent
import app.style.PropertyValue
import style.rules.StyleSpec
import app.ui.compose2.ComposeNodeHelpers
import app.dictionary.ui.ScreenLambda

/**
 * Only enabledState is read here, and it must hold a non-null Boolean; every other state is passed
 * on unread to the section bodies.
 */
class PropertyEditorContent(
    @JvmField val enabledState: j0.W_2,
    @JvmField val property: StyleSpec,
    @JvmField val settings: PointerPoolHolder,
    @JvmField val valueState: j0.W_2,
    @JvmField val valueSettings: PropertyValue,
    @JvmField val expanded: Boolean,
    @JvmField val editState: j0.W_2,
    @JvmField val auxState: j0.W_2,
    @JvmField val editorState: SubtypeState,
    @JvmField val values: Map<*, *>,
    @JvmField val extraState: j0.W_2
) : Wb.e_2 {

    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        val composer = p1 as j0.k
        val changed = p2 as Int
        // mustRun is false only when the low two bits of changed are exactly binary 10. For
        // example, changed = 2 gives false, while 0, 1 and 3 give true.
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
            // The column's children are emitted between c0() here and p(true) at the end of this
            // branch, so any new child must go between those two calls.
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.m0()
            }
            j0.b_2.C(U0.j_2.g, composerImpl, columnMeasure)
            j0.b_2.C(U0.j_2.f, composerImpl, localMap)
            val setter = U0.j_2.j
            // The key-hash update runs when O is set or when M() no longer equals the hash read
            // from P above.
            if (composerImpl.O || composerImpl.M() != currentCompositeKeyHash) {
                ComposeNodeHelpers.updateCompositeKeyHash(
                    currentCompositeKeyHash,
                    composerImpl,
                    currentCompositeKeyHash,
                    setter
                )
            }
            j0.b_2.C(U0.j_2.d, composerImpl, composeUi)
            val columnScope = I.A_2.a
            // The cast throws ClassCastException if enabledState holds null or anything other than
            // a Boolean.
            val enabled = enabledState.value as Boolean
            androidx.compose.animation.b_2.c(
                columnScope,
                enabled,
                null,
                null,
                null,
                null,
                AutocommitProfile.visibilityContent(),
                composerImpl,
                1572870,
                30
            )
            // Call order sets the section order: name first, then value. This body, ScreenLambda,
            // gets expanded but not editorState, values or extraState, which only the value
            // section uses.
            EditorSections.Section(
                StringResources.getString(
                    app.backup.StringResources.settings__theme_editor__property_name,
                    emptyArray<Jb.k>(),
                    composerImpl
                ),
                null,
                null,
                r0.d_2.e(
                    -1501435969,
                    ScreenLambda(
                        property,
                        settings,
                        valueState,
                        valueSettings,
                        expanded,
                        editState,
                        auxState
                    ),
                    composerImpl
                ),
                composerImpl,
                3072,
                6
            )
            // PropertyValueContent takes its arguments in an order different from this class's
            // field order, so match PropertyValueContent's parameter list when editing this call.
            EditorSections.Section(
                StringResources.getString(
                    app.backup.StringResources.settings__theme_editor__property_value,
                    emptyArray<Jb.k>(),
                    composerImpl
                ),
                null,
                null,
                r0.d_2.e(
                    1848693992,
                    PropertyValueContent(
                        valueSettings,
                        editorState,
                        values,
                        valueState,
                        property,
                        editState,
                        extraState,
                        settings,
                        auxState
                    ),
                    composerImpl
                ),
                composerImpl,
                3072,
                6
            )
            composerImpl.p(true)
        } else {
            // On a skipped run, S() is called, nothing is emitted and Unit is still returned.
            composerImpl.S()
        }
        return Unit
    }
}
