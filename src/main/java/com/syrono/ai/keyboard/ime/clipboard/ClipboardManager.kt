package com.syrono.ai.keyboard.ime.clipboard

/** The keyboard panel's name for the clipboard history manager (App.clipboardManager). */
typealias ClipboardManager = app.clipboard2.ClipboardHistoryManager
