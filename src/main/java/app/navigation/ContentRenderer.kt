package app.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor as M2LocalContentColor
import androidx.compose.material.MaterialTheme as M2Theme
import androidx.compose.material.Text as M2Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.R

class ContentRenderer(
    @JvmField val text: String,
    @JvmField val kind: Int
) : @Composable () -> Unit {

    // The middle argument is not used; only the kind selects the content.
    constructor(text: String, ignored: Int, kind: Int) : this(text, kind)

    @Composable
    override fun invoke() {
        // Kinds 2, 3, 5, 15, 27 and 28 have their own branch, and any other value falls to `else`
        // (the other kinds, which nothing builds, are in ContentRendererLeftovers.kt, out of the
        // build). Kinds 2 and 3 render the same way.
        when (kind) {
            2 -> Text(text)
            3 -> Text(text)
            5 -> Text(
                text,
                modifier = Modifier.semantics { heading() },
                style = MaterialTheme.typography.labelLarge
            )
            15 -> Text(stringResource(R.string.theme__delete_confirm_body, text))
            27 -> M2Text(text, overflow = TextOverflow.Ellipsis, maxLines = 1)
            28 -> M2Text(
                text,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = M2Theme.typography.subtitle2
            )
            else -> M2Text(
                text,
                modifier = Modifier.padding(start = 6.dp, end = 6.dp, bottom = 4.dp),
                color = M2LocalContentColor.current.copy(alpha = 0.56f),
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily.Monospace
            )
        }
    }
}
