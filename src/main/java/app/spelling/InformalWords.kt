/*
 * Recognises a fixed set of English chat abbreviations and slang case-insensitively, and answers
 * false for any non-English language.
 */
package app.spelling

import java.util.Locale

object InformalWords {

    private val WORDS = setOf(
        "abt", "asap", "bday", "brb", "btw", "cuz", "geez", "hahaha", "hehe", "hmmm", "idk",
        "ikr", "imo", "lmao", "lol", "nah", "np", "nvm", "ohh", "ok", "okie", "omg", "phew",
        "pls", "plz", "rofl", "smh", "tbh", "thx", "tmr", "ttyl", "whoo", "yep"
    )

    fun isInformalWord(word: String, language: String): Boolean {
        // Only the primary subtag counts, so "en_US" and "en-GB" both pass but "eng" does not.
        if (!language.substringBefore('-').substringBefore('_').equals("en", ignoreCase = true)) {
            return false
        }
        return word.lowercase(Locale.ENGLISH) in WORDS
    }
}
