/*
 * Draws a title, an image or a message from a nullable string, choosing the layout by the integer
 * kind. Most branches force-unwrap title with !!, so a null title throws a NullPointerException
 * there. Only kind 3 tests for null, and kind 7 passes the value on without unwrapping it. Kind 3
 * treats the string as an image source for Coil instead of as text. An instance is called like a
 * function inside composition.
 */
package com.syrono.ai.keyboard.app.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.grey700
import com.syrono.ai.keyboard.app.apptheme.grey900
import com.syrono.ai.keyboard.app.apptheme.subtitle3
import com.syrono.ai.keyboard.app.apptheme.white
import com.syrono.ai.keyboard.lib.compose.stringRes

/**
 * Renders one of several text/image variants for [title], selected by [kind].
 */
class ModernTopBarTitle(
    private val title: String?
    , private val kind: Int
) {
    /**
     * Operator invoke lets callers write ModernTopBarTitle(t, k)() from a composable.
     */
    @Composable
    operator fun invoke() {
        // Kinds 0 to 8 are matched explicitly; any other value uses the else layout.
        when (kind) {
            // A 4dp spacer, then one line of grey text at 60 percent opacity, ending in an
            // ellipsis if it overflows.
            8 -> Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(modifier = Modifier.width(4.dp))
                androidx.compose.material3.Text(
                    text = title!!,
                    color = grey900.copy(alpha = 0.6f),
                    fontSize = 16.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // Resolves the delete confirmation string and fills its "name" placeholder with title;
            // a null title goes to stringRes as is.
            7 -> Text(
                text = stringRes(
                    R.string.action__delete_confirm_message,
                    "name" to title
                ),
            )
            // The colour follows the surrounding LocalContentColor at 56 percent opacity. The
            // padding arguments are start, top, end and bottom, so there is 6dp on each side and
            // 4dp below.
            6 -> Text(
                text = title!!,
                color = LocalContentColor.current.copy(alpha = 0.56f),
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.Monospace,
                fontSize = 10.sp,
                modifier = Modifier.padding(6.dp,0.dp, 6.dp, 4.dp)
            )
            // One line in the Material subtitle2 style.
            5 -> Text(
                text = title!!,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.subtitle2,
            )
            // No style is given here, so the text inherits the surrounding text style.
            4 -> Text(
                text = title!!,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // A null title shows an add icon as a placeholder; any other value, such as a URL or
            // file path, is loaded as an image.
            3 -> if (title == null) {
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    // align(Alignment.Center) overrides the Box's TopStart alignment for this 40dp
                    // icon.
                    Icon(
                        painter = painterResource(R.drawable.ic_add),
                        contentDescription = "",
                        modifier = Modifier.align(Alignment.Center).size(40.dp),
                        tint = PRIMARY_COLOR
                    )
                }
            } else {
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    // Coil loads the image asynchronously and crossfades it in. fillMaxSize takes
                    // the parent's bounds, FillWidth scales the image to that width, and the clip
                    // rounds the corners by 8dp.
                    Image(
                        painter = rememberAsyncImagePainter(
                            ImageRequest.Builder(LocalContext.current)
                                .data(title)
                                .crossfade(true)
                                .build()
                        ),
                        contentDescription = "",
                        contentScale = ContentScale.FillWidth,
                        modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(8.dp))
                    )
                }
            }
            // Settings-style row: the text takes the remaining width, which keeps the arrow at the
            // end. With 360dp available, 16dp padding on each side leaves 328dp, and the 22dp
            // arrow leaves 306dp for the text.
            2 -> Row(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = title!!,
                    color = Color.Black,
                    style = androidx.compose.material3.MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Normal)
                )
                // Forward arrow in grey700 at 80 percent opacity, fixed at 22dp.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                    contentDescription = "Arrow Icon",
                    modifier = Modifier.size(22.dp),
                    tint = grey700.copy(alpha = 0.8f)
                )
            }
            // Bold, single line, in the Material secondary colour.
            1 -> Text(
                text = title!!,
                color = MaterialTheme.colors.secondary,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // Material3 bodyLarge in grey900, with no line limit.
            0 -> androidx.compose.material3.Text(text = title!!, style = androidx.compose.material3.MaterialTheme.typography.bodyLarge, color = grey900)
            else -> Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 12.dp)
            ) {
                // Used for every unmatched kind: a 20dp Play Store icon followed by the title in
                // white, so this layout needs a dark background behind it.
                Image(
                    painter = painterResource(R.drawable.ic_playstore),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp)
                )
                // The 16dp start padding is the gap between the icon and the text.
                Text(
                    text = title!!,
                    style = subtitle3,
                    color = white,
                    modifier = Modifier.padding(start = 16.dp)
                )
            }
        }
    }
}
