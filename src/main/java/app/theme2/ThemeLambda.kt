/*
 * Implements a function of (j0.k, Int) whose body is picked by a variant code fixed by the
 * constructor used. Variant 0 forwards to ThemeScreen, 1 builds a column with a clickable row and
 * a trailing control, 2 passes ThemeSheetContent to a.a_2.j while a state reads false, 3 passes
 * ThemeListContent and a back action to Yb.a_2.h, 4 shows ThemeActionsDialog, and any other code
 * calls StyleRuleEditor. The six fields are untyped slots. Each constructor fills them, and invoke
 * casts them back, so what a slot holds depends on the variant and not on its name.
 */
package app.theme2

import X.w3
import X.x3_2
import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import app.dialogs.DialogLambda
import app.gartadex.ScreenLambda
import app.settings.SettingsLambda
import app.style.editor.RuleEditorOptions
import app.style.editor.StyleRuleEditor
import app.style.model.ThemeSource
import app.style.rules.StyleRuleSet
import style.rules.ThemeStylesheetEditor
import app.style.values.StyleValues
import app.themes.actions.ThemeActionState
import app.themes.actions.ThemeActionsDialog
import app.themes.list.ThemeListContent
import app.themes.list.ThemeSheetContent
import kotlinx.coroutines.CoroutineScope

// One class backs several composable lambdas; the variant selects which one runs.
@Suppress("UNCHECKED_CAST")
internal class ThemeLambda private constructor(
    private val variant: Int,
    private val selectedCategory: Any?,
    private val selectedTabIndex: Any?,
    private val appColors: Any?,
    private val itemSpacing: Any?,
    private val navController: Any?,
    private val topSpacing: Any?,
) : (j0.k, Int) -> Unit {

    /**
     * Variant 0: each argument goes to the slot of the same name, and invoke passes them to
     * ThemeScreen in this same order.
     */
    constructor(
        selectedCategory: A0.i_2,
        selectedTabIndex: A0.v_2,
        appColors: V0.W0?,
        itemSpacing: ThemeStylesheetEditor,
        navController: L3.o_2,
        topSpacing: String,
    ) : this(0, selectedCategory, selectedTabIndex, appColors, itemSpacing, navController, topSpacing)

    /**
     * The changed flags reach variants 0 to 4. The last branch ignores them and passes the value
     * of j0.b_2.F(196993) instead.
     */
    public override fun invoke(composer: j0.k, changed: Int) {
        when (variant) {
            0 -> {
                ThemeScreen(
                    selectedCategory as A0.i_2,
                    selectedTabIndex as A0.v_2,
                    appColors as V0.W0?,
                    itemSpacing as ThemeStylesheetEditor,
                    navController as L3.o_2,
                    topSpacing as String,
                    composer,
                    changed
                )
            }

            1 -> {
                val composerImpl = composer as j0.o_2
                // Variants 1 to 4 run their body only when P returns true, given bit 0 of changed
                // and whether the low two bits differ from 2; otherwise they call S(). For changed
                // = 2 both arguments are false-like: bit 0 is 0 and the comparison gives false.
                if (composerImpl.P(changed and 1, (changed and 3) != 2)) {
                    val modifier = v0.p_2.a
                    // The same 8 is passed to both the column modifier and the row modifier.
                    val spacing = 8f
                    // Column holding the clickable title row and the trailing control.
                    val columnModifier =
                        androidx.compose.foundation.layout.a_2.s(modifier, 0.0f, spacing, 0.0f, 0.0f, 13)
                    val columnPolicy = I.x_2.a(I.l.c, v0.c_2.C, composerImpl, 0)
                    val columnKeyHash = composerImpl.P
                    val columnLocals = composerImpl.m()
                    val columnMaterialized = v0.a_2.c(composerImpl, columnModifier)
                    val nodeFactory = U0.j_2.b
                    // Each layout node follows the same sequence: c0(), then l(nodeFactory) when O
                    // is true or m0() otherwise, then the measure policy, locals, key hash and
                    // materialized modifier are set. The row below repeats it.
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.m0()
                    }
                    val setMeasurePolicy = U0.j_2.g
                    j0.b_2.C(setMeasurePolicy, composerImpl, columnPolicy)
                    val setLocals = U0.j_2.f
                    j0.b_2.C(setLocals, composerImpl, columnLocals)
                    val setKeyHash = U0.j_2.j
                    // The key hash setter runs only when O is true or the stored value M() differs
                    // from the current hash.
                    if (composerImpl.O || composerImpl.M() != columnKeyHash) {
                        F5.v_2.r(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                    }
                    val setModifier = U0.j_2.d
                    j0.b_2.C(setModifier, composerImpl, columnMaterialized)
                    // In this variant selectedCategory holds a j0.W_2. ThemeAction(10, rowState)
                    // is created and stored with j0() only when g(rowState) reports a change or
                    // M() equals j0.j_2.a. Otherwise the stored instance is reused, so the click
                    // handler stays the same object across calls.
                    val rowState = selectedCategory as j0.W_2<*>
                    val rowStateChanged = composerImpl.g(rowState)
                    var onRowClick = composerImpl.M()
                    val empty = j0.j_2.a
                    if (rowStateChanged || onRowClick == empty) {
                        onRowClick = ThemeAction(10, rowState)
                        composerImpl.j0(onRowClick)
                    }
                    val rowModifier = androidx.compose.foundation.layout.a_2.q(
                        G2.d_2.Q(7, onRowClick as Function0<Unit>, modifier, false), 0.0f,
                        spacing, 1
                    )
                    val centerVertically = v0.c_2.A
                    val rowPolicy = I.t0_2.a(I.l.a, centerVertically, composerImpl, 48)
                    val rowKeyHash = composerImpl.P
                    val rowLocals = composerImpl.m()
                    val rowMaterialized = v0.a_2.c(composerImpl, rowModifier)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.m0()
                    }
                    j0.b_2.C(setMeasurePolicy, composerImpl, rowPolicy)
                    j0.b_2.C(setLocals, composerImpl, rowLocals)
                    if (composerImpl.O || composerImpl.M() != rowKeyHash) {
                        F5.v_2.r(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                    }
                    j0.b_2.C(setModifier, composerImpl, rowMaterialized)
                    val titleModifier = androidx.compose.foundation.layout.a_2.s(modifier, 0.0f, 0.0f, 12f, 0.0f, 11)
                    // With the constant weight 1.0 the condition is false, so J.a_2.a is not
                    // called.
                    if (!(1.0f > 0.0)) {
                        J.a_2.a("invalid weight; must be greater than zero")
                    }
                    // A weight of 1 with fill true gives the text the row width left over after
                    // the trailing control.
                    val weightedModifier = titleModifier.g(LayoutWeightElement(1.0f, true))
                    val textStyle = (composerImpl.k(x3_2.b) as w3).j
                    val fontFamily = j1.i_2.c
                    // In variant 1, topSpacing carries the String passed here.
                    X.r3_2.c(
                        topSpacing as String, weightedModifier, 0L, 0L, null, null, fontFamily, 0L, null, null, 0L,
                        0, false, 0, 0, null, textStyle, composerImpl, 0, 0, 65468
                    )
                    // In this variant itemSpacing carries a StyleValues and navController a Map;
                    // both are cast to those types here.
                    a.a_2.i(itemSpacing as StyleValues, navController as Map<*, *>, null, null, composerImpl, 0, 12)
                    // The first p(true) follows the row's children, and the second one below
                    // follows the trailing control.
                    composerImpl.p(true)
                    // selectedTabIndex carries a callback in this variant. It is wrapped in
                    // ThemeCallback and cached with the same check-and-store pattern as the row
                    // click handler.
                    val onSelect = selectedTabIndex as Function1<Any?, Unit>
                    val onSelectChanged = composerImpl.g(onSelect)
                    var callback = composerImpl.M()
                    if (onSelectChanged || callback == empty) {
                        callback = ThemeCallback(onSelect)
                        composerImpl.j0(callback)
                    }
                    // appColors must be an app.checkerboard.F_2 here, matching the variant 1
                    // constructor.
                    app.checkerboard.E_2.c(callback as Function1<Any?, Unit>, null, appColors as app.checkerboard.F_2, false, 0L, composerImpl, 0)
                    composerImpl.p(true)
                } else {
                    composerImpl.S()
                }
            }

            2 -> {
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(changed and 1, (changed and 3) != 2)) {
                    // Content is emitted only while selectedCategory's state reads false. Each
                    // branch calls Y with its own constant, and p(false) follows either branch.
                    if (!((selectedCategory as j0.W_2<*>).value as Boolean)) {
                        composerImpl.Y(-304641556)
                        val modifier = androidx.compose.foundation.layout.d_2.e(v0.p_2.a, 1.0f)
                        val color = C0.t_2.l
                        val cornerRadius = 20f
                        val shape = R.h_2.e(0.0f, 0.0f, cornerRadius, cornerRadius, 3)
                        // In variant 2 the slots carry a scope, a Lazy, two states and the
                        // navigation, all handed to ThemeSheetContent inside r0.d_2.e.
                        val scope = itemSpacing as CoroutineScope
                        val themeManager = topSpacing as Lazy<*>
                        val firstState = selectedTabIndex as j0.W_2<*>
                        val secondState = appColors as j0.W_2<*>
                        val navigation = navController as L3.o_2
                        a.a_2.j(
                            modifier, shape, color, 0L, null, 0.0f,
                            r0.d_2.e(
                                -993668759,
                                ThemeSheetContent(firstState, secondState, navigation, scope, themeManager),
                                composerImpl
                            ),
                            composerImpl, 1573254, 56
                        )
                    } else {
                        composerImpl.Y(-314631678)
                    }
                    composerImpl.p(false)
                } else {
                    composerImpl.S()
                }
            }

            3 -> {
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(changed and 1, (changed and 3) != 2)) {
                    val navigation = navController as L3.o_2
                    // ScreenLambda(navigation, 18) is rebuilt only when i(navigation) reports a
                    // change or the stored value equals j0.j_2.a.
                    val navigationChanged = composerImpl.i(navigation)
                    var onBack = composerImpl.M()
                    if (navigationChanged || onBack == j0.j_2.a) {
                        onBack = ScreenLambda(navigation, 18)
                        composerImpl.j0(onBack)
                    }
                    val onBackAction = onBack as Function0<Unit>
                    val listSource = itemSpacing as wb.a_2
                    // ThemeListContent receives the states in the order selectedCategory,
                    // topSpacing, selectedTabIndex, appColors, so topSpacing's state comes second.
                    val lastState = topSpacing as j0.W_2<*>
                    val firstState = selectedCategory as j0.W_2<*>
                    val secondState = selectedTabIndex as j0.W_2<*>
                    val thirdState = appColors as j0.W_2<*>
                    Yb.a_2.h(
                        "", onBackAction,
                        r0.d_2.e(
                            -723584241,
                            ThemeListContent(12, firstState, lastState, secondState, thirdState, listSource),
                            composerImpl
                        ),
                        composerImpl, 390, 0
                    )
                } else {
                    composerImpl.S()
                }
            }

            4 -> {
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(changed and 1, (changed and 3) != 2)) {
                    val actionState = appColors as j0.W_2<*>
                    // The dialog gets the action state's current value, cast to ThemeActionState.
                    val value = actionState.value as ThemeActionState
                    val source = selectedCategory as ThemeSource
                    // The change results for source, context and navigation are combined with a
                    // non-short-circuit or, so i() is called for all three each time. Any change
                    // rebuilds the SettingsLambda, which also captures actionState and
                    // itemSpacing's state.
                    val sourceChanged = composerImpl.i(source)
                    val context = selectedTabIndex as Context
                    val contextChanged = sourceChanged or composerImpl.i(context)
                    val navigation = navController as L3.o_2
                    val anyChanged = contextChanged or composerImpl.i(navigation)
                    var onConfirm = composerImpl.M()
                    val empty = j0.j_2.a
                    if (anyChanged || onConfirm == empty) {
                        val otherState = itemSpacing as j0.W_2<*>
                        val confirmAction = SettingsLambda(18, actionState, otherState, navigation, source, context)
                        composerImpl.j0(confirmAction)
                        onConfirm = confirmAction
                    }
                    val confirm = onConfirm as Function0<Unit>
                    var onDismiss = composerImpl.M()
                    // The dismiss action checks no inputs. It is built and stored only when the
                    // stored value equals j0.j_2.a.
                    if (onDismiss == empty) {
                        val dismissState = topSpacing as j0.W_2<*>
                        onDismiss = DialogLambda(20, dismissState)
                        composerImpl.j0(onDismiss)
                    }
                    ThemeActionsDialog(value, confirm, onDismiss as Function0<Unit>, composerImpl, 384)
                } else {
                    composerImpl.S()
                }
            }

            else -> {
                // Reached for any variant outside 0 to 4; only the variant 5 constructor sets such
                // a code.
                val flags = j0.b_2.F(196993)
                val ruleSet = selectedCategory as StyleRuleSet
                val options = itemSpacing as RuleEditorOptions
                val onChange = navController as Function1<Any?, Unit>
                StyleRuleEditor(
                    ruleSet,
                    topSpacing as String,
                    selectedTabIndex as j0.W_2<*>,
                    appColors as Function1<Any?, Unit>,
                    options,
                    onChange,
                    composer,
                    flags
                )
            }
        }
    }

    /**
     * Variant 3: navController holds the navigation, and the four state slots plus a wb.a_2 fill
     * the other slots.
     */
    constructor(
        navController: L3.o_2,
        selectedCategory: j0.W_2<*>,
        selectedTabIndex: j0.W_2<*>,
        appColors: j0.W_2<*>,
        itemSpacing: wb.a_2,
        topSpacing: j0.W_2<*>,
    ) : this(3, selectedCategory, selectedTabIndex, appColors, itemSpacing, navController, topSpacing)

    /**
     * Variant 1: a callback goes in selectedTabIndex, the text in topSpacing, and a Map in
     * navController.
     */
    constructor(
        selectedCategory: j0.W_2<*>,
        selectedTabIndex: Function1<*, *>,
        appColors: app.checkerboard.F_2,
        topSpacing: String,
        itemSpacing: StyleValues,
        navController: Map<*, *>,
    ) : this(1, selectedCategory, selectedTabIndex, appColors, itemSpacing, navController, topSpacing)

    /**
     * Variant 2: three states, the navigation, a CoroutineScope in itemSpacing and a Lazy in
     * topSpacing.
     */
    constructor(
        selectedCategory: j0.W_2<*>,
        selectedTabIndex: j0.W_2<*>,
        appColors: j0.W_2<*>,
        navController: L3.o_2,
        itemSpacing: CoroutineScope,
        topSpacing: Lazy<*>,
    ) : this(2, selectedCategory, selectedTabIndex, appColors, itemSpacing, navController, topSpacing)

    constructor(
        selectedCategory: StyleRuleSet,
        topSpacing: String,
        selectedTabIndex: j0.W_2<*>,
        appColors: Function1<*, *>,
        itemSpacing: RuleEditorOptions,
        navController: Function1<*, *>,
        flags: Int,
    ) : this(5, selectedCategory, selectedTabIndex, appColors, itemSpacing, navController, topSpacing)

    /**
     * Variant 4: a ThemeSource and a Context take the first two slots, and three states take the
     * rest beside the navigation.
     */
    constructor(
        selectedCategory: ThemeSource,
        selectedTabIndex: Context,
        navController: L3.o_2,
        appColors: j0.W_2<*>,
        itemSpacing: j0.W_2<*>,
        topSpacing: j0.W_2<*>,
    ) : this(4, selectedCategory, selectedTabIndex, appColors, itemSpacing, navController, topSpacing)
}
