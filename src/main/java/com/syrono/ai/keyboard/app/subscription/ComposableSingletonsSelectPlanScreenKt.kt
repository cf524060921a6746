/*
 * Defines two composable lambdas used as sign-in button content. The Google one has a RowScope
 * receiver, so it goes into a Row-based content slot, and shows only a 24dp drawable. The e-mail
 * one has no receiver and builds its own Row: a tinted icon, an 8dp gap, then a string-resource
 * label in the titleLarge style and the theme's primary color.
 */
package com.syrono.ai.keyboard.app.subscription

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR

// Content of the Google sign-in button
val googleSignInButtonContent: @Composable RowScope.() -> Unit = {
    Image(
        painter = painterResource(R.drawable.ic_google_icon),
        contentDescription = "",
        modifier = Modifier.size(24.dp)
    )
}

// Content of the sign-in with e-mail button
val emailSignInButtonContent: @Composable () -> Unit = {
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The tint is the fixed PRIMARY_COLOR constant, but the label below uses
        // MaterialTheme.colorScheme.primary, so the two colors can differ when the theme's primary
        // differs.
        Icon(
            painter = painterResource(R.drawable.ic_login),
            contentDescription = "Google",
            tint = PRIMARY_COLOR
        )
        // A fixed 8dp gap separates the icon from the label.
        Spacer(modifier = Modifier.width(8.dp))
        // This Text comes from androidx.compose.material, while its style comes from the material3
        // theme; the color is set inside the copied style rather than through a color parameter.
        Text(
            text = stringResource(R.string.sign_in_with_email),
            style = MaterialTheme.typography.titleLarge.copy(
                color = MaterialTheme.colorScheme.primary
            )
        )
    }
}
