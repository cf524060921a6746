package app.nextsentence

import editor.EditorContent

/**
 * SuggestionTextUtils
 *
 * Pure functions for manipulating and adjusting suggestion text
 * based on typed input. These do not touch coordinator state —
 * they are data transformations only.
 */
object SuggestionTextUtils {

    /**
     * Prepare what the user has typed for matching against [suggestion].
     *
     * - If the user just typed trailing whitespace that the suggestion does not end with,
     *   return the trimmed input, or null when [SuggestionWords.matchPartialWord] finds
     *   the trimmed suggestion in [context]
     * - Return null when [context] ends in an ambiguous sentence
     * - Otherwise return [typed] unchanged
     */
  fun adjustSuggestion(
    typed: String,
    suggestion: String,
    context: String,
  ): String? {
    // The remaining rules only apply when the suggestion does not end in whitespace and something
    // was typed; otherwise the typed text is returned unchanged.
    if (suggestion.isNotEmpty() &&
      !suggestion.last().isWhitespace() &&
      typed.isNotEmpty()
    ) {
      // The user just typed a space that the suggestion does not end with
      if (typed.last().isWhitespace()) {
        val isPartialWord = SuggestionWords.matchPartialWord(
          context,
          suggestion.trim(),
        ) != null

        return if (isPartialWord) {
          null
        } else {
          typed.trim()
        }
      }

      if (SentenceBoundary.endsAmbiguousSentence(context)) {
        return null
      }
    }

    return typed
  }

  /**
   * Appends to [context] whatever follows it in [textBefore];
   * returns [textBefore] when [context] is not found there.
   */
  fun completeFromContext(context: String, textBefore: String): String {
      val extra = getSuffixAfterContext(context, textBefore) ?: return textBefore
    return context + extra
  }

  fun isSameContext(context: String, content: EditorContent): Boolean {
      val newContext = extractContext(content) ?: return false
      // Only the last 400 characters of the editor text are compared, so a stored [context] longer
      // than 400 characters never matches.
      return newContext.takeLast(400) == context
  }

    fun findSuggestionOffset(typed: String, suggestion: String, context: String): Int? {
      val remainder = adjustSuggestion(typed, suggestion, context) ?: return null
      // Case-insensitive, so typed "Hel" against suggestion "hello" gives offset 3.
      return remainder.length.takeIf { suggestion.startsWith(remainder, ignoreCase = true) }
    }

    fun isPrefixRelated(context: String, cleanSuggestion: String): Boolean {
        if (context.isEmpty() || cleanSuggestion.isEmpty()) return false
        // Uses contains, not startsWith: context "ab" is related to suggestion "xaby".
        return cleanSuggestion.contains(context) ||
            context.startsWith(cleanSuggestion)
    }

    fun extractContext(content: EditorContent): String? {
        if (!content.localSelection.isValid()) return null
        if (content.offset < 0) return null
        // Empty text with a selection past position 0 is inconsistent, so no context is produced.
        if (content.text.isEmpty() &&
            content.selection.start > 0
        ) return null
        // A context is produced only when nothing but whitespace follows the selection.
        if (!(content.textAfterSelection).isBlank())
            return null
        return (content.textBeforeSelection)
    }

    fun getSuffixAfterContext(context: String, textBefore: String): String? {
        // An empty context yields null, so completeFromContext returns textBefore unchanged.
        if (context.isEmpty()) return null

        // Otherwise use the rightmost occurrence of the context
        return if (textBefore.startsWith(context)) {
            textBefore.substring(context.length)
        } else {
            // Uses the rightmost match: context "ab" in "xab cab d" is found at index 5, giving "
            // d".
            val index = textBefore.lastIndexOf(context).takeIf { it >= 0 } ?: return null
            textBefore.substring(index + context.length)
        }
    }
}
