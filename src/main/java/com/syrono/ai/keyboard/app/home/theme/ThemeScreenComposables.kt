/*
 * Holds reusable composable lambdas that the theme screens hand to other composables as slot
 * content: a create-theme tile, day and night preview images, icons, labels, a text placeholder
 * and a fine-tune preference layout. Each value is a stored `@Composable () -> Unit` created once
 * when the object is initialized, so every caller shares the same lambda instance. None takes
 * parameters or keeps state; strings, drawables and colors are resolved only when the slot is
 * composed. Material 3 and Material components are mixed here, so each one takes its typography
 * and colors from its own theme.
 */
package com.syrono.ai.keyboard.app.home.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.syrono.ai.keyboard.app.florisPreferenceModel

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.lib.compose.stringRes

import dev.patrickgold.jetpref.datastore.ui.PreferenceLayout

/**
 * Callers place these values directly into slot parameters, and because they are properties rather
 * than functions they can be passed without wrapping them in a new lambda.
 */
object ThemeScreenComposables {
    /**
     * Fills and centers within whatever bounds the parent gives it, so the tile's size is set
     * entirely by the container it is placed in.
     */
    val createThemeTile: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A 44dp circle of the primary color at 15% alpha sits behind a 24dp icon, leaving a
            // 10dp ring on each side.
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .background(
                        color = PRIMARY_COLOR.copy(alpha = 0.15f),
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_add),
                    contentDescription = "Add Theme",
                    modifier = Modifier.size(24.dp),
                    tint = PRIMARY_COLOR
                )

            }
            // Adds a 6dp gap between the circle and the label below it.
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = stringResource(R.string.create_theme),
                style = MaterialTheme.typography.bodySmall.copy(color = PRIMARY_COLOR.copy(alpha = 0.9f), fontSize = 12.sp, fontWeight = FontWeight.Medium),
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * Stretches to the full available width, so the preview scales with its container.
     */
    val dayBaseThemeImage: @Composable () -> Unit = {
        androidx.compose.foundation.Image(painterResource(id = R.drawable.day_base_theme_for_edit), "", modifier = androidx.compose.ui.Modifier
            .fillMaxWidth())
    }

    /**
     * Mirrors the day preview with the night drawable, so the two can be swapped without changing
     * the layout.
     */
    val nightBaseThemeImage: @Composable () -> Unit = {
        androidx.compose.foundation.Image(painterResource(id = R.drawable.night_base_theme_for_edit), "", modifier = androidx.compose.ui.Modifier
            .fillMaxWidth())
    }

    /**
     * The italic, underlined text looks like a link, but the row has no click handling of its own,
     * so the caller must make it clickable.
     */
    val showKeyboardLink: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 12dp icon is kept small so that it lines up with the body2 text beside it.
            androidx.compose.material.Icon(
                painter = painterResource(id = R.drawable.ic_keyboard),
                contentDescription = "",
                modifier = Modifier.size(12.dp)
            )

            androidx.compose.material.Text(
                text = stringResource(id = R.string.show_keyboard),
                modifier = Modifier.padding(start = 4.dp),
                fontStyle = FontStyle.Italic,
                style = androidx.compose.material.MaterialTheme.typography.body2.copy(
                    textDecoration = TextDecoration.Underline,
                )
            )
        }
    }

    val themeNameLabel: @Composable () -> Unit = {
        androidx.compose.material.Text(text = stringResource(id = R.string.theme_name))
    }

    /**
     * The label is forced to white whatever the theme is, so the button that uses it needs a
     * background that contrasts with white.
     */
    val setValueButtonLabel: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            androidx.compose.material.Text(
                text = stringResource(R.string.set_value),
                style = androidx.compose.material.MaterialTheme.typography.button.copy(color = Color.White)
            )
        }
    }

    /**
     * Renders the fine-tune dialog body inside the app's preference model, passing a plain
     * Modifier, `false`, and `FineTuneDialogContent` as the content.
     */
    val fineTunePreferences: @Composable () -> Unit = {
        PreferenceLayout(
            florisPreferenceModel(),
            Modifier,
            false,
            content = FineTuneDialogContent
        )
    }

    // Empty slot content
    val emptySlot: @Composable () -> Unit = {
    }

    /**
     * Passes a null content description, so accessibility services treat the icon as decorative.
     */
    val addIcon: @Composable () -> Unit = {
        androidx.compose.material.Icon(painterResource(id = R.drawable.ic_add), null)
    }

    val addRuleLabel: @Composable () -> Unit = {
        androidx.compose.material.Text(text = stringRes(R.string.settings__theme_editor__add_rule))
    }

    /**
     * Kept to one line with an ellipsis, and shown in black at 40% alpha so it reads as a hint and
     * not as entered text.
     */
    val tryThemePlaceholder: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.try_your_theme_here),
            color = black.copy(alpha = 0.4f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

    /**
     * Tinted with a fixed black, so it does not follow dark color schemes.
     */
    val settingsIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_settings_outline),
            contentDescription = "",
            modifier = Modifier.size(24.dp),
            tint = black
        )
    }

    /**
     * Unlike the settings icon, this icon reads `onSurface` from the current Material 3 color
     * scheme, so its tint follows the active theme.
     */
    val closeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Close",
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }
}
