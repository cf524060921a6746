package app.navigation

import app.handwriting.HandwritingSession

/**
 * Cases 24, 27 and 28 of [LazyValueProvider] as the first commit had them, moved here unchanged: nothing in the tree
 * builds a LazyValueProvider, and what these cases read stands nowhere in the tree (HandwritingSession.getPendingJobs
 * of an older handwriting session, ChatSession). This file stays out of the build.
 */
class LazyValueProviderLeftovers(private val caseIndex: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (caseIndex) {
            24 -> return HandwritingSession.getPendingJobs()
            // Reading the companion initializes the ChatSession class before the constant is
            // returned.
            27 -> {
                ChatSession.Companion
                return false
            }

            // Reading the companion initializes the ChatSession class before the constant is
            // returned.
            28 -> {
                ChatSession.Companion
                return true
            }

            else -> error("not init")
        }
    }
}
