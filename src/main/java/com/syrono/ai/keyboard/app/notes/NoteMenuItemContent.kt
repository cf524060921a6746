/*
 * Draws the inside of a row, and classId picks what it shows. With 0 it shows a black share icon,
 * an 8dp gap and the localized share label. Any other value shows a dimmed, light-weight skip
 * label.
 */
package com.syrono.ai.keyboard.app.notes

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.black

// classId 0: content of the "Share" menu item; any other classId: content of the skip text button
class NoteMenuItemContent(
    private val context: Context,
    private val classId: Int,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        when (classId) {
            0 -> {
                // The tint is the fixed app-theme black, so it does not follow the Material colour
                // scheme.
                Icon(
                    painter = painterResource(R.drawable.ic_share),
                    contentDescription = "Share",
                    tint = black,
                )
                Spacer(Modifier.width(8.dp))
                Text(context.getString(R.string.share))
            }
            else -> {
                // This is fully qualified because the imported Text is the Material 2 one, and
                // this branch needs the Material 3 text with theme colours. The colour is
                // onBackground at 60% alpha.
                androidx.compose.material3.Text(
                    text = context.getString(R.string.tutorial_button_skip),
                    color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f),
                    fontWeight = FontWeight.Light,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}
