/*
 * Builds one list row as a composable lambda: a 24dp black icon, then a column with the title and
 * a caller-supplied trailing composable beside it, and an optional dimmed summary below. The
 * arguments are captured once, and nothing is drawn until the returned lambda runs inside a
 * composition.
 */
package com.syrono.ai.keyboard.app.home

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.caption3
import com.syrono.ai.keyboard.app.apptheme.subtitle1

/**
 * Not itself composable, so it can be called outside composition. The returned lambda is what must
 * be placed in a composable slot.
 */
fun HomeListItemContent(
    @DrawableRes icon: Int,
    summary: String?,
    title: String,
    titleTail: @Composable () -> Unit
): @Composable () -> Unit {

    return {
        Row(Modifier.padding(8.dp).fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painterResource(id = icon),
                contentDescription = "upgrade",
                modifier = Modifier.size(24.dp),
                tint = black
            )
            Column(verticalArrangement = Arrangement.Top) {
                // The inner row keeps titleTail vertically centered against the title text, apart
                // from the icon's alignment in the outer row.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = title,
                        color = black,
                        style = subtitle1,
                        modifier = Modifier.padding(start = 16.dp)
                    )

                    // Drawn directly after the title with no added spacing. Pass an empty lambda
                    // to show nothing there.
                    titleTail()
                }
                // A null summary drops the second line entirely, so the row shrinks to the title
                // alone.
                if (summary != null) {
                    // Shares the title's 16dp start padding so both lines line up past the icon.
                    // It uses 60% alpha black to read as secondary text.
                    Text(
                        text = summary,
                        color = black.copy(alpha = .6f),
                        style = caption3,
                        modifier = Modifier.padding(start = 16.dp)
                    )
                }
            }
        }
    }
}
