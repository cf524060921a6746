/*
 * Builds a default keyboard stylesheet and some navigation options through one function object
 * whose integer index picks the body to run. Index 7 is the stylesheet entry: it registers colour
 * variables through index 18, then registers each element rule with a fresh StylesheetLambda or
 * StylesheetRuleBody whose body sets that rule's properties. Rule bodies give colours either as
 * named variables through SnyggDefinedVarValue, naming variables that index 18 defines, or as
 * direct color values. Indices 0 to 2 set launchSingleTop on a navigation options builder. Each
 * instance holds only its index, so instances share no state.
 */
package actions

// Several small lambdas merged into one class; [caseIndex] selects which body runs.
class StylesheetLambda(@JvmField val caseIndex: Int) : (Any?) -> Any? {
    /**
     * Each index expects one argument type: 0–2 NavOptionsBuilder, 7 SnyggStylesheetEditor, and
     * every other index SnyggPropertySetEditor (kinds 3, 4, 5 and 6 are in
     * StylesheetLambdaLeftovers.kt, out of the build). A mismatched pairing throws
     * ClassCastException at the cast.
     */
    override fun invoke(value: Any?): Any? {
        // caseIndex is fixed at construction, so an instance always runs the same branch; any
        // index not matched below, such as 29 or a negative value, falls to the else branch.
        when (caseIndex) {
            // Cases 0, 1 and 2 have identical bodies, so the three indices give interchangeable
            // navigation builders, and each returns Unit to satisfy the (Any?) -> Any? result
            // type.
            0 -> {
                val options = value as androidx.navigation.NavOptionsBuilder
                // Setting launchSingleTop makes navigation reuse a destination already at the top
                // of the back stack instead of pushing a second copy of it.
                options.launchSingleTop = true
                return kotlin.Unit
            }
            1 -> {
                val options = value as androidx.navigation.NavOptionsBuilder
                options.launchSingleTop = true
                return kotlin.Unit
            }
            2 -> {
                val options = value as androidx.navigation.NavOptionsBuilder
                options.launchSingleTop = true
                return kotlin.Unit
            }
            7 -> {
                // Default stylesheet: color defines followed by per-element rules.
                val editor = value as com.syrono.ai.keyboard.lib.snygg.SnyggStylesheetEditor
                // The variable names set by index 18 (primary, background, surface, onSurface and
                // others) are the ones later rule bodies reference through SnyggDefinedVarValue,
                // so a rename in case 18 must be matched in those bodies.
                editor.defines(StylesheetLambda(18))
                // Each rule call takes an element name, two optional lists, a body and optional
                // state flags; an element's base rule is registered before its pressed, focus or
                // disabled variant, as with the two key rules that follow.
                editor.rule("keyboard", null, null, StylesheetLambda(10))
                // A fresh instance is built per rule on each run of this case; index 22 gives the
                // plain key its surface background, 22 dp rounded corners, 2 dp shadow and 20 dp
                // padding.
                editor.rule("key", null, null, StylesheetLambda(22))
                // pressed = true marks the variant for the pressed state; its body, index 28,
                // swaps the background to surfaceVariant and keeps the onSurface foreground.
                editor.rule("key", null, null, StylesheetLambda(28), pressed = true)
                // Unlike the other rules, these four key rules fill the second argument, and the
                // CAPS_LOCK rule also fills the third. Their bodies come from StylesheetRuleBody,
                // not from this class.
                editor.rule("key", listOf(10), null, theme.StylesheetRuleBody(0))
                editor.rule("key", listOf(10), null, theme.StylesheetRuleBody(1), pressed = true)
                // CAPS_LOCK is stored by its ordinal, so reordering the ShiftState enum constants
                // would change which state this rule matches without any compile error.
                editor.rule("key", listOf(-11), listOf(app.input.ShiftState.CAPS_LOCK.ordinal), theme.StylesheetRuleBody(2))
                editor.rule("key", listOf(32), null, theme.StylesheetRuleBody(3))
                editor.rule("key-hint", null, null, theme.StylesheetRuleBody(4))
                editor.rule("key-popup", null, null, theme.StylesheetRuleBody(5))
                // focus = true appears only on this rule; index 29 is not a listed case, so the
                // focused key popup is styled by the else branch.
                editor.rule("key-popup", null, null, StylesheetLambda(29), focus = true)
                editor.rule("clipboard-header", null, null, theme.StylesheetRuleBody(6))
                editor.rule("clipboard-item", null, null, theme.StylesheetRuleBody(7))
                editor.rule("clipboard-item-popup", null, null, theme.StylesheetRuleBody(8))
                editor.rule("smart-action", null, null, theme.StylesheetRuleBody(9))
                editor.rule("smart-action-button", null, null, theme.StylesheetRuleBody(10))
                editor.rule("emoji-key", null, null, theme.StylesheetRuleBody(11))
                editor.rule("emoji-key", null, null, theme.StylesheetRuleBody(12), pressed = true)
                // From here on every rule body is a StylesheetLambda with an index between 8 and
                // 27.
                editor.rule("glide-trail", null, null, StylesheetLambda(8))
                editor.rule("incognito-mode-indicator", null, null, StylesheetLambda(9))
                editor.rule("one-handed-panel", null, null, StylesheetLambda(11))
                editor.rule("smartbar", null, null, StylesheetLambda(12))
                editor.rule("smartbar-shared-actions-row", null, null, StylesheetLambda(13))
                editor.rule("smartbar-shared-actions-toggle", null, null, StylesheetLambda(14))
                editor.rule("smartbar-extended-actions-row", null, null, StylesheetLambda(15))
                editor.rule("smartbar-extended-actions-toggle", null, null, StylesheetLambda(16))
                editor.rule("smartbar-action-key", null, null, StylesheetLambda(17))
                editor.rule("smartbar-action-key", null, null, StylesheetLambda(19), pressed = true)
                // disabled = true appears only on this rule; its body, index 20, gives the action
                // key the surface variable as foreground.
                editor.rule("smartbar-action-key", null, null, StylesheetLambda(20), disabled = true)
                editor.rule("smartbar-candidate-word", null, null, StylesheetLambda(21))
                editor.rule("smartbar-candidate-word", null, null, StylesheetLambda(23), pressed = true)
                editor.rule("smartbar-candidate-clip", null, null, StylesheetLambda(24))
                editor.rule("smartbar-candidate-clip", null, null, StylesheetLambda(25), pressed = true)
                editor.rule("smartbar-candidate-spacer", null, null, StylesheetLambda(26))
                editor.rule("system-nav-bar", null, null, StylesheetLambda(27))
                // The rules take effect through the editor calls above; the Unit return carries
                // nothing.
                return kotlin.Unit
            }
            8 -> {
                val builder = value as com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor
                // Index 8 colours the glide trail with the primary variable, which index 18
                // defines as color(1.0f, 76, 175, 80).
                builder.foreground(com.syrono.ai.keyboard.lib.snygg.value.SnyggDefinedVarValue("primary"))
                return kotlin.Unit
            }
            9 -> {
                val builder = value as com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor
                // The color helper takes a float followed by three ints; the incognito indicator
                // uses 0.067f where most solid colours in this class use 1.0f.
                builder.foreground(com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor.color(0.067f, 255, 255, 255))
                return kotlin.Unit
            }
            10 -> {
                val builder = value as com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor
                // The keyboard background reads the background variable, defined in index 18 as
                // color(1.0f, 33, 33, 33); index 27 sets the system nav bar the same way, so both
                // follow any change to that define.
                builder.background(com.syrono.ai.keyboard.lib.snygg.value.SnyggDefinedVarValue("background"))
                return kotlin.Unit
            }
            11 -> {
                val builder = value as com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor
                // color(0.0f, 0, 0, 0) is repeated as the background for indices 11, 12, 13, 15,
                // 16, 17, 20, 21 and 24, so these elements share a literal value rather than a
                // variable.
                builder.background(com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor.color(0.0f, 0, 0, 0))
                builder.foreground(com.syrono.ai.keyboard.lib.snygg.value.SnyggDefinedVarValue("onBackground"))
                return kotlin.Unit
            }
            12 -> {
                val builder = value as com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor
                builder.background(com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor.color(0.0f, 0, 0, 0))
                return kotlin.Unit
            }
            13 -> {
                val builder = value as com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor
                builder.background(com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor.color(0.0f, 0, 0, 0))
                return kotlin.Unit
            }
            14 -> {
                val builder = value as com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor
                builder.background(com.syrono.ai.keyboard.lib.snygg.value.SnyggDefinedVarValue("surface"))
                builder.foreground(com.syrono.ai.keyboard.lib.snygg.value.SnyggDefinedVarValue("onSurface"))
                // SnyggPaddingValue.defaultValue() supplies the library's default padding instead
                // of an explicit dp amount; index 16 uses the same default.
                builder.padding(com.syrono.ai.keyboard.lib.snygg.value.SnyggPaddingValue.defaultValue())
                return kotlin.Unit
            }
            15 -> {
                val builder = value as com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor
                builder.background(com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor.color(0.0f, 0, 0, 0))
                return kotlin.Unit
            }
            16 -> {
                val builder = value as com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor
                builder.background(com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor.color(0.0f, 0, 0, 0))
                // The extended-actions toggle uses a fixed color(1.0f, 144, 144, 144) foreground,
                // where the shared-actions toggle in index 14 reads onSurface.
                builder.foreground(com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor.color(1.0f, 144, 144, 144))
                builder.padding(com.syrono.ai.keyboard.lib.snygg.value.SnyggPaddingValue.defaultValue())
                return kotlin.Unit
            }
            17 -> {
                val builder = value as com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor
                builder.background(com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor.color(0.0f, 0, 0, 0))
                builder.foreground(com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor.color(1.0f, 220, 220, 220))
                // One Dp is passed for all four corner arguments, so the shape is uniform and
                // changing cornerRadius resizes every corner at once.
                val cornerRadius = androidx.compose.ui.unit.Dp(18f)
                builder.shape(com.syrono.ai.keyboard.lib.snygg.value.SnyggRoundedCornerDpShapeValue(cornerRadius, cornerRadius, cornerRadius, cornerRadius))
                // The four-argument PaddingValues takes start, top, end and bottom; all are 20 dp
                // here so order does not matter, but unequal values must follow that order.
                builder.padding(com.syrono.ai.keyboard.lib.snygg.value.SnyggPaddingValue(androidx.compose.foundation.layout.PaddingValues(androidx.compose.ui.unit.Dp(20f), androidx.compose.ui.unit.Dp(20f), androidx.compose.ui.unit.Dp(20f), androidx.compose.ui.unit.Dp(20f))))
                return kotlin.Unit
            }
            18 -> {
                val builder = value as com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor
                // Each define pairs a variable name with a colour; every SnyggDefinedVarValue call
                // in this class names one of these nine variables.
                builder.define("primary", com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor.color(1.0f, 76, 175, 80))
                builder.define("primaryVariant", com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor.color(1.0f, 56, 142, 60))
                builder.define("secondary", com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor.color(1.0f, 245, 124, 0))
                builder.define("secondaryVariant", com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor.color(1.0f, 230, 81, 0))
                builder.define("background", com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor.color(1.0f, 33, 33, 33))
                builder.define("surface", com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor.color(1.0f, 66, 66, 66))
                builder.define("surfaceVariant", com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor.color(1.0f, 97, 97, 97))
                // onBackground and onSurface hold the same value, color(1.0f, 255, 255, 255), but
                // are separate names: index 11 reads onBackground, while indices 14, 22, 28 and
                // the else branch read onSurface.
                builder.define("onBackground", com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor.color(1.0f, 255, 255, 255))
                builder.define("onSurface", com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor.color(1.0f, 255, 255, 255))
                return kotlin.Unit
            }
            19 -> {
                val builder = value as com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor
                builder.background(com.syrono.ai.keyboard.lib.snygg.value.SnyggDefinedVarValue("surface"))
                // Indices 19, 23 and 25 have identical bodies, so the pressed action key,
                // candidate word and candidate clip each get the surface background and a
                // color(1.0f, 220, 220, 220) foreground.
                builder.foreground(com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor.color(1.0f, 220, 220, 220))
                return kotlin.Unit
            }
            20 -> {
                val builder = value as com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor
                builder.background(com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor.color(0.0f, 0, 0, 0))
                // The disabled action key draws its foreground in the surface variable, the same
                // variable its pressed variant in index 19 uses as background.
                builder.foreground(com.syrono.ai.keyboard.lib.snygg.value.SnyggDefinedVarValue("surface"))
                return kotlin.Unit
            }
            21 -> {
                val builder = value as com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor
                builder.background(com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor.color(0.0f, 0, 0, 0))
                builder.foreground(com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor.color(1.0f, 220, 220, 220))
                val cornerRadius = androidx.compose.ui.unit.Dp(14f)
                builder.shape(com.syrono.ai.keyboard.lib.snygg.value.SnyggRoundedCornerDpShapeValue(cornerRadius, cornerRadius, cornerRadius, cornerRadius))
                // Padding here is SnyggImplicitInheritValue instead of a dp value, while the clip
                // candidate in index 24 sets explicit 8 dp padding with the same 14 dp corners.
                builder.padding(com.syrono.ai.keyboard.lib.snygg.value.SnyggImplicitInheritValue)
                return kotlin.Unit
            }
            22 -> {
                val builder = value as com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor
                builder.background(com.syrono.ai.keyboard.lib.snygg.value.SnyggDefinedVarValue("surface"))
                builder.foreground(com.syrono.ai.keyboard.lib.snygg.value.SnyggDefinedVarValue("onSurface"))
                val cornerRadius = androidx.compose.ui.unit.Dp(22f)
                builder.shape(com.syrono.ai.keyboard.lib.snygg.value.SnyggRoundedCornerDpShapeValue(cornerRadius, cornerRadius, cornerRadius, cornerRadius))
                // shadow-elevation is set by string key through put rather than a typed setter, so
                // a misspelled key would not be caught by the compiler.
                builder.put("shadow-elevation", com.syrono.ai.keyboard.lib.snygg.value.SnyggDpSizeValue(androidx.compose.ui.unit.Dp(2f)))
                builder.padding(com.syrono.ai.keyboard.lib.snygg.value.SnyggPaddingValue(androidx.compose.foundation.layout.PaddingValues(androidx.compose.ui.unit.Dp(20f), androidx.compose.ui.unit.Dp(20f), androidx.compose.ui.unit.Dp(20f), androidx.compose.ui.unit.Dp(20f))))
                return kotlin.Unit
            }
            23 -> {
                val builder = value as com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor
                builder.background(com.syrono.ai.keyboard.lib.snygg.value.SnyggDefinedVarValue("surface"))
                builder.foreground(com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor.color(1.0f, 220, 220, 220))
                return kotlin.Unit
            }
            24 -> {
                val builder = value as com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor
                builder.background(com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor.color(0.0f, 0, 0, 0))
                builder.foreground(com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor.color(1.0f, 220, 220, 220))
                val cornerRadius = androidx.compose.ui.unit.Dp(14f)
                builder.shape(com.syrono.ai.keyboard.lib.snygg.value.SnyggRoundedCornerDpShapeValue(cornerRadius, cornerRadius, cornerRadius, cornerRadius))
                builder.padding(com.syrono.ai.keyboard.lib.snygg.value.SnyggPaddingValue(androidx.compose.foundation.layout.PaddingValues(androidx.compose.ui.unit.Dp(8f), androidx.compose.ui.unit.Dp(8f), androidx.compose.ui.unit.Dp(8f), androidx.compose.ui.unit.Dp(8f))))
                return kotlin.Unit
            }
            25 -> {
                val builder = value as com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor
                builder.background(com.syrono.ai.keyboard.lib.snygg.value.SnyggDefinedVarValue("surface"))
                builder.foreground(com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor.color(1.0f, 220, 220, 220))
                return kotlin.Unit
            }
            26 -> {
                val builder = value as com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor
                // The candidate spacer sets only a foreground, color(0.25f, 255, 255, 255), and no
                // background, shape or padding.
                builder.foreground(com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor.color(0.25f, 255, 255, 255))
                return kotlin.Unit
            }
            27 -> {
                val builder = value as com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor
                builder.background(com.syrono.ai.keyboard.lib.snygg.value.SnyggDefinedVarValue("background"))
                return kotlin.Unit
            }
            28 -> {
                val builder = value as com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor
                // The pressed key's background, surfaceVariant, is defined as color(1.0f, 97, 97,
                // 97), against color(1.0f, 66, 66, 66) for the plain key's surface.
                builder.background(com.syrono.ai.keyboard.lib.snygg.value.SnyggDefinedVarValue("surfaceVariant"))
                builder.foreground(com.syrono.ai.keyboard.lib.snygg.value.SnyggDefinedVarValue("onSurface"))
                return kotlin.Unit
            }
            else -> {
                // This branch is reached by index 29, the focused key-popup body, and by every
                // other index not matched above, all of which get this same style provided the
                // argument casts.
                val builder = value as com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor
                // The background is a fixed color(1.0f, 189, 189, 189) rather than a variable, so
                // it does not follow changes to the defines in index 18.
                builder.background(com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor.color(1.0f, 189, 189, 189))
                builder.foreground(com.syrono.ai.keyboard.lib.snygg.value.SnyggDefinedVarValue("onSurface"))
                // The 22 dp corners and 20 dp padding match the plain key body in index 22, so the
                // focused popup keeps the key's outline.
                val cornerRadius = androidx.compose.ui.unit.Dp(22f)
                builder.shape(com.syrono.ai.keyboard.lib.snygg.value.SnyggRoundedCornerDpShapeValue(cornerRadius, cornerRadius, cornerRadius, cornerRadius))
                builder.padding(com.syrono.ai.keyboard.lib.snygg.value.SnyggPaddingValue(androidx.compose.foundation.layout.PaddingValues(androidx.compose.ui.unit.Dp(20f), androidx.compose.ui.unit.Dp(20f), androidx.compose.ui.unit.Dp(20f), androidx.compose.ui.unit.Dp(20f))))
                return kotlin.Unit
            }
        }
    }
}
