/*
 * Routes one three-argument call to one of many composable content blocks, chosen by the kind
 * value fixed at construction. Kinds 0 through 28 each have a branch, and any other value falls to
 * the else branch. Most branches read p3 as an Int flag word and p2 as a j0.o_2, then either emit
 * content or call composer.S. Kinds 14 to 17 instead fill a ListPreferenceBuilder with EditAction
 * or ActionKey entries paired with localized labels, and kind 3 returns a String. The only state
 * kept across calls is the warning icon cached in Y8.b_2.d by kind 2, and kinds 25, 27 and 28
 * delegate to private helpers.
 */
package app.currency2

import X.r3_2
import androidx.compose.foundation.layout.LayoutWeightElement
import app.compose.ComposeOutlines
import app.draw.ShimmerDraw
import app.gesture.EditAction
import app.keyboard.ActionKey
import com.syrono.ai.keyboard.R
import app.strings.StringResources
import app.theme.AppColors
import app.theme.AppTextStyles
import app.ui.HintColors
import app.widgets.VisibleContent
import g0.l2
import g0.o2_2
import g0.q2_2
import j0.W0
import preference.dialog.ListPreferenceBuilder

/** Content lambdas of several settings and account screens; [kind] selects which one runs. */
class LanguageSettingsContent(
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Runs only for kind 25. It ignores p1, casts p3 to the flag word and p2 to j0.o_2, and
     * returns Unit on both paths. It passes the verify_email_change_email string to l2.b with a
     * null style argument, matching kind 24's call.
     */
    private fun verifyEmailChangeLabel(p1: Any?, p2: Any?, p3: Any?): Any? {
        val changed = p3 as Int
        val composer = p2 as j0.o_2
        // composer.P gets bit 0 of changed as its first argument. Its second argument is whether
        // bits 0 and 4 together differ from exactly bit 4. For example, changed = 16 gives (0,
        // false), changed = 17 gives (1, true) and changed = 0 gives (0, true). Every flag-checked
        // branch below builds the same pair and calls composer.S when P returns false.
        if (composer.P(changed and 1, (changed and 0x11) != 16)) {
            l2.b(StringResources.stringResource(R.string.verify_email_change_email, arrayOf(), composer), null, 0L, 0L,
                null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        } else {
            composer.S()
        }
        return Unit
    }

    /**
     * Runs only for kind 27 and returns a modifier rather than Unit. p1 is the incoming v0.s_2
     * modifier, p3 is unused, and the result is that modifier passed through
     * androidx.compose.ui.draw.a_2.a together with a ShimmerDraw block. Each call makes exactly
     * one composer.Y with a fixed key and one composer.p(false), so edits must keep the two
     * paired.
     */
    private fun voiceLanguageHint(p1: Any?, p2: Any?, p3: Any?): Any? {
        val modifier = p1 as v0.s_2
        val composer = p2 as j0.o_2
        composer.Y(-1772297655)
        // progress comes from B.f_2 helpers with a 0.0 to 1.0 range, the value 1400 and
        // B.X_2.Restart. It uses the labels "voice_language_hint" and
        // "voice_language_hint_progress" and is handed unchanged to ShimmerDraw.
        val progress: B.H_2 = B.f_2.g(B.f_2.q("voice_language_hint", composer, 0), 0.0f, 1.0f,
            B.f_2.p(B.f_2.t(1400, 0, B.B_2.d, 2), B.X_2.Restart, 4), "voice_language_hint_progress", composer, 29112, 0)
        val color = HintColors.shimmerColor(composer)
        // Kotlin's Boolean `or` does not short-circuit, so composer.f(color) and
        // composer.g(progress) both run on every call, even when the first already returns true.
        val invalid = composer.f(color) or composer.g(progress)
        var drawBlock = composer.M()
        // Rebuild the draw block only when the color or the animation changed
        if (invalid || drawBlock === j0.j_2.a) {
            // The block is built from the same color and progress that were tested above, plus the
            // constant 2. It is then given to composer.j0, so a later call reuses whatever
            // composer.M returns unless invalid is true or that value is j0.j_2.a.
            drawBlock = ShimmerDraw(color, progress, 2)
            composer.j0(drawBlock)
        }
        // The cast throws ClassCastException if the reused or newly built block is not a
        // Function1.
        val result = androidx.compose.ui.draw.a_2.a(modifier, drawBlock as Function1<*, *>)
        composer.p(false)
        return result
    }

    /**
     * Runs only for kind 28 and uses the same flag check as the other branches. Kinds 1 and 26
     * make the identical I.d_2.d call, because invoke's modifier is also v0.p_2.a. All three
     * therefore produce the same 80f result through d_2.g.
     */
    private fun bottomSpacer(p1: Any?, p2: Any?, p3: Any?): Any? {
        val changed = p3 as Int
        val composer = p2 as j0.o_2
        if (composer.P(changed and 1, (changed and 0x11) != 16)) {
            I.d_2.d(composer, androidx.compose.foundation.layout.d_2.g(v0.p_2.a, 80f))
        } else {
            composer.S()
        }
        return Unit
    }

    /**
     * Each branch casts its arguments as it enters. If the argument types do not fit the current
     * kind, a ClassCastException is thrown before any composer call. modifier is read once from
     * v0.p_2.a and shared by every branch that needs a base modifier.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val modifier = v0.p_2.a
        // kind never changes after construction, so a given instance takes the same branch on
        // every call.
        return when (kind) {
            0 -> {
                val changed = p3 as Int
                val composer = p2 as j0.o_2
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    // The trailing 0 is passed through to LanguageScreenParts.headerItem
                    // unchanged.
                    LanguageScreenParts.headerItem(composer, 0)
                } else {
                    composer.S()
                }
                Unit
            }
            1 -> {
                val changed = p3 as Int
                val composer = p2 as j0.o_2
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    // Same call and arguments as kind 26 and bottomSpacer.
                    I.d_2.d(composer, androidx.compose.foundation.layout.d_2.g(modifier, 80f))
                } else {
                    composer.S()
                }
                Unit
            }
            2 -> {
                val changed = p3 as Int
                val composer = p2 as j0.o_2
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    // spacing is used twice: once as the row's padding through a_2.o, and once as
                    // the width of the spacer between the icon and the text column through d_2.r.
                    // Changing it moves both.
                    val spacing = 16f
                    // Row: warning icon, spacer, weighted text column
                    val rowModifier = androidx.compose.foundation.layout.a_2.o(modifier, spacing)
                    val verticalAlignment = v0.c_2.A
                    val rowPolicy = I.t0_2.a(I.l.a, verticalAlignment, composer, 48)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.m()
                    val rowMaterialized = v0.a_2.c(composer, rowModifier)
                    val constructor = U0.j_2.b
                    // The node steps run in a fixed order. First composer.c0. Then composer.l with
                    // the constructor when composer.O is true, otherwise composer.m0. Then the
                    // measure policy, the locals, the key hash if needed and finally the
                    // materialized modifier. The column below repeats this sequence for its own
                    // node.
                    composer.c0()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.m0()
                    }
                    val setMeasurePolicy = U0.j_2.g
                    j0.b_2.C(setMeasurePolicy, composer, rowPolicy)
                    val setLocals = U0.j_2.f
                    j0.b_2.C(setLocals, composer, rowLocals)
                    val setKeyHash = U0.j_2.j
                    // The key hash is written only when composer.O is true or composer.M returns a
                    // value other than rowKeyHash. Otherwise setCompositeKeyHash is skipped for
                    // this pass.
                    if (composer.O || composer.M() != rowKeyHash) {
                        ComposeOutlines.setCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = U0.j_2.d
                    j0.b_2.C(setModifier, composer, rowMaterialized)
                    // Warning icon vector, built once and cached
                    var warningIcon: I0.f_2? = Y8.b_2.d
                    // The cache is the static field Y8.b_2.d, so the first kind 2 call from any
                    // instance builds the vector and all later calls reuse it. Nothing in this
                    // class clears the field.
                    if (warningIcon == null) {
                        val builder = I0.e_2("Filled.Warning", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val defaultFillType = I0.H_2.a
                        val fill = C0.T_2(C0.t_2.b)
                        // The path is assembled as three subpaths, each started with u and ended
                        // with m. Their coordinates stay within the 24.0f dimensions given to the
                        // builder.
                        val path = D7.B_2(1, false)
                        path.u(1.0f, 21.0f)
                        path.r(22.0f)
                        path.s(12.0f, 2.0f)
                        path.s(1.0f, 21.0f)
                        path.m()
                        path.u(13.0f, 18.0f)
                        path.r(-2.0f)
                        path.y(-2.0f)
                        path.r(2.0f)
                        path.y(2.0f)
                        path.m()
                        path.u(13.0f, 14.0f)
                        path.r(-2.0f)
                        path.y(-4.0f)
                        path.r(2.0f)
                        path.y(4.0f)
                        path.m()
                        // Only path.a and fill are handed to the builder here. builder.b() then
                        // produces the value that is stored in the cache.
                        I0.e_2.a(builder, path.a, fill, 14336)
                        warningIcon = builder.b()
                        Y8.b_2.d = warningIcon
                    }
                    val warningColor = C0.L_2.d(4293284096L)
                    // The icon call receives the cached vector, a null second argument, a d_2.n
                    // modifier with 28f and warningColor.
                    g0.n0_2.b(warningIcon, null, androidx.compose.foundation.layout.d_2.n(modifier, 28f), warningColor,
                        composer, 3504, 0)
                    I.d_2.d(composer, androidx.compose.foundation.layout.d_2.r(modifier, spacing))
                    // This check tests the literal 1.0f, not the value given to
                    // LayoutWeightElement. A new weight therefore has to be written in both places
                    // for the check to cover it. A weight at or below zero would reach J.a_2.a
                    // with the message shown.
                    if (!(1.0f > 0.0)) {
                        J.a_2.a("invalid weight; must be greater than zero")
                    }
                    // This is Compose's weight element, with weight 1.0f and fill true. The text
                    // column takes the row width left after the 28f icon and the spacing spacer.
                    val element = LayoutWeightElement(1.0f, true)
                    // The column repeats the row's node sequence, reusing the constructor and the
                    // setter values captured for the row. It reads its own key hash and locals
                    // from the composer.
                    val columnPolicy = I.x_2.a(I.l.c, v0.c_2.C, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = v0.a_2.c(composer, element)
                    composer.c0()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.m0()
                    }
                    j0.b_2.C(setMeasurePolicy, composer, columnPolicy)
                    j0.b_2.C(setLocals, composer, columnLocals)
                    if (composer.O || composer.M() != columnKeyHash) {
                        ComposeOutlines.setCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    j0.b_2.C(setModifier, composer, columnMaterialized)
                    val title = StringResources.stringResource(R.string.no_languages_configured, arrayOf(), composer)
                    // typographyLocal is read through composer.k twice and cast to o2_2. The title
                    // takes field h and the warning text takes field k.
                    val typographyLocal: W0 = q2_2.a
                    l2.b(title, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        text.Q_2.a((composer.k(typographyLocal) as o2_2).h, C0.L_2.d(4284301367L), 0L, j1.t_2.A, null,
                            null, 0L, null, 0, 0, 0L, null, null, 16777210), composer, 0, 0, 65534)
                    // This 4f d_2.g spacer sits between the title and the warning text inside the
                    // weighted column.
                    I.d_2.d(composer, androidx.compose.foundation.layout.d_2.g(modifier, 4f))
                    // This line uses StringResources.stringRes rather than stringResource. Its
                    // style adds a_2.b0(20) that the title's style lacks.
                    l2.b(StringResources.stringRes(R.string.settings__localization__lang_no_lang_configured_warning,
                            arrayOf(), composer),
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        text.Q_2.a((composer.k(typographyLocal) as o2_2).k, C0.L_2.d(4285353025L), 0L, null, null, null,
                            0L, null, 0, 0, android.support.v4.media.session.a_2.b0(20), null, null, 16646142),
                        composer, 0, 0, 65534)
                    // The first composer.p(true) matches the column's composer.c0 and the second
                    // matches the row's. Moving or dropping either one unbalances the nesting
                    // started above.
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.S()
                }
                Unit
            }
            3 -> {
                // In this branch p1 carries the item count, and the result is a String, not Unit.
                // A count of 0 yields general__unlimited. Any other value, negatives included,
                // picks the unit__items__written plural with the count as its format argument. For
                // example, count 5 selects the plural form for 5 and formats it with 5.
                val count = p1 as Int
                val composer = p2 as j0.o_2
                // The outer composer.Y is matched by the final composer.p(false). Each arm opens
                // its own Y with a distinct key and closes it before leaving the arm.
                composer.Y(-338379346)
                val label: String
                if (count == 0) {
                    composer.Y(-370795498)
                    label = StringResources.stringRes(R.string.general__unlimited, arrayOf(), composer)
                    composer.p(false)
                } else {
                    composer.Y(-370695616)
                    label = StringResources.pluralStringResource(R.plurals.unit__items__written, count,
                        arrayOf<Any?>(count), composer)
                    composer.p(false)
                }
                composer.p(false)
                label
            }
            4 -> {
                // This branch has no flag check and never reads p1 or p3. p2 is cast to j0.k
                // rather than j0.o_2.
                VisibleContent.show(null, p2 as j0.k, 0)
                Unit
            }
            5 -> {
                val changed = p3 as Int
                val composer = p2 as j0.o_2
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    // The section title uses typography field m recolored with
                    // AppColors.subtleText. The a_2.s padding puts 4f and 10f in its first two
                    // positions.
                    val title = StringResources.stringResource(R.string.autocorrect_languages_section, arrayOf(), composer)
                    val style = text.Q_2.a((composer.k(q2_2.a) as o2_2).m, AppColors.subtleText(), 0L, null, null, null,
                        0L, null, 0, 0, 0L, null, null, 16777214)
                    l2.b(title, androidx.compose.foundation.layout.a_2.s(v0.p_2.a, 4f, 10f, 0.0f, 0.0f, 12), 0L, 0L,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 48, 0, 65532)
                } else {
                    composer.S()
                }
                Unit
            }
            6 -> {
                val changed = p3 as Int
                val composer = p2 as j0.o_2
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    // The tip takes typography field l with the same subtle color. Its padding
                    // comes from a_2.p with 4f and 6f instead of a_2.s.
                    val tip = StringResources.stringResource(R.string.autocorrect_languages_shortcut_tip, arrayOf(), composer)
                    val style = text.Q_2.a((composer.k(q2_2.a) as o2_2).l, AppColors.subtleText(), 0L, null, null, null,
                        0L, null, 0, 0, 0L, null, null, 16777214)
                    l2.b(tip, androidx.compose.foundation.layout.a_2.p(modifier, 4f, 6f), 0L, 0L, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, style, composer, 48, 0, 65532)
                } else {
                    composer.S()
                }
                Unit
            }
            7 -> {
                val changed = p3 as Int
                val composer = p2 as j0.o_2
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    // The style combines typography field j with AppColors.accent and j1.t_2.y.
                    l2.b(StringResources.stringResource(R.string.autocorrect_turn_off_all, arrayOf(), composer), null,
                        0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        text.Q_2.a((composer.k(q2_2.a) as o2_2).j, AppColors.accent(), 0L, j1.t_2.y, null, null, 0L,
                            null, 0, 0, 0L, null, null, 16777210), composer, 0, 0, 65534)
                } else {
                    composer.S()
                }
                Unit
            }
            8 -> {
                val changed = p3 as Int
                val composer = p2 as j0.o_2
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    val title = StringResources.stringRes(R.string.general_typing_suggestions, arrayOf(), composer)
                    // Kinds 8 and 9 pass typography field m unmodified. They differ in string, in
                    // the a_2.s values, and in the flag argument (48 versus 0).
                    val style = (composer.k(q2_2.a) as o2_2).m
                    l2.b(title, androidx.compose.foundation.layout.a_2.s(v0.p_2.a, 0.0f, 0.0f, 0.0f, 6f, 7), 0L, 0L,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 48, 0, 65532)
                } else {
                    composer.S()
                }
                Unit
            }
            9 -> {
                val changed = p3 as Int
                val composer = p2 as j0.o_2
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    val title = StringResources.stringRes(R.string.advanced, arrayOf(), composer)
                    val style = (composer.k(q2_2.a) as o2_2).m
                    l2.b(title, androidx.compose.foundation.layout.a_2.s(v0.p_2.a, 0.0f, 12f, 0.0f, 6f, 5), 0L, 0L,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65532)
                } else {
                    composer.S()
                }
                Unit
            }
            10 -> {
                val changed = p3 as Int
                val composer = p2 as j0.o_2
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    val label = StringResources.stringResource(R.string.cancel, arrayOf(), composer)
                    // Kinds 10 and 11 build the same style with color 0L, a_2.b0(15) and j1.t_2.y.
                    // The visible difference comes from l2.b's third argument: subtleText for
                    // cancel here, accent for select below. Both pass 384.
                    val style = text.Q_2.a((composer.k(q2_2.a) as o2_2).k, 0L,
                        android.support.v4.media.session.a_2.b0(15), j1.t_2.y, null, null, 0L, null, 0, 0, 0L, null,
                        null, 16777209)
                    l2.b(label, null, AppColors.subtleText(), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        style, composer, 384, 0, 65530)
                } else {
                    composer.S()
                }
                Unit
            }
            11 -> {
                val changed = p3 as Int
                val composer = p2 as j0.o_2
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    val label = StringResources.stringResource(R.string.select, arrayOf(), composer)
                    val style = text.Q_2.a((composer.k(q2_2.a) as o2_2).k, 0L,
                        android.support.v4.media.session.a_2.b0(15), j1.t_2.y, null, null, 0L, null, 0, 0, 0L, null,
                        null, 16777209)
                    l2.b(label, null, AppColors.accent(), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        style, composer, 384, 0, 65530)
                } else {
                    composer.S()
                }
                Unit
            }
            12 -> {
                // Kinds 12 and 13 differ only in the string: pinned here, others below. Neither
                // reads p3 or checks flags. Both go through r3_2.c with
                // AppTextStyles.sectionLabel, AppColors.labelColor and the weight j1.t_2.A.
                val composer = p2 as j0.k
                val label = StringResources.stringResource(R.string.pinned, arrayOf(), composer)
                val style = AppTextStyles.sectionLabel()
                val weight = j1.t_2.A
                val color = AppColors.labelColor()
                r3_2.c(label, androidx.compose.foundation.layout.a_2.p(modifier, 12f, 6f), color, 0L, null, weight,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 197040, 1572864, 65496)
                Unit
            }
            13 -> {
                val composer = p2 as j0.k
                val label = StringResources.stringResource(R.string.others, arrayOf(), composer)
                val style = AppTextStyles.sectionLabel()
                val weight = j1.t_2.A
                val color = AppColors.labelColor()
                r3_2.c(label, androidx.compose.foundation.layout.a_2.p(modifier, 12f, 6f), color, 0L, null, weight,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 197040, 1572864, 65496)
                Unit
            }
            14 -> {
                // Kind 14 registers 23 EditAction entries, starting with NO_ACTION. Each label's
                // resource name ends with the same words as its constant, for example DELETE_WORD
                // and enum__swipe_action__delete_word. New actions should keep that pairing.
                val builder = p1 as ListPreferenceBuilder
                val composer = p2 as j0.k
                builder.entry(EditAction.NO_ACTION,
                    StringResources.stringRes(R.string.enum__swipe_action__no_action, arrayOf(), composer))
                builder.entry(EditAction.CYCLE_TO_PREVIOUS_KEYBOARD_MODE,
                    StringResources.stringRes(R.string.enum__swipe_action__cycle_to_previous_keyboard_mode, arrayOf(), composer))
                builder.entry(EditAction.CYCLE_TO_NEXT_KEYBOARD_MODE,
                    StringResources.stringRes(R.string.enum__swipe_action__cycle_to_next_keyboard_mode, arrayOf(), composer))
                builder.entry(EditAction.DELETE_WORD,
                    StringResources.stringRes(R.string.enum__swipe_action__delete_word, arrayOf(), composer))
                builder.entry(EditAction.HIDE_KEYBOARD,
                    StringResources.stringRes(R.string.enum__swipe_action__hide_keyboard, arrayOf(), composer))
                builder.entry(EditAction.INSERT_SPACE,
                    StringResources.stringRes(R.string.enum__swipe_action__insert_space, arrayOf(), composer))
                builder.entry(EditAction.MOVE_CURSOR_UP,
                    StringResources.stringRes(R.string.enum__swipe_action__move_cursor_up, arrayOf(), composer))
                builder.entry(EditAction.MOVE_CURSOR_DOWN,
                    StringResources.stringRes(R.string.enum__swipe_action__move_cursor_down, arrayOf(), composer))
                builder.entry(EditAction.MOVE_CURSOR_LEFT,
                    StringResources.stringRes(R.string.enum__swipe_action__move_cursor_left, arrayOf(), composer))
                builder.entry(EditAction.MOVE_CURSOR_RIGHT,
                    StringResources.stringRes(R.string.enum__swipe_action__move_cursor_right, arrayOf(), composer))
                builder.entry(EditAction.MOVE_CURSOR_START_OF_LINE,
                    StringResources.stringRes(R.string.enum__swipe_action__move_cursor_start_of_line, arrayOf(), composer))
                builder.entry(EditAction.MOVE_CURSOR_END_OF_LINE,
                    StringResources.stringRes(R.string.enum__swipe_action__move_cursor_end_of_line, arrayOf(), composer))
                builder.entry(EditAction.MOVE_CURSOR_START_OF_PAGE,
                    StringResources.stringRes(R.string.enum__swipe_action__move_cursor_start_of_page, arrayOf(), composer))
                builder.entry(EditAction.MOVE_CURSOR_END_OF_PAGE,
                    StringResources.stringRes(R.string.enum__swipe_action__move_cursor_end_of_page, arrayOf(), composer))
                builder.entry(EditAction.SHIFT,
                    StringResources.stringRes(R.string.enum__swipe_action__shift, arrayOf(), composer))
                builder.entry(EditAction.REDO,
                    StringResources.stringRes(R.string.enum__swipe_action__redo, arrayOf(), composer))
                builder.entry(EditAction.UNDO,
                    StringResources.stringRes(R.string.enum__swipe_action__undo, arrayOf(), composer))
                builder.entry(EditAction.SWITCH_TO_CLIPBOARD_CONTEXT,
                    StringResources.stringRes(R.string.enum__swipe_action__switch_to_clipboard_context, arrayOf(), composer))
                builder.entry(EditAction.SHOW_INPUT_METHOD_PICKER,
                    StringResources.stringRes(R.string.enum__swipe_action__show_input_method_picker, arrayOf(), composer))
                builder.entry(EditAction.SWITCH_TO_PREV_SUBTYPE,
                    StringResources.stringRes(R.string.enum__swipe_action__switch_to_prev_subtype, arrayOf(), composer))
                builder.entry(EditAction.SWITCH_TO_NEXT_SUBTYPE,
                    StringResources.stringRes(R.string.enum__swipe_action__switch_to_next_subtype, arrayOf(), composer))
                builder.entry(EditAction.SWITCH_TO_PREV_KEYBOARD,
                    StringResources.stringRes(R.string.enum__swipe_action__switch_to_prev_keyboard, arrayOf(), composer))
                builder.entry(EditAction.TOGGLE_SMARTBAR_VISIBILITY,
                    StringResources.stringRes(R.string.enum__swipe_action__toggle_smartbar_visibility, arrayOf(), composer))
                Unit
            }
            15 -> {
                // Kind 15 offers six choices: NO_ACTION, DELETE_WORD, and the four character or
                // word deletion and selection variants that end in "precisely".
                val builder = p1 as ListPreferenceBuilder
                val composer = p2 as j0.k
                builder.entry(EditAction.NO_ACTION,
                    StringResources.stringRes(R.string.enum__swipe_action__no_action, arrayOf(), composer))
                builder.entry(EditAction.DELETE_CHARACTERS_PRECISELY,
                    StringResources.stringRes(R.string.enum__swipe_action__delete_characters_precisely, arrayOf(), composer))
                builder.entry(EditAction.DELETE_WORD,
                    StringResources.stringRes(R.string.enum__swipe_action__delete_word, arrayOf(), composer))
                builder.entry(EditAction.DELETE_WORDS_PRECISELY,
                    StringResources.stringRes(R.string.enum__swipe_action__delete_words_precisely, arrayOf(), composer))
                builder.entry(EditAction.SELECT_CHARACTERS_PRECISELY,
                    StringResources.stringRes(R.string.enum__swipe_action__select_characters_precisely, arrayOf(), composer))
                builder.entry(EditAction.SELECT_WORDS_PRECISELY,
                    StringResources.stringRes(R.string.enum__swipe_action__select_words_precisely, arrayOf(), composer))
                Unit
            }
            16 -> {
                // Kind 16 has only two entries and no NO_ACTION, so any choice from this list is
                // either DELETE_CHARACTER or DELETE_WORD.
                val builder = p1 as ListPreferenceBuilder
                val composer = p2 as j0.k
                builder.entry(EditAction.DELETE_CHARACTER,
                    StringResources.stringRes(R.string.enum__swipe_action__delete_character, arrayOf(), composer))
                builder.entry(EditAction.DELETE_WORD,
                    StringResources.stringRes(R.string.enum__swipe_action__delete_word, arrayOf(), composer))
                Unit
            }
            17 -> {
                // Kind 17 lists ActionKey values rather than EditAction values, with labels from
                // the utility_key_action resources.
                val builder = p1 as ListPreferenceBuilder
                val composer = p2 as j0.k
                builder.entry(ActionKey.SWITCH_TO_EMOJIS,
                    StringResources.stringRes(R.string.enum__utility_key_action__switch_to_emojis, arrayOf(), composer))
                builder.entry(ActionKey.SWITCH_LANGUAGE,
                    StringResources.stringRes(R.string.enum__utility_key_action__switch_language, arrayOf(), composer))
                builder.entry(ActionKey.DYNAMIC_SWITCH_LANGUAGE_EMOJIS,
                    StringResources.stringRes(R.string.enum__utility_key_action__dynamic_switch_language_emojis,
                        arrayOf(), composer))
                Unit
            }
            18 -> {
                val changed = p3 as Int
                val composer = p2 as j0.o_2
                // Kind 18 emits nothing. It only calls composer.S when composer.P returns false.
                if (!composer.P(changed and 1, (changed and 0x11) != 16)) {
                    composer.S()
                }
                Unit
            }
            19 -> {
                val changed = p3 as Int
                val composer = p2 as j0.o_2
                // The row here is built from the bare modifier with no padding, and its single
                // composer.p(true) matches its single composer.c0. The label uses typography field
                // m in color C0.t_2.e.
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    val verticalAlignment = v0.c_2.A
                    val rowPolicy = I.t0_2.a(I.l.a, verticalAlignment, composer, 48)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.m()
                    val rowMaterialized = v0.a_2.c(composer, modifier)
                    val constructor = U0.j_2.b
                    composer.c0()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.m0()
                    }
                    j0.b_2.C(U0.j_2.g, composer, rowPolicy)
                    j0.b_2.C(U0.j_2.f, composer, rowLocals)
                    val setKeyHash = U0.j_2.j
                    if (composer.O || composer.M() != rowKeyHash) {
                        ComposeOutlines.setCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    j0.b_2.C(U0.j_2.d, composer, rowMaterialized)
                    l2.b(StringResources.stringResource(R.string.go_back, arrayOf(), composer), null, 0L, 0L, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0,
                        text.Q_2.a((composer.k(q2_2.a) as o2_2).m, C0.t_2.e, 0L, null, null, null, 0L, null, 0, 0, 0L,
                            null, null, 16777214), composer, 0, 0, 65534)
                    composer.p(true)
                } else {
                    composer.S()
                }
                Unit
            }
            20 -> {
                // No flag check. p2 is cast to j0.k, and the spacer uses 50f instead of the 80f
                // used elsewhere.
                I.d_2.d(p2 as j0.k, androidx.compose.foundation.layout.d_2.g(modifier, 50f))
                Unit
            }
            21 -> {
                val changed = p3 as Int
                val composer = p2 as j0.o_2
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    val verticalAlignment = v0.c_2.A
                    val rowPolicy = I.t0_2.a(I.l.a, verticalAlignment, composer, 48)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.m()
                    val rowMaterialized = v0.a_2.c(composer, modifier)
                    val constructor = U0.j_2.b
                    composer.c0()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.m0()
                    }
                    j0.b_2.C(U0.j_2.g, composer, rowPolicy)
                    j0.b_2.C(U0.j_2.f, composer, rowLocals)
                    val setKeyHash = U0.j_2.j
                    if (composer.O || composer.M() != rowKeyHash) {
                        ComposeOutlines.setCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    j0.b_2.C(U0.j_2.d, composer, rowMaterialized)
                    // Same row sequence as kind 19. Here the label is a literal passed straight to
                    // l2.b rather than a StringResources lookup, and the flag argument is 6.
                    l2.b("Reactivate", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        text.Q_2.a((composer.k(q2_2.a) as o2_2).m, C0.t_2.e, 0L, null, null, null, 0L, null, 0, 0, 0L,
                            null, null, 16777214), composer, 6, 0, 65534)
                    composer.p(true)
                } else {
                    composer.S()
                }
                Unit
            }
            22 -> {
                val changed = p3 as Int
                val composer = p2 as j0.o_2
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    // Kinds 22 and 23 differ only in the sign-in support sheet string. Both take
                    // typography field h as their style without changes.
                    l2.b(StringResources.stringResource(R.string.sign_in_support_sheet_email_us, arrayOf(), composer),
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        (composer.k(q2_2.a) as o2_2).h, composer, 0, 0, 65534)
                } else {
                    composer.S()
                }
                Unit
            }
            23 -> {
                val changed = p3 as Int
                val composer = p2 as j0.o_2
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    l2.b(StringResources.stringResource(R.string.sign_in_support_sheet_cancel, arrayOf(), composer),
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        (composer.k(q2_2.a) as o2_2).h, composer, 0, 0, 65534)
                } else {
                    composer.S()
                }
                Unit
            }
            24 -> {
                val changed = p3 as Int
                val composer = p2 as j0.o_2
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    // Like kind 25, this passes a null style and 131070 as the last argument.
                    l2.b(StringResources.stringResource(R.string.verify_email_open_mail_app, arrayOf(), composer),
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.S()
                }
                Unit
            }
            25 -> verifyEmailChangeLabel(p1, p2, p3)
            26 -> {
                val changed = p3 as Int
                val composer = p2 as j0.o_2
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    // Same spacer as kind 1 and bottomSpacer.
                    I.d_2.d(composer, androidx.compose.foundation.layout.d_2.g(modifier, 80f))
                } else {
                    composer.S()
                }
                Unit
            }
            27 -> voiceLanguageHint(p1, p2, p3)
            28 -> bottomSpacer(p1, p2, p3)
            else -> {
                // Any kind outside 0 to 28, negatives included, ends up here and gets the disagree
                // label through r3_2.c. It is colored C0.t_2.c with AppTextStyles.buttonLabel.
                val changed = p3 as Int
                val composer = p2 as j0.o_2
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    r3_2.c(StringResources.stringResource(R.string.disagree, arrayOf(), composer), null, C0.t_2.c, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, AppTextStyles.buttonLabel(),
                        composer, 384, 1572864, 65530)
                } else {
                    composer.S()
                }
                Unit
            }
        }
    }
}
