/*
 * Implements a two-argument function object whose invoke picks one of thirty bodies by kind: kinds
 * 0 through 28 each have their own branch, and every other value uses the else branch. The
 * constructors only fill kind and three untyped slots. invoke casts those slots and its two
 * arguments to whatever the chosen body needs, so whoever picks a kind must also supply matching
 * values. Most branches treat p1 as a composer and forward the slots to a screen composable. Kind
 * 0 handles a drag, kind 12 takes a Float progress, and kind 15 builds a locale item. Several
 * branches emit row or column nodes inline.
 */
package app.floating.dock

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.media3.exoplayer.ExoPlayer
import app.account.AccountInfo
import app.autocorrect.ui.AutocorrectSettings
import app.backup.DrawableIds
import app.backup.StringResources
import app.cloudsync.DeviceSelector
import app.cloudsync.SyncState
import app.cloudsync.SyncStatusCard
import app.cloudsync.SyncSummary
import app.controls.SliderSetting
import app.currency2.LocaleIdentity
import app.currency2.LocaleUtils
import app.data.Entry
import app.editor.EditorField
import app.font.FontSpec
import app.grammar.ui.AddToneDialog
import app.home.GuideCard
import app.layout.KeyboardLayout
import app.layout.LayoutPreview
import app.locale.KeyboardLocale
import app.media.MediaLambda
import app.media.MediaOverlay
import app.media.player.VideoPlayer
import app.navigation.ClickAction
import app.preferences.TypingPreferences
import app.search.SearchLambda
import app.search.ui.SearchComposables
import app.settings.SettingsViewModel
import app.stats.UsageBreakdown
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.editor.ThemePreview
import app.theme.editor.ThemeSpec
import app.ui.common.BadgedButton
import app.ui.components.EditableField
import app.ui.components.EntryItem
import app.ui.dialog.ConfirmationDialog
import app.ui.dialog.DialogContent
import app.ui.header.HeaderBar
import app.ui.helpers.UiHelpers
import app.ui.toolbar.ToolbarIconButton
import app.user.UserAccount
import app.util.AppHelpers
import com.syrono.ai.keyboard.app.home.Guide
import network.MathUtils
import onboarding.ErrorCallback
import onboarding.OnboardingToggleAction
import onboarding.ToggleRow
import java.util.EnumMap

/**
 * Shared two-argument lambda for several screens; [kind] selects which body runs
 * and [first], [second] and [third] hold the captured values.
 */
class UiLambda : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch of invoke. Values 15 and 16 come from their dedicated constructors, and
     * every other value comes from a caller of the general constructors. Any value outside 0 to 28
     * falls to the else branch.
     */
    @JvmField
    val kind: Int
    /**
     * The three slots have no fixed type, and each branch casts them to what it needs. For
     * example, kind 2 expects an Entry in first and Function0 values in second and third. A wrong
     * type only shows up as ClassCastException when invoke runs.
     */
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?
    @JvmField
    val third: Any?

    constructor(first: Function2<*, *, *>?, third: Function1<*, *>?, second: String?) {
        // Parameter order differs from field order here. The String, last in the list, goes into
        // second and the Function1 into third, which is where kind 15 casts them back from.
        kind = 15
        this.first = first
        this.third = third
        this.second = second
    }

    /**
     * Stores the four values as given, with no check that the slot types match the casts of the
     * chosen kind.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(first: Any?, second: Any?, third: Any?, ignored: Int, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Builds kind 16 with first as the String, second as the Function0 and third as the Function1,
     * matching the casts in that branch's PromptField call.
     */
    constructor(first: String?, third: Function1<*, *>?, second: Function0<*>?, ignored: Int) {
        kind = 16
        this.first = first
        this.third = third
        this.second = second
    }

    /**
     * Casts to generic function types are unchecked. A Function1 in third with the wrong parameter
     * type passes the cast and only fails later, when it is called.
     */
    @Suppress("UNCHECKED_CAST")
    operator override fun invoke(p1: Any?, p2: Any?): Any? {
        // Every branch ends in a return. Kind 15 returns the value of localeItem, and every other
        // branch returns Unit.
        when (kind) {
            0 -> {
                // Kind 0 is the only branch that reads both arguments as plain values: p1 as the
                // change and p2 as the offset.
                val change = p1 as O0.s_2
                val offset = p2 as B0.b_2
                change.a()
                val offsetPacked = offset.a
                val coordinates = second as DockCoordinates
                // The handler receives the change's c value, the packed offset and a function
                // reference to coordinates.toScreen. The conversion therefore uses the coordinates
                // object captured in second when this lambda was built.
                val screenOffset = (first as DockDragHandler).drag(change.c, offsetPacked, coordinates::toScreen)
                // A null result from drag means the callback in third is not invoked. It only ever
                // receives a non-null screen offset.
                if (screenOffset != null) {
                    (third as Function1<Any?, Any?>).invoke(screenOffset)
                }
                return Unit
            }

            1 -> {
                val composer = p1 as j0.k
                // This kind ignores p2 and obtains changed from the constant 1 through j0.b_2.F.
                // Most branches that call a screen composable directly follow the same pattern
                // with their own constant.
                val changed = j0.b_2.F(1)
                val content = third as DialogContent
                // first and second are both Function0 callbacks and third is the DialogContent.
                // They are forwarded in that order.
                ConfirmationDialog(first as Function0<Unit>, second as Function0<Unit>, content, composer, changed)
                return Unit
            }

            2 -> {
                val composer = p1 as j0.k
                val changed = j0.b_2.F(1)
                EntryItem(first as Entry, second as Function0<Unit>, third as Function0<Unit>, composer, changed)
                return Unit
            }

            3 -> {
                val composer = p1 as j0.k
                // Kinds 3, 5, 13, 18, 19, 21, 27 and the else branch read p2 as an Int, so any
                // other value there throws ClassCastException.
                val changed = p2 as Int
                // shouldRender is false only when the low two bits equal 2. For example, changed 2
                // or 6 gives false, while 0, 1 and 3 give true.
                val shouldRender = (changed and 3) != 2
                val composerImpl = composer as j0.o_2
                // The body runs only when P, given bit 0 of changed and shouldRender, returns
                // true. Otherwise the branch calls S and emits no row here.
                if (composerImpl.P(changed and 1, shouldRender)) {
                    val modifier = v0.p_2.a
                    val rowModifier = androidx.compose.foundation.layout.a_2.o(
                        androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), 12f
                    )
                    val verticalAlignment = v0.c_2.A
                    val rowPolicy = I.t0_2.a(I.l.a, verticalAlignment, composerImpl, 48)
                    val compositeKeyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val materialized = v0.a_2.c(composerImpl, rowModifier)
                    val constructor = U0.j_2.b
                    // Inline Row node: create or reuse, then apply policy, locals, key hash and modifier
                    composerImpl.c0()
                    // O decides between calling l with the constructor and calling m0. Both paths
                    // then run the same setters below.
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.m0()
                    }
                    j0.b_2.C(U0.j_2.g, composerImpl, rowPolicy)
                    j0.b_2.C(U0.j_2.f, composerImpl, localMap)
                    val setCompositeKeyHash = U0.j_2.j
                    // The key hash is written when O is true or when the value from M differs from
                    // compositeKeyHash. An unchanged hash skips the write.
                    if (composerImpl.O || composerImpl.M() != compositeKeyHash) {
                        F5.v_2.r(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                    }
                    j0.b_2.C(U0.j_2.d, composerImpl, materialized)
                    val iconModifier = androidx.compose.foundation.layout.d_2.n(modifier, 16f)
                    // The icon tint and the text color both read the same state in third, so a new
                    // color value there changes both together.
                    val colorState = third as j0.V0_2
                    val tint = (colorState.value as C0.t_2).a
                    X.X0_2.b(first as I0.f_2, null, iconModifier, tint, composerImpl, 432, 0)
                    I.d_2.d(composerImpl, androidx.compose.foundation.layout.d_2.r(modifier, 8f))
                    // The style starts from AppTypography.body(), then takes the color from the
                    // same state and the size from b0(12).
                    val textStyle = text.Q_2.a(
                        AppTypography.body(), (colorState.value as C0.t_2).a,
                        android.support.v4.media.session.a_2.b0(12), j1.t_2.y, null, null, 0L, null, 0, 0, 0L,
                        null, null, 16777208
                    )
                    // The label is second cast to String, so a null second throws at this point.
                    X.r3_2.c(
                        second as String, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        textStyle, composerImpl, 0, 0, 65534
                    )
                    composerImpl.p(true)
                } else {
                    composerImpl.S()
                }
                return Unit
            }

            4 -> {
                val composer = p1 as j0.k
                val changed = j0.b_2.F(49)
                // Only this slot is cast as Int?, so a null third is accepted and forwarded to
                // BadgedButton as a missing count.
                val count = third as Int?
                BadgedButton(first as v0.p_2, second as Function0<Unit>, count, composer, changed)
                return Unit
            }

            5 -> {
                val composer = p1 as j0.k
                val changed = p2 as Int
                val shouldRender = (changed and 3) != 2
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(changed and 1, shouldRender)) {
                    val viewModel = first as SettingsViewModel
                    // The back callback is rebuilt when the i check on viewModel or navController
                    // returns true, or when M yields the j0.j_2.a object. Otherwise the value from
                    // M is passed on unchanged.
                    val viewModelChanged = composerImpl.i(viewModel)
                    val navController = second as L3.o_2
                    val invalid = viewModelChanged or composerImpl.i(navController)
                    var onBack = composerImpl.M()
                    if (invalid || onBack === j0.j_2.a) {
                        val state = third as j0.W_2
                        // third is captured only at rebuild time. A different state object in
                        // third, with the same view model and controller, does not produce a new
                        // ClickAction.
                        onBack = ClickAction(viewModel, navController, state, 1)
                        composerImpl.j0(onBack)
                    }
                    ToolbarIconButton(
                        onBack as Function0<Unit>, MathUtils.iconSize(),
                        G7.d_2.J(DrawableIds.ic_arrow_back, 0, composerImpl), false, null, 0L, composerImpl, 0, 56
                    )
                } else {
                    composerImpl.S()
                }
                return Unit
            }

            6 -> {
                val composer = p1 as j0.k
                val changed = j0.b_2.F(1)
                GuideCard(first as Guide, second as v0.s_2, third as Function0<Unit>, composer, changed)
                return Unit
            }

            7 -> {
                val composer = p1 as j0.k
                val changed = j0.b_2.F(1)
                // first must be an EnumMap; a plain Map in that slot fails the cast.
                UsageBreakdown(first as EnumMap<*, *>, second as v0.s_2, third as String, composer, changed)
                return Unit
            }

            8 -> {
                val composer = p1 as j0.k
                val changed = j0.b_2.F(49)
                android.support.v4.media.session.a_2.b(
                    first as v0.s_2, second as AccountInfo, third as String, composer, changed
                )
                return Unit
            }

            9 -> {
                val composer = p1 as j0.k
                val changed = j0.b_2.F(391)
                AddToneDialog(
                    first as v0.s_2, second as Function0<Unit>, third as Function1<Any?, Unit>, composer, changed
                )
                return Unit
            }

            10 -> {
                val composer = p1 as j0.k
                val changed = j0.b_2.F(7)
                LayoutPreview(first as KeyboardLayout, second as v0.s_2, third as String, composer, changed)
                return Unit
            }

            11 -> {
                val composer = p1 as j0.k
                val changed = j0.b_2.F(385)
                android.support.v4.media.session.a_2.h(
                    first as L3.k, second as s0.f_2, third as r0.c_2, composer, changed
                )
                return Unit
            }

            12 -> {
                // Kind 12 reads only p1, as a Float, and never looks at p2.
                val progress = p1 as Float
                val entry = third as L3.k
                val animatable = second as B.j0_2
                // The progress, the animatable from second and the entry from third are bundled
                // into one block, which is then passed with first to jc.E_2.A.
                val block = M3.w_2(progress, animatable, entry, null)
                jc.E_2.A(first as jc.B_2, null, null, block, 3)
                return Unit
            }

            13 -> {
                val composer = p1 as j0.k
                val changed = p2 as Int
                // Same bit test as kind 3: the column is emitted unless the low two bits of
                // changed equal 2.
                val shouldRender = (changed and 3) != 2
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(changed and 1, shouldRender)) {
                    val modifier = v0.p_2.a
                    val columnModifier = androidx.compose.foundation.layout.a_2.o(
                        androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), 20f
                    )
                    val columnPolicy = I.x_2.a(I.l.g(16f), v0.c_2.C, composerImpl, 6)
                    val compositeKeyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val materialized = v0.a_2.c(composerImpl, columnModifier)
                    val constructor = U0.j_2.b
                    // Inline Column node: create or reuse, then apply policy, locals, key hash and modifier
                    composerImpl.c0()
                    // Same create-or-reuse choice as in the row of kind 3, driven by O.
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.m0()
                    }
                    j0.b_2.C(U0.j_2.g, composerImpl, columnPolicy)
                    j0.b_2.C(U0.j_2.f, composerImpl, localMap)
                    val setCompositeKeyHash = U0.j_2.j
                    if (composerImpl.O || composerImpl.M() != compositeKeyHash) {
                        F5.v_2.r(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                    }
                    j0.b_2.C(U0.j_2.d, composerImpl, materialized)
                    val autoCorrectModifier = androidx.compose.ui.platform.a_2.a(
                        androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), "auto_correct_switch"
                    )
                    val autoCorrectLabel = app.editor.compose.U_2.e(StringResources.auto_correct, arrayOf<Any>(), composerImpl)
                    // The auto-correct switch reads its checked value from the state in first, and
                    // the number row below reads the state in third. second holds the preferences
                    // object from which both callbacks are built.
                    val autoCorrectEnabled = (first as j0.W_2).value as Boolean
                    val preferences = second as TypingPreferences
                    // The auto-correct callback is rebuilt when i reports true for preferences or
                    // M yields j0.j_2.a. The state in first plays no part in that decision.
                    val preferencesChanged = composerImpl.i(preferences)
                    var onAutoCorrectChange = composerImpl.M()
                    val empty = j0.j_2.a
                    if (preferencesChanged || onAutoCorrectChange === empty) {
                        // Selector 0 is used for the auto-correct row and 1 for the number row.
                        // The two rows otherwise build their callbacks in the same way.
                        onAutoCorrectChange = OnboardingToggleAction(preferences, 0)
                        composerImpl.j0(onAutoCorrectChange)
                    }
                    ToggleRow(
                        autoCorrectModifier, autoCorrectLabel, autoCorrectEnabled,
                        onAutoCorrectChange as Function1<Any?, Unit>, composerImpl, 6
                    )
                    // The strings auto_correct_switch and number_row_switch are attached through
                    // a_2.a to each row's full-width modifier, one per toggle.
                    val numberRowModifier = androidx.compose.ui.platform.a_2.a(
                        androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), "number_row_switch"
                    )
                    val numberRowLabel = app.editor.compose.U_2.e(StringResources.number_row, arrayOf<Any>(), composerImpl)
                    val numberRowEnabled = (third as j0.W_2).value as Boolean
                    // preferences is checked again because the number-row callback is read and
                    // written separately from the auto-correct one, in the order the two rows
                    // appear.
                    val preferencesChangedAgain = composerImpl.i(preferences)
                    var onNumberRowChange = composerImpl.M()
                    if (preferencesChangedAgain || onNumberRowChange === empty) {
                        onNumberRowChange = OnboardingToggleAction(preferences, 1)
                        composerImpl.j0(onNumberRowChange)
                    }
                    ToggleRow(
                        numberRowModifier, numberRowLabel, numberRowEnabled,
                        onNumberRowChange as Function1<Any?, Unit>, composerImpl, 6
                    )
                    composerImpl.p(true)
                } else {
                    composerImpl.S()
                }
                return Unit
            }

            14 -> {
                val composer = p1 as j0.k
                val changed = j0.b_2.F(1)
                UiHelpers.SelectionList(first as List<*>, second as String, third as ErrorCallback, composer, changed)
                return Unit
            }

            15 -> {
                // Kind 15 takes a locale and its identity as arguments, and is the only branch
                // whose result is not Unit.
                val locale = p1 as KeyboardLocale
                val identity = p2 as LocaleIdentity
                // The Function2 in first, the Function1 in third and the nullable String in second
                // are forwarded in that order. This matches the dedicated constructor that sets
                // kind 15.
                return LocaleUtils.localeItem(
                    locale, identity, first as Function2<Any?, Any?, Any?>, third as Function1<Any?, Any?>,
                    second as String?
                )
            }

            16 -> {
                val composer = p1 as j0.k
                val changed = j0.b_2.F(1)
                // PromptField takes changed first and the String from first last, unlike the other
                // branches, which pass the slots before the composer.
                AppHelpers.PromptField(
                    changed, second as Function0<Unit>, third as Function1<Any?, Unit>, composer, first as String
                )
                return Unit
            }

            17 -> {
                val composer = p1 as j0.k
                val changed = j0.b_2.F(49)
                AutocorrectSettings(first as List<*>, second as String, third as Function0<Unit>, composer, changed)
                return Unit
            }

            18 -> {
                val composer = p1 as j0.k
                val changed = p2 as Int
                // Kind 18 passes p2 straight through as changed instead of computing it from a
                // constant.
                MediaOverlay(first as Function0<Unit>, second as s1.c_2, third as j0.U_2, composer, changed)
                return Unit
            }

            19 -> {
                val composer = p1 as j0.k
                val changed = p2 as Int
                val shouldRender = (changed and 3) != 2
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(changed and 1, shouldRender)) {
                    // The same state object in second decides which alternative is shown and is
                    // also handed to SearchLambda. The clear action therefore holds the very state
                    // that selects this branch.
                    val showClearState: j0.V0_2 = second as j0.W_2
                    val showClear = showClearState.value as Boolean
                    val modifier = v0.p_2.a
                    // A true value shows a 24 clear button. A false value shows a 20 search icon
                    // with the cd_search description. Each alternative opens Y with its own
                    // constant and closes with p(false).
                    if (showClear) {
                        composerImpl.Y(-826438751)
                        val focusTarget = first as A0.i_2
                        val focusChanged = composerImpl.i(focusTarget)
                        var onClear = composerImpl.M()
                        // Only focusTarget is checked, so a new state in third or second alone
                        // does not rebuild onClear.
                        if (focusChanged || onClear === j0.j_2.a) {
                            val state = third as j0.W_2
                            onClear = SearchLambda(focusTarget, state, showClearState, 22)
                            composerImpl.j0(onClear)
                        }
                        val buttonModifier = androidx.compose.foundation.layout.d_2.n(modifier, 24f)
                        X.V0_2.a(
                            onClear as Function0<Unit>, buttonModifier, false, SearchComposables.clearIcon(),
                            composerImpl, 24624, 12
                        )
                        composerImpl.p(false)
                    } else {
                        composerImpl.Y(-825502489)
                        val painter = G7.d_2.J(DrawableIds.ic_search, 0, composerImpl)
                        val description = app.editor.compose.U_2.e(StringResources.cd_search, arrayOf<Any>(), composerImpl)
                        val tint = AppColors.iconTint()
                        X.X0_2.a(
                            painter, description, androidx.compose.foundation.layout.d_2.n(modifier, 20f), tint,
                            composerImpl, 3456, 0
                        )
                        composerImpl.p(false)
                    }
                } else {
                    composerImpl.S()
                }
                return Unit
            }

            20 -> {
                val composer = p1 as j0.k
                val changed = j0.b_2.F(1)
                SliderSetting(
                    first as Function3<Any?, Any?, Any?, Unit>, second as Function0<Unit>, third as dc.e_2,
                    composer, changed
                )
                return Unit
            }

            21 -> {
                val composer = p1 as j0.k
                val changed = p2 as Int
                // changed comes straight from p2 here as well.
                ThemePreview(
                    first as ThemeSpec, second as FontSpec, third as Function2<Any?, Any?, Any?>, composer, changed
                )
                return Unit
            }

            22 -> {
                val composer = p1 as j0.k
                val changed = j0.b_2.F(7)
                EditableField(
                    first as v0.s_2, second as String, third as Function1<Any?, Unit>, composer, changed
                )
                return Unit
            }

            23 -> {
                val composer = p1 as j0.k
                val changed = j0.b_2.F(1)
                DeviceSelector(
                    first as UserAccount, second as List<*>, third as Function1<Any?, Unit>, composer, changed
                )
                return Unit
            }

            24 -> {
                val composer = p1 as j0.k
                val changed = j0.b_2.F(1)
                SyncSummary(first as List<*>, second as Map<*, *>, third as Function0<Unit>, composer, changed)
                return Unit
            }

            25 -> {
                val composer = p1 as j0.k
                val changed = j0.b_2.F(385)
                SyncStatusCard(
                    first as SyncState, second as Function0<Unit>, third as Function0<Unit>, composer, changed
                )
                return Unit
            }

            26 -> {
                val composer = p1 as j0.k
                val changed = j0.b_2.F(391)
                VideoPlayer(first as v0.s_2, second as ExoPlayer, third as Function0<Unit>, composer, changed)
                return Unit
            }

            27 -> {
                val composer = p1 as j0.k
                val changed = p2 as Int
                val shouldRender = (changed and 3) != 2
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(changed and 1, shouldRender)) {
                    val navController = second as L3.o_2
                    // onBack is rebuilt when the i check on navController or on player returns
                    // true, or when M yields j0.j_2.a.
                    val controllerChanged = composerImpl.i(navController)
                    val player = third as ExoPlayer
                    val invalid = controllerChanged or composerImpl.i(player)
                    var onBack = composerImpl.M()
                    if (invalid || onBack === j0.j_2.a) {
                        // MediaLambda receives selector 23 with the controller and the player.
                        // first is not captured and only supplies the header title.
                        onBack = MediaLambda(23, navController, player)
                        composerImpl.j0(onBack)
                    }
                    // The title comes from first, so a null first fails the String cast.
                    HeaderBar(first as String, onBack as Function0<Unit>, null, composerImpl, 0, 4)
                } else {
                    composerImpl.S()
                }
                return Unit
            }

            28 -> {
                val composer = p1 as j0.k
                val changed = j0.b_2.F(1)
                EditorField(
                    first as String, second as Function2<Any?, Any?, Any?>, third as Function3<Any?, Any?, Any?, Unit>,
                    composer, changed
                )
                return Unit
            }

            else -> {
                // Serves every kind without its own branch above, including negative values. It
                // builds a row with optional leading content and a weighted text column.
                val composer = p1 as j0.k
                val changed = p2 as Int
                val shouldRender = (changed and 3) != 2
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(changed and 1, shouldRender)) {
                    val modifier = v0.p_2.a
                    // first is cast to I.o0_2 and applied to the base modifier through a_2.n
                    // before the row is built.
                    val rowModifier = androidx.compose.foundation.layout.a_2.n(modifier, first as I.o0_2)
                    val verticalAlignment = v0.c_2.A
                    val rowPolicy = I.t0_2.a(I.l.a, verticalAlignment, composerImpl, 48)
                    val compositeKeyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val materialized = v0.a_2.c(composerImpl, rowModifier)
                    val constructor = U0.j_2.b
                    // Outer Row node
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.m0()
                    }
                    val setMeasurePolicy = U0.j_2.g
                    j0.b_2.C(setMeasurePolicy, composerImpl, rowPolicy)
                    val setLocalMap = U0.j_2.f
                    j0.b_2.C(setLocalMap, composerImpl, localMap)
                    val setCompositeKeyHash = U0.j_2.j
                    if (composerImpl.O || composerImpl.M() != compositeKeyHash) {
                        F5.v_2.r(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                    }
                    val setModifier = U0.j_2.d
                    j0.b_2.C(setModifier, composerImpl, materialized)
                    // Optional leading content
                    val leading = second as Function2<Any?, Any?, Any?>?
                    if (leading != null) {
                        // Both leading paths open Y with different constants and share the single
                        // p(false) below, so the pair is balanced on either path.
                        composerImpl.Y(-1464820286)
                        // The leading content is called with the composer and 0 as its changed
                        // value.
                        leading.invoke(composerImpl, 0)
                    } else {
                        composerImpl.Y(-1467607992)
                    }
                    composerImpl.p(false)
                    if (!(1.0f > 0.0)) {
                        J.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The start offset is 16 when leading content exists and 0 otherwise. For
                    // example, a null second gives 0, so the text starts at the row's own edge.
                    // Weight 1.0f with fill true lets this column take the row's remaining width.
                    val columnModifier = androidx.compose.foundation.layout.a_2.s(
                        LayoutWeightElement(1.0f, true),
                        if (leading != null) 16.toFloat() else 0f, 0.0f, 0.0f, 0.0f, 14
                    )
                    val columnPolicy = I.x_2.a(I.l.c, v0.c_2.C, composerImpl, 0)
                    val columnKeyHash = composerImpl.P
                    val columnLocalMap = composerImpl.m()
                    val columnMaterialized = v0.a_2.c(composerImpl, columnModifier)
                    // Weighted inner Column node holding the text
                    composerImpl.c0()
                    // Same create-or-reuse choice as for the outer row, reusing the constructor
                    // read there.
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.m0()
                    }
                    j0.b_2.C(setMeasurePolicy, composerImpl, columnPolicy)
                    j0.b_2.C(setLocalMap, composerImpl, columnLocalMap)
                    if (composerImpl.O || composerImpl.M() != columnKeyHash) {
                        F5.v_2.r(columnKeyHash, composerImpl, columnKeyHash, setCompositeKeyHash)
                    }
                    j0.b_2.C(setModifier, composerImpl, columnMaterialized)
                    val textModifier = androidx.compose.foundation.layout.d_2.e(modifier, 1.0f)
                    // The text style is not built here; it is read through k with X.x3_2.b and
                    // taken from its g field.
                    val textStyle = (composerImpl.k(X.x3_2.b) as X.w3).g
                    // third holds the text, shown with a full-width modifier inside the weighted
                    // column.
                    X.r3_2.c(
                        third as String, textModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, textStyle, composerImpl, 48, 0, 65532
                    )
                    // Y is followed at once by p(false), so nothing is emitted between them.
                    composerImpl.Y(1011614546)
                    composerImpl.p(false)
                    // The two p(true) calls match the two c0 calls above, closing the inner column
                    // first and then the outer row.
                    composerImpl.p(true)
                    composerImpl.p(true)
                } else {
                    composerImpl.S()
                }
                return Unit
            }
        }
    }
}
