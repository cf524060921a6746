/*
 * Records which property is being edited: invoke stores the property set and the style spec into
 * shared refs, then sets the property state.
 */
package app.theme2

import androidx.compose.runtime.MutableState
import style.rules.PropertyBuilder
import style.rules.StyleSpec
import kotlin.jvm.internal.Ref

/**
 * Callback for editing snygg property.
 */
class SnyggPropertyEditCallback(
    private val snyggPropertySetForEditing: Ref.ObjectRef<PropertyBuilder>,
    private val propertySet: PropertyBuilder,
    private val snyggPropertySetSpecForEditing: Ref.ObjectRef<StyleSpec>,
    private val snyggPropertyToEdit: MutableState<PropertyInfo?>
) : (StyleSpec, PropertyInfo) -> Unit {
    override fun invoke(style: StyleSpec, property: PropertyInfo) {
        snyggPropertySetForEditing.element = propertySet
        snyggPropertySetSpecForEditing.element = style
        // Written last, after both refs, so code reacting to this observable state finds the refs
        // already filled.
        snyggPropertyToEdit.value = property
    }
}
