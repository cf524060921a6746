/*
 * Holds three fixed composable lambdas for the clever_meme screens: two underlined black caption1
 * text links and a 20 dp feedback icon. Each is created once and stored as a property, so every
 * caller shares the same lambda instance.
 */
package com.syrono.ai.keyboard.app.clever_meme

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.caption1

internal object CleverMemeRetryLambda {
    @JvmField
    val tryAnotherPhotoText: @Composable () -> Unit = {
        Text(
            text = "Try another photo",
            color = Color.Black,
            textDecoration = TextDecoration.Underline,
            style = caption1
        )
    }

    /**
     * This has the same style as tryAnotherPhotoText; only the wording differs, "image" instead
     * of "photo".
     */
    @JvmField
    val tryAnotherImageText: @Composable () -> Unit = {
        Text(
            text = "Try another image",
            color = Color.Black,
            textDecoration = TextDecoration.Underline,
            style = caption1
        )
    }

    /**
     * The 20 dp size and the black tint override the drawable's own dimensions and colors.
     */
    @JvmField
    val feedbackIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_feedback),
            contentDescription = "",
            modifier = Modifier.size(20.dp),
            tint = black
        )
    }
}
