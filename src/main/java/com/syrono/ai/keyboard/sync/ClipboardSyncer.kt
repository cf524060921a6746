package com.syrono.ai.keyboard.sync

class ClipboardSyncer {
    class ClipboardNotReadyException : Exception("Clipboard is still starting up, try again in a moment")
}
