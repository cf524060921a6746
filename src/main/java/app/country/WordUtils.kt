package app.country

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * A helper class to count words and truncate a string after a number of words
 *
 */


object WordUtils {

    /**
     * A word is any run of non-whitespace, so punctuation stays attached; "a, b" is two words.
     */
    private val wordRegex: Regex = "\\S+".toRegex()

    fun countWords(text: String): Int {
        return wordRegex.findAll(text).count()
    }



    // Reads a remote config long for the key, uses [default] unless it is positive, capped at Int.MAX_VALUE
    fun remoteConfigInt( default: Long, current: String): Int {

        // A failed read or a value of zero or below gives default. For example, 5_000_000_000 is
        // capped to Int.MAX_VALUE.
        var value=try { FirebaseRemoteConfig.getInstance().getLong(current) } catch (e:Exception)  { default }
        if (value<=0) value=default
        if (value>Integer.MAX_VALUE) value = Integer.MAX_VALUE.toLong()
        return (value).toInt()
    }




    /**
     * Truncates a string after a number of words
     *
     * @param wordsNumber The number of words to keep
     * @param text The source text
     * @param isNextWordAfterBoundary true to also keep the word separators following the last kept word
     *
     * @return the text up to the last kept word
     */
    fun truncateWords( wordsNumber: Int, text: String, isNextWordAfterBoundary :Boolean = true): String {

        if (wordsNumber==0) { return "" }

        var newLength=0
        val matches=wordRegex.findAll(text)
        var r=0

        for (match in matches) {
            r++
            newLength=match.range.last + 1
            if (r==wordsNumber) break
        }

        // With fewer words than requested, the whole text is kept. Two words of "a b c" cut at
        // index 3, giving "a b".
        val newStr=if (r<wordsNumber) {text} else {text.substring(0,newLength)}

        // Nothing to extend when the cut reached the end or separators are not wanted.
        if (newStr.length==text.length || !isNextWordAfterBoundary) return newStr
        // keep the word separators following the last word
        for (n in newStr.length until text.length) {
            if (!text[n].isWhitespace()) return text.substring(0,n)
        }

        return text
    }





}
