/*
 * Packs sixteen bodies behind one two-argument function: cases 0 through 14, plus a fallback that
 * runs for every other index. Each instance fixes caseIndex and four untyped values when it is
 * built, and invoke casts them to whatever its branch expects, so a wrong type fails only when
 * invoke runs. Most branches take a composer and an Int flag word and return Unit; case 2 takes
 * two TextState values, and cases 5 and 8 take a property name and a StyleValue and return a
 * Boolean. The rendering branches share one shape: they derive shouldRun from the low bits of the
 * flag word, emit content or call impl.S(), and follow each impl.Y call with an impl.p(false).
 * Callbacks are cached: one is rebuilt only when a change check reports true or impl.M() returns
 * the emptyValue sentinel.
 */
package app.navigation

import X.P1_2
import X.W2_2

import android.content.Context

import androidx.compose.foundation.layout.LayoutWeightElement

import app.analytics.Analytics
import app.bodies.ComposeBodies
import app.chips.SelectorChips
import app.colors.AccentColors
import app.common.CommonDialogs
import app.common.Palette
import app.compose.ComposeHelpers
import app.containers.LayoutContainers
import app.dialogs.DialogScaffold
import app.editing.EditorController
import app.editing.EditorHost
import app.editing.EditorSession
import app.editorstate.ThemeEditorState
import app.fields.FieldSingletons
import app.gboard.GboardImportSingletons
import app.gboard.GboardImporter
import app.gboard.ImportMode
import app.gboard.ImportStep
import app.input.KeyHandlers
import app.lib.ModifierHelpers
import app.lib.StringResources
import app.prompts.TextDialogs
import app.rules.RuleEditor
import app.service.ServiceCallbacks
import app.settings.SettingsEntry
import app.setup.SetupSections
import app.setup.SetupState
import app.sheets.SheetParts
import app.state.ComposableParts
import app.state.StateSetters
import app.styles.StyleValue
import app.styling.PropertySet
import app.styling.SelectorDisplay
import app.styling.StyleSheet
import app.support.SupportData
import app.text.TextState
import app.textinput.EditorTextField
import app.theme2.FocusActions
import app.theme2.RuleSelectorWhenMappings
import app.theme2.StyleRule
import app.theme2.TextChangeActions
import app.theme2.ThemeEditorPanel
import app.theme2.ThemeEditorSingletons
import app.theme2.ThemeRules
import app.theme2.ToggleActions
import app.themes.ThemeInfo

import com.syrono.ai.keyboard.FlorisImeService

import g0.b2
import g0.h2_2
import g0.l2
import g0.o2_2
import g0.q2_2

/**
 * Shared composable and callback bodies, selected by [caseIndex]. The four values the
 * bodies work on are passed in the constructors and kept as fields.
 */
class ComposeSwitchLambda : Function2<Any?, Any?, Any?> {
    /**
     * Chooses the branch in invoke. Values 0 to 14 each have their own branch, and any other
     * value, including a negative one, runs the final else branch. The five-argument constructor
     * always sets 13.
     */
    @JvmField
    val caseIndex: Int

    /**
     * The four captured values. invoke reads them back with casts, and the type each one holds
     * depends on caseIndex. The fields are declared in the order first, second, fourth, third, but
     * every constructor assigns them by name, so declaration order has no effect.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val fourth: Any?

    @JvmField
    val third: Any?

    @Suppress("UNUSED_PARAMETER")
    constructor(context: Context, onTextChange: Function1<*, *>, text: String, onDismiss: Function0<*>, unusedFlags: Int) {
        // Builds a case 13 instance. text goes into fourth and onDismiss into third, which matches
        // the casts in case 13 (fourth as String, third as Function0). unusedFlags is never read.
        caseIndex = 13
        first = context
        second = onTextChange
        fourth = text
        third = onDismiss
    }

    /**
     * Dispatches on caseIndex. p1 and p2 mean different things per case: a composer and a flag
     * word for the rendering cases, old and new TextState for case 2, and a name and a StyleValue
     * for cases 5 and 8. Each branch returns Unit, except 5 and 8, which return whether a property
     * was written.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Only case 7 assigns placeholder. It stays null when no recording is active and the code
        // text is not empty, and in that case a null placeholder reaches the text field.
        var placeholder: String? = null
        // Base modifier that cases 3, 7, 10 and 12 and the fallback build on. Case 6 reads the
        // same v0.p_2.a again into base.
        val modifier = v0.p_2.a
        // Sentinel that the callback-caching steps compare by identity (===) with the result of
        // impl.M(). A match forces a fresh callback to be built and passed to impl.j0.
        val emptyValue: j0.O_2 = j0.j_2.a
        when (caseIndex) {
            // Forwards the three other captured values and the composer to RouteContent.render,
            // with first as the receiver. p2 is cast but ignored, and the flag word comes from
            // j0.b_2.F(3457) instead.
            0 -> {
                val composer = p1 as j0.k
                p2 as Int
                val changedFlags = j0.b_2.F(3457)
                val weightElement = second as LayoutWeightElement
                val navController = third as L3.D_2
                val route = fourth as String
                (first as RouteContent).render(weightElement, navController, route, composer, changedFlags)
                return Unit
            }
            // Shows up to three setup sections inside one layout node, each gated by its own
            // Boolean state.
            1 -> {
                val composer = p1 as j0.k
                val changed = p2 as Int
                // Worked values: changed = 2 gives 2 and 3 = 2, so shouldRun is false; changed = 6
                // also gives 2; changed = 3 or 1 gives true. Both shouldRun and the lowest bit go
                // to impl.P, and the body runs only when impl.P returns true.
                val shouldRun = (changed and 3) != 2
                val impl = composer as j0.o_2
                if (impl.P(changed and 1, shouldRun)) {
                    val measurePolicy = I.x_2.a(I.l.c, v0.c_2.C, impl, 0)
                    val keyHash = impl.P
                    val localMap = impl.m()
                    val materialized = v0.a_2.c(impl, first as v0.s_2)
                    val factory = U0.j_2.b
                    // Layout node: create or reuse it, then set policy, locals, key hash and modifier.
                    impl.c0()
                    if (impl.O) {
                        impl.l(factory)
                    } else {
                        impl.m0()
                    }
                    j0.b_2.C(U0.j_2.g, impl, measurePolicy)
                    j0.b_2.C(U0.j_2.f, impl, localMap)
                    val setKeyHash = U0.j_2.j
                    if (impl.O || impl.M() != keyHash) {
                        ComposeHelpers.applyKeyHash(keyHash, impl, keyHash, setKeyHash)
                    }
                    j0.b_2.C(U0.j_2.d, impl, materialized)
                    // The three checks are independent. With second true, third false and fourth
                    // true, the top and bottom sections appear and the middle one does not.
                    if ((second as j0.W_2).getValue() as Boolean) {
                        // Each shown section passes its own constant to impl.Y, the three hidden
                        // paths share one constant, and every path then reaches impl.p(false).
                        // This keeps the calls paired whichever way each condition falls.
                        impl.Y(-1133845867)
                        SetupSections.topSection(impl, 0)
                    } else {
                        impl.Y(-1136008241)
                    }
                    impl.p(false)
                    if ((third as j0.W_2).getValue() as Boolean) {
                        impl.Y(-1133748620)
                        SetupSections.middleSection(impl, 0)
                    } else {
                        impl.Y(-1136008241)
                    }
                    impl.p(false)
                    if ((fourth as j0.W_2).getValue() as Boolean) {
                        impl.Y(-1133652458)
                        SetupSections.bottomSection(impl, 0)
                    } else {
                        impl.Y(-1136008241)
                    }
                    impl.p(false)
                    // impl.p(true) pairs with the impl.c0() call at the start of the node steps.
                    // Cases 3 and 6 end their node steps the same way.
                    impl.p(true)
                } else {
                    impl.S()
                }
                return Unit
            }
            // Change handler, not a composable. It passes the previous and new TextState to
            // EditorController.handleChange together with host, controller, the session in third
            // and the setup state in fourth.
            2 -> {
                val oldState = p1 as TextState
                val newState = p2 as TextState
                val host = first as EditorHost
                val controller = second as EditorController
                val setupState = fourth as SetupState
                EditorController.handleChange(host, controller, third as EditorSession, setupState, oldState, newState)
                return Unit
            }
            // Import row: a node of fixed height built from modifier, holding a button and a
            // title. Both are shown only while the import step is not DONE.
            3 -> {
                val composer = p1 as j0.k
                val changed = p2 as Int
                val shouldRun = (changed and 3) != 2
                val impl = composer as j0.o_2
                if (impl.P(changed and 1, shouldRun)) {
                    val rowModifier = androidx.compose.foundation.layout.a_2.q(
                        androidx.compose.foundation.layout.d_2.g(androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), 56f),
                        8f, 0.0f, 2
                    )
                    val verticalAlignment = v0.c_2.A
                    val rowPolicy = I.t0_2.a(I.l.a, verticalAlignment, impl, 48)
                    val keyHash = impl.P
                    val localMap = impl.m()
                    val materialized = v0.a_2.c(impl, rowModifier)
                    val factory = U0.j_2.b
                    impl.c0()
                    if (impl.O) {
                        impl.l(factory)
                    } else {
                        impl.m0()
                    }
                    j0.b_2.C(U0.j_2.g, impl, rowPolicy)
                    j0.b_2.C(U0.j_2.f, impl, localMap)
                    val setKeyHash = U0.j_2.j
                    if (impl.O || impl.M() != keyHash) {
                        ComposeHelpers.applyKeyHash(keyHash, impl, keyHash, setKeyHash)
                    }
                    j0.b_2.C(U0.j_2.d, impl, materialized)
                    val doneStep = ImportStep.DONE
                    // Once first equals ImportStep.DONE, only an empty impl.Y/impl.p(false) pair
                    // is emitted and the row stays empty.
                    if ((first as ImportStep) != doneStep) {
                        impl.Y(-677107302)
                        val ignoreMode = ImportMode.IGNORE
                        val mode = second as ImportMode
                        // The button is disabled only for ImportMode.IGNORE. In that mode the
                        // title is still shown and the click action is still built and cached.
                        val enabled = mode != ignoreMode
                        val modeChanged = impl.e(mode.ordinal)
                        val importer = third as GboardImporter
                        // These checks are combined with the non-short-circuit or, so impl.e and
                        // both impl.i calls run on every pass, even after an earlier one reports
                        // true. The cached ScreenActions is replaced when any check is true or the
                        // stored value is the sentinel.
                        val importerChanged = modeChanged or impl.i(importer)
                        val navController = fourth as L3.o_2
                        val invalid = importerChanged or impl.i(navController)
                        var onClick = impl.M()
                        if (invalid || onClick === emptyValue) {
                            onClick = ScreenActions(mode, importer, navController, 6)
                            impl.j0(onClick)
                        }
                        val onClickAction = onClick as Function0<Unit>
                        g0.w1_2.g(onClickAction, null, enabled, null, GboardImportSingletons.icon(), impl, 196608, 26)
                        // The title comes from a string resource with no format arguments. Its
                        // style is field g of the value impl.k returns for q2_2.a, and it is drawn
                        // with Palette.textColor() and weight j1.t_2.A.
                        val title = StringResources.stringWithFormatArgs(
                            com.syrono.ai.keyboard.R.string.gboard_import__title, emptyArray<Any>(), impl
                        )
                        val titleStyle = (impl.k(q2_2.a) as o2_2).g
                        val titleWeight = j1.t_2.A
                        l2.b(title, null, Palette.textColor(), 0L, null, titleWeight, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, impl, 196992,
                            0, 65498)
                    } else {
                        impl.Y(-681857029)
                    }
                    impl.p(false)
                    impl.p(true)
                } else {
                    impl.S()
                }
                return Unit
            }
            // Dialog titled from the fb_title resource. first is passed as the Function0 argument,
            // and the body is a composable lambda wrapping ComposeBodies over the three other
            // captured values.
            4 -> {
                val composer = p1 as j0.k
                val changed = p2 as Int
                val shouldRun = (changed and 3) != 2
                val impl = composer as j0.o_2
                if (impl.P(changed and 1, shouldRun)) {
                    val title = StringResources.stringWithFormatArgs(
                        com.syrono.ai.keyboard.R.string.fb_title, emptyArray<Any>(), impl
                    )
                    val supportData = second as SupportData
                    val context = third as Context
                    val state = fourth as j0.W_2
                    val content = r0.d_2.e(1003877155, ComposeBodies(supportData, context, state, 7), impl)
                    DialogScaffold.dialog(title, first as Function0<Unit>, content, impl, 384, 0)
                } else {
                    impl.S()
                }
                return Unit
            }
            // Property setter that returns true only when it writes. It logs an analytics event
            // first, so the event is recorded even when the call returns false.
            5 -> {
                val name = p1 as String
                val value = p2 as StyleValue
                val params = Kb.C_2.Z(arrayOf(Pair("name", name), Pair("value", value.toString())))
                Analytics.logEvent("custom_theme_edit_property", params)
                // The a field of first is read on every call, so the current PropertySet is used.
                // A null set or null properties() returns false without writing anything.
                val propertySet = (first as kotlin.jvm.internal.B_2).a as PropertySet?
                val changed: Boolean
                if (propertySet != null) {
                    val properties = propertySet.properties()
                    if (properties != null) {
                        val placeholderRule = ThemeRules.placeholderRule()
                        // A write is refused only when the rule equals
                        // ThemeRules.placeholderRule() and the name is already present. For
                        // example, on the placeholder rule a first put of a name succeeds, but
                        // setting that same name again returns false.
                        if ((second as StyleRule) != placeholderRule || !properties.containsKey(name)) {
                            properties.put(name, value)
                            val revision = third as j0.W_2
                            // After the put, ComposeHelpers.addToState receives the revision's
                            // current number, 1 and the state, and fourth is then cleared to null.
                            // Neither step runs when the write is refused.
                            ComposeHelpers.addToState(revision.getValue() as Number, 1, revision)
                            (fourth as j0.W_2).setValue(null)
                            changed = true
                        } else {
                            changed = false
                        }
                    } else {
                        changed = false
                    }
                } else {
                    changed = false
                }
                return changed
            }
            // Row of three selector chips (pressed, focus, disabled). Each chip's highlight and
            // toggle callback come from one of second, third or fourth.
            6 -> {
                val composer = p1 as j0.k
                val changed = p2 as Int
                val shouldRun = (changed and 3) != 2
                val impl = composer as j0.o_2
                if (impl.P(changed and 1, shouldRun)) {
                    val base = v0.p_2.a
                    val rowModifier = ModifierHelpers.defaultPadding(base, 0.0f, 7)
                    val rowPolicy = I.t0_2.a(I.l.a, v0.c_2.z, impl, 0)
                    val keyHash = impl.P
                    val localMap = impl.m()
                    val materialized = v0.a_2.c(impl, rowModifier)
                    val factory = U0.j_2.b
                    impl.c0()
                    if (impl.O) {
                        impl.l(factory)
                    } else {
                        impl.m0()
                    }
                    j0.b_2.C(U0.j_2.g, impl, rowPolicy)
                    j0.b_2.C(U0.j_2.f, impl, localMap)
                    val setKeyHash = U0.j_2.j
                    if (impl.O || impl.M() != keyHash) {
                        ComposeHelpers.applyKeyHash(keyHash, impl, keyHash, setKeyHash)
                    }
                    j0.b_2.C(U0.j_2.d, impl, materialized)
                    val spacing = 4f
                    val pressedModifier = androidx.compose.foundation.layout.a_2.s(base, 0.0f, 0.0f, spacing, 0.0f, 11)
                    // Looked up by display.ordinal for each chip label. A result of 1 shows a
                    // fixed literal word, and any other result shows the localized resource
                    // string.
                    val mapping = RuleSelectorWhenMappings.`$EnumSwitchMapping$0`
                    val display = first as SelectorDisplay
                    val pressedLabel: String
                    // Both label paths pair impl.Y with impl.p(false). In the literal path the
                    // pair comes before the value is set; in the localized path impl.p(false)
                    // comes after the resource lookup.
                    when (mapping[display.ordinal]) {
                        1 -> {
                            impl.Y(1484637112)
                            impl.p(false)
                            pressedLabel = "pressed"
                        }
                        else -> {
                            impl.Y(473801835)
                            pressedLabel = StringResources.stringWithNamedArgs(
                                com.syrono.ai.keyboard.R.string.snygg__rule_selector__pressed, emptyArray<Pair<String, Any?>>(), impl
                            )
                            impl.p(false)
                        }
                    }
                    val pressedState = second as j0.W_2
                    val pressedColor: Long
                    // A true state takes the color from g() on the value that impl.k returns for
                    // X.P_2.a; a false state uses C0.t_2.m. The focus and disabled chips repeat
                    // this choice.
                    if (pressedState.getValue() as Boolean) {
                        impl.Y(473806632)
                        pressedColor = (impl.k(X.P_2.a) as X.N_2).g()
                        impl.p(false)
                    } else {
                        impl.Y(473807461)
                        impl.p(false)
                        pressedColor = C0.t_2.m
                    }
                    // ToggleActions is rebuilt only when impl.g reports a change for pressedState
                    // or the cached value is the sentinel. Otherwise the cached object from
                    // impl.M() is passed on.
                    val pressedChanged = impl.g(pressedState)
                    var onPressedClick = impl.M()
                    if (pressedChanged || onPressedClick === emptyValue) {
                        onPressedClick = ToggleActions(15, pressedState)
                        impl.j0(onPressedClick)
                    }
                    SelectorChips.chip(pressedLabel, pressedModifier, onPressedClick as Function0<Unit>, false, pressedColor, null, null, null, impl, 48, 232)
                    // The focus chip repeats the pressed chip's steps with third as its state and
                    // 16 in place of 15 for ToggleActions.
                    val focusModifier = androidx.compose.foundation.layout.a_2.s(base, 0.0f, 0.0f, spacing, 0.0f, 11)
                    val focusLabel: String
                    when (mapping[display.ordinal]) {
                        1 -> {
                            impl.Y(1901042832)
                            impl.p(false)
                            focusLabel = "focus"
                        }
                        else -> {
                            impl.Y(473819081)
                            focusLabel = StringResources.stringWithNamedArgs(
                                com.syrono.ai.keyboard.R.string.snygg__rule_selector__focus, emptyArray<Pair<String, Any?>>(), impl
                            )
                            impl.p(false)
                        }
                    }
                    val focusState = third as j0.W_2
                    val focusColor: Long
                    if (focusState.getValue() as Boolean) {
                        impl.Y(473823752)
                        focusColor = (impl.k(X.P_2.a) as X.N_2).g()
                        impl.p(false)
                    } else {
                        impl.Y(473824581)
                        impl.p(false)
                        focusColor = C0.t_2.m
                    }
                    val focusChanged = impl.g(focusState)
                    var onFocusClick = impl.M()
                    if (focusChanged || onFocusClick === emptyValue) {
                        onFocusClick = ToggleActions(16, focusState)
                        impl.j0(onFocusClick)
                    }
                    SelectorChips.chip(focusLabel, focusModifier, onFocusClick as Function0<Unit>, false, focusColor, null, null, null, impl, 48, 232)
                    // The disabled chip uses fourth as its state and 17 for ToggleActions.
                    val disabledLabel: String
                    when (mapping[display.ordinal]) {
                        1 -> {
                            impl.Y(2074850097)
                            impl.p(false)
                            disabledLabel = "disabled"
                        }
                        else -> {
                            impl.Y(473834380)
                            disabledLabel = StringResources.stringWithNamedArgs(
                                com.syrono.ai.keyboard.R.string.snygg__rule_selector__disabled, emptyArray<Pair<String, Any?>>(), impl
                            )
                            impl.p(false)
                        }
                    }
                    val disabledState = fourth as j0.W_2
                    val disabledColor: Long
                    if (disabledState.getValue() as Boolean) {
                        impl.Y(473839240)
                        disabledColor = (impl.k(X.P_2.a) as X.N_2).g()
                        impl.p(false)
                    } else {
                        impl.Y(473840069)
                        impl.p(false)
                        disabledColor = C0.t_2.m
                    }
                    val disabledChanged = impl.g(disabledState)
                    var onDisabledClick = impl.M()
                    if (disabledChanged || onDisabledClick === emptyValue) {
                        onDisabledClick = ToggleActions(17, disabledState)
                        impl.j0(onDisabledClick)
                    }
                    // Unlike the first two chips, the last chip gets a null modifier and different
                    // flag words. The 4f spacing modifier is built only for the pressed and focus
                    // chips.
                    SelectorChips.chip(disabledLabel, null, onDisabledClick as Function0<Unit>, false, disabledColor, null, null, null, impl, 0, 234)
                    impl.p(true)
                } else {
                    impl.S()
                }
                return Unit
            }
            // Code text field. It fills the remaining row width (LayoutWeightElement with weight
            // 1.0 and fill true), is focus-linked through first, and changes its placeholder and
            // colors while recording.
            7 -> {
                val composer = p1 as j0.k
                val changed = p2 as Int
                val shouldRun = (changed and 3) != 2
                val skipBit = changed and 1
                val impl = composer as j0.o_2
                if (impl.P(skipBit, shouldRun)) {
                    val focused = androidx.compose.ui.focus.a_2.a(modifier, first as A0.v_2)
                    if (!(1.0f > 0.0)) {
                        J.a_2.a("invalid weight; must be greater than zero")
                    }
                    val fieldModifier = focused.g(LayoutWeightElement(1.0f, true))
                    val codeState = second as j0.W_2
                    val code = codeState.getValue() as String
                    val recordingState: j0.V0_2 = fourth as j0.W_2
                    // Placeholder order: recording wins over everything; otherwise an empty code
                    // gives the code placeholder; otherwise there is none. For example, recording
                    // with code "ab" still shows the recording placeholder.
                    if (recordingState.getValue() as Boolean) {
                        impl.Y(-1530660805)
                        placeholder = StringResources.stringWithNamedArgs(
                            com.syrono.ai.keyboard.R.string.settings__theme_editor__code_recording_placeholder,
                            emptyArray<Pair<String, Any?>>(), impl
                        )
                        impl.p(false)
                    } else if ((codeState.getValue() as String).length == 0) {
                        impl.Y(-1530470651)
                        placeholder = StringResources.stringWithNamedArgs(
                            com.syrono.ai.keyboard.R.string.settings__theme_editor__code_placeholder,
                            emptyArray<Pair<String, Any?>>(), impl
                        )
                        impl.p(false)
                    } else {
                        impl.Y(-1530312675)
                        impl.p(false)
                    }
                    val errorState = third as j0.W_2
                    val hasError = errorState.getValue() as Boolean
                    val colors: X.n0_2
                    // While recording, W2_2.c gets C0.t_2.l in its first and third color arguments
                    // with a different mask. Otherwise every color argument is 0L.
                    if (recordingState.getValue() as Boolean) {
                        impl.Y(-1530071743)
                        val recordingColor = C0.t_2.l
                        colors = W2_2.c(recordingColor, 0L, recordingColor, 0L, 0L, 0L, impl, 2097142)
                        impl.p(false)
                    } else {
                        impl.Y(-1529816706)
                        colors = W2_2.c(0L, 0L, 0L, 0L, 0L, 0L, impl, 2097151)
                        impl.p(false)
                    }
                    // The non-short-circuit or runs both change checks. TextChangeActions is
                    // rebuilt when either state reports a change or the cache holds the sentinel.
                    val invalid = impl.g(codeState) or impl.g(errorState)
                    var onValueChange = impl.M()
                    if (invalid || onValueChange === emptyValue) {
                        onValueChange = TextChangeActions(codeState, errorState, 1)
                        impl.j0(onValueChange)
                    }
                    // The text field receives the current code, the cached change callback, the
                    // weighted and focus-linked modifier, the chosen placeholder, hasError from
                    // third and the chosen colors.
                    EditorTextField.textField(code, onValueChange as Function1<Any?, Unit>, fieldModifier, false, null, null, null, true, 0, placeholder, hasError, false,
                        false, null, null, null, null, colors, impl, 100663296, 0, 258808)
                } else {
                    impl.S()
                }
                return Unit
            }
            // Same write rule as case 5, but without analytics, with a nullable StyleRule in
            // second, and with the write recorded on the ThemeEditorState in third instead of on a
            // revision state.
            8 -> {
                val name = p1 as String
                val value = p2 as StyleValue
                val propertySet = (first as kotlin.jvm.internal.B_2).a as PropertySet?
                val changed: Boolean
                if (propertySet != null) {
                    val properties = propertySet.properties()
                    if (properties != null) {
                        val placeholderRule = ThemeRules.placeholderRule()
                        if ((second as StyleRule?) != placeholderRule || !properties.containsKey(name)) {
                            val editorState = third as ThemeEditorState
                            // If the edited theme is null, the !! throws here, before properties
                            // is touched, so no write takes place.
                            editorState.getEditedTheme()!!
                            properties.put(name, value)
                            // After the put, setEditedTheme receives whatever getEditedTheme then
                            // returns, and the revision goes up by one (4 becomes 5). fourth is
                            // then cleared to null.
                            editorState.setEditedTheme(editorState.getEditedTheme())
                            editorState.setRevision(editorState.getRevision() + 1)
                            (fourth as j0.W_2).setValue(null)
                            changed = true
                        } else {
                            changed = false
                        }
                    } else {
                        changed = false
                    }
                } else {
                    changed = false
                }
                return changed
            }
            // Forwards the editor state, theme info and two callbacks to ThemeEditorPanel.content.
            // p2 is ignored, and the flag word comes from j0.b_2.F(1).
            9 -> {
                val composer = p1 as j0.k
                p2 as Int
                val changedFlags = j0.b_2.F(1)
                val onDismiss = third as Function0<Unit>
                val onConfirm = fourth as Function0<Unit>
                ThemeEditorPanel.content(first as ThemeEditorState, second as ThemeInfo, onDismiss, onConfirm, composer, changedFlags)
                return Unit
            }
            // Full-width text field bound to third. It tracks focus in fourth and calls first
            // through FocusActions.
            10 -> {
                val composer = p1 as j0.k
                val changed = p2 as Int
                val shouldRun = (changed and 3) != 2
                val skipBit = changed and 1
                val impl = composer as j0.o_2
                if (impl.P(skipBit, shouldRun)) {
                    val fullWidth = androidx.compose.foundation.layout.d_2.e(modifier, 1.0f)
                    val onFocusLost = first as Function0<Unit>
                    // Only onFocusLost is checked for changes. A different focusedState alone does
                    // not rebuild the cached FocusActions, which keeps the state it captured when
                    // it was built.
                    val callbackChanged = impl.g(onFocusLost)
                    var onFocusChanged = impl.M()
                    val focusedState = fourth as j0.W_2
                    if (callbackChanged || onFocusChanged === emptyValue) {
                        onFocusChanged = FocusActions(focusedState, onFocusLost)
                        impl.j0(onFocusChanged)
                    }
                    // The focus-change callback is applied to the full-width modifier first, and
                    // the focus link from second wraps the result.
                    val fieldModifier = androidx.compose.ui.focus.a_2.a(
                        androidx.compose.ui.focus.a_2.b(fullWidth, onFocusChanged as Function1<Any?, Unit>),
                        second as A0.v_2
                    )
                    val textState = third as j0.W_2
                    val textValue = textState.getValue() as k1.y_2
                    val textStyle = text.Q_2.a(impl.k(l2.a) as text.Q_2, 0L, 0L, null, null, null, 0L, null, 0, 4, 0L, null,
                        null, 16711679)
                    val textOptions = S.j0_2()
                    val shape: Ia.b_2 = C0.L_2.a
                    val outlineColor = C0.t_2.e
                    val fillColor = C0.t_2.l
                    // The field's colors are built with C0.t_2.e in two argument slots and
                    // C0.t_2.l in three, and every other color argument is 0L.
                    val colors: b2 = g0.d2_2.c(0L, 0L, 0L, outlineColor, outlineColor, 0L, 0L, fillColor, fillColor, fillColor, 0L, 0L, 0L, impl, 2147469263)
                    val textChanged = impl.g(textState)
                    var onValueChange = impl.M()
                    if (textChanged || onValueChange === emptyValue) {
                        onValueChange = StateSetters(20, textState)
                        impl.j0(onValueChange)
                    }
                    val onTextChange = onValueChange as Function1<Any?, Unit>
                    // The label comes from ThemeEditorSingletons.label(), and the slot after it is
                    // a composable lambda over ComposableParts and focusedState.
                    h2_2.b(textValue, onTextChange, fieldModifier, false, textStyle, ThemeEditorSingletons.label(), r0.d_2.e(-673680060, ComposableParts(9, focusedState), impl), null,
                        textOptions, null, false, 0, 0, shape, colors, impl, 113246208, 0, 48, 2063960)
                } else {
                    impl.S()
                }
                return Unit
            }
            // Forwards the style sheet and three states to RuleEditor.content, passing the
            // incoming flag word unchanged instead of building one with j0.b_2.F.
            11 -> {
                val composer = p1 as j0.k
                val changed = p2 as Int
                val lastState = fourth as j0.W_2
                RuleEditor.content(first as StyleSheet, second as j0.W_2, third as j0.W_2, lastState, composer, changed)
                return Unit
            }
            // Text field whose text and focus both live in states: second holds the text and third
            // holds the focus flag.
            12 -> {
                val composer = p1 as j0.k
                val changed = p2 as Int
                val shouldRun = (changed and 3) != 2
                val skipBit = changed and 1
                val impl = composer as j0.o_2
                if (impl.P(skipBit, shouldRun)) {
                    val textState = second as j0.W_2
                    val text = textState.getValue() as String
                    var onValueChange = impl.M()
                    // Both callbacks here are built only when the cache holds the sentinel. No
                    // change check is made, so a different textState or focusedState does not
                    // cause a rebuild.
                    if (onValueChange === emptyValue) {
                        onValueChange = StateSetters(28, textState)
                        impl.j0(onValueChange)
                    }
                    val onTextChange = onValueChange as Function1<Any?, Unit>
                    val focusModifier = androidx.compose.ui.focus.a_2.a(
                        androidx.compose.foundation.layout.d_2.e(modifier, 1.0f),
                        first as A0.v_2
                    )
                    var onFocusChanged = impl.M()
                    val focusedState = third as j0.W_2
                    if (onFocusChanged === emptyValue) {
                        onFocusChanged = StateSetters(29, focusedState)
                        impl.j0(onFocusChanged)
                    }
                    val fieldModifier = androidx.compose.ui.focus.a_2.b(focusModifier, onFocusChanged as Function1<Any?, Unit>)
                    val leadingContent = FieldSingletons.leadingContent()
                    val focusManager = fourth as A0.i_2
                    // The trailing content captures the focus manager from fourth along with the
                    // focus and text states.
                    val trailingContent = r0.d_2.e(303450023, SheetParts(focusManager, focusedState, textState, 19), impl)
                    val shape = R.h_2.c(16)
                    val accentColor = C0.t_2.l
                    // The shape comes from R.h_2.c(16), and the colors use C0.t_2.l in three slots
                    // and AccentColors.primary() in one.
                    P1_2.a(text, onTextChange, fieldModifier, false, null, leadingContent, trailingContent, null, null, null, true, 0, 0, shape,
                        W2_2.c(0L, accentColor, AccentColors.primary(), accentColor, accentColor, 0L, impl, 2097043), impl, 113246256)
                } else {
                    impl.S()
                }
                return Unit
            }
            // Forwards the context, text callback, text and dismiss callback to
            // TextDialogs.dialog. This is the case the five-argument constructor sets up.
            13 -> {
                val composer = p1 as j0.k
                p2 as Int
                val changedFlags = j0.b_2.F(1)
                val text = fourth as String
                val onDismiss = third as Function0<Unit>
                TextDialogs.dialog(first as Context, second as Function1<Any?, Unit>, text, onDismiss, composer, changedFlags)
                return Unit
            }
            // Opens CommonDialogs.editDialog for the settings entry in first, with the callbacks
            // in second, third and fourth and a flag word from j0.b_2.F(385).
            14 -> {
                val composer = p1 as j0.k
                p2 as Int
                val changedFlags = j0.b_2.F(385)
                val onDismiss = third as Function0<Unit>
                val onConfirm = fourth as Function0<Unit>
                CommonDialogs.editDialog(first as SettingsEntry, second as Function1<Any?, Unit>, onDismiss, onConfirm, composer, changedFlags)
                return Unit
            }
            else -> {
                // Fallback for every caseIndex outside 0 to 14. It builds a full-width container
                // around the service in first, with the style sheet from second.
                val composer = p1 as j0.k
                val changed = p2 as Int
                FlorisImeService.Companion
                val shouldRun = (changed and 3) != 2
                val skipBit = changed and 1
                val impl = composer as j0.o_2
                if (impl.P(skipBit, shouldRun)) {
                    val sized = androidx.compose.foundation.layout.d_2.t(
                        androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), 3
                    )
                    val service = first as FlorisImeService
                    val serviceChanged = impl.i(service)
                    var onPositioned = impl.M()
                    if (serviceChanged || onPositioned === emptyValue) {
                        // ServiceCallbacks is rebuilt when impl.i reports a change for the
                        // service, so a new service instance gets a fresh callback.
                        onPositioned = ServiceCallbacks(service, 3)
                        impl.j0(onPositioned)
                    }
                    val positioned = androidx.compose.ui.layout.a_2.d(sized, onPositioned as Function1<Any?, Unit>)
                    var onKey = impl.M()
                    // KeyHandlers captures nothing, so it is built only when the cache holds the
                    // sentinel.
                    if (onKey === emptyValue) {
                        onKey = KeyHandlers(16)
                        impl.j0(onKey)
                    }
                    val keyModifier = O0.r_2.h(positioned, onKey as Function1<Any?, Boolean>)
                    val state = fourth as j0.W_2
                    val density = third as s1.m_2
                    // The container body wraps ComposeBodies over the service, the density in
                    // third and the state in fourth.
                    val content = r0.d_2.e(-1276899016, ComposeBodies(service, density, state, 16), impl)
                    LayoutContainers.container(keyModifier, second as StyleSheet, false, null, null, content, impl, 196608, 28)
                } else {
                    impl.S()
                }
                return Unit
            }
        }
    }

    /**
     * General constructor with caseIndex as the last argument. It stores all four values as given,
     * and nothing is checked until invoke casts them.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Same as the general constructor, except that an extra unusedFlags argument comes before
     * caseIndex and is never read.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, unusedFlags: Int, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }
}
