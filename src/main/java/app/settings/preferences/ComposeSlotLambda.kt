/*
 * Implements one three-argument function object whose integer kind picks one of fourteen bodies.
 * All of them except kind 7 build Compose UI for screens such as devtools, cards, word import,
 * referrals, languages, theme editing, media settings, selection toolbars and a sign-in support
 * sheet. Kind 7 is a plain selection callback that returns a Boolean. Four untyped fields hold
 * each body's captured inputs, and the secondary constructors only reorder their arguments into
 * those fields. Each UI body takes the composer from the second argument and change bits from the
 * third. It wraps its work in an if on composer.P whose else calls only composer.S(). Layout nodes
 * open with composer.c0() and close with composer.p(true), conditional regions open with
 * composer.Y and close with composer.p(false), and callbacks are cached through composer.M() and
 * composer.j0.
 */
package app.settings.preferences

import A.Z
import B.M0_2
import C0.t_2
import I.A_2
import I.l
import I.o0_2
import I.t0_2
import I.x_2
import I.z_2
import I0.r_2
import X.r3_2
import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import app.dialogs.ConfirmDialog
import app.dialogs.ThemeInfoRow
import app.dictionary2.GboardImportViewModel
import app.dictionary2.ImportActionLambda
import app.dictionary2.ImportDoneStep
import app.dictionary2.ImportSelectionStep
import app.dictionary2.ImportStartStep
import app.dictionary2.ImportStep
import app.editor.EditorContentState
import app.emoji.SkinToneEntrySingletons
import app.format.ValueFormatLambda
import app.languages.DismissLambda
import app.languages.LanguageItem
import app.languages.LanguageOption
import app.languages.LanguagePickerSheet
import app.languages.LanguageSelectionState
import app.languages.SummaryFormatter
import app.media.ResetConfirmLambda
import app.models.CardEntry
import app.onboarding.OnboardingContentLambda
import app.prefs.appPrefs
import app.prefs.ui.FloatSliderPreference
import app.prefs.ui.IntSliderPreference
import app.referral.ReferralStatsCard
import app.resources.formatString
import app.resources.templateString
import app.selection.isSelectionActive
import app.setup.SetupState
import app.signin.SheetDismissLambda
import app.signin.ui.SignInSheetSingletons
import app.strings.Strings
import app.theme.editor.ThemeEditorState
import app.theme.model.ThemeInfoCallbacks
import app.theme.rules.RuleSet
import app.toolbar.ToolbarSingletons
import app.ui.actions.EditorInfoLambda
import app.ui.actions.ItemContentLambda
import app.ui.actions.LaunchActionLambda
import app.ui.actions.NavigateActionLambda
import app.ui.actions.StateToggleLambda
import app.ui.common.BadgeTextLambda
import app.ui.common.HistoryListLambda
import app.ui.common.ItemListLambda
import app.ui.common.PickerSheetCallbacks
import app.ui.content.NestedContentLambda
import app.ui.layout.LayerTransformLambda
import app.ui.layout.MenuIconSingletons
import app.ui.layout.applyCompositeKeyHash
import app.ui.modifiers.defaultItemPadding
import app.ui.state.IndexedSelectLambda
import app.ui.state.ShowStateLambda
import app.ui.theme.SurfaceContentLambda
import app.ui.theme.accentColor
import app.ui.theme.titleColor
import app.ui.util.isDefaultRule
import app.ui.util.rememberScroll
import app.ui.util.verticalScrollable
import app.welcome.RevealEffect
import app.welcome.SlideOffsetLambda
import app.welcome.WelcomeSingletons
import com.syrono.ai.keyboard.backend.Referrer
import text.Q_2
import g0.K1_2
import g0.M_2
import g0.P_2
import g0.a2_2
import g0.l2
import g0.n0_2
import g0.o2_2
import g0.q2_2
import g0.w1_2
import j0.W_2
import j0.o_2
import kotlinx.coroutines.CoroutineScope
import v0.p_2

/**
 * Composable slot lambdas shared by several screens; [kind] selects the body that runs.
 * The first argument is the slot's receiver or parameter, the second the composer and
 * the third the change flags.
 */
@Suppress("UNCHECKED_CAST")
class ComposeSlotLambda(
    private val stateB: Any?,
    private val stateC: Any?,
    private val stateD: Any?,
    private val stateE: Any?,
    private val kind: Int,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Kind 11 layout: selectionMode goes to stateB, selectedItems to stateC, scope to stateD and
     * lazyValue to stateE. The kind 11 body casts the fields in exactly that arrangement, so the
     * argument order here and the casts there must change together.
     */
    constructor(lazyValue: Jb.h_2<*>, selectionMode: W_2<*>, selectedItems: W_2<*>, scope: CoroutineScope) :
        this(selectionMode, selectedItems, scope, lazyValue, 11)

    /**
     * Kind 4 layout: referrers go to stateB, showStats to stateC, context to stateD and lazyValue
     * to stateE. The parameter order differs from the field order, so the reordering happens only
     * in this delegation.
     */
    constructor(context: Context, referrers: W_2<*>, lazyValue: Jb.h_2<*>, showStats: W_2<*>) :
        this(referrers, showStats, context, lazyValue, 4)

    /**
     * Kind 0 layout: editorInfo goes to stateB, contentState to stateC, editorContent to stateD
     * and lazyValue to stateE. The kind 0 body reads them back with the matching casts.
     */
    constructor(editorInfo: W_2<*>, editorContent: EditorContentState, contentState: W_2<*>, lazyValue: Jb.h_2<*>) :
        this(editorInfo, contentState, editorContent, lazyValue, 0)

    /**
     * Moves the typed W_2 argument from second position into stateB and the first argument into
     * stateC. The caller picks the kind, so it must be one whose body casts stateB to W_2, such as
     * 0, 1, 3, 4, 6, 9, 10 or 11.
     */
    constructor(stateC: Any?, stateB: W_2<*>, stateD: Any?, stateE: Any?, kind: Int) :
        this(stateB, stateC, stateD, stateE, kind)

    /**
     * Same reordering as the previous constructor, but the W_2 arrives third. The first two
     * arguments land in stateC and stateD in their given order, and the kind is again left to the
     * caller.
     */
    constructor(stateC: Any?, stateD: Any?, stateB: W_2<*>, stateE: Any?, kind: Int) :
        this(stateB, stateC, stateD, stateE, kind)

    /**
     * Every UI kind returns Unit, and kind 7 returns its Boolean outcome. Any kind without its own
     * branch, including 13 and negative values, falls to the dropdown menu body at the end, so a
     * new kind needs a branch placed before else.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0 -> {
            // Devtools overlay: editor info and editor content sections
            val composer = p2 as o_2
            val changed = p3 as Int
            // (changed and 0x11) != 16 is false only when bit 4 is set and bit 0 is clear. For
            // example, changed = 16 gives false, while 0, 1 and 17 give true. The low bit itself
            // is passed as the first argument.
            if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                val editorInfo = stateB as W_2<*>
                // EditorInfo is emitted before EditorContent. Each section's lambda is wrapped by
                // r0.d_2.e under its own fixed integer key, and the flag 54 is passed to both
                // DevtoolsSection calls.
                DevtoolsSection("EditorInfo", r0.d_2.e(1286077167, EditorInfoLambda(1, editorInfo), composer), composer, 54)
                val contentState = stateC as W_2<*>
                val lazyValue = stateE as Jb.h_2<*>
                val editorContent = stateD as EditorContentState
                DevtoolsSection(
                    "EditorContent",
                    r0.d_2.e(1945547430, NestedContentLambda(editorContent, contentState, false, lazyValue, 1), composer),
                    composer,
                    54
                )
            } else {
                // Taken when composer.P returns false; neither section is built on this path.
                composer.S()
            }
            Unit
        }
        1 -> {
            // Card row: title, optional badge and an overflow menu
            val composer = p2 as o_2
            val changed = p3 as Int
            if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                val modifier = p_2.a
                val verticalPadding = 10f
                // The row starts from d_2.e(modifier, 1.0f) and takes four literal padding values,
                // reusing verticalPadding for the second and fourth.
                val rowModifier = androidx.compose.foundation.layout.a_2.r(
                    androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), 16f, verticalPadding, 4f, verticalPadding
                )
                val rowPolicy = t0_2.a(l.a, v0.c_2.A, composer, 48)
                // This pattern is repeated for every node in the file. keyHash, locals and the
                // materialized modifier are read before composer.c0(). Then
                // composer.l(constructor) runs when composer.O is true and composer.m0()
                // otherwise. After that come the measure policy, locals, key hash and modifier
                // setters, always in that order.
                val keyHash = composer.P
                val locals = composer.m()
                val materialized = v0.a_2.c(composer, rowModifier)
                val constructor = U0.j_2.b
                composer.c0()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.m0()
                }
                val setMeasurePolicy = U0.j_2.g
                j0.b_2.C(setMeasurePolicy, composer, rowPolicy)
                val setLocals = U0.j_2.f
                j0.b_2.C(setLocals, composer, locals)
                val setKeyHash = U0.j_2.j
                // The key hash is written only on the composer.O path, or when composer.M()
                // returns a value different from keyHash. An unchanged hash therefore skips
                // applyCompositeKeyHash.
                if (composer.O || composer.M() != keyHash) {
                    applyCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                val setModifier = U0.j_2.d
                j0.b_2.C(setModifier, composer, materialized)
                // For this kind stateC must be a CardEntry. The title is always drawn, while the
                // badge block depends on entry.badge being non-null.
                val entry = stateC as CardEntry
                val title = entry.title
                val titleStyle = Q_2.a(
                    (composer.k(q2_2.a) as o2_2).h, titleColor(), 0L, j1.t_2.z, null, null, 0L, null, 0, 0,
                    0L, null, null, 16777210
                )
                if (!(1.0f > 0.0)) {
                    J.a_2.a("invalid weight; must be greater than zero")
                }
                // LayoutWeightElement(1.0f, true) gives the title weight 1 with fill enabled, so
                // it takes the row width left over after the badge and the menu box. The literal 2
                // and 1 arguments are passed unchanged to l2.b.
                l2.b(
                    title, LayoutWeightElement(1.0f, true), 0L, 0L, null, null, 0L, null, null, 0L, 2, false,
                    1, 0, titleStyle, composer, 0, 3120, 55292
                )
                // Both branches open a region through composer.Y, each under a different key. They
                // share the single composer.p(false) after the if, which keeps the open and close
                // calls paired whichever branch runs.
                if (entry.badge != null) {
                    composer.Y(-1733754837)
                    val badgeSpacing = 8f
                    // An 8-unit spacer comes before the badge. The same badgeSpacing value goes to
                    // R.h_2.c for the badge shape, and the badge background is built from
                    // accentColor() with factor 0.16f.
                    I.d_2.d(composer, androidx.compose.foundation.layout.d_2.r(modifier, badgeSpacing))
                    a2_2.a(
                        null, R.h_2.c(badgeSpacing), t_2.c(0.16f, accentColor()), 0L, 0.0f, 0.0f, null,
                        r0.d_2.e(-241670591, BadgeTextLambda(entry, 1), composer), composer, 12583296, 121
                    )
                } else {
                    composer.Y(-1795705609)
                }
                composer.p(false)
                // A second node, a box, is opened inside the row. It uses the same constructor and
                // setter objects as the row and holds the menu button and the dropdown.
                val boxPolicy = I.r_2.d(v0.c_2.a, false)
                val boxKeyHash = composer.P
                val boxLocals = composer.m()
                val boxModifier = v0.a_2.c(composer, modifier)
                composer.c0()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.m0()
                }
                j0.b_2.C(setMeasurePolicy, composer, boxPolicy)
                j0.b_2.C(setLocals, composer, boxLocals)
                if (composer.O || composer.M() != boxKeyHash) {
                    applyCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                }
                j0.b_2.C(setModifier, composer, boxModifier)
                // openMenu is built only when composer.M() returns the j0.j_2.a sentinel. Unlike
                // most cached callbacks in this file, no change check is made on menuExpanded
                // before it is reused.
                var openMenu = composer.M()
                val empty = j0.j_2.a
                val menuExpanded = stateB as W_2<*>
                if (openMenu === empty) {
                    openMenu = StateToggleLambda(15, menuExpanded)
                    composer.j0(openMenu)
                }
                w1_2.g(openMenu as () -> Unit, null, false, null, MenuIconSingletons.menuIcon, composer, 196614, 30)
                // expanded is read from menuExpanded.value each time this body runs. The open
                // lambda (selector 15) and the dismiss lambda (selector 16) both act on that same
                // state object.
                val expanded = menuExpanded.value as Boolean
                var dismissMenu = composer.M()
                if (dismissMenu === empty) {
                    dismissMenu = StateToggleLambda(16, menuExpanded)
                    composer.j0(dismissMenu)
                }
                // stateD and stateE are the two menu actions. They are passed to
                // NestedContentLambda with menuExpanded and selector 2 to form the dropdown
                // content.
                val firstAction = stateD as () -> Unit
                val secondAction = stateE as () -> Unit
                g0.k.a(
                    expanded, dismissMenu as () -> Unit, null, 0L, null, null, null, 0L, 0.0f, 0.0f,
                    r0.d_2.e(1134712630, NestedContentLambda(firstAction, secondAction, menuExpanded, 2), composer),
                    composer, 48, 2044
                )
                // These two calls close the box and then the row, matching the two composer.c0()
                // openings in reverse order.
                composer.p(true)
                composer.p(true)
            } else {
                composer.S()
            }
            Unit
        }
        2 -> {
            // Import flow: one screen per import step
            val innerPadding = p1 as o0_2
            val composer = p2 as o_2
            var changed = p3 as Int
            // Fills in missing change bits. When bits 1 and 2 are both clear,
            // composer.g(innerPadding) adds 4 if it returns true and 2 otherwise. For example, 0
            // becomes 4 or 2, and both give (changed and 0x13) != 18 true. A caller passing 18
            // skips the lookup and gets false.
            if ((changed and 6) == 0) {
                changed = changed or (if (composer.g(innerPadding)) 4 else 2)
            }
            if (composer.P(changed and 1, (changed and 0x13) != 18)) {
                val fillSize: FillElement = androidx.compose.foundation.layout.d_2.c
                // The box modifier is the FillElement from d_2.c with innerPadding applied through
                // a_2.n.
                val boxModifier = androidx.compose.foundation.layout.a_2.n(fillSize, innerPadding)
                val boxPolicy = I.r_2.d(v0.c_2.a, false)
                val keyHash = composer.P
                val locals = composer.m()
                val materialized = v0.a_2.c(composer, boxModifier)
                val constructor = U0.j_2.b
                composer.c0()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.m0()
                }
                j0.b_2.C(U0.j_2.g, composer, boxPolicy)
                j0.b_2.C(U0.j_2.f, composer, locals)
                val setKeyHash = U0.j_2.j
                if (composer.O || composer.M() != keyHash) {
                    applyCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                j0.b_2.C(U0.j_2.d, composer, materialized)
                // stateB must be an ImportStep, and its ordinal picks the screen: 0 is start, 1 is
                // word selection and 2 is done. Any other ordinal reaches the throw at the end of
                // this when.
                val step = (stateB as ImportStep).ordinal
                val empty = j0.j_2.a
                val viewModel = stateC as GboardImportViewModel
                when (step) {
                    0 -> {
                        composer.Y(1330254441)
                        val loading = viewModel.isLoading
                        // For this kind stateD must be an e.j_2. ImportActionLambda with selector
                        // 0 is rebuilt whenever composer.i reports that the launcher changed.
                        val launcher = stateD as e.j_2<*>
                        val launcherChanged = composer.i(launcher)
                        var onStart = composer.M()
                        if (launcherChanged || onStart === empty) {
                            onStart = ImportActionLambda(launcher, 0)
                            composer.j0(onStart)
                        }
                        ImportStartStep(loading, onStart as () -> Unit, composer, 0)
                        composer.p(false)
                    }
                    1 -> {
                        composer.Y(1330266774)
                        val words = viewModel.words
                        val selected = viewModel.selected
                        val allSelected = viewModel.allSelected
                        // Three separate composer.i(viewModel) checks guard three method
                        // references. Each reference is stored in its own cached slot, so toggle,
                        // toggleAll and importSelected are rebuilt against a changed viewModel.
                        val toggleChanged = composer.i(viewModel)
                        var onToggle = composer.M()
                        if (toggleChanged || onToggle === empty) {
                            onToggle = viewModel::toggle
                            composer.j0(onToggle)
                        }
                        val toggleAllChanged = composer.i(viewModel)
                        var onToggleAll = composer.M()
                        if (toggleAllChanged || onToggleAll === empty) {
                            onToggleAll = viewModel::toggleAll
                            composer.j0(onToggleAll)
                        }
                        val importChanged = composer.i(viewModel)
                        var onImport = composer.M()
                        if (importChanged || onImport === empty) {
                            onImport = viewModel::importSelected
                            composer.j0(onImport)
                        }
                        // The casts need toggle to take a String. words, selected and allSelected
                        // are read from the view model again on every run of this step.
                        ImportSelectionStep(
                            words, selected, allSelected, onToggle as (String) -> Unit, onToggleAll as () -> Unit,
                            onImport as () -> Unit, composer, 0
                        )
                        composer.p(false)
                    }
                    2 -> {
                        composer.Y(1330277304)
                        val importedCount = viewModel.importedCount
                        // For this kind stateE must be an L3.o_2. The done callback is
                        // NavigateActionLambda with selector 3 and is rebuilt when composer.i
                        // reports that navController changed.
                        val navController = stateE as L3.o_2
                        val navChanged = composer.i(navController)
                        var onDone = composer.M()
                        if (navChanged || onDone === empty) {
                            onDone = NavigateActionLambda(navController, 3)
                            composer.j0(onDone)
                        }
                        ImportDoneStep(importedCount, onDone as () -> Unit, composer, 0)
                        composer.p(false)
                    }
                    else -> throw g2.a_2.r(composer, 1330253603, false)
                }
                // Closes the box opened by composer.c0(). Each step branch has already closed its
                // own composer.Y region with composer.p(false).
                composer.p(true)
            } else {
                composer.S()
            }
            Unit
        }
        3 -> {
            // Full-size surface with an animated graphics layer
            val paddingValues = p1 as o0_2
            val composer = p2 as o_2
            var changed = p3 as Int
            if ((changed and 6) == 0) {
                changed = changed or (if (composer.g(paddingValues)) 4 else 2)
            }
            if (composer.P(changed and 1, (changed and 0x13) != 18)) {
                val fillSize: FillElement = androidx.compose.foundation.layout.d_2.c
                // The transform depends on both B.e_2 values in stateC and stateD. The infix or
                // evaluates both composer.i calls, so neither check is skipped, unlike with ||.
                val firstLayer = stateC as B.e_2<*, *>
                val firstChanged = composer.i(firstLayer)
                val secondLayer = stateD as B.e_2<*, *>
                val layerChanged = firstChanged or composer.i(secondLayer)
                var transform = composer.M()
                if (layerChanged || transform === j0.j_2.a) {
                    transform = LayerTransformLambda(firstLayer, secondLayer, 1)
                    composer.j0(transform)
                }
                // Modifier order is fillSize first, then the transform from
                // androidx.compose.ui.graphics.a_2.a, then paddingValues through a_2.n.
                val surfaceModifier = androidx.compose.foundation.layout.a_2.n(
                    androidx.compose.ui.graphics.a_2.a(fillSize, transform as (Any?) -> Unit), paddingValues
                )
                val background = t_2.e
                val contentState = stateB as W_2<*>
                val navController = stateE as L3.o_2
                // The surface content is SurfaceContentLambda with selector 12, capturing
                // contentState from stateB and navController from stateE. Its background is t_2.e.
                a2_2.a(
                    surfaceModifier, null, background, 0L, 0.0f, 0.0f, null,
                    r0.d_2.e(1154466017, SurfaceContentLambda(12, contentState, navController), composer), composer,
                    12583296, 122
                )
            } else {
                composer.S()
            }
            Unit
        }
        4 -> {
            // Referral statistics item; the numbers are only shown when enabled
            val composer = p2 as o_2
            val changed = p3 as Int
            if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                val padding = 16f
                val modifier = androidx.compose.foundation.layout.a_2.p(p_2.a, padding, padding)
                val referrers = stateB as W_2<*>
                // count is taken from the list size even when stats are hidden, so referrers must
                // always hold a List.
                val count: Int = (referrers.value as List<*>).size
                val showStats = stateC as W_2<*>
                // Example: three referrers with tokens 2, 5 and 10 and showStats true give
                // referralCount 3 and tokenCount 17. With showStats false both become null, and
                // the card receives no numbers.
                val referralCount = if (showStats.value as Boolean) count else null
                var tokens = 0L
                // The sum is a Long that starts at 0L, so an empty list gives 0. The total is
                // still computed when it will not be shown.
                for (referrer in referrers.value as Iterable<Referrer>) {
                    tokens += referrer.token
                }
                val tokenTotal: Long = tokens
                val tokenCount = if (showStats.value as Boolean) tokenTotal else null
                val lazyValue = stateE as Jb.h_2<*>
                val lazyChanged = composer.i(lazyValue)
                val context = stateD as Context
                // onClick depends on both lazyValue and context, and the infix or runs both
                // checks. SettingsClickAction is built with selector 5.
                val actionChanged = lazyChanged or composer.i(context)
                var onClick = composer.M()
                if (actionChanged || onClick === j0.j_2.a) {
                    onClick = SettingsClickAction(context, lazyValue, 5)
                    composer.j0(onClick)
                }
                ReferralStatsCard(modifier, context, referralCount, tokenCount, onClick as () -> Unit, composer, 6)
            } else {
                composer.S()
            }
            Unit
        }
        5 -> {
            // Spaced list with an animated graphics layer
            val padding = p1 as o0_2
            val composer = p2 as o_2
            var changed = p3 as Int
            if ((changed and 6) == 0) {
                changed = changed or (if (composer.g(padding)) 4 else 2)
            }
            if (composer.P(changed and 1, (changed and 0x13) != 18)) {
                // The caller's padding is applied first through a_2.n, then a_2.q adds 16f and
                // 0.0f with mask 2.
                val listModifier = androidx.compose.foundation.layout.a_2.q(
                    androidx.compose.foundation.layout.a_2.n(p_2.a, padding), 16f, 0.0f, 2
                )
                // LayerTransformLambda with selector 2 reads the two B.e_2 values from stateB and
                // stateC, and is rebuilt when either check reports a change.
                val firstLayer = stateB as B.e_2<*, *>
                val firstChanged = composer.i(firstLayer)
                val secondLayer = stateC as B.e_2<*, *>
                val layerChanged = firstChanged or composer.i(secondLayer)
                var transform = composer.M()
                val empty = j0.j_2.a
                if (layerChanged || transform === empty) {
                    transform = LayerTransformLambda(firstLayer, secondLayer, 2)
                    composer.j0(transform)
                }
                val layeredModifier = androidx.compose.ui.graphics.a_2.a(listModifier, transform as (Any?) -> Unit)
                // l.g(12f) is passed as the fourth argument to G7.d_2.e, next to the layered
                // modifier.
                val spacing = l.g(12f)
                val items = stateD as List<*>
                val itemsChanged = composer.i(items)
                val navController = stateE as L3.o_2
                val contentChanged = itemsChanged or composer.i(navController)
                var content = composer.M()
                // The item content is rebuilt when the items list or navController changes.
                // ItemListLambda with selector 11 captures both.
                if (contentChanged || content === empty) {
                    content = ItemListLambda(11, items, navController)
                    composer.j0(content)
                }
                G7.d_2.e(layeredModifier, null, null, spacing, null, null, false, null, content as (Any?) -> Unit, composer, 24576, 494)
            } else {
                composer.S()
            }
            Unit
        }
        6 -> {
            // Item list, or an animated empty state when there are no items
            val padding = p1 as o0_2
            val composer = p2 as o_2
            var changed = p3 as Int
            if ((changed and 6) == 0) {
                changed = changed or (if (composer.g(padding)) 4 else 2)
            }
            // The result of composer.P is stored before branching. Both paths return the same Unit
            // value.
            val execute = composer.P(changed and 1, (changed and 0x13) != 18)
            val unit = Unit
            if (execute) {
                // The list in stateC decides the layout. A non-empty list shows HistoryListLambda,
                // and an empty list shows the staggered three-item column.
                val items = stateC as List<*>
                val isEmpty = items.isEmpty()
                val empty = j0.j_2.a
                val modifier = p_2.a
                val navController = stateD as L3.o_2
                if (!isEmpty) {
                    composer.Y(126857777)
                    val listModifier = androidx.compose.foundation.layout.a_2.n(modifier, padding)
                    val itemsChanged = composer.i(items)
                    val selection = stateB as W_2<*>
                    // The list content depends on the items, on the selection state in stateB and
                    // on navController. The selection is checked with composer.g, while the items
                    // and navController are checked with composer.i.
                    val contentChanged = itemsChanged or composer.g(selection) or composer.i(navController)
                    var content = composer.M()
                    if (contentChanged || content === empty) {
                        content = HistoryListLambda(items, selection, navController, 8)
                        composer.j0(content)
                    }
                    G7.d_2.e(listModifier, null, null, null, null, null, false, null, content as (Any?) -> Unit, composer, 0, 510)
                    composer.p(false)
                } else {
                    composer.Y(129555366)
                    // visibleState starts as j0.b_2.v(false) and is created only on the sentinel.
                    // RevealEffect receives it and is passed to j0.b_2.f with unit as the last
                    // argument. The three animated items below all read visible.value.
                    var visibleState = composer.M()
                    if (visibleState === empty) {
                        visibleState = j0.b_2.v(false)
                        composer.j0(visibleState)
                    }
                    val visible = visibleState as W_2<*>
                    var reveal = composer.M()
                    if (reveal === empty) {
                        reveal = RevealEffect(visible, null)
                        composer.j0(reveal)
                    }
                    j0.b_2.f(reveal as (Any?, Any?) -> Any?, composer, unit)
                    val columnModifier = androidx.compose.foundation.layout.d_2.e(
                        androidx.compose.foundation.layout.a_2.n(modifier, padding), 1.0f
                    )
                    val arrangement = l.c
                    val columnPolicy = x_2.a(arrangement, v0.c_2.C, composer, 0)
                    val keyHash = composer.P
                    val locals = composer.m()
                    val materialized = v0.a_2.c(composer, columnModifier)
                    val constructor = U0.j_2.b
                    composer.c0()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.m0()
                    }
                    val setMeasurePolicy = U0.j_2.g
                    j0.b_2.C(setMeasurePolicy, composer, columnPolicy)
                    val setLocals = U0.j_2.f
                    j0.b_2.C(setLocals, composer, locals)
                    val setKeyHash = U0.j_2.j
                    if (composer.O || composer.M() != keyHash) {
                        applyCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = U0.j_2.d
                    j0.b_2.C(setModifier, composer, materialized)
                    val columnScope = A_2.a
                    // The same z_2.a(modifier, 1.0f) spacer is placed before the inner column and
                    // again after it.
                    I.d_2.d(composer, z_2.a(modifier, 1.0f))
                    val centered = v0.c_2.D
                    val innerModifier = androidx.compose.foundation.layout.a_2.q(
                        androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), 16f, 0.0f, 2
                    )
                    val innerPolicy = x_2.a(arrangement, centered, composer, 48)
                    val innerKeyHash = composer.P
                    val innerLocals = composer.m()
                    val innerMaterialized = v0.a_2.c(composer, innerModifier)
                    composer.c0()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.m0()
                    }
                    j0.b_2.C(setMeasurePolicy, composer, innerPolicy)
                    j0.b_2.C(setLocals, composer, innerLocals)
                    if (composer.O || composer.M() != innerKeyHash) {
                        applyCompositeKeyHash(innerKeyHash, composer, innerKeyHash, setKeyHash)
                    }
                    j0.b_2.C(setModifier, composer, innerMaterialized)
                    // scale comes from G7.d_2.N(1.35f, ...) and is passed only to the first item's
                    // ItemContentLambda (selector 13), together with setupState.
                    val scale = G7.d_2.N(1.35f, composer, 3126, 4)
                    // Three items slide and fade in one after another
                    val firstVisible = visible.value as Boolean
                    val easing = B.A_2.c
                    // The three items use the number pairs 600/0, 700/100 and 800/200 for both
                    // their slide spec and their fade spec, each pair 100 above the last in both
                    // positions. The first slide spec comes from B.f_2.t, and the other two are
                    // M0_2 instances sharing the same easing.
                    val firstSpec = B.f_2.t(600, 0, easing, 2)
                    var firstOffset = composer.M()
                    if (firstOffset === empty) {
                        // Each item gets its own SlideOffsetLambda(0), created only on the
                        // sentinel. The three are separate cached objects even though they are
                        // built the same way.
                        firstOffset = SlideOffsetLambda(0)
                        composer.j0(firstOffset)
                    }
                    val firstEnter = Z.l(firstSpec, firstOffset as (Int) -> Int).a(Z.d(B.f_2.t(600, 0, null, 6), 2))
                    // For this kind stateE must be a SetupState.
                    val setupState = stateE as SetupState
                    androidx.compose.animation.b_2.c(
                        columnScope, firstVisible, null, firstEnter, null, null,
                        r0.d_2.e(170965922, ItemContentLambda(13, scale, setupState), composer), composer, 1572870, 26
                    )
                    val secondVisible = visible.value as Boolean
                    val secondSpec = M0_2(700, 100, easing)
                    var secondOffset = composer.M()
                    if (secondOffset === empty) {
                        secondOffset = SlideOffsetLambda(0)
                        composer.j0(secondOffset)
                    }
                    val secondEnter = Z.l(secondSpec, secondOffset as (Int) -> Int).a(Z.d(B.f_2.t(700, 100, null, 4), 2))
                    androidx.compose.animation.b_2.c(
                        columnScope, secondVisible, null, secondEnter, null, null, WelcomeSingletons.middleContent,
                        composer, 1572870, 26
                    )
                    I.d_2.d(composer, androidx.compose.foundation.layout.d_2.g(modifier, 12f))
                    val thirdVisible = visible.value as Boolean
                    val thirdSpec = M0_2(800, 200, easing)
                    var thirdOffset = composer.M()
                    if (thirdOffset === empty) {
                        thirdOffset = SlideOffsetLambda(0)
                        composer.j0(thirdOffset)
                    }
                    // The third item shows OnboardingContentLambda with navController and selector
                    // 8. It sits after a 12-unit spacer built from d_2.g.
                    androidx.compose.animation.b_2.c(
                        columnScope, thirdVisible, null,
                        Z.l(thirdSpec, thirdOffset as (Int) -> Int).a(Z.d(B.f_2.t(800, 200, null, 4), 2)), null, null,
                        r0.d_2.e(2144151338, OnboardingContentLambda(navController, 8), composer), composer, 1572870, 26
                    )
                    // The first p(true) closes the inner centered column. The second closes the
                    // outer column after its trailing spacer. The final p(false) ends the region
                    // opened by composer.Y(129555366).
                    composer.p(true)
                    I.d_2.d(composer, z_2.a(modifier, 1.0f))
                    composer.p(true)
                    composer.p(false)
                }
            } else {
                composer.S()
            }
            unit
        }
        7 -> {
            // Picks the option matching the language and hands it to the selection callback
            val language = p1 as LanguageItem
            val options = p2 as List<*>
            val picked = p3 as List<*>
            // Finds the first LanguageOption in stateC whose code equals language.code. For
            // example, options en and de with language code de pass the de option. With no match,
            // null is passed on.
            val match = (stateC as List<*>).firstOrNull { (it as LanguageOption).code == language.code }
            // stateB is a four-argument function called with options, picked, match and the String
            // in stateD. Its result must be a Boolean, or the cast throws.
            val accepted = (stateB as (Any?, Any?, Any?, Any?) -> Any?)(options, picked, match, stateD as String) as Boolean
            // Only an accepted choice calls update(null) on the LanguageSelectionState in stateE.
            // A rejected choice leaves that state unchanged.
            if (accepted) {
                (stateE as LanguageSelectionState).update(null)
            }
            accepted
        }
        8 -> {
            val composer = p2 as o_2
            val changed = p3 as Int
            if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                // All four fields are passed straight through. stateC and stateD must be ArrayList
                // instances, not just any List, for these casts to succeed.
                LanguagePickerSheet(
                    stateB as String, stateC as ArrayList<*>, stateD as ArrayList<*>, stateE as PickerSheetCallbacks,
                    composer, 0
                )
            } else {
                composer.S()
            }
            Unit
        }
        // Kinds 9 and 12 run in private functions of their own, receiving the same three arguments
        // unchanged.
        9 -> mediaSettingsContent(p1, p2, p3)
        10 -> {
            // Theme info header, plus a hint when no rules besides default ones are defined
            val composer = p2 as o_2
            val changed = p3 as Int
            if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                val modifier = p_2.a
                val columnPolicy = x_2.a(l.c, v0.c_2.C, composer, 0)
                val keyHash = composer.P
                val locals = composer.m()
                val materialized = v0.a_2.c(composer, modifier)
                val constructor = U0.j_2.b
                composer.c0()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.m0()
                }
                j0.b_2.C(U0.j_2.g, composer, columnPolicy)
                j0.b_2.C(U0.j_2.f, composer, locals)
                val setKeyHash = U0.j_2.j
                if (composer.O || composer.M() != keyHash) {
                    applyCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                j0.b_2.C(U0.j_2.d, composer, materialized)
                val headerModifier = defaultItemPadding(modifier)
                // metadata!! throws when the ThemeEditorState in stateC has no metadata, so this
                // kind needs it set before this body runs.
                val metadata = (stateC as ThemeEditorState).metadata!!
                val info = metadata.info
                val showState = stateB as W_2<*>
                val showChanged = composer.g(showState)
                // onEdit wraps showState in ShowStateLambda with selector 11. It is rebuilt when
                // composer.g reports that showState changed.
                var onEdit = composer.M()
                if (showChanged || onEdit === j0.j_2.a) {
                    onEdit = ShowStateLambda(11, showState)
                    composer.j0(onEdit)
                }
                ThemeInfoRow(info, stateD as ThemeInfoCallbacks, headerModifier, null, onEdit as () -> Unit, composer, 0, 8)
                val ruleSet = stateE as RuleSet
                // The hint is skipped when there are several rules or a single non-default one.
                // Examples: no rules shows the hint, and one default rule shows it. A default rule
                // plus a custom one, or a single custom rule, shows nothing.
                if (ruleSet.rules.isNotEmpty() &&
                    (ruleSet.rules.size != 1 || ruleSet.rules.keys.any { !isDefaultRule(it) })
                ) {
                    composer.Y(-314256022)
                } else {
                    composer.Y(-303359646)
                    // The message uses padding 16f and 8f through a_2.p, and its text comes from
                    // templateString with an empty argument array.
                    val messageModifier = androidx.compose.foundation.layout.a_2.p(modifier, 16f, 8f)
                    r3_2.c(
                        templateString(Strings.settings__theme_editor__no_rules_defined, emptyArray(), composer),
                        messageModifier, 0L, 0L, j1.p_2(1), null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 0, 0, 131052
                    )
                }
                composer.p(false)
                // Closes the column opened by composer.c0(); composer.p(false) just before it
                // ended whichever composer.Y branch ran.
                composer.p(true)
            } else {
                composer.S()
            }
            Unit
        }
        11 -> {
            // Top bar action, only shown in selection mode with a non-empty selection
            val composer = p2 as o_2
            val changed = p3 as Int
            if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                val selectionMode = stateB as W_2<*>
                val selectedItems = stateC as W_2<*>
                // Both conditions must hold: isSelectionActive(selectionMode) must be true and the
                // Set in selectedItems must be non-empty. Otherwise only the composer.Y(906636200)
                // and composer.p(false) pair runs, and no action is drawn.
                if (isSelectionActive(selectionMode) && !(selectedItems.value as Set<*>).isEmpty()) {
                    composer.Y(918768701)
                    val scope = stateD as CoroutineScope
                    val scopeChanged = composer.i(scope)
                    val lazyValue = stateE as Jb.h_2<*>
                    // onAction captures lazyValue, selectedItems, selectionMode and scope. The
                    // change check covers scope and lazyValue only.
                    val actionChanged = scopeChanged or composer.i(lazyValue)
                    var onAction = composer.M()
                    if (actionChanged || onAction === j0.j_2.a) {
                        onAction = LaunchActionLambda(lazyValue, selectedItems, selectionMode, scope)
                        composer.j0(onAction)
                    }
                    X.V0_2.a(onAction as () -> Unit, null, false, ToolbarSingletons.selectionActionIcon, composer, 24576, 14)
                } else {
                    composer.Y(906636200)
                }
                composer.p(false)
            } else {
                composer.S()
            }
            Unit
        }
        12 -> signInSupportSheet(p1, p2, p3)
        else -> {
            // Dropdown menu: one item per entry, reporting its index on click
            val composer = p2 as o_2
            val changed = p3 as Int
            // index counts positions in the stateB list from 0, so three items get 0, 1 and 2. It
            // is advanced only after the current item's handler has been built with the current
            // value.
            var index = 0
            if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                for (item in stateB as List<*>) {
                    val nextIndex = index + 1
                    val onSelect = stateC as (Int) -> Unit
                    // composer.e(index) is part of the check, so a handler cached at one position
                    // is replaced when the stored index differs. onSelect and onDismiss are
                    // checked with composer.g.
                    val selectChanged = composer.g(onSelect) or composer.e(index)
                    val onDismiss = stateD as () -> Unit
                    val itemChanged = selectChanged or composer.g(onDismiss)
                    var onClick = composer.M()
                    if (itemChanged || onClick === j0.j_2.a) {
                        onClick = IndexedSelectLambda(onSelect, index, onDismiss, 1)
                        composer.j0(onClick)
                    }
                    // stateE formats each item's label. It goes into ItemContentLambda with
                    // selector 29, along with the item itself.
                    val itemLabel = stateE as (Any?, Any?, Any?) -> Any?
                    X.x_2.b(
                        onClick as () -> Unit, null, false, null,
                        r0.d_2.e(-2001887540, ItemContentLambda(29, item, itemLabel), composer), composer, 196608, 30
                    )
                    index = nextIndex
                }
            } else {
                composer.S()
            }
            Unit
        }
    }

    /** kind 9: media settings content with an optional reset confirmation dialog. */
    private fun mediaSettingsContent(p1: Any?, p2: Any?, p3: Any?): Any {
        val innerPadding = p1 as o0_2
        val composer = p2 as o_2
        var changed = p3 as Int
        if ((changed and 6) == 0) {
            changed = changed or (if (composer.g(innerPadding)) 4 else 2)
        }
        if (composer.P(changed and 1, (changed and 0x13) != 18)) {
            // stateB holds the dialog flag and stateC the preferences model. The dialog region is
            // closed with composer.p(false) before the settings column opens, so the two are
            // siblings.
            val showResetDialog = stateB as W_2<*>
            val showDialog = showResetDialog.value as Boolean
            val empty = j0.j_2.a
            val prefsModel = stateC as wb.a_2
            if (showDialog) {
                composer.Y(-286024880)
                val title = formatString(Strings.media__reset_confirm_title, arrayOf(), composer)
                // The body text embeds the default value of emojiRecentlyUsedMaxSize, read through
                // appPrefs(prefsModel) each time the dialog is built.
                val body = formatString(
                    Strings.media__reset_confirm_body_2,
                    arrayOf<Any?>(appPrefs(prefsModel).media.emojiRecentlyUsedMaxSize.default),
                    composer
                )
                // onConfirm depends on the flag and on prefsModel, while onDismiss depends only on
                // the flag. ResetConfirmLambda and DismissLambda both take selector 3 but are
                // different classes.
                val confirmChanged = composer.g(showResetDialog) or composer.i(prefsModel)
                var onConfirm = composer.M()
                if (confirmChanged || onConfirm === empty) {
                    onConfirm = ResetConfirmLambda(showResetDialog, prefsModel, 3)
                    composer.j0(onConfirm)
                }
                val dismissChanged = composer.g(showResetDialog)
                var onDismiss = composer.M()
                if (dismissChanged || onDismiss === empty) {
                    onDismiss = DismissLambda(3, showResetDialog)
                    composer.j0(onDismiss)
                }
                ConfirmDialog(title, body, onConfirm as () -> Unit, onDismiss as (Any?) -> Unit, 0, composer, 0, 16)
            } else {
                composer.Y(-292878236)
            }
            composer.p(false)
            val modifier = p_2.a
            // Modifier chain: d_2.e(modifier, 1.0f), then innerPadding, then vertical scrolling
            // with rememberScroll(composer), then the graphics transform built below.
            val scrollModifier = verticalScrollable(
                androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), innerPadding),
                rememberScroll(composer),
                false,
                14
            )
            val firstLayer = stateD as B.e_2<*, *>
            val firstChanged = composer.i(firstLayer)
            val secondLayer = stateE as B.e_2<*, *>
            val layerChanged = firstChanged or composer.i(secondLayer)
            var transform = composer.M()
            // LayerTransformLambda with selector 9 reads the B.e_2 values in stateD and stateE,
            // and is rebuilt when either check reports a change.
            if (layerChanged || transform === empty) {
                transform = LayerTransformLambda(firstLayer, secondLayer, 9)
                composer.j0(transform)
            }
            val columnModifier = androidx.compose.ui.graphics.a_2.a(scrollModifier, transform as (Any?) -> Unit)
            val arrangement = l.c
            val alignment = v0.c_2.C
            val columnPolicy = x_2.a(arrangement, alignment, composer, 0)
            val keyHash = composer.P
            val locals = composer.m()
            val materialized = v0.a_2.c(composer, columnModifier)
            val constructor = U0.j_2.b
            composer.c0()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.m0()
            }
            val setMeasurePolicy = U0.j_2.g
            j0.b_2.C(setMeasurePolicy, composer, columnPolicy)
            val setLocals = U0.j_2.f
            j0.b_2.C(setLocals, composer, locals)
            val setKeyHash = U0.j_2.j
            if (composer.O || composer.M() != keyHash) {
                applyCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = U0.j_2.d
            j0.b_2.C(setModifier, composer, materialized)

            // Preferred skin tone
            val horizontalPadding = 16f
            val verticalPadding = 2f
            val skinToneModifier = androidx.compose.foundation.layout.a_2.p(
                androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), horizontalPadding, verticalPadding
            )
            val skinTonePolicy = x_2.a(arrangement, alignment, composer, 0)
            val skinToneKeyHash = composer.P
            val skinToneLocals = composer.m()
            val skinToneMaterialized = v0.a_2.c(composer, skinToneModifier)
            composer.c0()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.m0()
            }
            j0.b_2.C(setMeasurePolicy, composer, skinTonePolicy)
            j0.b_2.C(setLocals, composer, skinToneLocals)
            if (composer.O || composer.M() != skinToneKeyHash) {
                applyCompositeKeyHash(skinToneKeyHash, composer, skinToneKeyHash, setKeyHash)
            }
            j0.b_2.C(setModifier, composer, skinToneMaterialized)
            val skinTonePref = appPrefs(prefsModel).media.emojiPreferredSkinTone
            val skinToneTitle = templateString(Strings.prefs__media__emoji_preferred_skin_tone, emptyArray(), composer)
            // The skin tone entries come from t7.a_2.c over
            // SkinToneEntrySingletons.entriesBuilder, and "media_settings" is passed as the string
            // argument.
            android.support.v4.media.session.a_2.i(
                skinTonePref, skinToneTitle, null, t7.a_2.c(SkinToneEntrySingletons.entriesBuilder, composer),
                "media_settings", false, null, composer, 24576, 100
            )
            composer.p(true)

            // Size of the recently used emoji history
            val historyModifier = androidx.compose.foundation.layout.a_2.p(
                androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), horizontalPadding, verticalPadding
            )
            val historyPolicy = x_2.a(arrangement, alignment, composer, 0)
            val historyKeyHash = composer.P
            val historyLocals = composer.m()
            val historyMaterialized = v0.a_2.c(composer, historyModifier)
            composer.c0()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.m0()
            }
            j0.b_2.C(setMeasurePolicy, composer, historyPolicy)
            j0.b_2.C(setLocals, composer, historyLocals)
            if (composer.O || composer.M() != historyKeyHash) {
                applyCompositeKeyHash(historyKeyHash, composer, historyKeyHash, setKeyHash)
            }
            j0.b_2.C(setModifier, composer, historyMaterialized)
            // The recently-used slider takes 0, 120 and 1 as literal numeric arguments and
            // SummaryFormatter(3) for its text. Its preference is the same one whose default
            // appears in the reset dialog above.
            IntSliderPreference(
                appPrefs(prefsModel).media.emojiRecentlyUsedMaxSize,
                templateString(Strings.prefs__media__emoji_recently_used_max_size, emptyArray(), composer),
                templateString(Strings.maximum_number_of_recently_used_emojis, emptyArray(), composer), null, null, 0, 120, 1,
                SummaryFormatter(3), "media_settings", null, null, null, null, false, composer, 819658752, 31768
            )
            composer.p(true)

            // Spacing between emojis
            val spacingModifier = androidx.compose.foundation.layout.a_2.p(
                androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), horizontalPadding, verticalPadding
            )
            val spacingPolicy = x_2.a(arrangement, alignment, composer, 0)
            val spacingKeyHash = composer.P
            val spacingLocals = composer.m()
            val spacingMaterialized = v0.a_2.c(composer, spacingModifier)
            composer.c0()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.m0()
            }
            j0.b_2.C(setMeasurePolicy, composer, spacingPolicy)
            j0.b_2.C(setLocals, composer, spacingLocals)
            if (composer.O || composer.M() != spacingKeyHash) {
                applyCompositeKeyHash(spacingKeyHash, composer, spacingKeyHash, setKeyHash)
            }
            j0.b_2.C(setModifier, composer, spacingMaterialized)
            val spacingPref = appPrefs(prefsModel).media.emojiSpacing
            val spacingTitle = templateString(Strings.prefs__media__emoji_spacing, emptyArray(), composer)
            val spacingSummary = templateString(Strings.spacing_between_emoji_characters, emptyArray(), composer)
            // The spacing formatter captures nothing, so it is cached on the sentinel only and
            // never rebuilt.
            var spacingFormatter = composer.M()
            if (spacingFormatter === empty) {
                spacingFormatter = ValueFormatLambda(22)
                composer.j0(spacingFormatter)
            }
            // 10.0f and 0.5f are this slider's literal numeric arguments, and the formatter's
            // output is expected as a String.
            FloatSliderPreference(
                spacingPref, spacingTitle, spacingSummary, 10.0f, 0.5f, spacingFormatter as (Any?) -> String,
                "media_settings", null, null, null, composer, 920322048, 15384
            )
            composer.p(true)

            // Emojis in the symbol keyboard
            val symbolsModifier = androidx.compose.foundation.layout.a_2.p(
                androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), horizontalPadding, verticalPadding
            )
            val symbolsPolicy = x_2.a(arrangement, alignment, composer, 0)
            val symbolsKeyHash = composer.P
            val symbolsLocals = composer.m()
            val symbolsMaterialized = v0.a_2.c(composer, symbolsModifier)
            composer.c0()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.m0()
            }
            j0.b_2.C(setMeasurePolicy, composer, symbolsPolicy)
            j0.b_2.C(setLocals, composer, symbolsLocals)
            if (composer.O || composer.M() != symbolsKeyHash) {
                applyCompositeKeyHash(symbolsKeyHash, composer, symbolsKeyHash, setKeyHash)
            }
            j0.b_2.C(setModifier, composer, symbolsMaterialized)
            // This row reads appPrefs(prefsModel).keyboard instead of .media, and it passes
            // "keyboard_settings" where the other three rows pass "media_settings".
            android.support.v4.media.session.a_2.j(
                appPrefs(prefsModel).keyboard.emojisInSymbolKeyboard,
                templateString(Strings.pref__keyboard__emojis_in_symbol_keyboard__label, emptyArray(), composer),
                templateString(Strings.pref__keyboard__emojis_in_symbol_keyboard__summary, emptyArray(), composer), null,
                "keyboard_settings", null, false, false, null, false, composer, 24576, 0, 2024
            )
            composer.p(true)
            // Closes the outer scroll column. The four inner rows were each closed right after
            // their own content.
            composer.p(true)
        } else {
            composer.S()
        }
        return Unit
    }

    /** kind 12: sign-in support bottom sheet with "email us" and "cancel" buttons. */
    private fun signInSupportSheet(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as o_2
        val changed = p3 as Int
        if (composer.P(changed and 1, (changed and 0x11) != 16)) {
            val modifier = p_2.a
            val sheetPadding = 24f
            val gap = 8f
            // Combines sheetPadding 24f and gap 8f through a_2.q and a_2.s. The same two values
            // set the spacers, the icon offset and the button padding further down.
            val columnModifier = androidx.compose.foundation.layout.a_2.s(
                androidx.compose.foundation.layout.a_2.q(
                    androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), sheetPadding, 0.0f, 2
                ),
                0.0f, gap, 0.0f, sheetPadding, 5
            )
            val columnPolicy = x_2.a(l.c, v0.c_2.D, composer, 48)
            val keyHash = composer.P
            val locals = composer.m()
            val materialized = v0.a_2.c(composer, columnModifier)
            val constructor = U0.j_2.b
            composer.c0()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.m0()
            }
            j0.b_2.C(U0.j_2.g, composer, columnPolicy)
            j0.b_2.C(U0.j_2.f, composer, locals)
            val setKeyHash = U0.j_2.j
            if (composer.O || composer.M() != keyHash) {
                applyCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            j0.b_2.C(U0.j_2.d, composer, materialized)

            // The support agent icon is built once and cached
            var icon = M0.c_2.f
            // M0.c_2.f is a static slot shared by every call and every instance. The vector is
            // built here only while the slot is null, so edits to the paths below take effect only
            // when it starts out empty.
            if (icon == null) {
                val builder = I0.e_2("Outlined.SupportAgent", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fillColor = t_2.b
                val headFill = C0.T_2(fillColor)
                val head = Ya.b_2.g(21.0f, 12.22f)
                head.n(21.0f, 6.73f, 16.74f, 3.0f, 12.0f, 3.0f)
                head.o(-4.69f, 0.0f, -9.0f, 3.65f, -9.0f, 9.28f)
                head.n(2.4f, 12.62f, 2.0f, 13.26f, 2.0f, 14.0f)
                head.y(2.0f)
                head.o(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                head.r(1.0f)
                head.y(-6.1f)
                head.o(0.0f, -3.87f, 3.13f, -7.0f, 7.0f, -7.0f)
                head.w(7.0f, 3.13f, 7.0f, 7.0f)
                head.x(19.0f)
                head.r(-8.0f)
                head.y(2.0f)
                head.r(8.0f)
                head.o(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                head.y(-1.22f)
                head.o(0.59f, -0.31f, 1.0f, -0.92f, 1.0f, -1.64f)
                head.y(-2.3f)
                head.n(22.0f, 13.14f, 21.59f, 12.53f, 21.0f, 12.22f)
                head.m()
                // Each path is added with its own C0.T_2 fill made from the same t_2.b color and
                // the same 14336 flag. The paths are added as head, left eye, right eye and then
                // hair.
                I0.e_2.a(builder, head.a, headFill, 14336)
                val leftEyeFill = C0.T_2(fillColor)
                val leftEye = arrayListOf(
                    I0.n_2(9.0f, 13.0f),
                    I0.v_2(-1.0f, 0.0f),
                    r_2(1.0f, 1.0f, 0.0f, true, true, 2.0f, 0.0f),
                    r_2(1.0f, 1.0f, 0.0f, true, true, -2.0f, 0.0f)
                )
                I0.e_2.a(builder, leftEye, leftEyeFill, 14336)
                val rightEyeFill = C0.T_2(fillColor)
                val rightEye = arrayListOf(
                    I0.n_2(15.0f, 13.0f),
                    I0.v_2(-1.0f, 0.0f),
                    r_2(1.0f, 1.0f, 0.0f, true, true, 2.0f, 0.0f),
                    r_2(1.0f, 1.0f, 0.0f, true, true, -2.0f, 0.0f)
                )
                I0.e_2.a(builder, rightEye, rightEyeFill, 14336)
                val hairFill = C0.T_2(fillColor)
                val hair = arrayListOf(
                    I0.n_2(18.0f, 11.03f),
                    I0.k(17.52f, 8.18f, 15.04f, 6.0f, 12.05f, 6.0f),
                    I0.s_2(-3.03f, 0.0f, -6.29f, 2.51f, -6.03f, 6.45f),
                    I0.s_2(2.47f, -1.01f, 4.33f, -3.21f, 4.86f, -5.89f),
                    I0.k(12.19f, 9.19f, 14.88f, 11.0f, 18.0f, 11.03f),
                    I0.j_2.c
                )
                I0.e_2.a(builder, hair, hairFill, 14336)
                // builder.b() produces the finished vector. It is stored in the shared slot before
                // use, so later calls skip the null branch.
                icon = builder.b()
                M0.c_2.f = icon
            }
            val colorScheme = P_2.a
            val primary = (composer.k(colorScheme) as M_2).a
            // The icon is tinted with field a of the current M_2 scheme and spaced from the title
            // by gap through a_2.s with mask 7.
            n0_2.b(icon, null, androidx.compose.foundation.layout.a_2.s(modifier, 0.0f, 0.0f, 0.0f, gap, 7), primary, composer, 432, 0)
            val title = formatString(Strings.sign_in_support_sheet_title, arrayOf(), composer)
            val typography = q2_2.a
            val titleStyle = (composer.k(typography) as o2_2).f
            // The title and the subtitle both pass q1.k(3). The subtitle also gets the scheme's s
            // color and uses typography field k instead of f.
            l2.b(title, null, 0L, 0L, null, null, 0L, null, q1.k(3), 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65022)
            I.d_2.d(composer, androidx.compose.foundation.layout.d_2.g(modifier, gap))
            val subtitle = formatString(Strings.sign_in_support_sheet_subtitle, arrayOf(), composer)
            val subtitleStyle = (composer.k(typography) as o2_2).k
            l2.b(
                subtitle, null, (composer.k(colorScheme) as M_2).s, 0L, null, null, 0L, null, q1.k(3), 0L, 0, false, 0,
                0, subtitleStyle, composer, 0, 0, 65018
            )
            I.d_2.d(composer, androidx.compose.foundation.layout.d_2.g(modifier, sheetPadding))
            val context = stateB as Context
            val contextChanged = composer.i(context)
            val scope = stateC as CoroutineScope
            val scopeChanged = contextChanged or composer.i(scope)
            val sheetState = stateD as K1_2
            // onEmail depends on context, scope, sheetState and onDismiss. The infix or chain runs
            // all four checks every time.
            val sheetChanged = scopeChanged or composer.g(sheetState)
            val onDismiss = stateE as () -> Unit
            val emailChanged = sheetChanged or composer.g(onDismiss)
            var onEmail = composer.M()
            val empty = j0.j_2.a
            if (emailChanged || onEmail === empty) {
                // LaunchActionLambda with selector 15 captures context, scope, sheetState and
                // onDismiss. This is a different constructor from the four-argument form used in
                // kind 11.
                onEmail = LaunchActionLambda(context, scope, sheetState, onDismiss, 15)
                composer.j0(onEmail)
            }
            val emailModifier = androidx.compose.ui.platform.a_2.a(
                androidx.compose.foundation.layout.d_2.g(androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), 52f),
                "sign_in_support_sheet_email_us"
            )
            // The email button spans the width with height 52f, shape R.h_2.c(28) and content
            // padding a_2.a(2, sheetPadding). Its content is SignInSheetSingletons.emailUsContent.
            val shape = R.h_2.c(28)
            val contentPadding = androidx.compose.foundation.layout.a_2.a(2, sheetPadding)
            w1_2.b(
                onEmail as () -> Unit, emailModifier, false, shape, null, null, null, contentPadding, null,
                SignInSheetSingletons.emailUsContent, composer, 817889328, 372
            )
            I.d_2.d(composer, androidx.compose.foundation.layout.d_2.g(modifier, gap))
            // onCancel needs no context, so its check covers only scope, sheetState and onDismiss.
            // SheetDismissLambda with selector 1 carries those three.
            val cancelChanged = composer.i(scope) or composer.g(sheetState) or composer.g(onDismiss)
            var onCancel = composer.M()
            if (cancelChanged || onCancel === empty) {
                onCancel = SheetDismissLambda(scope, sheetState, onDismiss, 1)
                composer.j0(onCancel)
            }
            val cancelModifier = androidx.compose.ui.platform.a_2.a(
                androidx.compose.foundation.layout.d_2.g(androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), 48f),
                "sign_in_support_sheet_cancel"
            )
            val cancelContentColor = (composer.k(colorScheme) as M_2).s
            val transparent = t_2.m
            // The cancel button's colors come from g0.x_2.d for the current scheme, with
            // transparent in three slots and cancelContentColor in the second.
            w1_2.j(
                onCancel as () -> Unit, cancelModifier, false, null,
                g0.x_2.d(composer.k(colorScheme) as M_2).a(transparent, cancelContentColor, transparent, transparent), null,
                SignInSheetSingletons.cancelContent, composer, 805306416, 492
            )
            // Closes the sheet column opened by composer.c0().
            composer.p(true)
        } else {
            composer.S()
        }
        return Unit
    }
}
