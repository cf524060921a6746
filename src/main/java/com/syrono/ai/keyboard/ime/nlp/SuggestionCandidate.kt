package com.syrono.ai.keyboard.ime.nlp

/** One entry of the candidates row: the text it commits and whether the word is already known. */
interface SuggestionCandidate {
    val text: CharSequence

    /** False for a word the dictionary doesn't hold; picking it adds the word (CandidatesRow). */
    val isPresentInDictionary: Boolean

    /** True for a candidate from a secure field; the emoji filter keeps it in the row (EmojiSuggestionFilter.limitSuggestions). */
    val isSecureField: Boolean get() = false
}

/** A glide-typed word; [suffixStart] is where the kept typed suffix begins in the composing text. */
interface GlideCandidate : SuggestionCandidate {
    val suffixStart: Int?
}

/** An emoji offered in the candidates row. */
class EmojiSuggestionCandidate(override val text: CharSequence) : SuggestionCandidate {
    override val isPresentInDictionary: Boolean get() = true
}
