package app.voice

/**
 * The silent-clip gate: whether quiet recordings are checked ([on]) and the loudness in dBFS a
 * peak poll has to pass to count as sound ([thresholdDbfs]).
 */
data class SilentClipGate(val on: Boolean, val thresholdDbfs: Double)
