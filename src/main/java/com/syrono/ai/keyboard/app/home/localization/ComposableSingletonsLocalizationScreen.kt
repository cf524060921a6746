/*
 * Holds reusable composable pieces for the localization screen, each stored in a field with its
 * own integer key and created once, so callers pass the same lambda instance every time. One group
 * draws cards that expect a column slot: a warning block for when no languages are configured, and
 * a note about switching languages with the keyboard button. Another group gives fixed gaps for
 * lazy list items. The rest supply icons and a label for add, search, delete, clear, the bottom
 * sheet handle and the search field. A lambda typed with ColumnScope, RowScope or LazyItemScope
 * must be placed in a slot of that scope, though none of them read the scope.
 */
@file:JvmName("ComposableSingletons\$LocalizationScreenKt")

package com.syrono.ai.keyboard.app.home.localization

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.red_700
import com.syrono.ai.keyboard.lib.compose.stringRes

/**
 * Warning card body: a 32dp icon, then a weighted column holding a title and explanatory text, all
 * inside a full-width row with 20dp padding.
 */
@JvmField
internal val `_lambda$_1328295628` = composableLambdaOf(
    key = -1328295628,
    tracked = false
) @Composable { _: ColumnScope ->
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription means screen readers skip the icon, and the title next to it
        // carries the message.
        Icon(
            imageVector = Icons.Default.Warning,
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = Color(0xFFE65100),
        )
        Spacer(Modifier.size(16.dp))
        // The weight comes from the enclosing Row, so the column gets the width left after the
        // padding, icon and spacer (20 + 32 + 16 + 20 = 88dp), and long text wraps instead of
        // pushing the icon out.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.no_languages_configured),
                style = MaterialTheme.typography.titleLarge.copy(color = Color(0xFF5D4037)),
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = stringRes(R.string.settings__localization__lang_no_lang_configured_warning),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = Color(0xFF6D4C41),
                    lineHeight = 20.sp,
                ),
            )
        }
    }
}

/**
 * Info note with a 20dp icon and weighted text; the row has 16dp padding but does not force full
 * width.
 */
@JvmField
internal val `lambda$1712324029` = composableLambdaOf(
    key = 1712324029,
    tracked = false
) @Composable { _: ColumnScope ->
    Row(
        modifier = Modifier
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_info),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp),
            tint = Color(0xFFFF9800),
        )
        Spacer(Modifier.size(12.dp))
        // With weight(1f), the text takes whatever width the row's constraints leave after the
        // 20dp icon and 12dp spacer, and wraps inside it.
        Text(
            text = stringResource(R.string.please_use_the_button_on_your_keyboard_to_switch_between_languages),
            modifier = Modifier
                .weight(1f),
            style = MaterialTheme.typography.bodyMedium.copy(
                color = Color(0xFF5D4037),
                lineHeight = 20.sp,
            ),
        )
    }
}

/**
 * Fixed 8dp gap, typed for use as a LazyColumn item.
 */
@JvmField
internal val `lambda$1687313760` = composableLambdaOf(
    key = 1687313760,
    tracked = false
) @Composable { _: LazyItemScope ->
    Spacer(Modifier.height(8.dp))
}

/**
 * Taller 80dp gap, also typed as a lazy list item.
 */
@JvmField
internal val `lambda$1433711575` = composableLambdaOf(
    key = 1433711575,
    tracked = false
) @Composable { _: LazyItemScope ->
    Spacer(Modifier.height(80.dp))
}

/**
 * Add icon for a row slot; unlike the other icons here, its description comes from a string
 * resource so screen readers announce the action.
 */
@JvmField
internal val `lambda$801764132` = composableLambdaOf(
    key = 801764132,
    tracked = false
) @Composable { _: RowScope ->
    Icon(
        painter = painterResource(R.drawable.ic_add),
        contentDescription = stringRes(R.string.settings__localization__language_add_title),
        modifier = Modifier.size(24.dp),
    )
}

/**
 * The lambdas from here on take no scope, so they fit plain slots such as leading or trailing
 * icons.
 */
@JvmField
internal val `lambda$1694355312` = composableLambdaInstance(
    key = 1694355312,
    tracked = false
) @Composable {
    Icon(
        imageVector = Icons.Default.Search,
        contentDescription = "Search",
    )
}

@JvmField
internal val `lambda$712480167` = composableLambdaInstance(
    key = 712480167,
    tracked = false
) @Composable {
    // The tint uses the app theme's red_700 instead of the default content color.
    Icon(
        imageVector = Icons.Default.Delete,
        contentDescription = "Delete",
        modifier = Modifier.size(24.dp),
        tint = red_700,
    )
}

@JvmField
internal val `lambda$1976370406` = composableLambdaInstance(
    key = 1976370406,
    tracked = false
) @Composable {
    // Uses Material3's default drag handle for a bottom sheet.
    BottomSheetDefaults.DragHandle()
}

@JvmField
internal val `lambda$2109402897` = composableLambdaInstance(
    key = 2109402897,
    tracked = false
) @Composable {
    Text("Search languages")
}

@JvmField
internal val `lambda$589441751` = composableLambdaInstance(
    key = 589441751,
    tracked = false
) @Composable {
    // Icon for the button that clears the search field.
    Icon(
        imageVector = Icons.Default.Clear,
        contentDescription = "Clear search",
    )
}
