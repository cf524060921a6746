package app.tryout

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextDecoration
import com.syrono.ai.keyboard.app.apptheme.red_700

// the underline colour of the sample's typos
private val ErrorUnderlineColor = red_700

/**
 * Marks the sample error words in the field text. Each word is searched from the
 * end of the previous match, so the words are only found in this order.
 */
object ErrorWordHighlighter : VisualTransformation {

    private val errorWords = listOf("me want apply", "medea", "thi")

    override fun filter(text: AnnotatedString): TransformedText {
        val raw = AnnotatedString.Builder()
        raw.append(text.text)
        var searchFrom = 0
        for (word in errorWords) {
            // The search is case-sensitive and starts after the previous match, so a word found
            // earlier in the text than the previous match is not marked.
            val index = text.text.indexOf(word, searchFrom, ignoreCase = false)
            // A missing word leaves searchFrom unchanged, so the next word is still looked for
            // after the last match.
            if (index < 0) continue
            raw.addStyle(
                SpanStyle(
                    color = ErrorUnderlineColor,
                    textDecoration = TextDecoration.Underline,
                ),
                index,
                index + word.length,
            )
            searchFrom = index + word.length
        }
        // Only styles are added and the text is unchanged, so offsets map one to one.
        return TransformedText(raw.toAnnotatedString(), OffsetMapping.Identity)
    }
}
