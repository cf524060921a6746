/*
 * Keeps the voice typing screen's icons and button labels as composable lambdas in top-level
 * values. Each call site that uses one gets the same lambda instance and does not build a new one.
 */
package com.syrono.ai.keyboard.app.home.voiceTyping

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.grey700
import com.syrono.ai.keyboard.lib.compose.stringRes

// Stateless composable content shared by the voice typing screen.

val searchLanguagesPlaceholder: @Composable () -> Unit = { Text("Search languages...") }

/**
 * The content description comes from the stringRes helper, while the other labels call
 * stringResource. The tint is fixed to black and does not follow the theme.
 */
val menuIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.MoreVert,
        contentDescription = stringRes(R.string.menu),
        tint = Color.Black
    )
}

/**
 * Only weight and size (14sp) override the theme's bodyMedium, so font family and line height
 * still come from MaterialTheme.
 */
val resetButtonText: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.reset),
        color = black,
        style = MaterialTheme.typography.bodyMedium.copy(
            fontWeight = FontWeight.Medium,
            fontSize = 14.sp
        )
    )
}

/**
 * With no tint given, Icon uses its default, the current LocalContentColor.
 */
val searchIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Search,
        contentDescription = "Search"
    )
}

/**
 * The RowScope receiver lets this fill a Row-based slot such as a button's content, and it can
 * only be invoked inside a RowScope.
 */
val cancelButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.cancel),
        color = grey700,
        style = MaterialTheme.typography.bodyMedium.copy(
            fontWeight = FontWeight.Medium,
            fontSize = 15.sp
        )
    )
}

/**
 * It differs from the cancel label only in its string and in using PRIMARY_COLOR.
 */
val selectButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.select),
        color = PRIMARY_COLOR,
        style = MaterialTheme.typography.bodyMedium.copy(
            fontWeight = FontWeight.Medium,
            fontSize = 15.sp
        )
    )
}
