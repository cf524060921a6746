/*
 * Draws one of twenty-nine numbered pieces of composable UI, plus a default, from a single
 * Function3 class. The integer kind picks the body, and that body casts the untyped primary and
 * secondary fields to the types it needs. invoke receives p1 as an optional scope or value, p2 as
 * the composer and p3 as an Int of change bits. Kinds 12 and 16 to 28 go to private methods, and
 * the rest run inline. Most bodies first test the change bits with composer.P and otherwise call
 * only composer.S(). Callbacks are cached through composer.M()/composer.j0() and rebuilt only when
 * a compared input changed or the slot holds j0.j_2.a.
 */
package app.grammar

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.media3.exoplayer.ExoPlayer
import app.grammar.ActionLambda
import app.avatar.AvatarItem
import app.avatar.AvatarViews
import app.backup.BackupFiles
import app.buttons.Buttons
import app.common.AlphaLayerLambda
import app.common.ComponentEditLambda
import app.common.NavLocals
import app.common.ResultContentLambda
import app.compose.FlorisScreenScope
import app.compose.FlorisScreenScopeImpl
import app.compose.ScreenDefaults
import app.compose.StringResources
import app.core.ContextExtensions
import app.core.Drawables
import app.core.Strings
import app.currency.Currency
import app.currency.CurrencyNames
import app.defaults.InitialStateLambda
import app.editor.CreateComponentContent
import app.editor.EditorActionLambda
import app.editor.EditorNavLambda
import app.editor.ImportContent
import app.editor.ImportType
import app.editorui.EditorViews
import app.ext.ComponentEntry
import app.ext.ComponentName
import app.ext.ExtensionEntry
import app.ext.Validators
import app.extension.ExtensionDetails
import app.extension.ExtensionEditor
import app.extension.ExtensionImport
import app.extension.ExtensionManager
import app.guides.GuideViews
import app.ime.KeyboardManager
import app.ime.KeyboardState
import app.items.ItemViews
import app.items.ListItem
import app.items.UpdateLambda
import app.launch.LaunchLambda
import app.media.MediaState
import app.naming.NameFieldState
import app.naming.NameViews
import app.player.PlayerIconLambda
import app.prefmodel.PreferenceModel
import app.prefs.AppPrefs
import app.prefui.ListEntry
import app.prefui.PreferenceScope
import app.prefwidgets.EntryLists
import app.prefwidgets.PreferenceWidgets
import app.profile.Profile
import app.profile.Tag
import app.screens.ComposeOutlines
import app.screens.CreateComponentFab
import app.screens.ImportResultCallback
import app.sharing.ShareLambda
import app.sheets.DismissLambda
import app.suggest.LayoutStyles
import app.tags.TagColors
import app.tags.TagLabels
import app.text.TextViews
import app.theme.AppColors
import app.theming.ExtensionComponent
import app.theming.ThemeComponent
import app.theming.ThemeExtension
import app.theming.ThemeManager
import app.tone.PairLambda
import app.tone.ToneViews
import app.tones.ScaleLayerLambda
import app.tones.ToneText
import app.translit.Transliteration
import app.ui.FlorisWidgets
import app.widgets.CommonWidgets
import com.syrono.ai.keyboard.app.home.Guide
import com.syrono.ai.keyboard.ime.grammar.GrammarProfile
import java.text.DateFormat
import java.util.Calendar
import java.util.TimeZone
import kotlin.reflect.KClass
import kotlinx.coroutines.runBlocking

// Several composable lambda bodies in one class; [kind] selects the body that runs.
class ComposeLambda(
    val kind: Int,
    val primary: Any?,
    val secondary: Any?
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * Body for kind 12. It shows three preference rows under the PreferenceScope in primary, all
     * read from the ExtensionDetails in secondary: the extension id, the title followed by the
     * version in parentheses, and the last-modified date. After those rows comes at most one
     * message box. An error message wins over a warning, and when neither is set nothing else is
     * drawn.
     */
    private fun metadataBox(p1: Any?, p2: Any?, p3: Any?) {
        val composer = p2 as j0.o_2
        val changed = p3 as Int
        // p3 holds the caller's change bits. The whole body runs only when composer.P(changed and
        // 1, (changed and 0x11) != 16) returns true; otherwise composer.S() is the only call. The
        // same guard opens most other bodies in this class.
        if (composer.P(changed and 1, (changed and 0x11) != 16)) {
            val codeIcon: Int? = Drawables.ic_code
            val details = secondary as ExtensionDetails
            val id = details.meta().id()
            val scope = primary as PreferenceScope
            PreferenceWidgets.preference(scope, null, codeIcon, false, id, null, null, null, null, composer, 0, 501)
            PreferenceWidgets.preference(
                scope, null, Drawables.ic_info, false,
                details.meta().title() + " (" + details.meta().version() + ")",
                null, null, null, null, composer, 0, 501
            )
            val scheduleIcon: Int? = Drawables.ic_schedule
            // The formatted date lives in the slot read by composer.M(). It is recomputed only
            // when composer.f reports a different lastModified value or the slot still holds the
            // j0.j_2.a marker. Redrawing with an unchanged timestamp therefore reuses the stored
            // String instead of formatting again.
            val changedTime = composer.f(details.meta().lastModified())
            var formatted = composer.M()
            if (changedTime || formatted === j0.j_2.a) {
                val dateTimeInstance = DateFormat.getDateTimeInstance()
                // The UTC Calendar only turns the millis into instance.time, a Date for the same
                // instant. The text itself follows the time zone and default locale of the
                // DateFormat instance from getDateTimeInstance().
                val instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                instance.timeInMillis = details.meta().lastModified()
                formatted = dateTimeInstance.format(instance.time)
                composer.j0(formatted)
            }
            val date = formatted as String
            PreferenceWidgets.preference(scope, null, scheduleIcon, false, date, null, null, null, null, composer, 0, 501)
            val errorMessage = details.errorMessage()
            // start, rectangle and base are read once here because either message box below uses
            // all three.
            val start = v0.c_2.C
            val rectangle = C0.L_2.a
            val base = v0.p_2.a
            if (errorMessage != null) {
                // Each message branch opens its own composer.Y key. The error branch closes its
                // column with p(true) and its key with p(false). The warning branch closes only
                // its column with p(true), and the shared p(false) after the inner if closes its
                // key and the empty branch's key, so every path stays balanced.
                composer.Y(790268636)
                val padded = androidx.compose.foundation.layout.a_2.n(base, ScreenDefaults.contentPadding())
                val columnPolicy = I.x_2.a(I.l.c, start, composer, 0)
                // keyHash is captured before the node is set up. updateKeyHash runs only when
                // composer.O is true or the value from composer.M() differs from keyHash, so an
                // unchanged hash causes no write.
                val keyHash = composer.P
                val locals = composer.m()
                val materialized = v0.a_2.c(composer, padded)
                val factory = U0.j_2.b
                composer.c0()
                // composer.O selects composer.l(factory) or composer.m0(). The j0.b_2.C calls then
                // apply the column policy, then the locals, then (conditionally) the key hash, and
                // last the materialized modifier. The same order is repeated for every layout node
                // in this class.
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.m0()
                }
                j0.b_2.C(U0.j_2.g, composer, columnPolicy)
                j0.b_2.C(U0.j_2.f, composer, locals)
                val setKeyHash = U0.j_2.j
                if (composer.O || composer.M() != keyHash) {
                    ComposeOutlines.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                j0.b_2.C(U0.j_2.d, composer, materialized)
                val divider = androidx.compose.foundation.layout.a_2.s(
                    androidx.compose.foundation.layout.d_2.g(androidx.compose.foundation.layout.d_2.e(base, 1.0f), 9f),
                    0.0f, 0.0f, 0.0f, 8f, 7
                )
                // The error box draws its divider and text from the X.P_2.a local's b() value,
                // with the divider at a fixed 0.56 factor. The warning branch instead uses the
                // X.X_2.a colour scaled by X.W_2.a.
                val colors = X.P_2.a
                I.r_2.a(
                    androidx.compose.foundation.a_2.b(divider, C0.t_2.c(0.56f, (composer.k(colors) as X.N_2).b()), rectangle),
                    composer, 0
                )
                // errorMessage() is called a second time here. The !! relies on it returning the
                // same non-null value that chose this branch.
                val messageRes = details.errorMessage()!!
                val message = StringResources.stringRes(messageRes, emptyArray<Pair<String, Any?>>(), composer)
                val style = (composer.k(X.x3_2.b) as X.w3).j
                X.r3_2.c(
                    message, null, (composer.k(colors) as X.N_2).b(), 0L, j1.p_2(1), null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, style, composer, 0, 0, 65514
                )
                composer.p(true)
                composer.p(false)
            } else {
                if (details.warningMessage() != null) {
                    composer.Y(791102784)
                    val padded = androidx.compose.foundation.layout.a_2.n(base, ScreenDefaults.contentPadding())
                    val columnPolicy = I.x_2.a(I.l.c, start, composer, 0)
                    val keyHash = composer.P
                    val locals = composer.m()
                    val materialized = v0.a_2.c(composer, padded)
                    val factory = U0.j_2.b
                    composer.c0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.m0()
                    }
                    j0.b_2.C(U0.j_2.g, composer, columnPolicy)
                    j0.b_2.C(U0.j_2.f, composer, locals)
                    val setKeyHash = U0.j_2.j
                    if (composer.O || composer.M() != keyHash) {
                        ComposeOutlines.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    j0.b_2.C(U0.j_2.d, composer, materialized)
                    val divider = androidx.compose.foundation.layout.a_2.s(
                        androidx.compose.foundation.layout.d_2.g(androidx.compose.foundation.layout.d_2.e(base, 1.0f), 9f),
                        0.0f, 0.0f, 0.0f, 8f, 7
                    )
                    // Both the divider and the warning text take the X.X_2.a colour at the float
                    // read from X.W_2.a. Both values are read again through composer.k at each
                    // use.
                    val contentColor = X.X_2.a
                    val dividerColor = (composer.k(contentColor) as C0.t_2).a
                    val contentAlpha = X.W_2.a
                    I.r_2.a(
                        androidx.compose.foundation.a_2.b(
                            divider, C0.t_2.c((composer.k(contentAlpha) as Number).toFloat(), dividerColor), rectangle
                        ),
                        composer, 0
                    )
                    // As in the error branch, !! relies on warningMessage() still being non-null
                    // after the check above.
                    val messageRes = details.warningMessage()!!
                    val message = StringResources.stringRes(messageRes, emptyArray<Pair<String, Any?>>(), composer)
                    val style = (composer.k(X.x3_2.b) as X.w3).j
                    val textColor = (composer.k(contentColor) as C0.t_2).a
                    X.r3_2.c(
                        message, null, C0.t_2.c((composer.k(contentAlpha) as Number).toFloat(), textColor), 0L, j1.p_2(1),
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65514
                    )
                    composer.p(true)
                } else {
                    // No warning and no error: an empty group under its own key, closed by the
                    // shared p(false), so this path emits the same Y/p pair as the other branches.
                    composer.Y(775743989)
                }
                composer.p(false)
            }
        } else {
            composer.S()
        }
    }

    /**
     * Body for kind 16. It builds a column with a header row and an option list. The header row
     * holds the currency title and the current value, which is the String in secondary. The option
     * list is the List in primary and takes the space left in the column.
     */
    private fun currencySheet(p1: Any?, p2: Any?, p3: Any?) {
        val composer = p2 as j0.o_2
        val changed = p3 as Int
        if (composer.P(changed and 1, (changed and 0x11) != 16)) {
            val base = v0.p_2.a
            val sheetModifier = androidx.compose.foundation.layout.d_2.c(
                androidx.compose.foundation.layout.d_2.e(base, 1.0f), 0.85f
            )
            val columnPolicy = I.x_2.a(I.l.c, v0.c_2.C, composer, 0)
            val keyHash = composer.P
            val locals = composer.m()
            val materialized = v0.a_2.c(composer, sheetModifier)
            val factory = U0.j_2.b
            composer.c0()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.m0()
            }
            // The four setters and the factory are kept in locals because the nested header row
            // below reuses them in the same order for its own node.
            val setPolicy = U0.j_2.g
            j0.b_2.C(setPolicy, composer, columnPolicy)
            val setLocals = U0.j_2.f
            j0.b_2.C(setLocals, composer, locals)
            val setKeyHash = U0.j_2.j
            if (composer.O || composer.M() != keyHash) {
                ComposeOutlines.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = U0.j_2.d
            j0.b_2.C(setModifier, composer, materialized)
            val horizontal = 20f
            // Both sides of the header row use the same horizontal value of 20f.
            val headerModifier = androidx.compose.foundation.layout.a_2.s(base, horizontal, 0.0f, horizontal, 4f, 2)
            val rowPolicy = I.t0_2.a(I.l.a, v0.c_2.A, composer, 48)
            val rowKeyHash = composer.P
            val rowLocals = composer.m()
            val rowMaterialized = v0.a_2.c(composer, headerModifier)
            composer.c0()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.m0()
            }
            j0.b_2.C(setPolicy, composer, rowPolicy)
            j0.b_2.C(setLocals, composer, rowLocals)
            if (composer.O || composer.M() != rowKeyHash) {
                ComposeOutlines.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            j0.b_2.C(setModifier, composer, rowMaterialized)
            // formattedString gets an empty argument array, so the title resource is used without
            // substitutions.
            val title = StringResources.formattedString(Strings.languages_currency_title, arrayOf<Any?>(), composer)
            val typography = g0.q2_2.a
            g0.l2.b(
                title, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                text.Q_2.a(
                    (composer.k(typography) as g0.o2_2).h, AppColors.textTitle(), 0L, j1.t_2.A, null, null, 0L, null,
                    0, 0, 0L, null, null, 16777210
                ),
                composer, 0, 0, 65534
            )
            val valueStyle = text.Q_2.a(
                (composer.k(typography) as g0.o2_2).k, AppColors.textSecondary(), 0L, null, null, null, 0L, null,
                0, 0, 0L, null, null, 16777214
            )
            val weight = 1.0
            if (!(weight > 0.0)) {
                J.a_2.a("invalid weight; must be greater than zero")
            }
            // Weight 1.0 with fill true lets the value text take the row width left after the
            // title. The secondary field must be a String, or the cast fails.
            val valueModifier = androidx.compose.foundation.layout.a_2.s(
                LayoutWeightElement(1.0f, true), 12f, 0.0f, 0.0f, 0.0f, 14
            )
            val textAlign = q1.k(6)
            g0.l2.b(
                secondary as String, valueModifier, 0L, 0L, null, null, 0L, null, textAlign, 0L, 2, false, 1, 0,
                valueStyle, composer, 0, 3120, 54780
            )
            // This p(true) closes the header row before the option list is added. The final
            // p(true) below closes the outer column.
            composer.p(true)
            if (!(weight > 0.0)) {
                J.a_2.a("invalid weight; must be greater than zero")
            }
            val element = LayoutWeightElement(1.0f, true)
            // The option list gets weight 1.0, so it takes the column height left after the
            // header. primary must be a List, or the cast fails.
            CommonWidgets.optionList(primary as List<*>, element, composer, 0)
            composer.p(true)
        } else {
            composer.S()
        }
    }

    /**
     * Body for kind 17: a single preference row labelled with action__import under the
     * PreferenceScope in primary. Clicking the row runs NavigateLambda(navController, 28), built
     * from the L3.o_2 held in secondary.
     */
    private fun importBox(p1: Any?, p2: Any?, p3: Any?) {
        val composer = p2 as j0.o_2
        val changed = p3 as Int
        if (composer.P(changed and 1, (changed and 0x11) != 16)) {
            val icon: Int? = Drawables.ic_input
            val label = StringResources.stringRes(Strings.action__import, emptyArray<Pair<String, Any?>>(), composer)
            val navController = secondary as L3.o_2
            // The click lambda is rebuilt only when composer.i reports a different navController
            // or the slot holds the marker. Otherwise the stored lambda is passed again.
            val changedNav = composer.i(navController)
            var onClick = composer.M()
            if (changedNav || onClick === j0.j_2.a) {
                onClick = NavigateLambda(navController, 28)
                composer.j0(onClick)
            }
            PreferenceWidgets.preference(
                primary as PreferenceScope, null, icon, false, label, null, null, null, onClick as () -> Unit,
                composer, 0, 245
            )
        } else {
            composer.S()
        }
    }

    /**
     * Body for kind 18. It draws the suggestion layout-style list preference. Below it, an extra
     * note appears only when the active keyboard language supports transliteration.
     */
    private fun suggestionsLayoutItem(p1: Any?, p2: Any?, p3: Any?) {
        val composer = p2 as j0.o_2
        val changed = p3 as Int
        if (composer.P(changed and 1, (changed and 0x11) != 16)) {
            // primary is the PreferenceModel. AppPrefs.of(...).suggestion().layoutStyle() is
            // passed together with the LayoutStyles entries and the "typing_settings" string.
            val layoutStyle = AppPrefs.of(primary as PreferenceModel).suggestion().layoutStyle()
            val title = StringResources.stringRes(Strings.suggestions_layout_style, emptyArray<Pair<String, Any?>>(), composer)
            val icon: Int? = Drawables.ic_bar
            android.support.v4.media.session.a_2.i(
                layoutStyle, title, icon, EntryLists.listPrefEntries(LayoutStyles.listEntries(), composer),
                "typing_settings", false, null, composer, 24576, 96
            )
            // secondary is a Lazy, and its value is read here. If nothing read it earlier, this
            // first access creates the KeyboardManager. activeState() goes through j0.b_2.n, and
            // the held value is cast to KeyboardState to reach the subtype's language code.
            val keyboardState = j0.b_2.n(((secondary as Lazy<*>).value as KeyboardManager).activeState(), composer)
            val language = (keyboardState.value as KeyboardState).subtype().languageCode()
            // The note is drawn only when Transliteration.isSupported accepts the language code.
            // Otherwise an empty keyed group is emitted, and both paths end at the shared
            // p(false).
            if (Transliteration.isSupported(language)) {
                composer.Y(415981180)
                val note = StringResources.stringRes(
                    Strings.suggestions_layout_style_transliteration_note, emptyArray<Pair<String, Any?>>(), composer
                )
                val style = (composer.k(g0.q2_2.a) as g0.o2_2).l
                val color = (composer.k(g0.P_2.a) as g0.M_2).s
                val base = v0.p_2.a
                val horizontal = 16f
                g0.l2.b(
                    note, androidx.compose.foundation.layout.a_2.r(base, horizontal, 6f, horizontal, 2f), color, 0L,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65528
                )
            } else {
                composer.Y(391368761)
            }
            composer.p(false)
        } else {
            composer.S()
        }
    }

    /**
     * Body for kind 19. It draws a row containing a weighted column and a trailing arrow icon. The
     * column shows the String in primary as the title and the Currency in secondary as a subtitle.
     */
    private fun currencyCard(p1: Any?, p2: Any?, p3: Any?) {
        val composer = p2 as j0.o_2
        val changed = p3 as Int
        if (composer.P(changed and 1, (changed and 0x11) != 16)) {
            val base = v0.p_2.a
            val rowModifier = androidx.compose.foundation.layout.a_2.p(
                androidx.compose.foundation.layout.d_2.e(base, 1.0f), 20f, 18f
            )
            val rowPolicy = I.t0_2.a(I.l.a, v0.c_2.A, composer, 48)
            val keyHash = composer.P
            val locals = composer.m()
            val materialized = v0.a_2.c(composer, rowModifier)
            val factory = U0.j_2.b
            composer.c0()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.m0()
            }
            val setPolicy = U0.j_2.g
            j0.b_2.C(setPolicy, composer, rowPolicy)
            val setLocals = U0.j_2.f
            j0.b_2.C(setLocals, composer, locals)
            val setKeyHash = U0.j_2.j
            if (composer.O || composer.M() != keyHash) {
                ComposeOutlines.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = U0.j_2.d
            j0.b_2.C(setModifier, composer, materialized)
            if (!(1.0f > 0.0)) {
                J.a_2.a("invalid weight; must be greater than zero")
            }
            // The column takes weight 1.0 with fill, so it fills the row width not used by the
            // arrow icon.
            val element = LayoutWeightElement(1.0f, true)
            val columnPolicy = I.x_2.a(I.l.c, v0.c_2.C, composer, 0)
            val columnKeyHash = composer.P
            val columnLocals = composer.m()
            val columnMaterialized = v0.a_2.c(composer, element)
            composer.c0()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.m0()
            }
            j0.b_2.C(setPolicy, composer, columnPolicy)
            j0.b_2.C(setLocals, composer, columnLocals)
            if (composer.O || composer.M() != columnKeyHash) {
                ComposeOutlines.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            j0.b_2.C(setModifier, composer, columnMaterialized)
            val typography = g0.q2_2.a
            val titleStyle = (composer.k(typography) as g0.o2_2).g
            val titleColor = AppColors.textPrimary()
            g0.l2.b(
                primary as String, null, titleColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle,
                composer, 384, 0, 65530
            )
            // I.d_2.d gets a 4f value on the base modifier and sits between the title line and the
            // currency line.
            I.d_2.d(composer, androidx.compose.foundation.layout.d_2.g(base, 4f))
            val currency = secondary as Currency
            // The subtitle joins the currency code, a space and the localized name. For example,
            // code EUR with name Euro gives "EUR Euro".
            g0.l2.b(
                currency.code() + " " + CurrencyNames.localizedName(currency, composer), null, 0L, 0L, null, null, 0L,
                null, null, 0L, 0, false, 0, 0,
                text.Q_2.a(
                    (composer.k(typography) as g0.o2_2).l, AppColors.textMuted(), 0L, null, null, null, 0L, null,
                    0, 0, 0L, null, null, 16777214
                ),
                composer, 0, 0, 65534
            )
            // The first p(true) closes the inner column so that the arrow icon joins the outer
            // row. The second p(true) closes that row.
            composer.p(true)
            g0.n0_2.b(
                CommonWidgets.arrowIcon(), null, androidx.compose.foundation.layout.d_2.n(base, 22f),
                AppColors.accent(), composer, 3504, 0
            )
            composer.p(true)
        } else {
            composer.S()
        }
    }

    /**
     * Body for kind 21. There is no composer.P guard, so the column is always emitted. An empty
     * list in primary gives a column with no rows.
     */
    private fun itemsColumn(p1: Any?, p2: Any?, p3: Any?) {
        val composer = p2 as j0.o_2
        val base = v0.p_2.a
        val columnPolicy = I.x_2.a(I.l.c, v0.c_2.C, composer, 0)
        val keyHash = composer.P
        val locals = composer.m()
        val materialized = v0.a_2.c(composer, base)
        val factory = U0.j_2.b
        composer.c0()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.m0()
        }
        j0.b_2.C(U0.j_2.g, composer, columnPolicy)
        j0.b_2.C(U0.j_2.f, composer, locals)
        val setKeyHash = U0.j_2.j
        if (composer.O || composer.M() != keyHash) {
            ComposeOutlines.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
        }
        j0.b_2.C(U0.j_2.d, composer, materialized)
        composer.Y(902938799)
        // The loop variable is typed ListItem, so any element of another type throws
        // ClassCastException when it is reached.
        for (item in primary as List<ListItem>) {
            val onSelect = secondary as (Any?) -> Unit
            // Kotlin's Boolean or evaluates both sides, so composer.g(onSelect) and
            // composer.i(item) both run for every item whatever the first returns.
            val changedAny = composer.g(onSelect) or composer.i(item)
            var onClick = composer.M()
            if (changedAny || onClick === j0.j_2.a) {
                // PairLambda(5, onSelect, item) binds the current item, so each row's click passes
                // its own item to onSelect.
                onClick = PairLambda(5, onSelect, item)
                composer.j0(onClick)
            }
            ItemViews.itemRow(item, onClick as () -> Unit, composer, 0)
        }
        // p(false) closes the group keyed 902938799 that wraps the loop. p(true) then closes the
        // column.
        composer.p(false)
        composer.p(true)
    }

    /**
     * Body for kind 22. It draws a badge text whose line limit arrives as p1. A null label in
     * primary becomes an empty string.
     */
    private fun labelBadge(p1: Any?, p2: Any?, p3: Any?) {
        val maxLines = p1 as Int
        val composer = p2 as j0.o_2
        var changed = p3 as Int
        // When neither bit of 6 is set in changed, one is added from composer.e(maxLines): 4 when
        // it returns true, 2 otherwise. The guard below then tests the bits against 0x13 and 18.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.e(maxLines)) 4 else 2
        }
        if (composer.P(changed and 1, (changed and 0x13) != 18)) {
            val label = primary as String?
            val text = label ?: ""
            // A one-line badge gets its shape from R.h_2.a(50). Any other maxLines value,
            // including 0, uses R.h_2.c(14f).
            val shape = if (maxLines == 1) R.h_2.a(50) else R.h_2.c(14f)
            val badgeModifier = androidx.compose.foundation.layout.a_2.p(
                androidx.compose.foundation.a_2.b(u1.b_2.a(v0.p_2.a, shape), AppColors.onAccent(), C0.L_2.a), 11f, 5f
            )
            val fontSize = android.support.v4.media.session.a_2.b0(9)
            // The p1 bits are moved into the position styledText expects and combined with 0xc00.
            // For example, changed = 4 gives 4 shl 12 = 0x4000, masked by 0xe000 to 0x4000, and or
            // 0xc00 gives 0x4c00.
            TextViews.styledText(
                text, secondary as text.Q_2, badgeModifier, fontSize, maxLines, composer,
                ((changed shl 12) and 0xe000) or 0xc00, 0
            )
        } else {
            composer.S()
        }
    }

    /**
     * Body for kind 23, drawn inside the I.w0_2 scope passed as p1. A null icon in primary skips
     * the icon and spacer, and the String in secondary is always drawn in white-on-accent style
     * from AppColors.onAccent().
     */
    private fun iconButtonContent(p1: Any?, p2: Any?, p3: Any?) {
        val rowScope = p1 as I.w0_2
        val composer = p2 as j0.o_2
        var changed = p3 as Int
        // The bit update follows the same 6/4/2 rule as labelBadge, but compares the row scope
        // with composer.g.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.g(rowScope)) 4 else 2
        }
        if (composer.P(changed and 1, (changed and 0x13) != 18)) {
            val base = v0.p_2.a
            val icon = primary as I0.f_2?
            if (icon != null) {
                composer.Y(680174126)
                val tint = AppColors.onAccent()
                X.X0_2.b(icon, null, androidx.compose.foundation.layout.d_2.n(base, 18f), tint, composer, 3504, 0)
                ComposeOutlines.spacerThenEnd(base, 10f, composer, false)
            } else {
                // No icon: the group keyed 659170355 is closed right away with p(false), and only
                // the text follows.
                composer.Y(659170355)
                composer.p(false)
            }
            // The text modifier comes from the row scope p1 with 1.0f and false, so the text size
            // depends on that scope rather than a fixed width.
            val textModifier = rowScope.a(base, 1.0f, false)
            val style = TextViews.textStyle(
                android.support.v4.media.session.a_2.b0(16), j1.t_2.A, AppColors.onAccent(), 0L, 0L, 24
            )
            TextViews.styledText(secondary as String, style, textModifier, 0L, 0, composer, 0, 24)
        } else {
            composer.S()
        }
    }

    /**
     * Body for kind 24. There is no composer.P guard. The field shows the String held in the state
     * from primary and the error from the NameFieldState in secondary, and it is tagged
     * "name_field".
     */
    private fun nameField(p1: Any?, p2: Any?, p3: Any?) {
        val nameState = primary as j0.W_2
        val value = nameState.value as String
        val error = (secondary as NameFieldState).errorMessage()
        val tagged = androidx.compose.ui.platform.a_2.a(v0.p_2.a, "name_field")
        val composer = p2 as j0.o_2
        val changedState = composer.g(nameState)
        var onChange = composer.M()
        // UpdateLambda(5, nameState) is rebuilt only when composer.g reports a different state
        // object. Later edits go through that lambda into the same state that supplies value.
        if (changedState || onChange === j0.j_2.a) {
            onChange = UpdateLambda(5, nameState)
            composer.j0(onChange)
        }
        NameViews.nameField(value, onChange as (Any?) -> Unit, tagged, error, composer, 384)
    }

    /**
     * Body for kind 25: one text chip per tag of the Profile in primary, labelled through
     * TagLabels with the Context in secondary. A profile with no tags draws nothing.
     */
    private fun tagsFlowRow(p1: Any?, p2: Any?, p3: Any?) {
        val composer = p2 as j0.o_2
        val changed = p3 as Int
        if (composer.P(changed and 1, (changed and 0x11) != 16)) {
            // tags() is cast to List<Tag>, and secondary is cast again on each pass of the loop.
            for (tag in (primary as Profile).tags() as List<Tag>) {
                val context = secondary as Context
                val label = TagLabels.label(context, tag)
                val style = (composer.k(g0.q2_2.a) as g0.o2_2).l
                val fontWeight = j1.t_2.z
                // The chip text colour is a fixed value built by C0.L_2.d. The chip background
                // comes from TagColors.chipBackground().
                val textColor = C0.L_2.d(4281545523L)
                g0.l2.b(
                    label,
                    androidx.compose.foundation.layout.a_2.p(
                        androidx.compose.foundation.a_2.b(
                            u1.b_2.a(v0.p_2.a, R.h_2.a), TagColors.chipBackground(), C0.L_2.a
                        ),
                        12f, 8f
                    ),
                    textColor, 0L, null, fontWeight, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 196992, 0, 65496
                )
            }
        } else {
            composer.S()
        }
    }

    /**
     * Body for kind 26. p1 is the constraint scope, and the avatar box is square with the smaller
     * of its two reported sizes as its side.
     */
    private fun squareBox(p1: Any?, p2: Any?, p3: Any?) {
        val constraints = p1 as androidx.compose.foundation.layout.c_2
        val composer = p2 as j0.o_2
        var changed = p3 as Int
        // Same 6/4/2 bit rule as labelBadge, here based on composer.g(constraints).
        if ((changed and 6) == 0) {
            changed = changed or if (composer.g(constraints)) 4 else 2
        }
        if (composer.P(changed and 1, (changed and 0x13) != 18)) {
            val width = constraints.c()
            val height = constraints.b()
            // Worked example: width 300 and height 120 give a 120 square. Width 300 and height 40
            // give min 40, which is below the limit, so size is null and no box is emitted.
            val min = Math.min(width, height)
            // Only drawn when the smaller side leaves at least 48 units.
            val size: Float? = if (min >= 48.0f) min else null
            if (size != null) {
                val boxModifier = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.d_2.n(v0.p_2.a, size), C0.t_2.e, C0.L_2.a
                )
                val boxPolicy = I.r_2.d(v0.c_2.a, false)
                val keyHash = composer.P
                val locals = composer.m()
                val materialized = v0.a_2.c(composer, boxModifier)
                val factory = U0.j_2.b
                composer.c0()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.m0()
                }
                j0.b_2.C(U0.j_2.g, composer, boxPolicy)
                j0.b_2.C(U0.j_2.f, composer, locals)
                val setKeyHash = U0.j_2.j
                if (composer.O || composer.M() != keyHash) {
                    ComposeOutlines.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                j0.b_2.C(U0.j_2.d, composer, materialized)
                // The image comes from the AvatarItem in primary. The () -> Unit in secondary is
                // passed with it, and the image uses the FillElement from d_2.c so that it follows
                // the box size.
                val imageRes = (primary as AvatarItem).imageRes()
                val fill: FillElement = androidx.compose.foundation.layout.d_2.c
                AvatarViews.avatarImage(imageRes, 3072, secondary as () -> Unit, composer, fill)
                // This p(true) exists only inside the sized branch, matching the c0 opened there.
                // A null size adds no node and needs no close.
                composer.p(true)
            }
        } else {
            composer.S()
        }
    }

    /**
     * Body for kind 27. It builds the share and dismiss callbacks from the Context in secondary
     * and the state in primary, and passes both to android.support.v4.media.session.a_2.a.
     */
    private fun sheetContent(p1: Any?, p2: Any?, p3: Any?) {
        val composer = p2 as j0.o_2
        val changed = p3 as Int
        if (composer.P(changed and 1, (changed and 0x11) != 16)) {
            val context = secondary as Context
            val changedContext = composer.i(context)
            var onShare = composer.M()
            val empty = j0.j_2.a
            val visible = primary as j0.W_2
            // onShare is rebuilt when composer.i reports a new context. Whenever it is rebuilt, it
            // captures the current visible state as well.
            if (changedContext || onShare === empty) {
                onShare = ShareLambda(context, visible, 1)
                composer.j0(onShare)
            }
            var onDismiss = composer.M()
            // onDismiss compares no input. It is built only while its slot holds the marker and
            // then reused, holding the first visible state it saw.
            if (onDismiss === empty) {
                onDismiss = DismissLambda(26, visible)
                composer.j0(onDismiss)
            }
            android.support.v4.media.session.a_2.a(onShare as () -> Unit, onDismiss as () -> Unit, composer, 48)
        } else {
            composer.S()
        }
    }

    /**
     * Body for kind 28. There is no composer.P guard. It draws a 72f button whose click calls
     * PairLambda(24, player, playing). The ExoPlayer comes from secondary and the playing state
     * from primary.
     */
    private fun playerButton(p1: Any?, p2: Any?, p3: Any?) {
        val buttonModifier = androidx.compose.foundation.layout.d_2.n(v0.p_2.a, 72f)
        val shape = R.h_2.a
        val background = C0.t_2.c(0.45f, C0.t_2.b)
        val composer = p2 as j0.o_2
        val player = secondary as ExoPlayer
        val changedPlayer = composer.i(player)
        var onClick = composer.M()
        val playing = primary as j0.W_2
        // The cached click lambda is rebuilt only when composer.i reports a different player. The
        // playing state is not compared.
        if (changedPlayer || onClick === j0.j_2.a) {
            onClick = PairLambda(24, player, playing)
            composer.j0(onClick)
        }
        // The button content is PlayerIconLambda(12, playing) wrapped by r0.d_2.e under a fixed
        // key, so the icon reads the same playing state as the click handler.
        g0.a2_2.b(
            onClick as () -> Unit, buttonModifier, false, shape, background, 0L, 0.0f, 0.0f, null, null,
            r0.d_2.e(-541013877, PlayerIconLambda(12, playing), composer), composer, 24624, 996
        )
    }

    /**
     * Dispatches on kind. p2 is always treated as the composer, and p3, where read, is an Int of
     * change bits. Kinds 0 to 11 and 13 to 15 run inline, kinds 12 and 16 to 28 call a private
     * method or ToneViews, and any other value, negative ones included, uses the else branch.
     */
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // modifier, empty, first and second are read once so that the inline branches can share
        // them.
        val modifier = v0.p_2.a
        val empty = j0.j_2.a
        val first = primary
        val second = secondary
        when (kind) {
            // Kind 0: the value of the state in primary goes to E7.i_2.b with the label
            // "button_content". The content is ProfileContentLambda over the GrammarProfile in
            // secondary, wrapped by r0.d_2.e.
            0 -> {
                val composer = p2 as j0.o_2
                val changed = p3 as Int
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    E7.i_2.b(
                        (first as j0.W_2).value, null, B.f_2.t(300, 0, null, 6), "button_content",
                        r0.d_2.e(2110223467, ProfileContentLambda(second as GrammarProfile, 0), composer),
                        composer, 28032, 2
                    )
                } else {
                    composer.S()
                }
            }

            // Kind 1: a list-entry row showing entry.label with weight 1.0. primary must be a
            // ListEntry, and secondary is the key that counts as selected.
            1 -> {
                val composer = p2 as j0.o_2
                val changed = p3 as Int
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    val rowModifier = androidx.compose.foundation.layout.a_2.p(
                        androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), 16f, 12f
                    )
                    val rowPolicy = I.t0_2.a(I.l.a, v0.c_2.A, composer, 48)
                    val keyHash = composer.P
                    val locals = composer.m()
                    val materialized = v0.a_2.c(composer, rowModifier)
                    val factory = U0.j_2.b
                    composer.c0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.m0()
                    }
                    j0.b_2.C(U0.j_2.g, composer, rowPolicy)
                    j0.b_2.C(U0.j_2.f, composer, locals)
                    val setKeyHash = U0.j_2.j
                    if (composer.O || composer.M() != keyHash) {
                        ComposeOutlines.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    j0.b_2.C(U0.j_2.d, composer, materialized)
                    val entry = first as ListEntry
                    val style = text.Q_2.a(
                        (composer.k(g0.q2_2.a) as g0.o2_2).k, 0L, android.support.v4.media.session.a_2.b0(15),
                        j1.t_2.y, null, null, 0L, null, 0, 0, 0L, null, null, 16777209
                    )
                    val key = entry.key
                    // Selection is a plain == test. With second = "usd", an entry keyed "usd" is
                    // drawn in the accent colour with a check icon, while one keyed "eur" uses
                    // textPrimary and has no icon.
                    val color = if (key == second) AppColors.accent() else AppColors.textPrimary()
                    if (!(1.0f > 0.0)) {
                        J.a_2.a("invalid weight; must be greater than zero")
                    }
                    val element = LayoutWeightElement(1.0f, true)
                    g0.l2.b(
                        entry.label, element, color, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, style,
                        composer, 0, 0, 65528
                    )
                    // The same test chooses between the check icon and an empty group. Both end at
                    // p(false), and p(true) then closes the row.
                    if (key == second) {
                        composer.Y(663682029)
                        val checkIcon = G7.d_2.t()
                        val tint = AppColors.accent()
                        g0.n0_2.b(
                            checkIcon, null, androidx.compose.foundation.layout.d_2.n(modifier, 20f), tint, composer,
                            3504, 0
                        )
                    } else {
                        composer.Y(654067162)
                    }
                    composer.p(false)
                    composer.p(true)
                } else {
                    composer.S()
                }
            }

            // Kind 2: the dependency screen for the ExtensionEditor in primary. It wires a back
            // action, shows a fixed info card and then lists the Strings in secondary.
            2 -> {
                val composer = p2 as j0.o_2
                val changed = p3 as Int
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    val editor = first as ExtensionEditor
                    val changedEditor = composer.i(editor)
                    var onBack = composer.M()
                    // EditorActionLambda(editor, 7) is rebuilt only when composer.i reports a
                    // different editor, and it is passed to p4.r_2.a.
                    if (changedEditor || onBack === empty) {
                        onBack = EditorActionLambda(editor, 7)
                        composer.j0(onBack)
                    }
                    p4.r_2.a(0, 1, onBack as () -> Unit, composer, false)
                    val padded = androidx.compose.foundation.layout.a_2.o(modifier, 8f)
                    // replace turns the newline into a space, so the card shows the two source
                    // lines as one sentence.
                    FlorisWidgets.infoCard(
                        "Dependencies are currently not implemented, but are already somewhat\nintegrated as a placeholder for the future."
                            .replace('\n', ' '),
                        padded, false, null, composer, 48
                    )
                    val dependencies = second as List<String>
                    // An empty list shows the single text "no deps found". Otherwise there is one
                    // text per dependency, in list order, and each branch has its own Y key closed
                    // with p(false).
                    if (dependencies.isEmpty()) {
                        composer.Y(-1464749341)
                        X.r3_2.c(
                            "no deps found", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, null, composer, 6, 0, 131070
                        )
                        composer.p(false)
                    } else {
                        composer.Y(-1464689883)
                        for (dependency in dependencies) {
                            X.r3_2.c(
                                dependency, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                null, composer, 0, 0, 131070
                            )
                        }
                        composer.p(false)
                    }
                } else {
                    composer.S()
                }
            }

            // Kind 3: three preference rows under the scope in primary, for metadata, dependencies
            // and files. Each row calls EditorActionLambda on the ExtensionEditor in secondary,
            // with the codes 9, 10 and 11.
            3 -> {
                val composer = p2 as j0.o_2
                val changed = p3 as Int
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    val metadataIcon: Int? = Drawables.ic_code
                    val metadataTitle = StringResources.stringRes(
                        Strings.ext__editor__metadata__title, emptyArray<Pair<String, Any?>>(), composer
                    )
                    val editor = second as ExtensionEditor
                    // Each callback has its own slot and its own composer.i(editor) comparison, so
                    // the three are cached separately even though they depend on the same editor.
                    val changedMetadata = composer.i(editor)
                    var onMetadata = composer.M()
                    if (changedMetadata || onMetadata === empty) {
                        onMetadata = EditorActionLambda(editor, 9)
                        composer.j0(onMetadata)
                    }
                    val scope = first as PreferenceScope
                    PreferenceWidgets.preference(
                        scope, null, metadataIcon, false, metadataTitle, null, null, null, onMetadata as () -> Unit,
                        composer, 0, 245
                    )
                    val dependenciesIcon: Int? = Drawables.ic_library_books
                    val dependenciesTitle = StringResources.stringRes(
                        Strings.ext__editor__dependencies__title, emptyArray<Pair<String, Any?>>(), composer
                    )
                    val changedDependencies = composer.i(editor)
                    var onDependencies = composer.M()
                    if (changedDependencies || onDependencies === empty) {
                        onDependencies = EditorActionLambda(editor, 10)
                        composer.j0(onDependencies)
                    }
                    PreferenceWidgets.preference(
                        scope, null, dependenciesIcon, false, dependenciesTitle, null, null, null,
                        onDependencies as () -> Unit, composer, 0, 245
                    )
                    val filesIcon: Int? = Drawables.ic_file_blank
                    val filesTitle = StringResources.stringRes(
                        Strings.ext__editor__files__title, emptyArray<Pair<String, Any?>>(), composer
                    )
                    val changedFiles = composer.i(editor)
                    var onFiles = composer.M()
                    if (changedFiles || onFiles === empty) {
                        onFiles = EditorActionLambda(editor, 11)
                        composer.j0(onFiles)
                    }
                    PreferenceWidgets.preference(
                        scope, null, filesIcon, false, filesTitle, null, null, null, onFiles as () -> Unit,
                        composer, 0, 245
                    )
                } else {
                    composer.S()
                }
            }

            // Kind 4: a component row with edit and delete actions. There is no composer.P guard.
            // p1 is the ExtensionComponent, primary the ThemeExtension and secondary the
            // ExtensionEditor.
            4 -> {
                val component = p1 as ExtensionComponent
                val composer = p2 as j0.o_2
                val changed = p3 as Int
                val padded = FlorisWidgets.defaultPadding(modifier)
                val extension = first as ThemeExtension
                val meta = extension.meta()
                val editor = second as ExtensionEditor
                // The edit lambda compares editor, extension and component. The delete lambda
                // below compares only editor and component, because ActionLambda(7, ...) captures
                // just those two.
                val changedEdit = composer.i(editor) or composer.i(extension) or composer.i(component)
                var onEdit = composer.M()
                if (changedEdit || onEdit === empty) {
                    onEdit = ComponentEditLambda(editor, extension, component, 7)
                    composer.j0(onEdit)
                }
                val changedDelete = composer.i(editor) or composer.i(component)
                var onDelete = composer.M()
                if (changedDelete || onDelete === empty) {
                    onDelete = ActionLambda(7, editor, component)
                    composer.j0(onDelete)
                }
                // The p1 bits are moved up by 3 and masked with 0x70. For example, changed = 6
                // gives 48, and 48 and 0x70 is 48.
                EditorViews.componentRow(
                    meta, component, padded, onEdit as () -> Unit, onDelete as () -> Unit, composer,
                    (changed shl 3) and 0x70, 0
                )
            }

            // Kind 5: the create-component screen. It sets the title, navigation icon, content and
            // fab on the FlorisScreenScopeImpl passed as p1. primary is the KClass being created
            // and secondary the ExtensionEditor.
            5 -> {
                val scope = p1 as FlorisScreenScope
                val composer = p2 as j0.o_2
                var changed = p3 as Int
                // Bit 8 chooses the comparison: composer.g when it is clear, composer.i when it is
                // set. A true result adds 4 through the negation and false adds 2. For example,
                // changed = 0 with composer.g true gives 4.
                if ((changed and 6) == 0) {
                    changed = changed or
                        if (!(if ((changed and 8) == 0) composer.g(scope) else composer.i(scope))) 2 else 4
                }
                if (composer.P(changed and 1, (changed and 0x13) != 18)) {
                    // The theme-specific title is used only when primary equals
                    // ThemeComponent::class. Every other class gets the general title.
                    val title = StringResources.stringRes(
                        if ((first as KClass<*>) == ThemeComponent::class)
                            Strings.ext__editor__create_component__title_theme
                        else
                            Strings.ext__editor__create_component__title,
                        emptyArray<Pair<String, Any?>>(), composer
                    )
                    val screen = scope as FlorisScreenScopeImpl
                    screen.setTitle(title)
                    // The Context is read from the AndroidCompositionLocals_androidKt.b local. The
                    // cache and theme managers are derived from it through ContextExtensions.
                    val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
                    val cacheManager = ContextExtensions.cacheManager(context)
                    val themeManager = ContextExtensions.themeManager(context)
                    var initPrimary = composer.M()
                    if (initPrimary === empty) {
                        initPrimary = InitialStateLambda(24)
                        composer.j0(initPrimary)
                    }
                    val primaryChoice = H7.j_2.W(
                        arrayOf<Any?>(), null, null, initPrimary as () -> Any?, composer, 0, 6
                    ) as j0.W_2
                    val editor = second as ExtensionEditor
                    val extension = editor.extension()
                    // extensionId becomes the text "null" when the editor has no extension or the
                    // chain yields a null id. That text is then used as a real id in the keys
                    // below.
                    val extensionId = extension?.meta()?.id() ?: "null"
                    // The component map is built only while its slot holds the marker. After that,
                    // the stored map is reused even if the editor or the indexed themes change.
                    var components = composer.M()
                    if (components === empty) {
                        val current = editor.extension()
                        val fallback = emptyMap<Any?, Any?>()
                        if (current != null) {
                            // Worked example: extension "ext.a" with components day and night, and
                            // an index holding ext.a/day and ext.b/x, give ext.a/day and
                            // ext.a/night from the editor plus ext.b/x from the index.
                            components = buildMap<ComponentName, Any?> {
                                for (component in current.components() as List<ExtensionComponent>) {
                                    put(ComponentName(extensionId, component.getId()), component)
                                }
                                val indexed = (themeManager.value as ThemeManager).indexedThemes().value as Map<*, *>?
                                for (entry in (indexed ?: fallback).entries) {
                                    val key = entry.key as ComponentName
                                    val theme = entry.value as ThemeComponent
                                    // Index entries that belong to this extension are skipped, so
                                    // the editor's own components are never replaced by indexed
                                    // copies.
                                    if (key.extensionId() != extensionId) {
                                        put(key, theme)
                                    }
                                }
                            }
                        } else {
                            // Without an extension, the shared empty fallback map is stored as the
                            // component map.
                            components = fallback
                        }
                        composer.j0(components)
                    }
                    val componentMap = components as Map<*, *>
                    val saver = ComponentName.saver()
                    var initSelected = composer.M()
                    if (initSelected === empty) {
                        initSelected = InitialStateLambda(25)
                        composer.j0(initSelected)
                    }
                    // Unlike the other holders, the selected template goes through H7.j_2.V with
                    // ComponentName.saver(), and its initial value comes from
                    // InitialStateLambda(25).
                    val selectedTemplate = H7.j_2.V(arrayOf<Any?>(), saver, initSelected as () -> Any?, composer)
                    var initOption = composer.M()
                    if (initOption === empty) {
                        initOption = InitialStateLambda(26)
                        composer.j0(initOption)
                    }
                    val optionState = H7.j_2.W(
                        arrayOf<Any?>(), null, null, initOption as () -> Any?, composer, 0, 6
                    ) as j0.W_2
                    var initId = composer.M()
                    if (initId === empty) {
                        initId = InitialStateLambda(27)
                        composer.j0(initId)
                    }
                    val idInput = H7.j_2.W(
                        arrayOf<Any?>(), null, null, initId as () -> Any?, composer, 0, 6
                    ) as j0.W_2
                    // Each of the three text inputs gets a validation from rememberValidation,
                    // using the id, label or authors rule on that input's current String value.
                    val idValidation = EditorViews.rememberValidation(Validators.idRule(), idInput.value as String, composer)
                    var initLabel = composer.M()
                    if (initLabel === empty) {
                        initLabel = InitialStateLambda(28)
                        composer.j0(initLabel)
                    }
                    val labelInput = H7.j_2.W(
                        arrayOf<Any?>(), null, null, initLabel as () -> Any?, composer, 0, 6
                    ) as j0.W_2
                    val labelValidation = EditorViews.rememberValidation(
                        Validators.labelRule(), labelInput.value as String, composer
                    )
                    var initAuthors = composer.M()
                    if (initAuthors === empty) {
                        initAuthors = InitialStateLambda(29)
                        composer.j0(initAuthors)
                    }
                    val authorsInput = H7.j_2.W(
                        arrayOf<Any?>(), null, null, initAuthors as () -> Any?, composer, 0, 6
                    ) as j0.W_2
                    val authorsValidation = EditorViews.rememberValidation(
                        Validators.authorsRule(), authorsInput.value as String, composer
                    )
                    // The content and fab lambdas receive the same holder objects and
                    // componentMap, so both read the same input and validation values.
                    screen.setNavigationIcon(r0.d_2.e(-1545772368, EditorNavLambda(editor, 2), composer))
                    screen.setContent(
                        r0.d_2.e(
                            1818174195,
                            CreateComponentContent(
                                editor, primaryChoice, idValidation, labelValidation, authorsValidation, optionState,
                                idInput, context, labelInput, authorsInput, selectedTemplate, extensionId, themeManager,
                                cacheManager, componentMap
                            ),
                            composer
                        )
                    )
                    screen.setFab(
                        r0.d_2.e(
                            1915175341,
                            CreateComponentFab(
                                editor, primaryChoice, componentMap, selectedTemplate, idInput, idValidation,
                                optionState, labelInput, labelValidation, authorsInput, authorsValidation
                            ),
                            composer
                        )
                    )
                } else {
                    composer.S()
                }
            }

            // Kind 6: one selectable row per entry of the map in secondary, with the current
            // selection held in the state in primary.
            6 -> {
                val composer = p2 as j0.o_2
                val changed = p3 as Int
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    for ((key, value) in second as Map<ComponentName, ComponentEntry>) {
                        val selection = first as j0.W_2
                        // Each row's ActionLambda(8, key, selection) is rebuilt when composer.g
                        // reports a different selection or key.
                        val changedAny = composer.g(selection) or composer.g(key)
                        var onSelect = composer.M()
                        if (changedAny || onSelect === empty) {
                            onSelect = ActionLambda(8, key, selection)
                            composer.j0(onSelect)
                        }
                        // A row is marked selected only when the selection's value equals its key.
                        // When the selection is null, no row is marked.
                        val selected = (selection.value as ComponentName?) == key
                        android.support.v4.media.session.a_2.k(
                            0, 0, onSelect as () -> Unit, composer, value.label(), key.toString(), selected
                        )
                    }
                } else {
                    composer.S()
                }
            }

            // Kind 7: passes a file name built from the ExtensionEntry id in secondary to the a
            // method of the e.j_2 in primary, together with null.
            7 -> {
                val composer = p2 as j0.o_2
                val changed = p3 as Int
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    val id = (second as ExtensionEntry).meta().id()
                    // For example, an id of "my.ext" gives "my.ext.flex".
                    val fileName = id + ".flex"
                    (first as e.j_2).a(fileName, null)
                } else {
                    composer.S()
                }
            }

            // Kind 8: the import screen. It sets the title from the ImportType in primary and uses
            // the optional URI String in secondary to preload a result. Its fab is a kind-9
            // ComposeLambda sharing that result state.
            8 -> {
                val scope = p1 as FlorisScreenScope
                val composer = p2 as j0.o_2
                var changed = p3 as Int
                // The same bit-8 rule as kind 5 applies, written without the negation: a true
                // comparison adds 4, false adds 2.
                if ((changed and 6) == 0) {
                    changed = changed or
                        if (if ((changed and 8) == 0) composer.g(scope) else composer.i(scope)) 4 else 2
                }
                if (composer.P(changed and 1, (changed and 0x13) != 18)) {
                    val importType = first as ImportType
                    val title = StringResources.stringRes(importType.titleRes(), emptyArray<Pair<String, Any?>>(), composer)
                    val screen = scope as FlorisScreenScopeImpl
                    screen.setTitle(title)
                    val navController = composer.k(NavLocals.localNavController()) as L3.o_2
                    val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
                    val extensionManager = ContextExtensions.application(context).extensionManager()
                    val cacheManager = ContextExtensions.cacheManager(context)
                    val initialUri = second as String?
                    val changedUri = composer.g(initialUri)
                    var initUri = composer.M()
                    // InitialValueLambda(initialUri, 2) is rebuilt when composer.g reports a new
                    // initialUri. The uri holder is taken from H7.j_2.W with that lambda.
                    if (changedUri || initUri === empty) {
                        initUri = InitialValueLambda(initialUri, 2)
                        composer.j0(initUri)
                    }
                    val uriState = H7.j_2.W(
                        arrayOf<Any?>(), null, null, initUri as () -> Any?, composer, 0, 6
                    ) as j0.W_2
                    var result = composer.M()
                    // The result is computed only while its slot holds the marker, and runBlocking
                    // waits for prepareImport to finish first. A null uri or a null prepared
                    // import leaves loaded null, and only a non-null import becomes
                    // Result.success.
                    if (result === empty) {
                        var loaded: Result<ExtensionImport>? = null
                        val uri = uriState.value as String?
                        if (uri != null) {
                            val importer = (extensionManager.value as ExtensionManager).importer()
                            val prepared = runBlocking { importer.prepareImport(uri) } as ExtensionImport?
                            if (prepared != null) {
                                loaded = Result.success(prepared)
                            }
                        }
                        result = j0.b_2.v(loaded)
                        composer.j0(result)
                    }
                    val resultState = result as j0.W_2
                    val contract = androidx.fragment.app.W_2(2)
                    // && binds tighter than ||, so composer.i(scope) is called only when the bits
                    // under 0xe are not 4 and bit 8 is set. For example, changed = 4 makes this
                    // true without calling it.
                    val scopeChanged = (changed and 0xe) == 4 || (changed and 8) != 0 && composer.i(scope)
                    val changedAny = composer.i(extensionManager) or scopeChanged or
                        composer.e(importType.ordinal) or composer.i(cacheManager)
                    var onResult = composer.M()
                    // ImportResultCallback receives the scope, the result state, the extension
                    // manager, the import type and the cache manager. It is rebuilt when any of
                    // those four comparisons is true.
                    if (changedAny || onResult === empty) {
                        onResult = ImportResultCallback(scope, resultState, extensionManager, importType, cacheManager)
                        composer.j0(onResult)
                    }
                    val launcher = EditorViews.rememberLauncher(contract, onResult as (Any?) -> Unit, composer)
                    screen.setContent(
                        r0.d_2.e(
                            -468656312,
                            ImportContent(0, resultState, navController, importType, cacheManager, context),
                            composer
                        )
                    )
                    // The secondary constructor is used here, so launcher becomes secondary and
                    // resultState becomes primary. This is the layout kind 9 expects.
                    screen.setFab(r0.d_2.e(-135876146, ComposeLambda(launcher, resultState, 9), composer))
                } else {
                    composer.S()
                }
            }

            // Kind 9: the import fab content, drawn inside the PreferenceScope passed as p1. It
            // shows a select-files button and then one of three result views.
            9 -> {
                val scope = p1 as PreferenceScope
                val composer = p2 as j0.o_2
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.g(scope)) 4 else 2
                }
                if (composer.P(changed and 1, (changed and 0x13) != 18)) {
                    val launcher = second as e.j_2
                    val changedLauncher = composer.i(launcher)
                    var onSelect = composer.M()
                    // LaunchLambda(launcher, 1) is rebuilt only when composer.i reports a
                    // different launcher.
                    if (changedLauncher || onSelect === empty) {
                        onSelect = LaunchLambda(launcher, 1)
                        composer.j0(onSelect)
                    }
                    val spacing = 16f
                    val buttonModifier = androidx.compose.foundation.layout.a_2.q(modifier, 0.0f, spacing, 1)
                    val center = v0.c_2.D
                    Buttons.textButton(
                        onSelect as () -> Unit, scope.align(buttonModifier, center), null,
                        StringResources.stringRes(Strings.action__select_files, emptyArray<Pair<String, Any?>>(), composer),
                        false, null, null, null, composer, 0, 244
                    )
                    // With a null result, the "no files selected" text is shown. With a success,
                    // each file of the ExtensionImport is listed. With a failure that carries an
                    // exception, an error message and the result content are shown.
                    val result = (first as j0.W_2).value as Result<*>?
                    if (result == null) {
                        composer.Y(-2026669497)
                        val textModifier = androidx.compose.foundation.layout.a_2.q(scope.align(modifier, center), spacing, 0.0f, 2)
                        X.r3_2.c(
                            StringResources.stringRes(Strings.state__no_files_selected, emptyArray<Pair<String, Any?>>(), composer),
                            textModifier, 0L, 0L, j1.p_2(1), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composer, 0, 0, 131052
                        )
                        composer.p(false)
                    } else {
                        if (result.isSuccess) {
                            composer.Y(-2026310889)
                            // getOrThrow cannot throw here because isSuccess was checked first.
                            // The value is cast to ExtensionImport.
                            val imported = result.getOrThrow() as ExtensionImport
                            for (file in imported.files()) {
                                CommonWidgets.importFileRow(file, composer, 0)
                            }
                            composer.p(false)
                        } else {
                            if (result.exceptionOrNull() != null) {
                                composer.Y(-2026070050)
                                val errorModifier = androidx.compose.foundation.layout.a_2.q(modifier, spacing, 0.0f, 2)
                                val message = StringResources.stringRes(
                                    Strings.ext__import__error_unexpected_exception, emptyArray<Pair<String, Any?>>(), composer
                                )
                                val style = (composer.k(X.x3_2.b) as X.w3).j
                                X.r3_2.c(
                                    message, errorModifier, (composer.k(X.P_2.a) as X.N_2).b(), 0L, null, null, null, 0L,
                                    null, null, 0L, 0, false, 0, 0, null, style, composer, 48, 0, 65528
                                )
                                // ResultContentLambda(result, 3) is drawn through W.c0.b below the
                                // error text.
                                W.c0.b(null, r0.d_2.e(-1733768143, ResultContentLambda(result, 3), composer), composer, 48)
                            } else {
                                composer.Y(-2034907468)
                            }
                            composer.p(false)
                        }
                    }
                } else {
                    composer.S()
                }
            }

            // Kind 10: a spacer built from an 8f value, then the Guide card from primary. Clicking
            // the card calls ActionLambda(11, navController, guide), using the L3.o_2 in
            // secondary.
            10 -> {
                val composer = p2 as j0.o_2
                val changed = p3 as Int
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    I.d_2.d(composer, androidx.compose.foundation.layout.d_2.g(modifier, 8f))
                    val navController = second as L3.o_2
                    val changedNav = composer.i(navController)
                    val guide = first as Guide
                    // The click lambda is rebuilt when the navController (composer.i) or the guide
                    // (composer.g) compares as changed.
                    val changedAny = changedNav or composer.g(guide)
                    var onClick = composer.M()
                    if (changedAny || onClick === empty) {
                        onClick = ActionLambda(11, navController, guide)
                        composer.j0(onClick)
                    }
                    GuideViews.guideCard(guide, onClick as () -> Unit, composer, 0)
                } else {
                    composer.S()
                }
            }

            // Kind 11: an outlined box titled with the backup destination string. Its content is
            // StateContentLambda(3, ...) over the state in primary, followed by the file selection
            // for the BackupFiles in secondary.
            11 -> {
                val composer = p2 as j0.o_2
                val changed = p3 as Int
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    FlorisWidgets.outlinedBox(
                        FlorisWidgets.defaultPadding(modifier),
                        StringResources.stringRes(
                            Strings.backup_and_restore__back_up__destination, emptyArray<Pair<String, Any?>>(), composer
                        ),
                        null, null, null, 0.0f, 0L, null, null,
                        r0.d_2.e(513851901, StateContentLambda(3, first as j0.W_2), composer),
                        composer, 805306368, 508
                    )
                    val filesLabel = StringResources.stringRes(
                        Strings.backup_and_restore__back_up__files, emptyArray<Pair<String, Any?>>(), composer
                    )
                    android.support.v4.media.session.a_2.b(null, second as BackupFiles, filesLabel, composer, 48)
                } else {
                    composer.S()
                }
            }

            // Kind 12 is drawn by metadataBox.
            12 -> metadataBox(p1, p2, p3)

            // Kind 13: a 160f animation view. Its data is the d5.n_2 value in secondary, which may
            // be null, and its layer transform is ScaleLayerLambda over the B.o_2 in primary.
            // There is no composer.P guard.
            13 -> {
                val composition = (second as d5.n_2).value as Z4.a_2?
                val sized = androidx.compose.foundation.layout.d_2.n(modifier, 160f)
                val composer = p2 as j0.o_2
                val animation = first as B.o_2
                val changedAnimation = composer.g(animation)
                var layer = composer.M()
                // The layer lambda is rebuilt only when composer.g reports a different animation
                // object.
                if (changedAnimation || layer === empty) {
                    layer = ScaleLayerLambda(0, animation)
                    composer.j0(layer)
                }
                a.a_2.g(
                    composition,
                    androidx.compose.foundation.layout.a_2.s(
                        androidx.compose.ui.graphics.a_2.a(sized, layer as (Any?) -> Unit), 0.0f, 0.0f, 0.0f, 8f, 7
                    ),
                    false, 0.0f, 3, composer, 1572864, 262076
                )
            }

            // Kind 14: a 120f image of custom_tone_placeholder whose layer uses both B.o_2 values,
            // scale from primary and alpha from secondary. There is no composer.P guard.
            14 -> {
                val composer = p2 as j0.o_2
                val painter = G7.d_2.J(Drawables.custom_tone_placeholder, 0, composer)
                val sized = androidx.compose.foundation.layout.a_2.s(
                    androidx.compose.foundation.layout.d_2.n(modifier, 120f), 0.0f, 0.0f, 0.0f, 8f, 7
                )
                val scale = first as B.o_2
                val changedScale = composer.g(scale)
                val alpha = second as B.o_2
                val changedAny = changedScale or composer.g(alpha)
                var layer = composer.M()
                // AlphaLayerLambda(13, scale, alpha) is rebuilt when either value compares as
                // changed.
                if (changedAny || layer === empty) {
                    layer = AlphaLayerLambda(13, scale, alpha)
                    composer.j0(layer)
                }
                p4.r_2.f(
                    painter, null, androidx.compose.ui.graphics.a_2.a(sized, layer as (Any?) -> Unit), null, null,
                    0.0f, composer, 48, 120
                )
            }

            // Kind 15: a full-width add-tone button. primary is the state holding the typed tone,
            // and secondary the callback that receives it.
            15 -> {
                val composer = p2 as j0.o_2
                val label = StringResources.formattedString(Strings.add_tone, arrayOf<Any?>(), composer)
                val buttonModifier = androidx.compose.foundation.layout.d_2.g(
                    androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), 56f
                )
                val toneState = first as j0.W_2
                val tone = toneState.value as String
                // The button is enabled only when ToneText.normalize returns a non-empty string
                // for the current text. If normalize returns "", the button is disabled.
                val enabled = ToneText.normalize(tone).length > 0
                val spacing = 16f
                val onAdd = second as (Any?) -> Unit
                val changedOnAdd = composer.g(onAdd)
                var onClick = composer.M()
                if (changedOnAdd || onClick === empty) {
                    // ToneSubmitLambda(onAdd, toneState, 2) is rebuilt only when composer.g
                    // reports a different onAdd.
                    onClick = ToneSubmitLambda(onAdd, toneState, 2)
                    composer.j0(onClick)
                }
                FlorisWidgets.wideButton(
                    label, null, onClick as () -> Unit, null, null, buttonModifier, enabled, false, spacing,
                    composer, 806879232, 314
                )
            }

            16 -> currencySheet(p1, p2, p3)

            17 -> importBox(p1, p2, p3)

            18 -> suggestionsLayoutItem(p1, p2, p3)

            19 -> currencyCard(p1, p2, p3)

            // Kind 20 casts p2 to j0.k, not j0.o_2, and passes secondary before primary:
            // MediaState first, then the state, then p1 as L.m_2.
            20 -> ToneViews.toneContent(second as MediaState, first as j0.W_2, p1 as L.m_2, p2 as j0.k, p3 as Int)

            21 -> itemsColumn(p1, p2, p3)

            22 -> labelBadge(p1, p2, p3)

            23 -> iconButtonContent(p1, p2, p3)

            24 -> nameField(p1, p2, p3)

            25 -> tagsFlowRow(p1, p2, p3)

            26 -> squareBox(p1, p2, p3)

            27 -> sheetContent(p1, p2, p3)

            28 -> playerButton(p1, p2, p3)

            else -> {
                // The default for any kind outside 0 to 28 draws one text. That text comes from
                // a.a_2.c, applied to the Function3 in secondary, the value in primary and the
                // composer.
                val composer = p2 as j0.o_2
                val changed = p3 as Int
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    X.r3_2.c(
                        a.a_2.c(second as Function3<Any?, Any?, Any?, Any?>, first, composer), null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                } else {
                    composer.S()
                }
            }
        }
    }

    /**
     * The argument order differs from the primary constructor: the state given second becomes
     * primary. For example, ComposeLambda(launcher, resultState, 9) stores resultState as primary
     * and launcher as secondary.
     */
    constructor(secondary: Any?, state: j0.W_2, kind: Int) : this(kind, state, secondary)
}
