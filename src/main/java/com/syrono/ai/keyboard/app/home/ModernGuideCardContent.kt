/*
 * Two composable card bodies render a Guide as an image header topped by a darkening gradient and
 * a play indicator, with title and subtitle text below. Both are lambdas with a ColumnScope
 * receiver, so the caller places them inside its own column and supplies the Guide. They read only
 * the guide's thumbnailRes and title and handle no clicks themselves. The first sizes its header
 * at 4:3 of the card width with a centered play button and a short tutorial label. The second uses
 * a fixed 200dp header, a translucent play badge at the bottom and a longer two-line description.
 */
package com.syrono.ai.keyboard.app.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.PURPLE_600
import com.syrono.ai.keyboard.app.apptheme.grey900

/**
 * Compact card body; every text and color here comes from resources or theme constants, so only
 * the image and title change per guide.
 */
internal val GuideCardContent: @Composable (ColumnScope.(Guide) -> Unit) = { item ->
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The 4:3 ratio ties header height to card width, so a 240dp-wide card gets a 180dp
        // header. Children stack in order, so the gradient draws over the image and the play
        // button over both; the gradient's startY is in pixels, so it stays clear for the first
        // 60px and reaches 30% black at the bottom edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(4f / 3f),
            contentAlignment = Alignment.TopStart,
        ) {
            // 'contentScale = ContentScale.Crop' akan membuat gambar
            // memenuhi seluruh area Box, lalu memotong bagian yang tidak muat.
            Image(
                painter = painterResource(id = item.thumbnailRes),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)),
                contentScale = ContentScale.Crop,
            )
        // Gradient Overlay
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                Color.Black.copy(alpha = 0.3f)
                            ),
                            startY = 60f
                        )
                    )
            )

            // Play Button Indicator
            Surface(
                modifier = Modifier.align(Alignment.Center),
                shape = CircleShape,
                color = Color.White.copy(alpha = 0.9f)
            ) {
                // 12dp padding around a 24dp icon gives a 48dp circle, purple on a 90% white disc.
                Icon(
                    painter = painterResource(id = R.drawable.ic_round_play_arrow_24),
                    contentDescription = null,
                    tint = PURPLE_600,
                    modifier = Modifier.padding(12.dp).size(24.dp)
                )
            }
        }

        // Content Area
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title is capped at two lines with an ellipsis; the explicit lineHeight and
            // weight override what titleSmall would supply.
            Text(
                text = item.title,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.titleSmall,
                color = grey900,
                lineHeight = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
                        // Small 4dp gap between title and label.
                        Spacer(modifier = Modifier.height(4.dp))
            // The explicit 11sp size overrides the bodySmall font size, while the purple color
            // marks it as a label, not body text.
            Text(
                text = stringResource(id = R.string.quick_tutorial),
                style = MaterialTheme.typography.bodySmall,
                color = PURPLE_600,
                fontSize = 11.sp
            )
        }
    }
}

/**
 * Larger variant; because the 200dp header height does not follow the width, the Crop scaling
 * trims more from the sides on narrow cards and more from the top and bottom on wide ones. Its
 * gradient starts 100px down and ends at 40% black.
 */
internal val ModernGuideCardContent: @Composable (ColumnScope.(Guide) -> Unit) = { item ->
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Thumbnail with gradient overlay
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // Only the top corners are rounded at 16dp, so the image's bottom edge meets the text
            // area flush.
            Image(
                painter = painterResource(id = item.thumbnailRes),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
                contentScale = ContentScale.Crop,
            )

            // Gradient overlay
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                Color.Black.copy(alpha = 0.4f)
                            ),
                            startY = 100f
                        )
                    )
            )

            // Play badge
            Surface(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(16.dp),
                shape = CircleShape,
                color = Color.White.copy(alpha = 0.2f)
            ) {
                // The badge sits 16dp above the bottom center on a 20% white pill; its row holds
                // just the icon.
                Row(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // No tint is given, so the icon takes the current content color instead of a
                    // fixed purple.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_round_play_arrow_24),
                        contentDescription = null,
                    )

                }
            }
        }

        // Content area
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The headline style with bold weight makes this title larger than the compact card's;
            // it is still limited to two lines with an ellipsis.
            Text(
                text = item.title,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.headlineSmall,
                color = com.syrono.ai.keyboard.app.apptheme.grey900,
                fontWeight = FontWeight.Bold
            )

            // The 8dp gap is double the compact card's spacing between title and subtitle.
            Spacer(modifier = Modifier.height(8.dp))

            // The description is a fixed resource string for every guide, drawn at 70% opacity of
            // the title color and cut to two lines.
            Text(
                text = stringResource(R.string.start_your_syrono_journey_with_this_comprehensive_guide),
                style = MaterialTheme.typography.bodyMedium,
                color = com.syrono.ai.keyboard.app.apptheme.grey900.copy(alpha = 0.7f),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
