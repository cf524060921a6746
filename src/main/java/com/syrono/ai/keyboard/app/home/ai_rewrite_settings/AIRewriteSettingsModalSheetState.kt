package com.syrono.ai.keyboard.app.home.ai_rewrite_settings

import androidx.compose.material.ModalBottomSheetValue

// Rejects the half-expanded state so the sheet only opens fully or hides.
val AIRewriteSettingsModalSheetState: Function1<ModalBottomSheetValue, Boolean> =
    { it != ModalBottomSheetValue.HalfExpanded }
