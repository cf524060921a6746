package app.tips

/** Switches that let a developer turn features off while testing; all on in normal use. */
object DebugFlags {
    /** The onboarding try-out offer (TrialUtils.canShowTrialOffer also needs its experiment). */
    @Volatile
    var onboardingTryOut: Boolean = true
}
