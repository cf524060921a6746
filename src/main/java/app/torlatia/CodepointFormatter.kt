package app.torlatia

import app.home.MapperLambda

/**
 * Rebuilds a dash-separated codepoint string for the gstatic URL, mapping each part through
 * [MapperLambda].
 */
internal object CodepointFormatter {
    /**
     * split keeps empty parts, so the output has as many dashes as the input.
     */
    fun urlSlug(codepoint: String): String =
        codepoint.split('-').joinToString(separator = "-", transform = { MapperLambda(18)(it) as CharSequence })
}
