/*
 * Serializable holder of neutral, positive and negative reply lists under a fixed serial name.
 */
package app.lanvilia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syrono.ai.keyboard.ime.clever_reply.Response")
data class Response(
    var neutral: List<String>,
    var positive: List<String>,
    var negative: List<String>,
) {
    /**
     * The no-argument constructor yields three empty lists.
     */
    constructor() : this(emptyList(), emptyList(), emptyList())
}
