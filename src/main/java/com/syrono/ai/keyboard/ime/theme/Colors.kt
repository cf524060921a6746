package com.syrono.ai.keyboard.ime.theme

import androidx.compose.ui.graphics.Color
import com.syrono.ai.keyboard.app.apptheme.ORANGE500
import com.syrono.ai.keyboard.app.apptheme.green500
import com.syrono.ai.keyboard.app.apptheme.red_700

/**
 * The accent colours the home, plan, offer-banner and notes screens import from here: red for warnings and
 * calls to buy (keyboard-not-enabled banner, plan cards, progress), green for the purchase banner, orange for
 * links. They are the app palette's shades (app/apptheme/Color.kt).
 */
val red_primary: Color = red_700
val green_1: Color = green500
val orange_primary: Color = ORANGE500
