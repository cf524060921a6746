/*
 * Holds fixed, parameterless composable lambdas for a dictionary screen: a search placeholder and
 * icons, labels and placeholders for word and shortcut fields, and an add icon. None reads state,
 * so each value can be reused wherever it is invoked.
 */
package com.syrono.ai.keyboard.app.dictionary

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.app.apptheme.grey400

internal val searchPlaceholder: @Composable () -> Unit = {
    Text("Search dictionary...")
}

/**
 * The content description gives screen readers a label, and the black tint stays the same whatever
 * the theme.
 */
internal val closeSearchIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Clear, "Close Search", tint = Color.Black)
}

internal val searchIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Search, "Search", tint = Color.Black)
}

internal val wordLabel: @Composable () -> Unit = {
    Text("Word", style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Medium))
}

/**
 * Copies bodyMedium only to swap its colour to grey400, so hint text looks dimmer than the
 * bodyLarge labels.
 */
internal val wordPlaceholder: @Composable () -> Unit = {
    Text("Enter the word you want to add", style = MaterialTheme.typography.bodyMedium.copy(color = grey400))
}

internal val shortcutLabel: @Composable () -> Unit = {
    Text("Shortcut (Optional)", style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Medium))
}

internal val shortcutPlaceholder: @Composable () -> Unit = {
    Text("Quick way to type this word", style = MaterialTheme.typography.bodyMedium.copy(color = grey400))
}

/**
 * The RowScope receiver means this lambda can only be invoked inside a Row's content. Its null
 * description leaves the icon unannounced by screen readers.
 */
internal val addIcon: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.Add, null, Modifier.size(24.dp), tint = Color.White)
}
