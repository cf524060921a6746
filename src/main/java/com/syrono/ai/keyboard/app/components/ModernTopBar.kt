package com.syrono.ai.keyboard.app.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable

/**
 * The app's top bar: the round back button (ModernTopBarButtons kind 0), the title
 * (ModernTopBarTitle kind 0) and the screen's trailing [actions].
 */
@Composable
fun ModernTopBar(
    title: String,
    onNavigateBack: () -> Unit,
    actions: @Composable RowScope.() -> Unit = {},
) {
    TopAppBar(
        title = { ModernTopBarTitle(title, 0)() },
        navigationIcon = { ModernTopBarButtons(onNavigateBack, 0)() },
        actions = actions,
    )
}
