package editor

import app.spelling.WordBoundaries2

/**
 * Tracks text typed after a `:` or `;` mark and decides whether the space
 * next to the mark should move to the other side of the mark.
 *
 * [markStart] is the position where the mark started, -1 when not marking.
 */
class MarkTracker {
    private var markStart = -1

    /** Current mark character (`:` or `;`). */
    private var mark = ':'

    fun resetMark() {
        markStart = -1
    }

    /** A glided word was deleted at once: a mark run that it was part of cannot be swapped any more. */
    fun onGestureWordDeleted(word: String) {
        if (word.isNotEmpty()) resetMark()
    }

    /** Returns the edit to apply; [SwappedMarkEdit.continuesRun] keeps the mark running. */
    fun evaluateEdit(
        cursor: Int,
        key: String,
        textBefore: String,
        isNonSpacedLang: Boolean
    ): SwappedMarkEdit {
        // Each evaluation consumes the mark. It is restored at the end only if the run continues.
        val markStart = markStart
        this.markStart = -1
        if (markStart < 0 || cursor < 0) return SwappedMarkEdit()

        var continuesRun = false
        val mark = mark
        val run: SwappedMarkRun? = run {
            if (markStart < 1) return@run null
            // This counts characters typed after the two-character pair. For example, markStart 5
            // and cursor 10 give 3.
            val leftNudge = cursor - markStart - 2
            if (leftNudge !in 0..32) return@run null
            // Expect `<mark> ` or ` <mark>` right before the last leftNudge characters
            val gapIndex = textBefore.length - leftNudge
            // This keeps gapIndex - 3 at least 0 for the read of the preceding character.
            if (gapIndex - 2 < 1) return@run null
            val form = when {
                textBefore[gapIndex - 2] == mark && textBefore[gapIndex - 1] == ' ' ->
                    ContentKind.TEXT

                textBefore[gapIndex - 2] == ' ' && textBefore[gapIndex - 1] == mark ->
                    ContentKind.EMOTICON

                else -> return@run null
            }
            val preceding = textBefore[gapIndex - 3]
            if (!preceding.isWhitespace()) {
                val run = textBefore.subSequence(
                    textBefore.length - leftNudge,
                    textBefore.length
                ).toString()
                if (run.any { it.isWhitespace() }) return@run null
                return@run SwappedMarkRun(form, run)
            }
            null
        }
        val form: ContentKind? = when {
            run == null -> null
            // A blank key ends the run. The form follows whether the run is an emoticon.
            key.isBlank() -> when {
                WordBoundaries2.isEmoticon("$mark" + run.run) -> ContentKind.EMOTICON
                else -> ContentKind.TEXT
            }

            else -> {
                val commit = key.singleOrNull()
                when {
                    commit == null -> null
                    // A `:` closing a lowercase shortcode-like run typed after `: ` moves the
                    // space before the mark.
                    commit == ':' &&
                            mark == ':' &&
                            run.form == ContentKind.TEXT &&
                            isLowerCaseEmoticonTypo(run.run) -> ContentKind.EMOTICON

                    // Any other key, or a run already 32 long, stops tracking without an edit.
                    !(commit.isLetterOrDigit() ||
                            commit in ")(/\\|[]*DPpOo" ||
                            commit in "-'_+") || run.run.length >= 32 -> null

                    else -> {
                        continuesRun = true
                        when {
                            WordBoundaries2.isEmoticon("$mark" + run.run + commit) &&
                                    !commit.isLetterOrDigit() -> ContentKind.EMOTICON

                            else -> ContentKind.TEXT
                        }
                    }
                }
            }
        }
        val edit = when {
            run == null || form == null -> SwappedMarkEdit()
            // If the form is unchanged, the text is left alone.
            form == run.form -> SwappedMarkEdit(continuesRun = continuesRun)
            else -> SwappedMarkEdit(
                replaceLength = run.run.length + 2,
                replacement = (if (form == ContentKind.EMOTICON) " $mark" else "$mark ") + run.run,
                continuesRun = continuesRun
            )
        }
        if (edit.continuesRun) this.markStart = markStart
        return edit
    }

    fun startMark(
        mark: Char,
        composingStart: Int,
        enabled: Boolean,
        supported: Boolean
    ) {
        // composingStart >= 2 makes markStart at least 1, which the run check at evaluation
        // requires.
        if (enabled && supported &&
            mark in ":;" &&
            composingStart >= 2
        ) {
            this.mark = mark
            markStart = composingStart - 1
        }
    }

    val isMarking get() = markStart >= 0

    fun clearMark() {
        markStart = -1
    }

    fun cancelMarkUnless(terminatesKeyword: Boolean) {
        if (!terminatesKeyword) markStart = -1
    }

    fun onSeparatorInput(cursor: Int, text: String, textBefore: String, isNonSpacedLang: Boolean): SwappedMarkEdit {
        return when {
            // Separators other than space or newline drop the mark without evaluating.
            text != " " && text != "\n" -> SwappedMarkEdit().also {
                markStart = -1
            }

            else -> evaluateEdit(cursor, text, textBefore, isNonSpacedLang)
        }
    }

    fun cancelMark() {
        markStart = -1
    }
}

/**
 * `+1`, `-1`, or 2..32 characters starting with a lowercase letter and made of
 * lowercase letters, digits and `_+-` that are not a URI scheme name.
 */
private fun isLowerCaseEmoticonTypo(run: String): Boolean {
    if (run == "+1" || run == "-1") return true
    if (run.length !in 2..32 || run.first() !in 'a'..'z') return false
    if (!run.all { it in 'a'..'z' || it in '0'..'9' || it in "_+-" }) return false
    return run !in TextHeuristics.getUriSchemes()
}
