package app.rennebex

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.voice.AsrVariant

// Semantics blocks and a "name/variant" label formatter used by the overlay's composables.
internal val clearSemantics: SemanticsPropertyReceiver.() -> Unit = {}

internal val applySemantics: SemanticsPropertyReceiver.() -> Unit = { c1.s_2.f(this) }

/**
 * The Triple's first element is ignored, e.g. (x, "en", v) gives "en/" + v.label().
 */
internal val variantLabel: (Triple<*, String, AsrVariant>) -> String =
    { (_, name, variant) -> name + "/" + variant.label() }
