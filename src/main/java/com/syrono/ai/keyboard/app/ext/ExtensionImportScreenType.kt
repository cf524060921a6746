package com.syrono.ai.keyboard.app.ext

/**
 * What the extension import screen accepts; [id] is the "type" argument of the route
 * ext/import/{type}. EXT_ANY takes every extension, the others only extensions of their kind.
 */
enum class ExtensionImportScreenType(val id: String) {
    EXT_ANY("ext-any"),
    EXT_KEYBOARD("ext-keyboard"),
    EXT_THEME("ext-theme"),
    EXT_LANGUAGEPACK("ext-languagepack"),
}
