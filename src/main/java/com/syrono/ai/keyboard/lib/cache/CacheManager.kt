package com.syrono.ai.keyboard.lib.cache

/** The extension editors' cache, with only what its callers use: the workspace an open editor edits. */
class CacheManager {
    class ExtEditorWorkspace(var editor: Any? = null, var version: Int = 0)
}
