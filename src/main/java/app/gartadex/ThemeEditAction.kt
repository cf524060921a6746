/*
 * Applies the fields of a theme form either to a note draft or to an existing theme, and the
 * constructor used decides which. The first constructor sets state 0. In that case invoke checks
 * five pointer holders, then trims and splits the form states into a NoteDraft that it hands to
 * the workspace editor. The second constructor sets state 1. In that case invoke checks four
 * holders, rejects a changed ID that a ThemeDraft already uses, writes the fields into the given
 * ThemeInfo2 and calls onDone. Both paths increment the workspace version on success and set
 * doneState to true when a holder check fails.
 */
package app.gartadex

import android.content.Context
import app.chatprompt.NoteDraft
import app.chatprompt.TagEntry
import app.holder.UiHelpers
import app.pointers.PointerPoolEmpty
import app.pointers.PointerPoolFilled
import app.pointers.PointerPoolHolder
import app.theme3.ThemeDraft
import app.theme3.ThemeInfo2
import app.workspace.EditorWorkspace
import j0.W_2

class ThemeEditAction : Function0<Unit> {
    /**
     * The first constructor sets this to 0 and the second sets it to 1. invoke picks its branch
     * from this value, and the value also fixes what several of the untyped fields below hold.
     */
    val state: Int
    val firstSource: PointerPoolHolder
    val secondSource: PointerPoolHolder
    val thirdSource: PointerPoolHolder
    val fourthSource: PointerPoolHolder
    /**
     * Holds a PointerPoolHolder in state 0, where it joins the emptiness check, and the ThemeInfo2
     * being edited in state 1.
     */
    val sourceTheme: Any
    val editor: EditorWorkspace
    /**
     * In state 0 this holds the tags text state, which is read line by line into TagEntry values;
     * in state 1 it is the Android Context used for the duplicate-ID toast.
     */
    val context: Any
    /**
     * In state 0 this holds the note text state; in state 1 it is the callback run after a
     * successful edit.
     */
    val onDone: Any
    val doneState: W_2<Boolean>
    val themeIdState: W_2<String>
    val themeNameState: W_2<String>
    val themeParentState: W_2<String>
    /**
     * The author, colors and flag states carry String text in state 0 and nullable Boolean values
     * in state 1, so invoke casts them differently in each branch.
     */
    val themeAuthorState: W_2<*>
    val themeColorsState: W_2<*>
    val themeFlagState: W_2<*>
    val themeDescState: W_2<String>

    constructor(
        firstSource: PointerPoolHolder,
        secondSource: PointerPoolHolder,
        thirdSource: PointerPoolHolder,
        fourthSource: PointerPoolHolder,
        sourceTheme: PointerPoolHolder,
        doneState: W_2<Boolean>,
        themeIdState: W_2<String>,
        themeNameState: W_2<String>,
        themeParentState: W_2<String>,
        themeAuthorState: W_2<String>,
        themeColorsState: W_2<String>,
        themeFlagState: W_2<String>,
        themeDescState: W_2<String>,
        tagsState: W_2<String>,
        noteState: W_2<String>,
        editor: EditorWorkspace
    ) {
        this.state = 0
        this.firstSource = firstSource
        this.secondSource = secondSource
        this.thirdSource = thirdSource
        this.fourthSource = fourthSource
        this.sourceTheme = sourceTheme
        this.editor = editor
        this.doneState = doneState
        this.themeIdState = themeIdState
        this.themeNameState = themeNameState
        this.themeParentState = themeParentState
        this.themeAuthorState = themeAuthorState
        this.themeColorsState = themeColorsState
        this.themeFlagState = themeFlagState
        this.themeDescState = themeDescState
        this.context = tagsState
        this.onDone = noteState
    }

    constructor(
        firstSource: PointerPoolHolder,
        secondSource: PointerPoolHolder,
        thirdSource: PointerPoolHolder,
        fourthSource: PointerPoolHolder,
        themeToEdit: ThemeInfo2,
        editor: EditorWorkspace,
        context: Context,
        onDone: Function0<*>,
        doneState: W_2<Boolean>,
        themeIdState: W_2<String>,
        themeNameState: W_2<String>,
        themeParentState: W_2<String>,
        themeAuthorState: W_2<Boolean>,
        themeColorsState: W_2<Boolean>,
        themeFlagState: W_2<Boolean>,
        themeDescState: W_2<String>
    ) {
        this.state = 1
        this.firstSource = firstSource
        this.secondSource = secondSource
        this.thirdSource = thirdSource
        this.fourthSource = fourthSource
        this.sourceTheme = themeToEdit
        this.editor = editor
        this.context = context
        this.onDone = onDone
        this.doneState = doneState
        this.themeIdState = themeIdState
        this.themeNameState = themeNameState
        this.themeParentState = themeParentState
        this.themeAuthorState = themeAuthorState
        this.themeColorsState = themeColorsState
        this.themeFlagState = themeFlagState
        this.themeDescState = themeDescState
    }

    override fun invoke() {
        when (this.state) {
            0 -> {
                // If any of the five holders is a PointerPoolEmpty, the draft is skipped entirely
                // and the only effect is that doneState becomes true.
                if (this.firstSource !is PointerPoolEmpty &&
                    this.secondSource !is PointerPoolEmpty &&
                    this.thirdSource !is PointerPoolEmpty &&
                    this.fourthSource !is PointerPoolEmpty &&
                    (this.sourceTheme as PointerPoolHolder) !is PointerPoolEmpty
                ) {
                    val workspace = this.editor
                    // Fails with a NullPointerException when the workspace has no editor, before
                    // any form field is read.
                    workspace.editor!!
                    val em = workspace.editor
                    if (em != null) {
                        val themeId = this.themeIdState.value.trim()
                        val themeName = this.themeNameState.value.trim()
                        val themeParent = this.themeParentState.value.trim()
                        val authorText = (this.themeAuthorState.value as String).trim()
                        // A blank optional field becomes null rather than an empty string; the
                        // flag and description below follow the same rule.
                        val themeAuthor = if (authorText.isBlank()) null else authorText
                        // Example: the lines "red", "  " and " blue " give [red, blue]. If no line
                        // is left, colors becomes null rather than an empty list.
                        val colors = (this.themeColorsState.value as String).lines()
                            .map { it.trim() }
                            .filter { !it.isBlank() }
                            .ifEmpty { null }
                        val flagText = (this.themeFlagState.value as String).trim()
                        val themeFlag = if (flagText.isBlank()) null else flagText
                        val descText = this.themeDescState.value.trim()
                        val themeDesc = if (descText.isBlank()) null else descText
                        // Unlike colors, tags stay an empty list when no line survives. Each kept
                        // line becomes one TagEntry.
                        val tags = ((this.context as W_2<*>).value as String).lines()
                            .map { it.trim() }
                            .filter { !it.isBlank() }
                            .map { TagEntry.of(it) }
                        val note = ((this.onDone as W_2<*>).value as String).trim()
                        em.setNoteDraft(NoteDraft(themeId, themeName, themeParent, themeAuthor, colors, themeFlag, themeDesc, tags, note))
                    }
                    // The editor is written back to the workspace, version is incremented and
                    // currentAction is cleared, all after the draft is set.
                    workspace.editor = (workspace.editor)
                    workspace.version++
                    workspace.currentAction = null
                } else {
                    this.doneState.value = true
                }
                return
            }
            else -> {
                // This branch requires every holder to be a PointerPoolFilled, which is a
                // different test from the not-empty test of state 0; otherwise doneState is set to
                // true.
                if (this.firstSource is PointerPoolFilled &&
                    this.secondSource is PointerPoolFilled &&
                    this.thirdSource is PointerPoolFilled &&
                    this.fourthSource is PointerPoolFilled
                ) {
                    val themeIdState = this.themeIdState
                    val currentId = themeIdState.value
                    val theme = this.sourceTheme as ThemeInfo2
                    val workspace = this.editor
                    // The duplicate check runs only when the trimmed field differs from the theme's
                    // current ID. It compares the trimmed field against IDs in the draft.
                    if (currentId.trim() != theme.id) {
                        // The lookup runs only when the editor is a ThemeDraft, so any other
                        // editor skips the check. A match shows a toast and returns before the
                        // theme is changed, without calling onDone or touching doneState.
                        val existing = (workspace.editor as? ThemeDraft)?.themes()
                            ?.firstOrNull { it.id == themeIdState.value.trim() }
                        if (existing != null) {
                            UiHelpers.showToast(this.context as Context, "A theme with this ID already exists!")
                            return
                        }
                    }
                    workspace.editor!!
                    // The setters run in order on the same ThemeInfo2 instance. The ID written is
                    // the trimmed field, so "  dark " becomes dark.
                    theme.setId(themeIdState.value.trim())
                    theme.setName(this.themeNameState.value.trim())
                    // The color list is built from the parent state, trimmed and with blank lines
                    // removed. An empty result is passed on as an empty list, not null.
                    val colors = this.themeParentState.value.lines()
                        .map { it.trim() }
                        .filter { !it.isBlank() }
                    theme.setColors(colors)
                    // The three Boolean states map to flags A, B and C in that order, and a null
                    // value is passed through unchanged.
                    theme.setFlagA(this.themeAuthorState.value as Boolean?)
                    theme.setFlagB(this.themeColorsState.value as Boolean?)
                    theme.setFlagC(this.themeFlagState.value as Boolean?)
                    // The description is trimmed but, unlike in the state 0 draft, stays an empty
                    // string when it is blank.
                    theme.setDescription(this.themeDescState.value.trim())
                    workspace.editor = (workspace.editor)
                    // onDone runs only after all setters and the version increment have completed.
                    workspace.version++
                    (this.onDone as Function0<*>).invoke()
                } else {
                    this.doneState.value = true
                }
                return
            }
        }
    }
}
