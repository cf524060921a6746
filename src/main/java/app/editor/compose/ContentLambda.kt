/*
 * Builds composable lambdas for a compact label flanked by icons and for a button-sized box, plus
 * a plain callback that records its progress into Ref holders owned by the caller. Because those
 * Refs are shared, the caller reads the count, best score and best text after the calls. The
 * callback's Boolean result tells the caller whether to keep offering candidates.
 */
package app.editor.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref

/** Single-line label between rows of small leading and trailing icons. */
fun ContentLambda(leadingIcons: List<Int>, trailingIcons: List<Int>, text: String): @Composable () -> Unit = {
    Row(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Leading icons are drawn in list order, each 16dp with an 8dp gap toward the text; an
        // empty list draws none.
        for (iconId in leadingIcons) {
            Icon(painterResource(iconId), null, Modifier.padding(end = 8.dp).size(16.dp))
        }
        Text(text, overflow = TextOverflow.Ellipsis, maxLines = 1)
        for (iconId in trailingIcons) {
            Icon(painterResource(iconId), null, Modifier.padding(start = 8.dp).size(16.dp))
        }
    }
}

/** Button-sized box showing [content] in [textStyle], with an optional dimmed [subtitle]. */
fun ContentLambda(textStyle: TextStyle, content: @Composable () -> Unit, subtitle: String?): @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .defaultMinSize(minWidth = ButtonDefaults.MinWidth, minHeight = 40.dp)
            .padding(ButtonDefaults.ContentPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Text inside content that has no style of its own inherits textStyle; the subtitle sits
        // outside this block and uses body2 instead.
        ProvideTextStyle(textStyle) {
            content()
        }
        // Null, empty or whitespace-only subtitles are skipped, which leaves only the content in
        // the column.
        if (subtitle != null && !subtitle.isBlank()) {
            Text(
                subtitle,
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.56f),
                style = MaterialTheme.typography.body2
            )
        }
    }
}

/** Counts candidates and keeps the best-scoring text; asks to stop after 40 candidates. */
fun ContentLambda(count: Ref.IntRef, bestScore: Ref.IntRef, bestText: Ref.ObjectRef<String>): (String, Int) -> Boolean =
    { text, score ->
        count.element++
        if (score > bestScore.element) {
            // The comparison is strict, so ties keep the earlier text: scores 5, 7, 7 keep the
            // text of the first 7. With count starting at 0, the 40th call raises it to 40 and
            // returns false.
            bestScore.element = score
            bestText.element = text
        }
        count.element < 40
    }
