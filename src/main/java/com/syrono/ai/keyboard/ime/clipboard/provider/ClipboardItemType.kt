package com.syrono.ai.keyboard.ime.clipboard.provider

/** Kind of a clipboard history item; [value] is what the `type` column of clipboard_history stores. */
enum class ClipboardItemType(val value: Int) {
    TEXT(1),
    IMAGE(2),
    VIDEO(3);

    companion object {
        @JvmStatic
        fun fromInt(value: Int): ClipboardItemType = entries.firstOrNull { it.value == value } ?: TEXT
    }
}
