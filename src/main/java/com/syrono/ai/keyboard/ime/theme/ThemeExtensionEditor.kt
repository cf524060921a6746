/*
 * Groups a replaceable extension meta with mutable lists of dependency metas and themes.
 */
package com.syrono.ai.keyboard.ime.theme

import com.syrono.ai.keyboard.lib.ext.ExtensionMeta

class ThemeExtensionEditor(
    var meta: ExtensionMeta,
    val dependencies: ArrayList<ExtensionMeta>,
    val themes: ArrayList<ThemeExtensionComponentImpl>
) {
}
