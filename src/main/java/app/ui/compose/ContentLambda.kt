/*
 * Renders one of five settings-screen pieces (a single-choice dialog, a backup dialog's button
 * bar, a dialog host, an autocorrect and transliteration language list, or a text-editing dialog)
 * from one class, picking the branch by the integer kind fixed at construction. Each constructor
 * stores its arguments in the state field and the seven untyped slots first to seventh, and each
 * branch of a casts those slots back to the types its constructor took. Every branch passes a bit
 * mask derived from changedArg to composer.P, and when that returns false it calls composer.S and
 * renders nothing. Event handlers are kept through composer.M and composer.j0, so an existing one
 * is reused until one of its checked inputs changes.
 */
package app.ui.compose

import android.content.Context
import autocorrect.LanguageEntry
import autocorrect.LanguageRow
import backup.BackupSelection
import callbacks.ThreeArgCallback
import callbacks.TwoArgCallback
import choices.Option
import dialogs.DialogHost
import dialogs.StateToggle
import editor.EditorSlots
import editor.SaveAction
import entries.EntryAction
import g0.a1_2
import g0.i1_2
import g0.l2
import g0.o2_2
import g0.q2_2
import g0.w1_2
import handlers.DualHandler
import input.ImeCallback
import input.StateUpdater
import language.AutocorrectMatcher
import language.TranslitMatcher
import lists.Lists
import locale.AppLocale
import model.ItemEditor
import model.ItemSource
import prefs.PreferenceStore
import res.StringIds
import slots.DismissAction
import slots.ItemLabel
import app.subtype.Subtype
import text.Labels
import theme.Palette
import ui.ButtonBarScope
import ui.ResultHandler
import ui.Strings
import util.BackUpClickHandler
import util.ComposeNodes

/**
 * Composable content lambdas of several settings screens in one class; [kind] selects which one runs.
 */
class ContentLambda : Wb.f_2 {

    /**
     * Set by every constructor, but its meaning depends on kind: busy flag (1), dialog state (0,
     * 2), current autocorrect tag (3) or edited text (4); kinds 3 and 4 read it with !!, so it
     * must be non-null there.
     */
    @JvmField val state: j0.W_2?
    @JvmField val kind: Int
    /**
     * The seven slots have no fixed meaning: each constructor decides what goes where, and the
     * matching branch of a casts them back, so a constructor and its branch must change together.
     */
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val fourth: Any?
    @JvmField val fifth: Any?
    @JvmField val sixth: Any?
    @JvmField val seventh: Any?

    constructor(
        selection: BackupSelection?,
        ref: kotlin.jvm.internal.B_2?,
        nav: L3.o_2?,
        handler: ResultHandler?,
        launcher: e.j_2?,
        context: Context?,
        extra: Jb.h_2?,
        busy: j0.W_2?,
    ) {
        // Kind 1 layout: first selection, second ref, third nav, fourth handler, fifth launcher,
        // sixth context, seventh extra, state busy.
        this.kind = 1; this.first = selection; this.second = ref
        this.third = nav; this.fourth = handler; this.fifth = launcher
        this.sixth = context; this.seventh = extra; this.state = busy
    }

    /**
     * Dispatches on kind and returns unit on every path; receiver is only read by kind 1, as the
     * button bar scope.
     */
    override fun a(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Sentinel compared with composer.M results below; a match means nothing has been stored
        // at that spot yet, so a handler must be built.
        val empty = j0.j_2.a
        val unit = Jb.B_2.a
        when (kind) {
            // Kind 0: a padded column with a title, a list of options with the selected one
            // marked, and a dismiss and confirm button pair.
            0 -> {
                val changed = changedArg as Int
                // Only bits 0 and 4 of changed count: changed 16 gives 16 and false, while 0 or 17
                // give true.
                val notSkippable = (changed and 0x11) != 16
                val composer = composerArg as j0.o_2
                if (composer.P(changed and 1, notSkippable)) {
                    val base = v0.p_2.a
                    // Full width with 24f padding on the outer column; the same padding value is
                    // reused above the buttons.
                    val fillWidth = androidx.compose.foundation.layout.d_2.e(base, 1.0f)
                    val padding = 24f
                    val outerModifier = androidx.compose.foundation.layout.a_2.o(fillWidth, padding)
                    val arrangement = I.l.c
                    val alignment = v0.c_2.C
                    val columnPolicy = I.x_2.a(arrangement, alignment, composer, 0)
                    // Key hash and locals are read before composer.c0 opens the node, and the
                    // setters below must then run in order: policy, locals, key hash, modifier.
                    val keyHash = composer.P
                    val locals = composer.m()
                    val materialized = v0.a_2.c(composer, outerModifier)
                    val factory = U0.j_2.b
                    composer.c0()
                    // composer.l with the factory runs when composer.O is true; otherwise
                    // composer.m0 runs instead.
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.m0()
                    }
                    val setPolicy = U0.j_2.g
                    j0.b_2.C(setPolicy, composer, columnPolicy)
                    val setLocals = U0.j_2.f
                    j0.b_2.C(setLocals, composer, locals)
                    val setKeyHash = U0.j_2.j
                    // The key hash setter runs only when composer.O is true or the stored value
                    // differs, so an unchanged hash skips the call.
                    if (composer.O || composer.M() != keyHash) {
                        ComposeNodes.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = U0.j_2.d
                    j0.b_2.C(setModifier, composer, materialized)
                    val title = first as String?
                    val titleText = Labels.title(title)
                    val titleStyle = (composer.k(q2_2.a) as o2_2).g
                    val titleColor = Palette.titleColor()
                    // The title gets a bottom gap of 20f and is tagged with the raw title string,
                    // which may be null.
                    l2.b(titleText, Labels.tagged(androidx.compose.foundation.layout.a_2.s(base, 0f, 0f, 0f, 20f, 7), title),
                        titleColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 384, 0, 65528)
                    // The option list sits in its own column, with 0f and 400f passed as bounds
                    // and 8f spacing between items.
                    val listModifier = x4.f_2.S(androidx.compose.foundation.layout.d_2.i(base, 0f, 400f, 1),
                        x4.f_2.H(composer), false, 14)
                    val spacing = 8f
                    val listPolicy = I.x_2.a(I.l.g(spacing), alignment, composer, 6)
                    val listKeyHash = composer.P
                    val listLocals = composer.m()
                    val listMaterialized = v0.a_2.c(composer, listModifier)
                    composer.c0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.m0()
                    }
                    j0.b_2.C(setPolicy, composer, listPolicy)
                    j0.b_2.C(setLocals, composer, listLocals)
                    if (composer.O || composer.M() != listKeyHash) {
                        ComposeNodes.setCompositeKeyHash(listKeyHash, composer, listKeyHash, setKeyHash)
                    }
                    j0.b_2.C(setModifier, composer, listMaterialized)
                    // Opens a group that composer.p(false) closes after the loop; the two calls
                    // must stay paired.
                    composer.Y(310112430)
                    // An option counts as selected when its key equals fourth under ==, so a null
                    // selection marks only an option whose key is null.
                    val selected = fourth
                    // seventh is cast to a non-null list, so a null options argument throws here.
                    for (item in seventh as List<*>) {
                        val option = item as Option
                        val itemModifier = androidx.compose.foundation.layout.d_2.e(base, 1.0f)
                        val onSelect = sixth as Wb.c_2
                        // Uses or rather than ||, so both composer calls run even when the first
                        // already reports a change; the click handler is rebuilt when onSelect or
                        // the option changes.
                        val invalid = composer.g(onSelect) or composer.i(option)
                        var click = composer.M()
                        if (invalid || click == empty) {
                            click = DualHandler(5, onSelect, option)
                            composer.j0(click)
                        }
                        val clickable = androidx.compose.foundation.a_2.e(itemModifier, false, null, null, click as Wb.a_2, 7)
                        val shape = R.h_2.c(spacing)
                        val elevation = w1_2.l(0f, 0f, 62)
                        // The selected option gets the highlight color and a width-1 accent
                        // border; the others get the surface color and no border.
                        w1_2.d(clickable, shape,
                            w1_2.k(if (option.key == selected) Palette.highlightColor() else Palette.surfaceColor(), composer, 0),
                            elevation,
                            if (option.key == selected) android.support.v4.media.session.a_2.d(1, Palette.accentColor()) else null,
                            r0.d_2.e(1507371084, ItemLabel(1, option, selected), composer), composer, 196608, 0)
                    }
                    // Closes the loop group, then the list column opened above.
                    composer.p(false)
                    composer.p(true)
                    val buttonsModifier = androidx.compose.foundation.layout.a_2.s(base, 0f, padding, 0f, 0f, 13)
                    // The dismiss handler is built once with no input check, so it keeps the
                    // dialog state seen when it was first stored.
                    var dismiss = composer.M()
                    val dialogState = state
                    if (dismiss == empty) {
                        dismiss = DismissAction(3, dialogState)
                        composer.j0(dismiss)
                    }
                    val onDismiss = dismiss as Wb.a_2
                    val scope = third as xb.p_2?
                    val invalid1 = composer.i(scope) or composer.i(selected)
                    val key = second as String?
                    val invalid2 = invalid1 or composer.g(key)
                    val onConfirm = fifth as Wb.c_2?
                    val invalid3 = invalid2 or composer.g(onConfirm)
                    var confirm = composer.M()
                    if (invalid3 || confirm == empty) {
                        confirm = ConfirmAction(scope, selected, key, onConfirm, dialogState, 0)
                        composer.j0(confirm)
                    }
                    ConfirmButtons.render(onDismiss, confirm as Wb.a_2, buttonsModifier, null, composer, 390, 8)
                    // Closes the outer column; it is matched by the composer.c0 at the top of this
                    // branch.
                    composer.p(true)
                    return unit
                }
                // Runs when composer.P returns false.
                composer.S()
                return unit
            }
            1 -> {
                // Kind 1: the backup dialog's button bar, with Cancel and Back up.
                val bar = receiver as ButtonBarScope
                var changed = changedArg as Int
                // When bits 1 and 2 are both zero, fills them from composer.g(bar): 4 when it
                // returns true, 2 otherwise. For example, changed 1 becomes 5 or 3.
                if ((changed and 6) == 0) {
                    changed = changed or (if ((composerArg as j0.o_2).g(bar)) 4 else 2)
                }
                // Masks bits 0, 1 and 4 against 18: changed 18 gives false, while 3 or 5 give
                // true.
                val notSkippable = (changed and 0x13) != 18
                val composer = composerArg as j0.o_2
                if (composer.P(changed and 1, notSkippable)) {
                    bar.fill(composer, changed and 0xe)
                    val cancelText = Strings.stringRes(StringIds.action__cancel, emptyArray<Jb.k>(), composer)
                    val ref = second as kotlin.jvm.internal.B_2?
                    val nav = third as L3.o_2?
                    val cancel = DualHandler(14, ref, nav)
                    // Moves bits 1 to 3 of changed into bits 16 to 18: changed 4 gives 0x20000,
                    // and bit 0 is dropped.
                    val flags = (changed shl 15) and 0x70000
                    bar.textButton(cancelText, null, false, cancel, composer, flags, 14)
                    val backUpText = Strings.stringRes(StringIds.action__back_up, emptyArray<Jb.k>(), composer)
                    val selection = first as BackupSelection
                    // Back up is enabled only when the selection includes preferences, files or
                    // history; with none of them the button is disabled.
                    val enabled = selection.includesPreferences() || selection.includesFiles() || selection.includesHistory()
                    val context = sixth as Context?
                    val extra = seventh as Jb.h_2?
                    val busy = state
                    val handler = fourth as ResultHandler?
                    val launcher = fifth as e.j_2?
                    bar.button(backUpText, null, enabled,
                        BackUpClickHandler(handler, ref, launcher, context, selection, extra, busy), composer, flags, 10)
                } else {
                    composer.S()
                }
                return unit
            }
            // Kind 2: shows DialogHost, visible per the sixth state, with a stored action.
            2 -> {
                val changed = changedArg as Int
                val notSkippable = (changed and 0x11) != 16
                val composer = composerArg as j0.o_2
                if (composer.P(changed and 1, notSkippable)) {
                    // sixth must be a non-null state whose value is a Boolean, or the cast throws.
                    val visible = (sixth as j0.W_2).value as Boolean
                    val source = second as ItemSource?
                    val invalid1 = composer.i(source)
                    val dialogState = state
                    val invalid2 = invalid1 or composer.g(dialogState)
                    val otherState = third as j0.W_2?
                    val invalid3 = invalid2 or composer.g(otherState)
                    val editor = fourth as ItemEditor?
                    val invalid4 = invalid3 or composer.i(editor)
                    val nav = fifth as L3.o_2?
                    val invalid5 = invalid4 or composer.i(nav)
                    var action = composer.M()
                    if (invalid5 || action == empty) {
                        val entryState = seventh as j0.W_2?
                        val name = first as String?
                        val created = EntryAction(entryState, nav, name, source, dialogState, editor, otherState)
                        composer.j0(created)
                        action = created
                    }
                    DialogHost.render(visible, action as Wb.a_2, composer, 0)
                } else {
                    composer.S()
                }
                return unit
            }
            // Kind 3: a rounded card listing autocorrect languages first, then transliteration
            // rows for each subtype.
            3 -> {
                val changed = changedArg as Int
                val notSkippable = (changed and 0x11) != 16
                val composer = composerArg as j0.o_2
                if (composer.P(changed and 1, notSkippable)) {
                    // Full width, clipped to 16f rounded corners, with a highlight-colored
                    // background.
                    val modifier = androidx.compose.foundation.a_2.b(
                        u1.b_2.a(androidx.compose.foundation.layout.d_2.e(v0.p_2.a, 1.0f), R.h_2.c(16f)),
                        Palette.highlightColor(), C0.L_2.a)
                    val columnPolicy = I.x_2.a(I.l.c, v0.c_2.C, composer, 0)
                    val keyHash = composer.P
                    val locals = composer.m()
                    val materialized = v0.a_2.c(composer, modifier)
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
                        ComposeNodes.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    j0.b_2.C(U0.j_2.d, composer, materialized)
                    composer.Y(-193717246)
                    val languages = seventh as List<*>
                    val store = third as PreferenceStore?
                    val autocorrectEnabled = fourth as j0.W_2
                    languages.forEachIndexed { index, item ->
                        val entry = item as LanguageEntry
                        // Divider before every language except the first, so three languages give
                        // two dividers.
                        if (index > 0) {
                            composer.Y(-567019420)
                            w1_2.f(null, 0f, Palette.dividerColor(), composer, 384, 3)
                        } else {
                            composer.Y(-407569506)
                        }
                        // Closes whichever group the if or else branch opened.
                        composer.p(false)
                        val tag = entry.tag()
                        // state is read with !!, so kind 3 needs a non-null current tag state.
                        val current = state!!.value as String?
                        val enabledTags = second as List<*>?
                        val active = AutocorrectMatcher.matches(tag, current, enabledTags)
                        val title = entry.title()
                        val summary: String?
                        if (autocorrectEnabled.value as Boolean && active) {
                            composer.Y(-567008931)
                            summary = Strings.formatted(StringIds.autocorrect_language_on, arrayOf<Any>(), composer)
                            composer.p(false)
                        } else if (autocorrectEnabled.value as Boolean) {
                            composer.Y(-567005730)
                            summary = Strings.formatted(StringIds.autocorrect_language_off, arrayOf<Any>(), composer)
                            composer.p(false)
                        } else if (active) {
                            composer.Y(-567002617)
                            summary = Strings.formatted(StringIds.autocorrect_language_on_when_back, arrayOf<Any>(), composer)
                            composer.p(false)
                        } else {
                            composer.Y(-566999164)
                            summary = Strings.formatted(StringIds.autocorrect_language_stays_off, arrayOf<Any>(), composer)
                            composer.p(false)
                        }
                        val enabled = autocorrectEnabled.value as Boolean
                        // The toggle is rebuilt when the store, the enabled tag list or this entry
                        // changes.
                        val invalid = composer.i(store) or composer.i(enabledTags) or composer.g(entry)
                        var toggle = composer.M()
                        if (invalid || toggle == empty) {
                            toggle = ThreeArgCallback(entry, enabledTags, store, 15)
                            composer.j0(toggle)
                        }
                        // When autocorrect is off these rows are passed enabled false, though
                        // their summaries still reflect the active state.
                        LanguageRow.render(title, summary, active, enabled, toggle as Wb.c_2, composer, 0)
                    }
                    composer.p(false)
                    composer.Y(-193683216)
                    (first as List<*>).forEachIndexed { index, item ->
                        val layout = item as Subtype
                        // Skips the divider only for the first subtype when there are no
                        // languages. With two languages and three subtypes, four dividers appear
                        // in total: one among the languages and three among the subtypes.
                        if (languages.isEmpty() && index <= 0) {
                            composer.Y(1231688618)
                        } else {
                            composer.Y(1287009368)
                            w1_2.f(null, 0f, Palette.dividerColor(), composer, 384, 3)
                        }
                        composer.p(false)
                        // The tag joins locale parts with '-' and is matched against the value
                        // held in sixth.
                        val tag = layout.primaryLocale().languageTag('-')
                        val current = (sixth as j0.W_2).value as String?
                        val active = TranslitMatcher.matches(tag, current)
                        // The summary names the locale in its own language, while the title names
                        // it in the locale held in fifth.
                        val args = arrayOf<Any?>(layout.primaryLocale().displayName(layout.primaryLocale()))
                        var summary = Strings.formatted(StringIds.languages_translit_auto_write, args, composer)
                        val title = Strings.formatted(StringIds.autocorrect_language_translit_title,
                            arrayOf<Any?>(layout.primaryLocale().displayName(fifth as AppLocale?)), composer)
                        // When autocorrect is off, the summary gets the independent note appended
                        // in parentheses.
                        if (autocorrectEnabled.value as Boolean) {
                            composer.Y(1287030206)
                        } else {
                            composer.Y(1287030674)
                            summary = summary + " (" +
                                Strings.formatted(StringIds.autocorrect_language_translit_independent, arrayOf<Any>(), composer) +
                                ")"
                        }
                        composer.p(false)
                        // The toggle is rebuilt when the store or the tag changes.
                        val invalid = composer.i(store) or composer.g(tag)
                        var toggle = composer.M()
                        if (invalid || toggle == empty) {
                            toggle = TwoArgCallback(23, tag, store)
                            composer.j0(toggle)
                        }
                        // Transliteration rows are always passed enabled true, so they work
                        // whether or not autocorrect is on.
                        LanguageRow.render(title, summary, active, true, toggle as Wb.c_2, composer, 3072)
                    }
                    // Closes the subtype loop group, then the card column.
                    composer.p(false)
                    composer.p(true)
                    return unit
                }
                composer.S()
                return unit
            }
            else -> {
                // Kind 4, and any kind outside 0 to 3: a dialog with a title, a text field bound
                // to state, a list, and a cancel and save row.
                val changed = changedArg as Int
                val notSkippable = (changed and 0x11) != 16
                val skipFlag = changed and 1
                val composer = composerArg as j0.o_2
                if (composer.P(skipFlag, notSkippable)) {
                    val base = v0.p_2.a
                    val fillWidth = androidx.compose.foundation.layout.d_2.e(base, 1.0f)
                    val padding = 24f
                    val outerModifier = androidx.compose.foundation.layout.a_2.o(fillWidth, padding)
                    val columnPolicy = I.x_2.a(I.l.c, v0.c_2.C, composer, 0)
                    val keyHash = composer.P
                    val locals = composer.m()
                    val materialized = v0.a_2.c(composer, outerModifier)
                    val factory = U0.j_2.b
                    composer.c0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.m0()
                    }
                    val setPolicy = U0.j_2.g
                    j0.b_2.C(setPolicy, composer, columnPolicy)
                    val setLocals = U0.j_2.f
                    j0.b_2.C(setLocals, composer, locals)
                    val setKeyHash = U0.j_2.j
                    if (composer.O || composer.M() != keyHash) {
                        ComposeNodes.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = U0.j_2.d
                    j0.b_2.C(setModifier, composer, materialized)
                    val titleStyle = (composer.k(q2_2.a) as o2_2).g
                    val titleColor = Palette.titleColor()
                    val gap = 16f
                    val titleModifier = androidx.compose.foundation.layout.a_2.s(base, 0f, 0f, 0f, gap, 7)
                    // The title has a 16f bottom gap, and the same gap follows the text field.
                    l2.b(first as String?, titleModifier, titleColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        titleStyle, composer, 432, 0, 65528)
                    // state must be non-null; its value, possibly null, is the field's text.
                    val text = state!!.value as String?
                    val fieldModifier = androidx.compose.foundation.layout.a_2.s(
                        androidx.compose.foundation.layout.d_2.e(base, 1.0f), 0f, 0f, 0f, gap, 7)
                    val fieldShape = R.h_2.c(12f)
                    val colors = a1_2.c(0L, 0L, 0L, Palette.accentColor(), C0.t_2.c(0.3f, Palette.outlineColor()),
                        0L, 0L, 0L, composer, 2147477503)
                    val keyboardOptions = S.j0_2(0, 3, 119)
                    // The IME action handler takes no inputs and is built only once.
                    var imeAction = composer.M()
                    if (imeAction == empty) {
                        imeAction = ImeCallback(28)
                        composer.j0(imeAction)
                    }
                    val keyboardActions = S.i0_2(null, imeAction as Wb.c_2, 47)
                    // onChange captures state the first time it is stored and is never rebuilt, so
                    // a later different state object is not picked up.
                    var onChange = composer.M()
                    if (onChange == empty) {
                        onChange = StateUpdater(25, state)
                        composer.j0(onChange)
                    }
                    i1_2.a(text, onChange as Wb.c_2, fieldModifier, false, null, EditorSlots.label(),
                        EditorSlots.placeholder(), null, false, null, keyboardOptions, keyboardActions, false,
                        0, 0, fieldShape, colors, composer, 113246640, 196608, 1998456)
                    // The list uses 0f and 300f as bounds at full width, with 8f spacing.
                    val listModifier = androidx.compose.foundation.layout.d_2.e(
                        androidx.compose.foundation.layout.d_2.i(base, 0f, 300f, 1), 1.0f)
                    val spacing = 8f
                    val arrangement = I.l.g(spacing)
                    val items = seventh as List<*>?
                    val invalid1 = composer.i(items)
                    val onSelect = fifth as Wb.c_2?
                    val invalid2 = invalid1 or composer.g(onSelect)
                    val key = second as String?
                    val invalid3 = invalid2 or composer.g(key)
                    var content = composer.M()
                    if (invalid3 || content == empty) {
                        content = ThreeArgCallback(items, onSelect, key, 16)
                        composer.j0(content)
                    }
                    Lists.column(listModifier, null, null, arrangement, null, null, false, null, content as Wb.c_2,
                        composer, 24582, 494)
                    val rowModifier = androidx.compose.foundation.layout.a_2.s(
                        androidx.compose.foundation.layout.d_2.e(base, 1.0f), 0f, padding, 0f, 0f, 13)
                    // A row for the two buttons, 24f below the list, set up with the same node
                    // sequence as the columns.
                    val rowPolicy = I.t0_2.a(I.l.b, v0.c_2.z, composer, 6)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.m()
                    val rowMaterialized = v0.a_2.c(composer, rowModifier)
                    composer.c0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.m0()
                    }
                    j0.b_2.C(setPolicy, composer, rowPolicy)
                    j0.b_2.C(setLocals, composer, rowLocals)
                    if (composer.O || composer.M() != rowKeyHash) {
                        ComposeNodes.setCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    j0.b_2.C(setModifier, composer, rowMaterialized)
                    // Cancel is built once around visibleState, with no input check.
                    var cancel = composer.M()
                    val visibleState = sixth as j0.W_2?
                    if (cancel == empty) {
                        cancel = StateToggle(28, visibleState)
                        composer.j0(cancel)
                    }
                    w1_2.j(cancel as Wb.a_2, null, false, null, null, null, EditorSlots.cancelText(), composer,
                        805306374, 510)
                    // Runs between the cancel and save buttons with the same 8f spacing value used
                    // by the list.
                    I.d_2.d(composer, androidx.compose.foundation.layout.d_2.r(base, spacing))
                    val scope = third as xb.p_2?
                    val invalid4 = composer.i(scope) or composer.g(key)
                    val store = fourth as PreferenceStore?
                    val invalid5 = invalid4 or composer.i(store)
                    var save = composer.M()
                    if (invalid5 || save == empty) {
                        save = SaveAction(scope, key, visibleState, store)
                        composer.j0(save)
                    }
                    w1_2.j(save as Wb.a_2, null, false, null, null, null, EditorSlots.saveText(), composer,
                        805306368, 510)
                    // Closes the button row first, then the outer column.
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.S()
                }
                return unit
            }
        }
    }

    /**
     * Kind 4 layout: first title, second key, third scope, fourth store, fifth onSelect, sixth
     * visibleState, seventh items, state textState.
     */
    constructor(
        title: String?,
        items: List<*>?,
        onSelect: Wb.c_2?,
        key: String?,
        textState: j0.W_2?,
        scope: xb.p_2?,
        store: PreferenceStore?,
        visibleState: j0.W_2?,
    ) {
        this.kind = 4; this.first = title; this.seventh = items
        this.fifth = onSelect; this.second = key; this.state = textState
        this.third = scope; this.fourth = store; this.sixth = visibleState
    }

    /**
     * Kind 0 layout: first title, second key, third scope, fourth selected, fifth onConfirm, sixth
     * onSelect, seventh options, state dialogState.
     */
    constructor(
        title: String?,
        scope: xb.p_2?,
        selected: Any?,
        key: String?,
        onConfirm: Wb.c_2?,
        options: List<*>?,
        onSelect: Wb.c_2?,
        dialogState: j0.W_2?,
    ) {
        this.kind = 0; this.first = title; this.third = scope
        this.fourth = selected; this.second = key; this.fifth = onConfirm
        this.seventh = options; this.sixth = onSelect; this.state = dialogState
    }

    /**
     * Kind 3 layout: first subtypes, second enabledTags, third store, fourth autocorrectEnabled,
     * fifth displayLocale, sixth translitTag, seventh languages, state currentTag.
     */
    constructor(
        languages: List<*>?,
        subtypes: List<*>?,
        enabledTags: List<*>?,
        store: PreferenceStore?,
        currentTag: j0.W_2?,
        autocorrectEnabled: j0.W_2?,
        displayLocale: AppLocale?,
        translitTag: j0.W_2?,
    ) {
        this.kind = 3; this.seventh = languages; this.first = subtypes
        this.second = enabledTags; this.third = store; this.state = currentTag
        this.fourth = autocorrectEnabled; this.fifth = displayLocale; this.sixth = translitTag
    }

    /**
     * Kind 2 layout: first name, second source, third otherState, fourth editor, fifth nav, sixth
     * visibleState, seventh entryState, state dialogState.
     */
    constructor(
        source: ItemSource?,
        dialogState: j0.W_2?,
        otherState: j0.W_2?,
        editor: ItemEditor?,
        nav: L3.o_2?,
        visibleState: j0.W_2?,
        entryState: j0.W_2?,
        name: String?,
    ) {
        this.kind = 2; this.second = source; this.state = dialogState
        this.third = otherState; this.fourth = editor; this.fifth = nav
        this.sixth = visibleState; this.seventh = entryState; this.first = name
    }
}
