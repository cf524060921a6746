package app.subtype

import app.core.DebugLogger

// mode 0: the value is the Boolean flag for loadSubtypes; any other mode: the value is a list of presets.
internal class PresetLoader(private val viewModel: SubtypeManager, private val mode: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (mode) {
            // Throws ClassCastException if mode 0 is given anything but a Boolean.
            0 -> viewModel.loadSubtypes(value as Boolean)
            else -> {
                @Suppress("UNCHECKED_CAST")
                val presets = value as List<Subtype>
                // A failure in applyPresets is caught and only logged, never rethrown to the
                // caller.
                val error = runCatching { viewModel.applyPresets(presets) }.exceptionOrNull()
                if (error != null) {
                    // Logs only when level 8 is enabled.
                    if (DebugLogger.isLoggable(Int.MIN_VALUE, 8)) {
                        DebugLogger.log(8, "System language not applied to the seeded list: $error")
                    }
                }
            }
        }
    }
}
