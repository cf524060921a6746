/* Stand-in for the Compose rating bar library (com.gowtham.ratingbar), which the registry doesn't serve
 * (LIBS.md): five stars in a row, the first `value` of them filled; tapping the n-th star sets the
 * rating to n and reports it through onValueChange and then onRatingChanged. Only the members the
 * app calls. */
package com.gowtham.ratingbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** How the stars are drawn; [Stroke] outlines the stars that are not filled. */
open class RatingBarStyle {
    class Stroke : RatingBarStyle()
}

@Composable
fun RatingBar(
    value: Float,
    onValueChange: (Float) -> Unit,
    onRatingChanged: (Float) -> Unit,
    modifier: Modifier = Modifier,
    size: Dp = 26.dp,
    style: RatingBarStyle = RatingBarStyle.Stroke(),
) {
    val fontSize = with(LocalDensity.current) { (size * 0.8f).toSp() }
    Row(modifier) {
        for (star in 1..5) {
            Text(
                text = if (star <= value) "\u2605" else "\u2606",
                fontSize = fontSize,
                modifier = Modifier.size(size).clickable {
                    onValueChange(star.toFloat())
                    onRatingChanged(star.toFloat())
                },
            )
        }
    }
}
