package editor

import java.util.Locale

/**
 * The pure spacing / capitalisation heuristics for inserting a suggestion into the editor.
 * It holds no state, so it lives as a standalone object.
 */
internal object SpacingAdjuster {

  // First word of a phrase: a run of letters, marks and numbers.
  private val FIRST_WORD = Regex("^[\\p{L}\\p{M}\\p{N}]+")

  // Runs of whitespace, for splitting text into words.
  private val WHITESPACE = Regex("\\s+")

  /**
   * A capital on one of these words is lowercased mid-sentence without needing a determiner before
   * it.
   */
  private val FUNCTION_WORDS = setOf(
    "a", "an", "the", "and", "or", "but", "nor", "so", "yet", "for", "of", "to", "in", "on", "at",
    "by", "with", "from", "into", "onto", "about", "as", "than", "then", "that", "this", "these",
    "those", "there", "here", "it", "its", "we", "us", "our", "you", "your", "he", "him", "his",
    "she", "her", "they", "them", "their", "my", "me", "who", "whom", "whose", "which", "what",
    "when", "where", "why", "how", "is", "are", "was", "were", "be", "been", "being", "am", "do",
    "does", "did", "have", "has", "had", "would", "can", "could", "should", "must", "not", "no",
    "if", "because", "while", "although", "though", "also", "just", "very", "too", "all", "some",
    "any", "every", "each", "after", "before", "until", "since", "over", "under", "again",
  )

  // Words after which a capitalised word is lowercased again, unless it is always capitalised.
  private val DETERMINERS = setOf(
    "the", "a", "an", "my", "your", "his", "her", "its", "our", "their",
    "this", "these", "those", "some", "any", "every", "each", "another",
  )

  // Days, months, languages, nationalities, religions, holidays and brands that are never
  // lowercased after a determiner.
  private val ALWAYS_CAPITALISED = setOf(
    "monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday",
    "january", "february", "march", "april", "june", "july", "august", "september",
    "october", "november", "december",
    "english", "french", "spanish", "german", "italian", "portuguese", "russian", "hindi", "urdu",
    "bengali", "chinese", "japanese", "korean", "arabic", "turkish", "dutch",
    "american", "british", "indian", "european", "african", "asian",
    "christian", "muslim", "hindu", "jewish",
    "god", "bible", "quran",
    "christmas", "easter", "ramadan", "diwali", "eid",
    "android", "iphone", "google", "gmail", "whatsapp", "instagram", "facebook", "youtube",
  )

  // Titles and other abbreviations that end in a period but do NOT end a sentence.
  private val ABBREVIATIONS = setOf(
    "mr", "mrs", "ms", "dr", "prof", "st", "vs", "jr", "sr", "cf", "approx", "etc", "inc", "ltd",
  )

  // Titles whose period never starts a new sentence.
  private val TITLES = setOf(
    "mr", "mrs", "ms", "dr", "prof", "st", "vs", "jr", "sr", "cf", "e.g", "i.e",
  )

  // A line holding only a bullet or list marker: "-", "•", "*", "1.", "2)", a dash, "a)".
  private val BULLET =
    Regex("[-•*‣◦▪–—]|\\p{Nd}{1,3}[.)]|\\p{L}\\)")

  // A letter, a dot and a letter: part of a URL or an e-mail address, whose case is kept.
  private val DOTTED = Regex("\\p{L}\\.\\p{L}")

  // The last token before a final period — for the abbreviation check.
  private val LAST_TOKEN = Regex("(\\S+)\\.$")

  // The final word — letters/digits/apostrophe, past trailing space, so "don't" is the whole word
  // rather than losing its apostrophe.
  private val LAST_WORD = Regex("([\\p{L}\\p{M}\\p{N}']+)\\s*$")

  // A whole word at the very start / end of a text, for the split-word splice rules.
  private val PARTIAL_END = Regex("[\\p{L}\\p{M}\\p{N}]+$")
  private val PARTIAL_START = Regex("^[\\p{L}\\p{M}\\p{N}]+")

  // A letter/digit run — for counting words in the split-word splice rules.
  private val WORD_RUN = Regex("[\\p{L}\\p{M}\\p{N}]+")

  /** Scripts written WITHOUT spaces between words (Han, kana, Thai, Lao, Khmer, Myanmar, Tibetan). */
  private val UNSPACED_SCRIPTS = setOf(
    Character.UnicodeScript.HAN, Character.UnicodeScript.HIRAGANA,
    Character.UnicodeScript.KATAKANA, Character.UnicodeScript.THAI,
    Character.UnicodeScript.LAO, Character.UnicodeScript.KHMER,
    Character.UnicodeScript.MYANMAR, Character.UnicodeScript.TIBETAN,
  )

  /** Whether this codepoint belongs to a script written without spaces. */
  fun isUnspacedScript(cp: Int): Boolean = Character.UnicodeScript.of(cp) in UNSPACED_SCRIPTS

  /** Whether a piece of text ends with an abbreviation rather than real sentence-ending punctuation. */
  private fun endsWithAbbreviation(s: CharSequence): Boolean {
    // Leading punctuation is stripped from the token, so "(e.g." is checked as "e.g".
    val last = LAST_TOKEN.find(s)?.groupValues?.get(1)
        ?.dropWhile { !it.isLetterOrDigit() } ?: return false
    // It counts as an abbreviation only if the token ends in a letter and either has an inner dot
    // ("e.g") or is listed ("St"). "3." therefore still ends a sentence.
    return last.isNotEmpty() && last.last().isLetter() && (
        last.contains('.') && last.any { it.isLetter() } ||
            last.lowercase(Locale.ROOT) in ABBREVIATIONS)
  }


  /** Merge the [result] that replaces [selection] with the text around it — [phrase] before and
   *  [after] after the selection — keeping spacing, capitalisation and punctuation sane. Touches
   *  only the seams; everything else passes through untouched. */
  @Suppress("LongParameterList")
  internal fun mergeSelectionEdges(
    selection: String, result: String, phrase: String, after: String,
    locale: java.util.Locale? = null, forCompletion: Boolean = false,
  ): String {
    // Turkish and Azerbaijani text capitalises "i" as the dotted "İ".
    val ptBr = locale?.language in listOf("tr", "az")  ||
        (listOf(selection, result, phrase).any {it.any { "ıİğĞəƏ".contains(it) } })
    // Stray capitals are only lowercased again in English (or unknown-language) text without
    // accented letters.
    val protectAccents = (locale == null || locale.language == "en") &&
        listOf(selection, result, phrase.takeLast(80))
            .all {it.none { c -> c.isLetter() && c.code >= 0x80} }
    // Shadowed so each step below can rewrite the result in turn. Every step reads the output of
    // the one before it.
    var result = result

    // 0. The selection didn't end a sentence and text follows it on the same line: drop the
    //    sentence terminators the result added at its end.
    val beforeTrimmed = selection.trimEnd()
    if (beforeTrimmed.isNotEmpty() &&
        beforeTrimmed.last() !in ".!?\u3002\uff01\uff1f\u0964\u0965\u06d4\u061f\u2026\u037e\u203c\u2047\u2048\u2049\u0589") {
      if (after.takeWhile { it != '\n' }.isNotBlank()) {
        val pth = result.trimEnd()
        var pBase = pth
        while (pBase.isNotEmpty() &&
            pBase.last() in ".!?\u3002\uff01\uff1f\u0964\u0965\u06d4\u061f\u2026\u037e\u203c\u2047\u2048\u2049\u0589") {
          pBase = pBase.dropLast(1)
        }
        // A result made only of terminators is left as is. Nothing changes unless something was
        // stripped.
        if (pBase.isNotEmpty() && pBase.length != pth.length) {
          // A single "." closing an abbreviation ("St.") is kept, unless the text after the
          // selection starts with its own terminator.
          val removedOneDot = pth.length - pBase.length == 1 && pth.last() == '.'
          // Example: selection "Main", result "Main St." and after "is closed" keep "St.". If
          // after begins with "." the dot is dropped, so the merge doesn't give "St..".
          val dotResumeOk = !(removedOneDot && endsWithAbbreviation(pth)) ||
              after.firstOrNull()
                  ?.let { it in ".!?\u3002\uff01\uff1f\u0964\u0965\u06d4\u061f\u2026\u037e\u203c\u2047\u2048\u2049\u0589" } == true
          if (dotResumeOk) {
            // Whatever followed the terminators in the result, such as trailing spaces, is kept.
            // Example: "Hello world. " becomes "Hello world ".
            result = pBase + result.substring(pth.length)
          }
        }
      }
    }
    // 1. The selection ends inside a word that the text after it continues: keep the selection's
    //    piece of that word at the end of the result instead of the result's own last word.
    if (!forCompletion && after.isNotEmpty() && isWordChar(after[0])
        && selection.isNotEmpty() && isWordChar(selection.last())) {
      val tail = PARTIAL_END.find(selection)?.value
      // Capital letters end a word: such a piece is left alone.
      if (tail != null && tail.length != selection.length &&
          tail.codePoints().noneMatch { Character.isUpperCase(it) }) {
        val trimmed = result.trimEnd()
        val resultTail = PARTIAL_END.find(trimmed)?.value
        if (resultTail != null && resultTail != tail &&
            resultTail.codePoints().noneMatch { Character.isUpperCase(it) }) {
          val stemHead = trimmed.dropLast(resultTail.length)
          // Same first letter means the result's last word is the same partial word. Example:
          // selection "a quick bro", after "wn", result "a fast brow" becomes "a fast bro".
          if (resultTail.first().equals(tail.first(), ignoreCase = true)) {
            result = stemHead + tail
          } else {
            // Look for the word to cut at among the result's words past the selection's word count.
            val selectionWords = WORD_RUN.findAll(selection).count()
            val resultWords = WORD_RUN.findAll(trimmed).toList()
            if (resultWords.size >= selectionWords) {
              // Skipping selectionWords - 1 words lines the search up with where the selection's
              // last word would sit, and dropLast(1) leaves out the result's last word, already
              // rejected above. The first word starting with the tail's letter is the cut point;
              // everything from it on is replaced by the tail.
              resultWords.drop(selectionWords - 1).dropLast(1)
                .firstOrNull { it.value.first().equals(tail.first(), ignoreCase = true) }
                ?.let { result = trimmed.substring(0, it.range.first) + tail }
            } else {
              // The result is too short to hold a matching word, so the piece is appended as its
              // own word.
              result = trimmed + " " + tail
            }
          }
        }
      }
    }

    // 2. The result began by repeating the word just before the selection: cancel the repeat.
    val selecTail = LAST_WORD.find(phrase)?.groupValues?.get(1)
    if (selecTail != null) {
      val selectionStart = selection.trimStart()
      // A selection that itself starts with the whole previous word is left alone, since the
      // repeat is expected there. The selection only counts as starting with it when no letter or
      // digit follows.
      if (!selectionStart.startsWith(selecTail, ignoreCase = true) || // not a resume of a prior submission
          selectionStart.length != selecTail.length &&
          selectionStart[selecTail.length].isLetterOrDigit()) { // the selection's word only starts alike
        val b = result.trimStart()
        if (b.startsWith(selecTail, ignoreCase = true)) {
          val remainder = b.substring(selecTail.length)
          // The repeat must be a whole word: "hello" does not cancel the start of "hellos".
          if (remainder.isNotEmpty() && remainder.first().isWhitespace()) {
            stemOrSelectionReset@ run {
              result = selection.substring(0, selection.length - selectionStart.length) +
                  remainder.trimStart()
            }
          }
        }
      }
    }

    // 3. The selection starts inside a word that the text before it began: keep the selection's
    //    piece of that word at the start of the result instead of the result's own first word.
    if (!forCompletion && phrase.isNotEmpty() && isWordChar(phrase.last())
        && selection.isNotEmpty() && isWordChar(selection.first())) {
      val lhs = PARTIAL_START.find(selection)?.value
      if (lhs != null && lhs.length != selection.length &&
          lhs.codePoints().noneMatch { Character.isUpperCase(it) }) {
        val trimmed = result.trimStart()
        val resultHead = PARTIAL_START.find(trimmed)?.value
        if (resultHead != null && resultHead != lhs &&
            resultHead.codePoints().noneMatch { Character.isUpperCase(it) }) {
          val stemRest = trimmed.substring(resultHead.length)
          if (resultHead.last().equals(lhs.last(), ignoreCase = true)) {
            result = lhs + stemRest
          } else {
            // Look for the word to cut at among the result's words before the selection's word count.
            val selectionWords = WORD_RUN.findAll(selection).count()
            val resultWords = WORD_RUN.findAll(trimmed).toList()
            if (resultWords.size >= selectionWords) {
              // Mirror of step 1: the result's first word and its last selectionWords - 1 words
              // are left out. The latest word ending in the piece's last letter is the cut point,
              // and everything up to and including it is replaced by the piece.
              resultWords.dropLast(selectionWords - 1).drop(1)
                .lastOrNull { it.value.last().equals(lhs.last(), ignoreCase = true) }
                ?.let { result = lhs + trimmed.substring(it.range.last + 1) }
            } else {
              // The result is too short to hold a matching word, so the piece is put in front as
              // its own word.
              result = lhs + " " + trimmed
            }
          }
        }
      }
    }

    val selectionText = selection.trim()
    // With a whitespace-only selection the result goes back exactly as given: no trimming, casing
    // or whitespace reattachment.
    if (selectionText.isEmpty()) return result
    if (result.isBlank()) return result
    // Spaces are trimmed here and the selection's own leading and trailing whitespace is put back
    // at the end.
    var mergedText = result.trim()
    val selectionFirst = selectionText.first()

    // First letter: capitalise at a sentence start unless the token looks like an address or a
    // mixed-case word. Touch ONLY the first character.
    // The text before, past trailing space and any closing quotes/brackets.
    val beforeClean = phrase.trimEnd().dropLastWhile { it in "\"'”’»)]“‘」』）】" }
    // A newline before the cursor with nothing after it means a block starts here — beginning anew.
    val atBlockLineStart = phrase.contains('\n') &&
        phrase.subSequence(phrase.lastIndexOf('\n') + 1, phrase.length).toString().isBlank()
    // midSentence turns off capitalisation. It holds when the text before ends without a
    // terminator, ends in a title's period, or ends in an abbreviation and the selection starts
    // lowercase. Text after a newline with only blanks after it never counts.
    val midSentence = beforeClean.isNotEmpty() && !atBlockLineStart && (
        beforeClean.last() !in ".!?\u3002\uff01\uff1f\u0964\u0965\u06d4\u061f\u2026\u037e\u203c\u2047\u2048\u2049\u0589" ||
            // …or that period follows a title ("Mr." + "example")
            beforeClean.last() == '.' && LAST_TOKEN.find(beforeClean)?.groupValues?.get(1)
                ?.dropWhile { !it.isLetterOrDigit() }
                ?.lowercase(Locale.ROOT) in TITLES ||
            // …or an abbreviation followed by a lowercase selection.
            selectionFirst.isLowerCase() && endsWithAbbreviation(beforeClean))
    if (!midSentence && mergedText.first().isLowerCase()) {
      // Leave handles, paths, URLs and mixed-case tokens as written.
      val hostLike = mergedText.takeWhile { !it.isWhitespace() }.let {
        // A capital after the first letter, one of "@#/\_", or a letter-dot-letter run in the
        // first token marks it as a handle, path or address.
        it.drop(1).any(java.lang.Character::isUpperCase) || it.any { c -> "@#/\\_".indexOf(c) >= 0 }
            || DOTTED.containsMatchIn(it)
      }
      if (!hostLike){
        // When ptBr is set, 'i' becomes the dotted 'İ' instead of 'I'.
        val firstChar = if (ptBr && mergedText.first() == 'i') '\u0130' else mergedText.first().uppercaseChar()
        mergedText = firstChar + mergedText.substring(1)
      }
    }

    // Mid-sentence: lowercase a capital the result put on a lowercase selection.
    if (protectAccents && midSentence) {
      val trimmedBefore = phrase.trimEnd()
      // A capital is expected after a bare list marker, an opening quote or bracket, or an
      // emoji/symbol (skin-tone modifiers included).
      val capitalExpected = if (trimmedBefore.isEmpty()) {
        false
      } else {
        val lastLine = trimmedBefore
            .subSequence(trimmedBefore.lastIndexOf('\n') + 1, trimmedBefore.length).toString().trim()
        if (BULLET.matches(lastLine)) {
          true
        } else {
          val last = trimmedBefore.last()
          if (last in "\u201c\u201e\u00ab\u2018\u201a\u300c\u300e\uff08\u3010\u300a\u3008([\u00bf\u00a1" ||
              (last == '"' || last == '\'') &&
              (trimmedBefore.length == 1 || trimmedBefore[trimmedBefore.length - 2].isWhitespace())) {
            true
          } else {
            var length = trimmedBefore.length
            // Variation selectors, zero-width joiners and keycap marks are skipped so the symbol
            // they modify is the one tested.
            while (length > 0 && trimmedBefore[length - 1] in "\ufe0f\ufe0e\u200d\u20e3") {
              length--
            }
            if (length == 0) {
              false
            } else {
              // codePointBefore reads a surrogate pair as one emoji. 127995 until 128000 covers
              // the five skin-tone modifiers.
              val codePoint = Character.codePointBefore(trimmedBefore, length)
              Character.getType(codePoint) == Character.OTHER_SYMBOL.toInt() ||
                  codePoint in 127995 until 128000
            }
          }
        }
      }

      // Only a capital that the selection did not have is undone, and only when it is the
      // selection's own first letter or starts a function word.
      if (!capitalExpected && selectionFirst.isLowerCase() && mergedText.first().isUpperCase() &&
          (mergedText.first().lowercaseChar() == selectionFirst ||
              FIRST_WORD.find(mergedText)?.value?.lowercase(Locale.ROOT) in FUNCTION_WORDS)) {
        val phraseFirstWord = FIRST_WORD.find(mergedText)?.value
        val isPhraseLower = phraseFirstWord != null && run {
          // A mixed-case first token keeps its capital.
          if (mergedText.takeWhile { !it.isWhitespace() }.drop(1).any { it.isUpperCase() }) return@run false
          // Where the result repeats the selection word by word, a later word re-cased to a
          // capital (other than "I") means the capitals are deliberate.
          val stemWords = selectionText.trim().split(WHITESPACE)
          val phraseWords = mergedText.trim().split(WHITESPACE)
          val compared = minOf(stemWords.size, phraseWords.size)
          var i = 0
          while (i < compared && stemWords[i].equals(phraseWords[i], ignoreCase = true)) {
            if (i > 0 && stemWords[i] != phraseWords[i] && phraseWords[i].any { it.isUpperCase() }) {
              val word = phraseWords[i].dropLastWhile { !it.isLetterOrDigit() }
              if (word != "I" && !word.startsWith("I'") && !word.startsWith("I\u2019")) return@run false
            }
            i++
          }
          val lower = phraseFirstWord.lowercase(Locale.ROOT)
          if (lower !in FUNCTION_WORDS) {
            // Any other word is only lowercased after a determiner, and never when it is
            // always capitalised.
            val prev = LAST_WORD.find(phrase)?.groupValues?.get(1)?.lowercase(Locale.ROOT)
            // Example: "my" + "Car" becomes "my car", but "the" + "Monday" keeps "Monday". With no
            // determiner before it, the word keeps its capital.
            if (prev !in DETERMINERS || lower in ALWAYS_CAPITALISED) return@run false
          }
          true
        }
        if (isPhraseLower) {
          // lowercase only the FIRST letter
          val lowercased = mergedText.first().lowercaseChar()
          mergedText = lowercased + mergedText.substring(1)
        }
      }
    }

    // Reattach the selection's surrounding whitespace.
    val head = selection.substring(0, selection.length - selection.trimStart().length)
    val tail = selection.substring(selection.trimEnd().length)
    return head + mergedText + tail
  }

  // Whether a splice edge can stop mid-word at this character: a letter, digit or combining mark.
  private fun isWordChar(cp: Char): Boolean =
    cp.isLetterOrDigit() || Character.getType(cp)
      .let { it == Character.NON_SPACING_MARK.toInt() || it == Character.COMBINING_SPACING_MARK.toInt() }
}
