package com.syrono.ai.keyboard.ime.theme

import actions.StylesheetLambda
import com.syrono.ai.keyboard.lib.snygg.SnyggStylesheet
import com.syrono.ai.keyboard.lib.snygg.SnyggStylesheetEditor

/**
 * The built-in stylesheet that themes fall back to; its defines and rules are written by
 * StylesheetLambda case 7.
 */
val FlorisImeThemeBaseStyle: SnyggStylesheet = SnyggStylesheetEditor().also { StylesheetLambda(7).invoke(it) }.build()
