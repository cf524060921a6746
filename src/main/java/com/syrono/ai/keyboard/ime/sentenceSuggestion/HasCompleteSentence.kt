package com.syrono.ai.keyboard.ime.sentenceSuggestion

import java.util.regex.Pattern

internal fun hasCompleteSentence(text: String): Boolean {
    // A simple check for the presence of ending punctuation followed by a space,
    // or ending punctuation at the very end of the string.
    // This helps infer if the user might have completed a sentence.
    val endingPunctuationPattern = Pattern.compile(".*[.!?]\\s+.*")
    // Without DOTALL, `.` stops at line breaks, so a line break before the punctuation prevents a
    // match.
    if (endingPunctuationPattern.matcher(text).matches()) {
        return true
    }
    // "Done." matches here, while "3.5" fails both checks because its dot is followed by neither
    // space nor end.
    val endingPunctuationAtEndPattern = Pattern.compile(".*[.!?]$")
    if (endingPunctuationAtEndPattern.matcher(text).matches()) {
        return true
    }
    return false
}
