package app.nextsentence

import java.util.concurrent.atomic.AtomicReference

/**
 * SuggestionReducer
 *
 * Pure reducer for [SuggestionState] and the input-evaluation decision
 * logic (the state machine that decides how an [evaluateInput] call
 * affects the slot).
 */
object SuggestionReducer {

  /**
   * Pure state machine — given the current state and what the user
   * just typed, decide the new display, hidden, and type.
   *
   * Operates on [SuggestionState] snapshots so the decisions can be unit-tested
   * without any locking or mutation.
   */
  fun evaluateInput(
    currentText: String,
    state: SuggestionState,
    explicitHide: Boolean,
  ): SuggestionDisplayResult {
    val storedInput = state.userInput
    val originalSuggestion = state.original
    val hiddenEntire = state.hidden

    // === RULE 0: Context check ===
    // Cases where we should clear all contexts:
    val isUnrelatedContext = storedInput.isNotEmpty() &&
      (!currentText.startsWith(storedInput)) &&
      (!storedInput.startsWith(currentText))

    // Return early if we've diverged completely
    if (isUnrelatedContext) {
      // Divergence means neither text is a prefix of the other, e.g. stored "the cat" and current
      // "the dog". Backspacing ("the ca") is not divergence.
      return SuggestionDisplayResult(
        shouldClearAll = true,
        reason = "🧹 Context diverged from suggestion context - clearing all suggestion state"
      )
    }

    // Nothing is stored to compare against, so only a reason is returned.
    if (storedInput.isEmpty() || (originalSuggestion.isEmpty() && hiddenEntire.isEmpty())) {
      return SuggestionDisplayResult(
        reason = if (explicitHide) "❌ No matching suggestion - hiding current display" else "No active suggestion to process"
      )
    }

    // Rule A: User is back to the original context — show the full original suggestion.
    if (currentText == storedInput && originalSuggestion.isNotEmpty()) {
      return SuggestionDisplayResult(
        shouldShow = true,
        displayText = originalSuggestion,
        reason = "🔄 Showing original suggestion (context unchanged)",
      )
    }

    return evaluateTypingEvent(
      currentText = currentText,
      storedInput = storedInput,
      originalSuggestion = originalSuggestion,
      hiddenEntire = hiddenEntire,
      explicitHide = explicitHide,
    )
  }

  fun applyResult(
    state: SuggestionState,
    currentInput: String,
    result: SuggestionDisplayResult,
  ): SuggestionState {
    // Clearing takes priority over any display flags.
    if (result.shouldClearAll) {
      return state.empty()
    }

    if (!result.shouldShow) {
      // Hiding keeps the stored input, original and hidden text, so returning to the stored
      // context can show the original again (Rule A).
      return state.copy(display = "")
    }

    // A plain display change keeps the stored input, so later offsets are still measured from it.
    if (!result.consumedPrefix && !result.shouldRevealHidden) {
      return state.copy(display = result.displayText)
    }

    // After a prefix is consumed or hidden text is revealed, the current input and displayed text
    // become the new base for the next keystroke. Hidden text is dropped only once revealed.
    return state.copy(
      userInput = currentInput,
      original= result.displayText,
      display = result.displayText,
      hidden = if (result.shouldRevealHidden) "" else state.hidden,
      suggestionType = "prefix_match",
    )
  }

  fun updateIfUnchanged(
    ref: AtomicReference<SuggestionState>,
    base: SuggestionState,
    transform: (SuggestionState) -> SuggestionState,
  ): Boolean {
    // Aborts when userInput, original or hidden changed since [base]; changes to other fields only
    // cause a retry. [transform] may run more than once.
    while (true) {
      val current = ref.get()
      if (current.userInput != base.userInput ||
        current.original != base.original ||
        current.hidden != base.hidden
      ) {
        return false
      }

      val updated = transform(current)
      if (ref.compareAndSet(current, updated)) {
        return true
      }
    }
  }

  private fun evaluateTypingEvent(
    currentText: String,
    storedInput: String,
    originalSuggestion: String,
    hiddenEntire: String,
    explicitHide: Boolean,
  ): SuggestionDisplayResult {
    // The current text must strictly extend the stored input. Equal text with no original
    // suggestion, or a deletion, ends here.
    if (currentText.length <= storedInput.length ||
      !currentText.startsWith(storedInput)
    ) {
      return noMatch(explicitHide)
    }

    val typedSinceStored = currentText.substring(storedInput.length)

    // === RULE 1: Remove matching prefix from original suggestion ===
    // If we have an original suggestion that matches, trim from there first
    if (originalSuggestion.isNotEmpty()) {
      val prefixOffset = SuggestionTextUtils.findSuggestionOffset(
        typedSinceStored,
        originalSuggestion,
        storedInput,
      )

      // Rule 1a: the typed text is a prefix of the suggestion
      if (prefixOffset != null) {
        // If adjustSuggestion keeps the typed text unchanged, original " going home" and typed "
        // go" give offset 3 and show "ing home".
        val trimmedSuggestion = originalSuggestion.substring(prefixOffset)
        // With hidden text still pending, an empty display is kept instead, so that typing on can
        // reveal the hidden text.
        if (trimmedSuggestion.isEmpty() && hiddenEntire.isEmpty()) {
          return SuggestionDisplayResult(
            shouldClearAll = true,
            reason = "✅ User typed the whole suggestion - clearing"
          )
        }
        return SuggestionDisplayResult(
          shouldShow = true,
          displayText = trimmedSuggestion,
          consumedPrefix = true,
          reason = "✂️ Cleared matching prefix '${typedSinceStored}' from suggestion, showing: '${trimmedSuggestion}'"
        )
      }
    }

    // Rule 1b: the user typed past the original suggestion into the hidden one
    val cleanTyped = SuggestionTextUtils.adjustSuggestion(
      typedSinceStored, originalSuggestion, storedInput,
    )
    if (hiddenEntire.isNotEmpty() &&
      cleanTyped != null &&
      cleanTyped.length >= originalSuggestion.length &&
      cleanTyped.startsWith(originalSuggestion, ignoreCase = true)
    ) {
      val space = cleanTyped.substring(originalSuggestion.length)
      val trimmedSpace = space.trim()
      val hiddenPrefix = hiddenEntire.trim()
      // Only match against the hidden suggestion if trimming changed both texts or neither
      val fuzzyMatch = if (trimmedSpace.isNotEmpty() &&
        (trimmedSpace.length < space.length) == (hiddenPrefix.length < hiddenEntire.length)
      ) {
        SuggestionTextUtils.findSuggestionOffset(trimmedSpace, hiddenPrefix, "")?.let {
          hiddenPrefix.substring(it)
        }
      } else null

      if (fuzzyMatch != null) {
        val revealedText = fuzzyMatch
        return SuggestionDisplayResult(
          shouldShow = true,
          displayText = revealedText,
          shouldRevealHidden = true,
          reason = "🎯 Hidden suggestion revealed! user typed '$space', showing: '${revealedText}'"
        )
      }

      // Only whitespace typed after the original: state is kept instead of being cleared by Rule
      // 2.
      if (space.isBlank() || originalSuggestion.isEmpty()) {
        return noMatch(explicitHide)
      }
    }

    // === RULE 2: User typed something unrelated to original suggestion ===
    // Clear the current suggestion if nothing matches
    if (originalSuggestion.isNotEmpty()) {
      return SuggestionDisplayResult(
        shouldClearAll = true,
        reason = "❌ User typed '$typedSinceStored' which doesn't match suggestion - clearing"
      )
    }

    // Reached only with an empty original, so hidden text is left in place.
    return noMatch(explicitHide)
  }

  private fun noMatch(explicitHide: Boolean): SuggestionDisplayResult =
    SuggestionDisplayResult(
      reason = if (explicitHide) {
        "❌ No matching suggestion - hiding current display"
      } else {
        "No active suggestion to process"
      }
    )
}
