/*
 * Builds one of three composable bodies from a single class, where the meaning of first, second
 * and value depends on kind. The public constructors fill the private fields: the humanise
 * constructor always sets kind 2, while the four-argument one takes kind from the caller. invoke
 * casts the untyped fields back to the types its branch needs, so a kind that does not match its
 * payload fails with a ClassCastException during composition.
 */
package app.grammar

import W.c0
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.theme.bodyTextStyle
import app.theme.captionTextStyle
import app.theme.green500
import app.theme.primaryColor
import app.theme.secondaryColor
import app.theme.titleTextStyle
import com.syrono.ai.keyboard.R

/**
 * Composable content shared by several screens, selected by [kind]:
 * 0 shows the corrected text (with or without the diff), 1 shows a points card row,
 * anything else shows the humanise action.
 */
class GrammarLambda private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val value: Long
) {
    /**
     * Humanise variant: kind 2 falls into the else branch, with the click callback in first, the
     * state in second and a packed color in value.
     */
    constructor(
        onHumanise: Function1<*, *>,
        color: Long,
        state: MutableState<*>
    ) : this(2, onHumanise, state, color)

    /**
     * Text-carrying variant: with kind 0, first is the original text and second the corrected
     * text; with kind 1, first is a name, second a subtitle and value the points shown in the
     * badge.
     */
    constructor(
        first: String,
        second: String,
        kind: Int,
        value: Long
    ) : this(kind, first, second, value)

    @Composable
    operator fun invoke(scope: Any?) {
        when (kind) {
            0 -> {
                // For kind 0 the scope argument must be a Boolean saying whether to show the diff;
                // any other type throws on this cast.
                val showDiff = scope as Boolean
                val corrected = second as String
                if (showDiff) {
                    // value is read as a packed Compose color through toULong, and the same Long
                    // is handed to CorrectedTextLambda when no diff is shown.
                    DiffText(
                        first as String,
                        corrected,
                        Color(value.toULong()),
                        bodyTextStyle,
                        null
                    )
                } else {
                    c0.b(null) {
                        CorrectedTextLambda(corrected, value, 0)()
                    }
                }
            }
            // Kind 1 ignores the scope argument.
            1 -> {
                val name = first as String
                val subtitle = second as String
                Row(
                    Modifier.fillMaxWidth().padding(16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        Modifier.weight(1f),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            Modifier
                                .size(40.dp)
                                .background(green500.copy(alpha = 0.1f), CircleShape),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                painterResource(R.drawable.ic_referrer_star),
                                "",
                                Modifier.size(20.dp),
                                tint = green500
                            )
                        }
                        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                            // A blank name promotes the subtitle to the title and drops the second
                            // line, so name "" with subtitle "Invite friends" shows only "Invite
                            // friends" in title style.
                            val title = if (name.isBlank()) subtitle else name
                            Text(title, color = primaryColor, style = titleTextStyle)
                            if (!name.isBlank()) {
                                Text(subtitle, color = secondaryColor, style = captionTextStyle)
                            }
                        }
                    }
                    val badgeColor = green500.copy(alpha = 0.1f)
                    Box(
                        Modifier
                            .background(badgeColor, RoundedCornerShape(8.dp))
                            .padding(horizontal = 8.dp, vertical = 4.dp)
                    ) {
                        // The badge prints value with a plus sign, so 50 becomes "+50".
                        Text("+" + value, color = green500, style = captionTextStyle)
                    }
                }
            }
            else -> {
                val onHumanise = first as Function1<*, *>
                val state = second as MutableState<*>
                val baseModifier = Modifier
                    .padding(horizontal = 4.dp)
                    .fillMaxWidth()
                    .heightIn(min = 48.dp)
                // Keyed only on onHumanise, so the state captured when the handler is first built
                // is kept until onHumanise itself changes.
                val onClick = remember(onHumanise) { ClickActionLambda(onHumanise, state, 0) }
                // Padding after clickable lies inside the tap area, and together with heightIn(min
                // = 48.dp) it gives the link a row-sized touch target.
                val modifier = baseModifier
                    .clickable(role = Role.Button, onClick = onClick)
                    .padding(12.dp, 8.dp, 12.dp, 8.dp)
                Text(
                    stringResource(R.string.grammar_humanise),
                    modifier,
                    color = Color(value.toULong()),
                    fontStyle = FontStyle.Italic,
                    textDecoration = TextDecoration.Underline,
                    maxLines = 2,
                    style = captionTextStyle
                )
            }
        }
    }
}
