package app.voice

/** Reports that the mic banner failed to open, with the given reason. */
val MicBannerFailureTracker: (String) -> Unit = ::trackMicBannerOpenFailed
