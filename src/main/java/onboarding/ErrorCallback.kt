package onboarding

/** The no-argument callback the decompiled callers name ErrorCallback (invoked on completion or error). */
typealias ErrorCallback = () -> Unit
