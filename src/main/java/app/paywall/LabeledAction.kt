/*
 * Bundles a button's optional label, background brush and click callback.
 */
package app.paywall

import androidx.compose.ui.graphics.Brush

class LabeledAction(val label: String?, val background: Brush, val onClick: () -> Unit)
