package com.syrono.ai.keyboard.app.setup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrono.ai.keyboard.R

/** Label of the payment-support section's first button, which mails support. */
val firstSupportButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.contact_support))
}

/** Label of the payment-support section's second button, which opens the guide video. */
val secondSupportButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.guides))
}
