package com.syrono.ai.keyboard.app.clever_meme

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import app.signin.LicenseType
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.caption2
import java.io.File

/** The app's mark in a corner of a meme or caption image; premium plans make images without it. */
@Composable
fun PoweredByLogo(selectedPlan: String, modifier: Modifier = Modifier) {
    if (selectedPlan == LicenseType.PREMIUM.value) return
    Text(
        text = stringResource(R.string.app_name),
        modifier = modifier.padding(8.dp).background(Color.Black.copy(alpha = 0.4f), RoundedCornerShape(4.dp)).padding(4.dp),
        color = Color.White,
        style = caption2,
    )
}

/** The meme text over the image; the user drags it and pinches it larger or smaller (OverlayTransformHandler). */
@Composable
fun MovableAndScalableTextOverlay(modifier: Modifier = Modifier, text: String, style: TextStyle) {
    val offset = remember { mutableStateOf(Offset.Zero) }
    val scale = remember { mutableStateOf(1f) }
    val onTransform = remember { OverlayTransformHandler(offset, scale) }
    Text(
        text = text,
        modifier = modifier
            .graphicsLayer {
                translationX = offset.value.x
                translationY = offset.value.y
                scaleX = scale.value
                scaleY = scale.value
            }
            .pointerInput(Unit) { detectTransformGestures(onGesture = onTransform) }
            .padding(8.dp),
        style = style.copy(textAlign = TextAlign.Center),
    )
}

/** Shares this image with [text] through the app's file provider (cache images/). */
fun Bitmap.shareBitmap(text: String, context: Context) {
    val dir = File(context.cacheDir, "images").apply { mkdirs() }
    val file = File(dir, "clever_meme.png")
    file.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) }
    val uri = FileProvider.getUriForFile(context, "com.syrono.ai.keyboard.provider", file)
    val send = Intent(Intent.ACTION_SEND).apply {
        type = "image/png"
        putExtra(Intent.EXTRA_STREAM, uri)
        putExtra(Intent.EXTRA_TEXT, text)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
