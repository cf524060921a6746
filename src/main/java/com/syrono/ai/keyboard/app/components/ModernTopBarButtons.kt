/*
 * Draws one clickable control or panel, chosen by the integer kind, and wires every clickable
 * element in every branch to the same onBackClick callback, so what a click means is decided
 * entirely by the caller. Kind 0 and any unmatched value draw no content of their own: they wrap a
 * Surface around a fresh instance built with kind 1 or kind 6, so changing those branches also
 * changes their wrappers. An instance is used by constructing it and then calling it inside a
 * composable scope, as ModernTopBarButtons(cb, k)(). Kind is not validated; callers must keep
 * their own mapping from meaning to number.
 */
package com.syrono.ai.keyboard.app.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.body2
import com.syrono.ai.keyboard.app.apptheme.caption1
import com.syrono.ai.keyboard.app.apptheme.grey900
import com.syrono.ai.keyboard.app.apptheme.subtitle1
import com.syrono.ai.keyboard.app.apptheme.white
import com.syrono.ai.keyboard.lib.compose.FlorisIconButton

/**
 * Renders one of several clickable variants wired to [onBackClick], selected by [kind].
 */
class ModernTopBarButtons(
    private val onBackClick: () -> Unit
    , private val kind: Int
) {
    /**
     * Declared as an operator so an instance can be called like a function; it is composable and
     * reads string and drawable resources, so it must run during composition.
     */
    @Composable
    operator fun invoke() {
        // Kinds 0 to 6 are matched explicitly; every other value, including negatives, falls to
        // else.
        when (kind) {
            // Account restore prompt: the outer Box centres the padded Column, and the single
            // button calls onBackClick.
            6 -> Box(
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier.padding(20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ){
                    // TextAlign.Center centres the lines within the text's own width, while the
                    // Column still places the text block at the start edge.
                    androidx.compose.material3.Text(
                        text = stringResource(R.string.this_account_has_been_deleted_would_you_like_to_reactivate_it),
                        style = subtitle1.copy(textAlign = TextAlign.Center)
                    )
                    // RoundedCornerShape(16) takes an Int, so 16 is a percent of the button's
                    // smaller side: at 56dp tall the corners are about 9dp.
                    androidx.compose.material3.Button(
                        modifier = Modifier.fillMaxWidth().padding(top = 16.dp).height(56.dp),
                        onClick = onBackClick,
                        shape = RoundedCornerShape(16)
                    ){
                        // After fillMaxWidth, wrapContentSize(Alignment.Center) measures the text
                        // at its natural size and centres it in the full-width slot.
                        androidx.compose.material3.Text(
                            text = stringResource(R.string.restore_account),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 8.dp)
                                .wrapContentSize(Alignment.Center)
                        )
                    }
                }
            }
            // The null contentDescription gives accessibility services no label for this back
            // arrow.
            5 -> IconButton(
                onClick = onBackClick
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null
                )
            }
            // Billing unavailable notice. The red 0xFFD32F2F is repeated on the icon, the heading
            // and the button background, so all three must be changed together to keep them
            // matching.
            4 -> Column(
                modifier = Modifier.padding(16.dp).fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // Header Section
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_warning),
                        contentDescription = "Warning",
                        modifier = Modifier.size(28.dp),
                        tint = Color(0xFFD32F2F)
                    )
                    // The heading has no maxLines and no weight, so long translations wrap inside
                    // the Row next to the 28dp icon.
                    Text(
                        text = stringResource(R.string.google_play_billing_unavailable),
                        style = subtitle1,
                        color = Color(0xFFD32F2F),
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(start = 8.dp)
                    )
                }

                // Spacing between the heading row and the description; the gap below the
                // description (16dp) is larger.
                Spacer(modifier = Modifier.height(10.dp))

                // Description
                Text(
                    text = stringResource(R.string.billing_unavailable_alternative_payment_message),
                    style = body2,
                    color = grey900
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Call-to-Action Button
                Button(
                    onClick = onBackClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    elevation = ButtonDefaults.elevation(defaultElevation = 4.dp, pressedElevation = 8.dp),
                    shape = RoundedCornerShape(24.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFFD32F2F))
                ) {
                    // Bold white label on the red button background.
                    Text(
                        text = stringResource(R.string.pay_with_other_methods),
                        style = subtitle1,
                        color = Color.White,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            // Banner: the icon, message and button label drawn straight on the banner are white or
            // sit on white, so the banner needs a dark background from its parent to be readable.
            // padding(0.dp) adds no space.
            3 -> Column(
                modifier = Modifier
                    .padding(0.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // Arrangement.Center centres the icon and message as a group when they are
                // narrower than the row.
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .padding(vertical = 12.dp, horizontal = 16.dp)
                        .fillMaxWidth()
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_warning),
                        contentDescription = "Warning",
                        modifier = Modifier.size(30.dp),
                        tint = white
                    )

                    // Without maxLines the subscription message can wrap onto several lines.
                    Text(
                        text = stringResource(R.string.you_have_an_active_subscription_please_log_in_to_continue),
                        style = caption1,
                        color = white,
                        modifier = Modifier.padding(start = 4.dp)
                    )
                }


                // The button is only 32dp tall, so contentPadding cuts the vertical padding to
                // 2dp; 16 percent of 32dp gives corners of about 5dp.
                Button(
                    onClick = onBackClick,
                    shape = RoundedCornerShape(16),
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                        .height(32.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = white),
                    contentPadding = PaddingValues(start = 6.dp, top = 2.dp, end = 6.dp, bottom = 2.dp)
                ) {
                    // A single line at 10sp with an ellipsis keeps the label inside the small
                    // button.
                    Text(
                        text = stringResource(R.string.logIn),
                        color = grey900,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        fontSize = 10.sp,
                    )
                }

            }
            // Add icon tinted with the Material secondary colour, passed to the library
            // FlorisIconButton with the shared callback.
            2 -> FlorisIconButton(
                onClick = onBackClick,
                icon = painterResource(R.drawable.ic_add),
                iconColor = MaterialTheme.colors.secondary
            )
            // fillMaxSize makes the button take all the space its parent gives it; in kind 0 that
            // is the 40dp circle.
            1 -> androidx.compose.material3.IconButton(
                onClick = onBackClick,
                modifier = Modifier.fillMaxSize()
            ) {
                // The 8dp padding keeps the arrow inset from the edges of the button.
                Icon(
                    painter = painterResource(R.drawable.ic_back_arrow),
                    contentDescription = "back button",
                    modifier = Modifier.padding(8.dp),
                    tint = grey900
                )
            }
            // White circular chip, 40dp across with a light shadow, offset 16dp from the start and
            // 4dp from the end.
            0 -> Surface(
                modifier = Modifier
                    .padding(start = 16.dp, top = 0.dp, end = 4.dp, bottom = 0.dp)
                    .size(40.dp),
                shape = CircleShape,
                color = Color.White,
                shadowElevation = 2.dp
            ) {
                // A nested instance built with the same callback and kind 1 draws the arrow, so
                // the chip and kind 1 always share one look.
                ModernTopBarButtons(onBackClick, 1)()
            }
            else -> Surface(
                shape = RoundedCornerShape(16.dp),
                color = Color.White
            ) {
                // Any unmatched kind shows the kind 6 restore prompt inside a white card with 16dp
                // rounded corners.
                ModernTopBarButtons(onBackClick, 6)()
            }
        }
    }
}
