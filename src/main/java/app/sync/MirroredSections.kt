package app.sync

import com.syrono.ai.keyboard.ime.grammar.GrammarProfile

/**
 * Mirrored section ids together with their grammar profiles.
 */
data class MirroredSections(
    val ids: Set<String>,
    val grammarProfiles: Map<String, GrammarProfile>,
) {
    companion object {
        /**
         * empty() always returns this one instance instead of allocating.
         */
        private val NONE = MirroredSections(emptySet(), emptyMap())

        /** Shared empty instance. */
        fun empty(): MirroredSections = NONE
    }
}
