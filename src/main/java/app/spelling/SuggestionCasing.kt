/*
 * Decides how the casing of spelling suggestions follows the typed word, the shift state and the
 * language. caseForShiftState maps a shift state to a TextCase, which applyCase then applies,
 * while adjustCasing copies an all-caps or capitalised typed word onto a suggestion. The
 * English-only helpers consult fixed tables: brand spellings keyed by their lowercase form, words
 * that double as names yet are common in lowercase, and calendar names that need a capital.
 * Several entry points take a suppressed flag that returns the input unchanged, null or false, and
 * language tags may use '-' or '_' separators.
 */
package app.spelling

import app.keyboard.ShiftState
import app.pointers.LanguageTag
import app.ui2.AppHelpers
import java.util.Locale

object SuggestionCasing {

    fun caseForShiftState(shiftState: ShiftState, autoCapitalize: Boolean, spellcheckAutoCapitalizationSuppressed: Boolean): TextCase {
        // Caps lock forces UPPER and a manual shift forces CAPITALISED; an automatic shift
        // capitalises only with autoCapitalize, and unshifted text is capitalised when
        // autoCapitalize is on and spellcheck auto-capitalisation is not suppressed.
        return when (shiftState) {
            ShiftState.CAPS_LOCK -> TextCase.UPPER
            ShiftState.SHIFTED_MANUAL -> TextCase.CAPITALISED
            ShiftState.SHIFTED_AUTOMATIC -> if (autoCapitalize) TextCase.CAPITALISED else TextCase.AS_IS
            ShiftState.UNSHIFTED -> {
                if (!autoCapitalize || spellcheckAutoCapitalizationSuppressed) TextCase.AS_IS else TextCase.CAPITALISED
            }
        }
    }

    fun applyCase(word: String, case: TextCase, language: String): String {
        val localTag = language.replace('_', '-')
        // The locale drives the locale-sensitive upper and title casing below.
        val loc = java.util.Locale.forLanguageTag(localTag)
        // Languages without letter case are left untouched.
        if (!LanguageTag.parse(language.replace('_', '-')).hasLetterCase()) return word

        return when (case) {
            TextCase.AS_IS -> word
            TextCase.UPPER -> AppHelpers.rToUpper(word, loc)
            TextCase.CAPITALISED -> {
                val letterIndex = word.indexOfFirst { it.isLetter() }
                // Capitalises only if the word has a letter and no uppercase at all: "'tis"
                // becomes "'Tis", while "iPhone" or "123" is returned as is.
                if (letterIndex >= 0 && word.none { it.isUpperCase() }) {
                    word.substring(0, letterIndex) +
                        AppHelpers.toTitleCase(word[letterIndex], loc) +
                        word.substring(letterIndex + 1)
                } else {
                    word
                }
            }
        }
    }

    /**
     * Maps each brand's lowercase form to its fixed mixed-case spelling, e.g. "iphone" to
     * "iPhone".
     */
    private val BRAND_SPELLINGS: Map<String, String> = listOf(
        "AirPods", "ChatGPT", "eBay", "FaceTime", "FedEx", "GitHub",
        "iCloud", "iMac", "iMessage", "iOS", "iPad", "iPads",
        "iPhone", "iPhones", "iPod", "iTunes", "LinkedIn", "MacBook",
        "macOS", "OpenAI", "PayPal", "PlayStation", "PowerPoint", "TikTok",
        "WhatsApp", "YouTube", "YouTuber", "YouTubers"
    ).associate { it.lowercase(java.util.Locale.ENGLISH) to it }

    /**
     * Words that double as names or titles but are ordinary in lowercase; recaseSuggestion lowers
     * a capitalised suggestion found here, and shouldKeepLowercase returns false for them.
     */
    private val COMMON_LOWERCASE: Set<String> = setOf(
        "ally", "angel", "atlas", "aura", "autumn", "baron", "basil", "bishop",
        "blaze", "bob", "brandy", "buck", "buster", "candy", "captain", "chad",
        "colonel", "dale", "derrick", "doctor", "don", "duke", "earl", "essence",
        "ether", "felicity", "frank", "friend", "garret", "governor", "grace", "guinea",
        "hank", "hardy", "haven", "heather", "heaven", "hunter", "jack", "jay",
        "jean", "jersey", "joy", "judge", "lane", "lark", "levy", "mac",
        "march", "marshal", "max", "may", "mercy", "mike", "natal", "nick",
        "north", "nova", "pat", "penny", "perm", "phoenix", "pinkie", "piper",
        "polish", "porter", "ransom", "ray", "reed", "robin", "rocky", "rod",
        "roger", "rose", "rosy", "rusty", "sage", "shepherd", "sonny", "summer",
        "sunny", "tamale", "teddy", "terry", "turkey", "turner", "unnamed",
        "whit", "winter"
    )

    /**
     * Words whose capitalised form is over-suggested; recaseSuggestion and shouldKeepLowercase
     * treat them exactly like COMMON_LOWERCASE.
     */
    private val LOWERCASE_OVER_CASED: Set<String> = setOf(
        "anglicisation", "anglicised", "cardigan", "cayenne", "chancellor", "chancellors",
        "chancellorship", "chief", "church", "commander", "councillor", "dad",
        "daddy", "east", "easterly", "eastern", "eastward", "eastwards",
        "editor", "euro", "freeware", "grandma", "grandpa", "hi",
        "hull", "internet", "intranet", "large", "male", "mama",
        "mom", "papa", "president", "presidential", "presidents", "protozoa",
        "street", "sub", "telecom", "wear", "west", "westerlies",
        "westerly", "western", "westward", "westwards"
    )

    /**
     * Weekday names, their plurals and month names; March, May and August are absent, so
     * capitaliseCalendarName leaves them alone.
     */
    private val CALENDAR_NAMES: Set<String> = setOf(
        "monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday",
        "mondays", "tuesdays", "wednesdays", "thursdays", "fridays", "saturdays", "sundays",
        "january", "february", "april", "june", "july", "september", "october", "november", "december"
    )

    /**
     * For English, returns the brand spelling only when neither word nor suggestion has capitals
     * after its first letter: word "iphone" with suggestion "Iphone" gives "iPhone"; otherwise
     * null.
     */
    fun brandSpelling(word: String, suggestion: String, language: String, suppressed: Boolean): String? {
        if (suppressed || !isEnglish(language) || !isTitleCase(word) || !isTitleCase(suggestion)) return null
        return BRAND_SPELLINGS[suggestion.lowercase(java.util.Locale.ENGLISH)]
    }

    fun capitaliseCalendarName(word: String, language: String): String? {
        // Only an all-lowercase English word listed in CALENDAR_NAMES gets its first character
        // titlecased, e.g. "friday" to "Friday"; digits or apostrophes make it null.
        if (!isEnglish(language) || word.isEmpty() || !word.all { it.isLowerCase() }) return null
        if (word !in CALENDAR_NAMES) return null
        return word.replaceFirstChar { it.titlecase(java.util.Locale.ENGLISH) }
    }

    /**
     * True when the suggestion differs from the typed word only by casing and the lowercase form
     * should stay: "hello" with "Hello" gives true, but "grace" with "Grace" gives false because
     * it is in COMMON_LOWERCASE.
     */
    fun shouldKeepLowercase(word: String, suggestion: String, language: String, suppressed: Boolean): Boolean {
        if (suppressed || !isEnglish(language)) return false
        if (!word.any { it.isLetter() }) return false
        // A word containing capitals passes only if it is capitalised and the suggestion is one of
        // the brand spellings.
        if (word.any { it.isUpperCase() }) {
            if (!isCapitalisedWord(word) || suggestion !in BRAND_SPELLINGS.values) return false
        }
        if (suggestion == word) return false
        // Acronym suggestions such as "NASA" keep their capitals.
        if (isAcronym(suggestion)) return false
        val lower = suggestion.lowercase(java.util.Locale.ENGLISH)
        if (lower != word.lowercase(java.util.Locale.ENGLISH)) return false
        if (lower in COMMON_LOWERCASE) return false
        if (lower in LOWERCASE_OVER_CASED) return false
        return true
    }

    /**
     * Lowers a capitalised English suggestion whose lowercase form is in either table, so typing
     * "summer" does not yield "Summer". Any uppercase in the typed word, suppression or a
     * non-English language returns the suggestion unchanged.
     */
    fun recaseSuggestion(word: String, suppressed: Boolean, suggestion: String, language: String, allowEmptyWord: Boolean): String {
        if (suppressed) return suggestion
        if (word.any { it.isUpperCase() }) return suggestion
        // An empty word skips recasing only when allowEmptyWord is set; otherwise it goes on to
        // the table check.
        if (word.isEmpty() && allowEmptyWord) return suggestion
        if (!isEnglish(language)) return suggestion
        if (!isCapitalisedWord(suggestion)) return suggestion
        val lower = suggestion.lowercase(java.util.Locale.ENGLISH)
        return if (lower in COMMON_LOWERCASE || lower in LOWERCASE_OVER_CASED) lower else suggestion
    }

    /**
     * Does nothing when suppressed or when the suggestion equals the engine's own spelling, so
     * engine casing is never overridden.
     */
    fun adjustCasing(word: String, engineSpelling: String, suggestion: String, suppressed: Boolean, language: String, preferSuggestionOnUppercaseWord: Boolean, checkFirstLetterOnly: Boolean): String {
        if (suppressed || suggestion == engineSpelling) return suggestion
        val loc = java.util.Locale.forLanguageTag(language.replace('_', '-'))
        val wordLetters = word.filter { it.isLetter() }
        // Two or more letters that are all uppercase turn the whole suggestion uppercase ("TEH"
        // gives "THE"); a single capital such as "I" does so only with checkFirstLetterOnly.
        if (wordLetters.length > 1 || (checkFirstLetterOnly && wordLetters.isNotEmpty())) {
            if (wordLetters.all { it.isUpperCase() }) return AppHelpers.rToUpper(suggestion, loc)
        }
        // A word without letters counts as capitalised only if it is empty and
        // preferSuggestionOnUppercaseWord is set, so "123" never triggers capitalisation.
        val firstLetterUpper = wordLetters.firstOrNull()?.isUpperCase() ?: (word.isEmpty() && preferSuggestionOnUppercaseWord)
        if (firstLetterUpper) {
            // Suggestions that already carry a capital, like "iPhone", are kept; otherwise "Teh"
            // with "the" gives "The".
            if (suggestion.any { it.isUpperCase() }) return suggestion
            val firstChar = suggestion.indexOfFirst { it.isLetter() }
            if (firstChar < 0) return suggestion
            return suggestion.substring(0, firstChar) +
                AppHelpers.toTitleCase(suggestion[firstChar], loc) +
                suggestion.substring(firstChar + 1)
        }
        return suggestion
    }

    fun isEnglish(language: String): Boolean {
        // Compares only the primary subtag, case-insensitively.
        val parent = language.substringBefore('-').substringBefore('_')
        return parent.equals("en", ignoreCase = true)
    }

    fun isAcronym(word: String): Boolean {
        val stripped = buildString { for (ch in word) if (ch.isLetter()) append(ch) }
        // Needs at least two letters, all uppercase, ignoring non-letters: "U.S." is an acronym,
        // while "A" and "NaSA" are not.
        if (stripped.length <= 1) return false
        return stripped.all { it.isUpperCase() }
    }

    fun isCapitalisedWord(word: String): Boolean {
        val letterIndex = word.indexOfFirst { it.isLetter() }
        // True when the first letter is uppercase and no later character is: "'Tis" passes,
        // "McDonald" fails.
        if (letterIndex < 0 || !word[letterIndex].isUpperCase()) return false
        return word.substring(letterIndex + 1).none { it.isUpperCase() }
    }

    fun isTitleCase(word: String): Boolean {
        val letterIndex = word.indexOfFirst { it.isLetter() }
        // Unlike isCapitalisedWord, the first letter may be either case and a letterless word
        // counts as true; only capitals after the first letter fail.
        if (letterIndex < 0) return true
        return word.substring(letterIndex + 1).none { it.isUpperCase() }
    }

    /**
     * Can be true only when suppressed, and then only if there is no original or it equals the
     * suggestion.
     */
    fun isSuggestionUnchanged(suggestion: String, original: String?, suppressed: Boolean): Boolean =
        suppressed && (original == null || original == suggestion)

    fun isAtSentenceEnd(textBeforeCursor: String): Boolean {
        // Only spaces and tabs are trimmed, so a trailing line break still counts; "Hi. " is a
        // sentence end, "Hi, " is not, and empty text is.
        val trimmed = textBeforeCursor.trimEnd(' ', '\t')
        if (trimmed.isEmpty()) return true
        val lastChar = trimmed.last()
        return lastChar in "\n\r\u2028\u2029" || lastChar in ".?!\u203d"
    }

    fun chooseSpelling(engineSpelling: String, recased: String, engineSuggestion: Boolean): String =
        if (engineSuggestion) engineSpelling else recased

    fun isUniqueInList(word: String, suggestions: java.util.ArrayList<String>, isEnglish: Boolean): Boolean {
        // Empty words and exact duplicates are never unique, and for English or an empty list
        // nothing more is checked.
        if (word.isEmpty()) return false
        if (suggestions.any { it == word }) return false
        val lower = word.lowercase(java.util.Locale.ROOT)
        val acronym = isAcronym(word)
        if (isEnglish || suggestions.isEmpty()) return true
        for (existing in suggestions) {
            // A case-insensitive match rejects the word unless the word is not an acronym and the
            // match is: "Nasa" beside "NASA" stays unique, "NASA" beside "Nasa" does not.
            if (existing.lowercase(java.util.Locale.ROOT) != lower) continue
            if (acronym) return false
            if (!isAcronym(existing)) return false
        }
        return true
    }

    fun shouldAutoCapitalise(isEnglishOrAutoCapEnabled: Boolean, spellcheckAutoCapitalizationSuppressed: Boolean, lastWasAuto: Boolean, atSentenceEnd: Boolean): Boolean =
        isEnglishOrAutoCapEnabled && !spellcheckAutoCapitalizationSuppressed && (!lastWasAuto || atSentenceEnd)

    // Dutch capitalises the "ij" digraph as a whole.
    fun fixDutchIj(suggestion: String, language: String): String {
        val parent = language.substringBefore('-').substringBefore('_')
        // Only a leading "Ij" is rewritten, e.g. "Ijsland" to "IJsland"; other casings and
        // languages pass through.
        if (parent.equals("nl", ignoreCase = true) && suggestion.length >= 2 && suggestion[0] == 'I' && suggestion[1] == 'j') return "IJ" + suggestion.substring(2)
        return suggestion
    }
}
