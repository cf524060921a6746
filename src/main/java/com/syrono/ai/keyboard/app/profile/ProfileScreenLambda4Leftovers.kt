package com.syrono.ai.keyboard.app.profile

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.Text as MaterialText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.body2
import com.syrono.ai.keyboard.app.apptheme.caption4
import com.syrono.ai.keyboard.app.apptheme.grey300
import com.syrono.ai.keyboard.app.apptheme.subtitle1
import com.syrono.ai.keyboard.app.notes.NotesScreenAction

/**
 * classIds 1 and 2 of [ProfileShareEarnCard] (an italic caption and the content of an outlined dropdown button) as the
 * first commit had them, moved here unchanged: the profile route builds only classId 0, and autoMirrorForRtl stands
 * nowhere. This file stays out of the build.
 */
class ProfileScreenLambda4Leftovers(
    val `$refererFreeWords`: Long,
    val `$navController`: Any?,
    val classId: Int
) : Function3<Any?, Composer, Int, Unit> {

    /**
     * Builds only the dropdown variant (classId 2). The text is stored in `$navController` and the
     * packed color in `$refererFreeWords`, so the caption variant needs the primary constructor.
     */
    constructor(text: String, color: Long) : this(color, text, 2)

    public override fun invoke(receiver: Any?, composer: Composer, changed: Int) {
        when (classId) {
            1 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Same color decoding as the dropdown variant, drawn at 40% alpha, italic and
                    // capped at two lines.
                    MaterialText(
                        text = `$navController` as String,
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .fillMaxWidth(),
                        color = Color(`$refererFreeWords`.toULong()).copy(
                            alpha = 0.4f
                        ),
                        fontStyle = FontStyle.Italic,
                        maxLines = 2,
                        style = caption4
                    )
                }
            }
            else -> {
                // The receiver must be a RowScope, because Modifier.weight is only reachable
                // inside it.
                val scope = receiver as RowScope
                var dirty = changed
                // If the caller left the receiver bits unset, the scope is compared here: 4 marks
                // it changed, 2 marks it unchanged.
                if ((dirty and 6) == 0) {
                    dirty = dirty or if (composer.changed(scope)) 4 else 2
                }
                // Skipping needs the receiver reported unchanged (bit value 2) plus bit 16, which
                // together read 18 under mask 0x13.
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // toULong keeps all 64 bits, so a negative Long such as -1 becomes
                    // 0xFFFFFFFFFFFFFFFF. The packed color value is unchanged.
                    val color = Color(`$refererFreeWords`.toULong())
                    // Weight 1 with fill takes the remaining row width, so long text ellipsizes on
                    // one line instead of pushing the icon out.
                    MaterialText(
                        text = `$navController` as String,
                        modifier = with(scope) { Modifier.weight(1f, true) },
                        color = color,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // The icon uses the text color at medium alpha.
                    Icon(
                        painter = painterResource(R.drawable.ic_keyboard_arrow_right),
                        contentDescription = "Dropdown indicator",
                        modifier = autoMirrorForRtl(),
                        tint = color.copy(
                            alpha = ContentAlpha.medium
                        )
                    )
                }
            }
        }
    }
}