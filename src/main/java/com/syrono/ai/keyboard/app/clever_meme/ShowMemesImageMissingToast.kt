/*
 * Shows a short toast asking the user to select an image first.
 */
package com.syrono.ai.keyboard.app.clever_meme

import android.content.Context
import android.widget.Toast

fun showMemesImageMissingToast(context: Context) {
    Toast.makeText(context, "Please select an image first.", Toast.LENGTH_SHORT).show()
}
