package app.subtype

import kotlinx.serialization.Serializable

/** Which prediction providers a subtype uses: the primary one and the one for the secondary language. */
@Serializable
data class NlpProviderConfig(
    val primary: String = "syrono.nlp.latin",
    val secondary: String = "syrono.nlp.latin",
)
