package com.syrono.ai.keyboard.app.dictionary

import androidx.compose.ui.graphics.vector.ImageVector

// Data class for tab items
data class TabItem(
    val title: String,
    val icon: ImageVector
)
