/*
 * Applies a stored text size, color and text to a view passed as Any. Kind 0 expects an
 * EmojiTextView, and other kinds expect a plain TextView.
 */
package app.emoji

import android.util.TypedValue
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.emoji2.widget.EmojiTextView

class TextStyleAction(
    private val textSize: Float,
    private val textColor: Color,
    private val text: String,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(textview: Any?) {
        val view = if (kind == 0) textview as EmojiTextView else textview as TextView
        view.apply {
            // The size is set in raw pixels rather than sp, so the user's font scale setting does
            // not change it.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this@TextStyleAction.textSize)

            setTextColor(textColor.toArgb())
            text = this@TextStyleAction.text
        }
    }
}
