/*
 * Serializable per-variation key data under the name variation_selector; every entry is optional
 * and decodes to null when absent.
 */
package app.currency

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("variation_selector")
data class VariationSelectorSerializer(
    val default: KeyDataProvider? = null,
    val email: KeyDataProvider? = null,
    val uri: KeyDataProvider? = null,
    val normal: KeyDataProvider? = null,
    val password: KeyDataProvider? = null,
)
