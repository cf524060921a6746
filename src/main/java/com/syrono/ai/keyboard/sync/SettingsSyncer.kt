package com.syrono.ai.keyboard.sync

class SettingsSyncer {
    class SettingsNotLoadedException : Exception("Keyboard settings are still loading, try again in a moment")
}
