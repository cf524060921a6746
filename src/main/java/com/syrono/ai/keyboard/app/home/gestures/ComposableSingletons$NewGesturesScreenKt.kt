package com.syrono.ai.keyboard.app.home.gestures

import androidx.compose.runtime.Composable

object `ComposableSingletons$NewGesturesScreenKt` {
    // Field names do not follow instance names. INSTANCE$1, the menu icon, is bound to key
    // 1894139804; INSTANCE, the reset text, is bound to key 313018260.
    val `lambda$1894139804`: @Composable () -> Unit = {
        `ComposableSingletons$NewGesturesScreenKt$lambda$313018260$1`.`INSTANCE$1`.Content()
    }
    val `lambda$313018260`: @Composable () -> Unit = {
        `ComposableSingletons$NewGesturesScreenKt$lambda$313018260$1`.INSTANCE.Content()
    }
}
